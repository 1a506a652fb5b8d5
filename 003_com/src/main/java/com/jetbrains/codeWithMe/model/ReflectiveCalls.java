package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Resolves the methods that the callers name by numeric id. The id table is hidden (packed text empty),
 * so there is nothing to look an id up in: each lookup fails, naming the id.
 */
public final class ReflectiveCalls {
    private ReflectiveCalls() {
    }

    public static Method resolveMethod(long id, long salt) {
        throw new IllegalStateException("No method for id " + id);
    }

    public static Object[] packArguments(Object... args) {
        return args;
    }

    public static Method method(long id, long salt) {
        return resolveMethod(id, salt);
    }

    public static Field field(long id, long salt) {
        throw new IllegalStateException("No field for id " + id);
    }

    public static Object[] args(Object... args) {
        return packArguments(args);
    }

    public static Object[] noArgs() {
        return new Object[0];
    }

    public static Object[] arguments(Object... args) {
        return packArguments(args);
    }

    public static Method lookup(long id, long salt) {
        return resolveMethod(id, salt);
    }
}
