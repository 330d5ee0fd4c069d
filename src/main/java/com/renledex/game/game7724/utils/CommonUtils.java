package com.renledex.game.game7724.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.regex.Pattern;

public class CommonUtils {

    /** A mainland mobile number: 11 digits, starting with 13-19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Punctuation and symbols, ASCII and full-width; the underscore is not one. */
    private static final Pattern SPECIAL_CHAR =
            Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"\\-！￥…（）—【】‘；：”“’。，、？·]");

    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Whether the text holds a punctuation or symbol character (see SPECIAL_CHAR). */
    public static boolean hasSpecialChar(String text) {
        return text != null && SPECIAL_CHAR.matcher(text).find();
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
