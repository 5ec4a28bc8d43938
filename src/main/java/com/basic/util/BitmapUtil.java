/*
 * Saves a bitmap to a file path as JPEG and reports success as a boolean rather than throwing.
 */
package com.basic.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * Writes the bitmap as a JPEG to path, creating its folder.
     */
    public static boolean savePic(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // getParentFile is null for a bare file name, and then no folder is created.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality. The result is compress's own success flag,
            // which is false when encoding fails.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // A file that cannot be opened gives false instead of an exception.
            return false;
        } finally {
            // Closing in finally releases the stream even when compress returns false or throws.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
