/*
 * Gson target read by HostServiceGateway; only the user id is mapped.
 */
package com.solnorix.plugin.admin.commons.bean;

/**
 * The signed-in user's profile as the host gives it.
 */
public class AdminUserProfile {
    public long id;
}
