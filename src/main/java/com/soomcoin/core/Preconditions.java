package com.soomcoin.core;

/** State checks used by the wallet screens. */
public final class Preconditions {
    private Preconditions() {
    }

    /** Throws {@link IllegalStateException} when {@code expression} is false. */
    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
