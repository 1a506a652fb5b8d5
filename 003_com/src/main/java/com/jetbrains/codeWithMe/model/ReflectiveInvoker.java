package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Method;

/**
 * The resolver of methods called by numeric id, under the name {@code ReflectiveInvoker} its callers use
 * (see {@link ReflectiveCalls}). The id table is hidden: each lookup fails, naming the id.
 */
public final class ReflectiveInvoker {
    private ReflectiveInvoker() {
    }

    public static Method resolve(long id, long key) {
        return ReflectiveCalls.resolveMethod(id, key);
    }

    public static Object[] arguments(Object... args) {
        return ReflectiveCalls.arguments(args);
    }
}
