/*
 * One shared Gson instance behind a singleton. Use the Type overload for generic targets such as
 * lists, where a Class loses the type argument.
 */
package com.solnorix.model;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Shared Gson parser.
 */
public final class JsonParser {

    private static final JsonParser PARSER = new JsonParser();

    private final Gson gson = new Gson();

    private JsonParser() {
    }

    public static JsonParser getParser() {
        return PARSER;
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
