package com.jetbrains.encoding;

/** Switches read by the encoders: whether checking is on and whether work is halted. */
final class FeatureFlags {
    private static volatile boolean enabled;
    private static volatile boolean halted;

    private FeatureFlags() {
    }

    static boolean enabled() {
        return enabled;
    }

    static boolean halted() {
        return halted;
    }

    static void setEnabled(boolean value) {
        enabled = value;
    }

    static void setHalted(boolean value) {
        halted = value;
    }
}
