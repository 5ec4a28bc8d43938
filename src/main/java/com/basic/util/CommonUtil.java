package com.basic.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

public class CommonUtil {

    private static final String INSTANCE_ID_PREFS = "instance_id";
    private static final String INSTANCE_ID_KEY = "instance_id";
    private static final String CHANNEL_META_KEY = "CHANNEL";

    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    private static final Pattern MOBILE_PHONE = Pattern.compile("^\\d{5,15}$");
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");
    /**
     * 6 to 16 visible ASCII characters (letters, digits, symbols), no spaces.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,16}$");

    /**
     * ISO codes of the countries where the GDPR applies (EU members and the UK).
     */
    private static final List<String> EUROPEAN_UNION = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK",
            "SI", "ES", "SE", "GB");

    /**
     * Screen density from the system, so it also serves static field initializers.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Focuses the field and opens the soft keyboard with the screen.
     */
    public static void autoShowKeyboard(Activity activity, EditText editText) {
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public static void hideInputMethod(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * Sets the cursor drawable of the field; 0 draws the cursor in the text colour.
     */
    public static void setTextCursorDrawable(EditText editText, int drawableRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.setTextCursorDrawable(drawableRes);
            return;
        }
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(editText, drawableRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the last accepted click was less than 500 ms ago.
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(FAST_CLICK_INTERVAL);
    }

    /**
     * True when the last accepted click was less than interval ms ago; otherwise this click is
     * remembered as the last one.
     */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /**
     * 5 to 15 digits; callers check the exact length for China themselves.
     */
    public static boolean isMobilePhoneNum(String text) {
        return text != null && MOBILE_PHONE.matcher(text).matches();
    }

    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }

    public static boolean isPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    public static boolean isEuropeanUnion(String country) {
        return country != null && EUROPEAN_UNION.contains(country.toUpperCase());
    }

    /**
     * Whether this build is the Easy@Home variant, told by its package name.
     */
    public static boolean isEayAtHome(Context context) {
        return context.getPackageName().toLowerCase().contains("easyathome");
    }

    /**
     * A random number of exactly digits digits, e.g. 9 gives 100000000 to 999999999.
     */
    public static long randomInt(int digits) {
        long min = (long) Math.pow(10, digits - 1);
        return min + (long) (new Random().nextDouble() * (min * 9));
    }

    /**
     * Id of this installation: a UUID made on first use and kept in preferences.
     */
    public static synchronized String getInstanceID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(INSTANCE_ID_PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(INSTANCE_ID_KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(INSTANCE_ID_KEY, id).apply();
        }
        return id;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The "CHANNEL" meta-data of the application, null when not set.
     */
    public static String getAppChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(CHANNEL_META_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getPhoneOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneType() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Name of the SIM's carrier, empty without a SIM.
     */
    public static String getProvidersName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getSimOperatorName();
    }

    /**
     * Two digits at least: 5 gives "05", 12 gives "12".
     */
    public static String convert10ToString(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Each two bytes, low byte first, give one short; an odd last byte is dropped.
     */
    public static short[] convertByteArray2ShortArray(byte[] bytes) {
        short[] shorts = new short[bytes.length / 2];
        for (int i = 0; i < shorts.length; i++) {
            shorts[i] = (short) ((bytes[2 * i] & 0xFF) | (bytes[2 * i + 1] << 8));
        }
        return shorts;
    }

    public static float convertDoubleToFloat(double value) {
        return (float) value;
    }

    /**
     * value times scale, cut to an int: 0.456f and 100 give 45.
     */
    public static int convertFloatToInt(float value, int scale) {
        return (int) (value * scale);
    }

    public static byte[] convertInputStreamToByteArray(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    /**
     * Opens url in the app that handles it (store or browser).
     */
    public static void gotoMarket(Context context, String url) {
        startView(context, Uri.parse(url));
    }

    /**
     * Opens this app's page in the store.
     */
    public static void gotoScore(Context context) {
        startView(context, Uri.parse("market://details?id=" + context.getPackageName()));
    }

    public static void gotoNetworkSetting(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /**
     * Lets the user share title and url through any app that takes text.
     */
    public static void shareMsg(Context context, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    private static void startView(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
