/*
 * Keeps small strings on disk through one shared instance. Each key maps to a file in a single
 * folder, put overwrites that file, and getAsString reads it back as UTF-8. All reads and writes
 * are synchronized on the instance, so calls from different threads never touch a file at the same
 * time.
 */
package com.basic.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Small string cache kept on disk, one file per key in the app's cache folder "ACache".
 */
public class ACache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static ACache instance;
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Only the first call's context decides the folder. Later calls return the same instance and
     * ignore their context.
     */
    public static synchronized ACache get(Context context) {
        if (instance == null) {
            instance = new ACache(new File(context.getCacheDir(), "ACache"));
        }
        return instance;
    }

    public synchronized void put(String key, String value) {
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates any existing file, so a put replaces the previous value
            // for that key instead of appending to it.
            out = new FileOutputStream(getFile(key));
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            // A failed write is only logged. The caller gets no signal, and a later read may find
            // a partial file or the older value.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file handle whether the write succeeded or threw.
            close(out);
        }
    }

    /**
     * Null when nothing was put under key.
     */
    public synchronized String getAsString(String key) {
        // A missing file means nothing was stored under this key, so null is returned without
        // opening a stream.
        File file = getFile(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Reads the whole file into memory before decoding, using the same UTF-8 charset that
            // put wrote with.
            return new String(CommonUtil.convertInputStreamToByteArray(in), UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            // A read error also returns null, so callers cannot tell it apart from a missing key.
            return null;
        } finally {
            close(in);
        }
    }

    private File getFile(String key) {
        // The file name is key.hashCode() in decimal, so the key "ab" gives file "3105". Two keys
        // with equal hash codes read and write the same file.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
