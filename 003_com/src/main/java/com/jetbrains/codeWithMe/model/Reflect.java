package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The resolver of methods and fields called by numeric id, under the name {@code Reflect} its callers use
 * (see {@link ReflectiveCalls}). The id table is hidden: each lookup fails, naming the id.
 */
public final class Reflect {
    private Reflect() {
    }

    public static Method method(long id, long key) {
        return ReflectiveCalls.resolveMethod(id, key);
    }

    public static Field field(long id, long key) {
        return ReflectiveCalls.field(id, key);
    }

    public static Object[] args(Object... args) {
        return ReflectiveCalls.args(args);
    }

    public static Object[] noArgs() {
        return ReflectiveCalls.noArgs();
    }
}
