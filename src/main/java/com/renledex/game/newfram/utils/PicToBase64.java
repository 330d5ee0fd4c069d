/*
 * Encodes with NO_WRAP, so the Base64 has no line breaks. The path and File overloads read the
 * whole file into memory and pass the bytes to the byte[] overload, so all three encode the same
 * way. A null argument, a path that is not a regular file or a read error gives null. The stream
 * is closed in finally on every path.
 */
package com.renledex.game.newfram.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base64 text of an image's bytes, on one line, for "data:image/...;base64," URIs. A file that
 * cannot be read gives null.
 */
public class PicToBase64 {

    public static String getImgStr(byte[] bytes) {
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String getImgStr(String path) {
        return path == null ? null : getImgStr(new File(path));
    }

    public static String getImgStr(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is presized to the file length, so a file read in one pass does not make
            // it grow.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[8192];
            int n;
            // A single read may return fewer bytes than the file holds, so the loop runs until
            // read returns -1 at end of stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return getImgStr(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
