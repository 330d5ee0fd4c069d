/*
 * Reads at most the first twelve bytes of a file, or takes a byte array, and compares the leading
 * bytes with known image signatures, returning the matching short type name or null. Each check
 * goes through startsWith, which fails on arrays too short to hold the signature. getBytesByBitmap
 * encodes a bitmap so that transparency survives.
 */
package com.renledex.game.newfram.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells an image's type from the first bytes of its content, as the short name used in
 * "data:image/&lt;type&gt;" URIs ("jpg", "png", "gif", "bmp", "webp"). Unknown or unreadable
 * content gives null.
 */
public class FileTypeUtils {
    /**
     * The webp check reads bytes 8 to 11, so twelve bytes cover every signature checked.
     */
    private static final int HEADER_SIZE = 12;

    public static String getFileType(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        if (startsWith(bytes, 0, 0xFF, 0xD8, 0xFF)) {
            return "jpg";
        }
        if (startsWith(bytes, 0, 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A)) {
            return "png";
        }
        if (startsWith(bytes, 0, 'G', 'I', 'F', '8')) {
            return "gif";
        }
        if (startsWith(bytes, 0, 'B', 'M')) {
            return "bmp";
        }
        // webp needs two matches: one at offset 0 and one at offset 8.
        if (startsWith(bytes, 0, 'R', 'I', 'F', 'F') && startsWith(bytes, 8, 'W', 'E', 'B', 'P')) {
            return "webp";
        }
        return null;
    }

    public static String getFileType(String path) {
        // A null path gives null; a path that is not a regular file is caught by the File
        // overload.
        return path == null ? null : getFileType(new File(path));
    }

    public static String getFileType(File file) {
        // Directories and missing files give null without trying to open them.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] header = new byte[HEADER_SIZE];
            int read = 0;
            // A single read may return fewer bytes than asked for, so reading goes on until twelve
            // bytes are in or the file ends.
            while (read < HEADER_SIZE) {
                int n = in.read(header, read, HEADER_SIZE - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // The copy drops unread slots, so a short file fails the length checks instead of
            // matching zero padding.
            byte[] head = new byte[read];
            System.arraycopy(header, 0, head, 0, read);
            return getFileType(head);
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

    /**
     * Encodes a bitmap: PNG when it has transparency, JPEG otherwise.
     */
    public static byte[] getBytesByBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG keeps the alpha channel and JPEG cannot; for PNG the quality value is ignored.
        if (bitmap.hasAlpha()) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return out.toByteArray();
    }

    private static boolean startsWith(byte[] bytes, int offset, int... magic) {
        // Checked first so a short array gives false instead of an index error.
        if (bytes.length < offset + magic.length) {
            return false;
        }
        for (int i = 0; i < magic.length; i++) {
            // Java bytes are signed, so masking with 0xFF turns a byte such as -1 into 255 before
            // comparing it with the int signature.
            if ((bytes[offset + i] & 0xFF) != magic[i]) {
                return false;
            }
        }
        return true;
    }
}
