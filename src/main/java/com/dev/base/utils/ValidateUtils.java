package com.dev.base.utils;

/**
 * Checks that throw an IllegalArgumentException whose message is "code: message" when they fail.
 */
public class ValidateUtils {

    public static void notNull(Object obj, String code, String message) {
        isTrue(obj != null, code, message);
    }

    public static void isTrue(boolean expression, String code, String message) {
        if (!expression) {
            throw new IllegalArgumentException(code + ": " + message);
        }
    }
}
