package com.lantu.base.util;

import com.google.common.base.CaseFormat;

/**
 * Turns bean property names into column names and back: userName <-> user_name.
 */
public class ParamUtils {

    public static String toDbName(String name) {
        return CaseFormat.LOWER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE, name);
    }

    public static String toBeanName(String name) {
        if (!name.contains("_")) {
            return name;
        }
        return CaseFormat.LOWER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, name);
    }
}
