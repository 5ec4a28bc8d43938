/*
 * Turns files into Uris other apps can open, and converts stored short paths to full URLs and
 * back, using the host that UploadInfo.Type gives for each upload type.
 */
package com.basic.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import cn.belvatix.be.model.UploadInfo;

import java.io.File;

public class UriUtil {
    public static Uri getUri(Context context, File file) {
        Uri uri;
        // From Android N on, file Uris go through a FileProvider whose authority is the package
        // name plus ".provider"; if the package lookup fails, the authority stays ".provider"
        // alone.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            String packageName = ".provider";
            try {
                ApplicationInfo info = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                packageName = info.packageName + ".provider";
            } catch (PackageManager.NameNotFoundException e) {

            }
            uri = FileProvider.getUriForFile(context, packageName, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public static String getFullString(int type, String shortUri) {
        if (TextUtils.isEmpty(shortUri)) {
            return shortUri;
        }

        //if have "://" in url， no need to apply host before path
        if (shortUri.contains("://")) {
            return shortUri;
        }
        // getHost appends the separating slash, so with host H the path "img/a.png" becomes
        // "H/img/a.png".
        return getHost(type) + shortUri;
    }

    public static String getFullString(UploadInfo.Type type, String shortUri) {
        return getFullString(type.getValue(), shortUri);
    }

    private static String getHost(int type) {
        return UploadInfo.Type.fromValue(type).getHost() + "/";
    }

    public static String getRelativeString(UploadInfo.Type type, String shortUri) {
        if (TextUtils.isEmpty(shortUri)) {
            return shortUri;
        }
        if (!shortUri.contains(type.getHost())) {
            return shortUri;
        }
        // Cuts off the host and the slash after it, assuming the host starts the string: with host
        // H, "H/img/a.png" gives "img/a.png".
        return shortUri.substring(type.getHost().length() + 1);
    }
}
