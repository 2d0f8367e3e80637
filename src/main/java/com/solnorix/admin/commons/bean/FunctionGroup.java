/*
 * Read-only view of one function group: its ids, name and order, whether its name is shown, and
 * its functions.
 */
package com.solnorix.admin.commons.bean;

import java.util.List;

/**
 * A group of functions under a function of the host's function menu.
 */
public interface FunctionGroup<F> {
    long getId();

    String getName();

    int getIndex();

    long getFunctionId();

    boolean isShowName();

    List<F> getFunctionList();
}
