package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Method;

/** The reflection resolver under the name some callers use; resolves through {@link ReflectiveCalls}. */
public final class MethodLookup {
    private MethodLookup() {}

    public static Method resolveMethod(long id, long salt) {
        return ReflectiveCalls.resolveMethod(id, salt);
    }

    public static Object[] invocationArguments() {
        return ReflectiveCalls.noArgs();
    }
}
