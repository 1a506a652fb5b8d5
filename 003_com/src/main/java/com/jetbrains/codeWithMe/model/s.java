package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The resolver of methods and fields called by numeric id, under the short name the short-named code uses
 * ({@code a} packs arguments, {@code c} finds a field, {@code d} finds a method or packs no arguments).
 * The id table is hidden: each lookup fails, naming the id.
 */
public final class s {
    private s() {
    }

    public static Object[] a(Object... args) {
        return args;
    }

    public static Field c(long id, long key) {
        return ReflectiveCalls.field(id, key);
    }

    public static Method d(long id, long key) {
        return ReflectiveCalls.resolveMethod(id, key);
    }

    public static Object[] d() {
        return new Object[0];
    }
}
