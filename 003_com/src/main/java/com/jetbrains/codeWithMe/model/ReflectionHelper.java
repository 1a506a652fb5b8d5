package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Resolves the methods and fields that the callers name by numeric id (the same resolver as
 * {@link ReflectiveCalls} under the name these callers use). The id table is hidden (packed text empty),
 * so there is nothing to look an id up in: each lookup fails, naming the id.
 */
public final class ReflectionHelper {
    private ReflectionHelper() {
    }

    public static Method method(long id, long key) {
        return ReflectiveCalls.resolveMethod(id, key);
    }

    public static Method resolve(long id, long key) {
        return ReflectiveCalls.resolveMethod(id, key);
    }

    public static Method findMethod(long id, long key) {
        return ReflectiveCalls.resolveMethod(id, key);
    }

    public static Method resolveMethod(long id, long key) {
        return ReflectiveCalls.resolveMethod(id, key);
    }

    public static Field field(long id, long key) {
        return ReflectiveCalls.field(id, key);
    }

    public static Field findField(long id, long key) {
        return ReflectiveCalls.field(id, key);
    }

    public static Field resolveField(long id, long key) {
        return ReflectiveCalls.field(id, key);
    }

    public static Object[] args(Object... args) {
        return args;
    }

    public static Object[] arguments(Object... args) {
        return args;
    }

    public static Object[] buildArgs(Object... args) {
        return args;
    }

    public static Object[] buildListArgs(Object... args) {
        return args;
    }

    public static Object[] populateArgv(Object... args) {
        return args;
    }

    public static Object[] packArgs(Object... args) {
        return args;
    }

    public static Object[] packArguments(Object... args) {
        return args;
    }

    public static Object[] toArguments(Object... args) {
        return args;
    }

    public static Object[] noArgs() {
        return new Object[0];
    }

    public static Object[] noArgv() {
        return new Object[0];
    }
}
