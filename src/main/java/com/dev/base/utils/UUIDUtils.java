package com.dev.base.utils;

import java.util.UUID;

public class UUIDUtils {

    /**
     * A new random UUID as 32 hex characters without dashes.
     */
    public static String uuid3() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
