/*
 * Reads a text asset into one String. If opening or reading throws, it prints the stack trace and
 * returns "".
 */
package com.bm.android.smarthermo.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {

    public static String readFromAssets(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);

            return
                    readTextFromSDCard(is);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Every line, including the last, ends with a single "\n", so "a\r\nb" becomes "a\nb\n". Bytes
     * are decoded with the platform default charset.
     */
    public static String readTextFromSDCard(InputStream is) throws Exception {
        InputStreamReader reader = new InputStreamReader(is);

        BufferedReader bufferedReader = new BufferedReader(reader);

        StringBuffer buffer = new StringBuffer("");

        String str;

        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
            buffer.append("\n");
        }

        bufferedReader.close();

        return buffer.toString();
    }
}
