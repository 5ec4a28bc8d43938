/*
 * Copies files, deletes files or folder trees, and appends text to files, creating missing parent
 * folders first. The methods share no state. copyFile and writeFileAppend print I/O errors instead
 * of throwing. copyFile returns false on failure, and writeFileAppend returns nothing.
 */
package com.basic.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Streams source into target in 8192-byte chunks, overwriting any existing target. Returns
     * true only when the whole copy ends without an IOException.
     */
    public static boolean copyFile(File source, File target) {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is ignored; if it fails, opening the output stream throws and the
            // method returns false.
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Writes only len bytes, since the last read usually fills the buffer only partly.
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(File file) {
        // listFiles gives null for a plain file, so a file skips the loop and is deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first because File.delete refuses a non-empty folder. Their results are
        // ignored, so the return value reflects only this file.
        return file.delete();
    }

    /**
     * Appends text to dir/fileName, creating both when missing.
     */
    public static void writeFileAppend(String dir, String fileName, String text) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        FileWriter writer = null;
        try {
            // The second argument opens the file in append mode and creates it when missing.
            writer = new FileWriter(new File(folder, fileName), true);
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
