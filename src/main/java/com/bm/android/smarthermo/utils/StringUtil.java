/*
 * String helpers for character checks, nickname truncation and language-dependent separators. The
 * separators are picked by whether LanguageManager reports Chinese. DateUtil uses getSpilt to join
 * numbers and units.
 */
package com.bm.android.smarthermo.utils;

import android.content.Context;

import com.basic.controller.LanguageManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * 判断是否为常用字符（数字、字母、中文或非 ASCII 字符）
     *
     * @return true | false
     */
    public static boolean isNormalChar(String str) {
        // The result becomes true if any one test passes. The first is "[0-9]*" matching the whole
        // string, which includes "". The next two match exactly one Latin letter or one CJK
        // character in the given range. The last is any non-ASCII byte. So "ab" and "12a" give
        // false, while "7", "a" and "" give true.
        boolean result = false;
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(str);
        if (m.matches()) {
            result = true;
        }
        Pattern l = Pattern.compile("[a-zA-Z]");

        Matcher ml = l.matcher(str);
        if (ml.matches()) {
            result = true;
        }
        Pattern c = Pattern.compile("[\\u4e00-\\u9fa5]");

        Matcher mc = c.matcher(str);
        if (mc.matches()) {
            result = true;
        }
        // Bytes use the default charset. In UTF-8 every non-ASCII character encodes to bytes of
        // 0x80 or more, which are negative as Java bytes.
        byte[] bytes = str.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] < 0) {   // 非 ASCII 字符
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Length counts UTF-16 chars. Longer names keep 12 chars and gain "...", so the result is at
     * most 15 chars.
     */
    public static String getShortNickname(String nickName) {
        if (nickName.length() <= 12) {
            return nickName;
        }

        return nickName.substring(0, 12) + "...";
    }

    public static String getShortNickname(String nickName, int maxLen) {
        if (nickName.length() <= maxLen) {
            return nickName;
        }

        return nickName.substring(0, maxLen) + "...";
    }

    /**
     * Chinese puts no space between a number and its unit. Other languages use one space.
     */
    public static String getSpilt(Context context) {
        if (LanguageManager.getInstance().isChinese(context)) {
            return "";
        } else {
            return " ";
        }
    }

    /**
     * The separator between labels in a list: the Chinese enumeration comma for Chinese, a comma
     * and space otherwise.
     */
    public static String getLabelSpilt(Context context) {
        if (LanguageManager.getInstance().isChinese(context)) {
            return "、";
        } else {
            return ", ";
        }
    }
}
