package com.tuya.smart.android.common.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of account input.
 */
public final class ValidatorUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private ValidatorUtil() {
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
    }
}
