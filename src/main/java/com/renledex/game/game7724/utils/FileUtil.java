/*
 * Stores one object per file with Java serialization and reads it back. Every I/O or class error
 * becomes a log line and, for reads, a null. The stored object and everything it references must
 * be Serializable.
 */
package com.renledex.game.game7724.utils;

import com.renledex.game.game7724.base.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable objects in files.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /** Writes the object to the file at path, replacing what was there. */
    public static void serialize2Local(Object obj, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        // A bare file name has no parent, so only real folders are created.
        if (dir != null) {
            dir.mkdirs();
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(obj);
        } catch (IOException e) {
            Log.e(TAG, "not written " + path + ": " + e);
        } finally {
            // Runs on failure too; close accepts the null left when the stream could not be
            // opened.
            close(out);
        }
    }

    /** The object stored at path, or null when there is none or it cannot be read. */
    public static Object readFromLocal(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        ObjectInputStream in = null;
        try {
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Log.e(TAG, "not read " + path + ": " + e);
            return null;
        } finally {
            // Both are closed because the ObjectInputStream constructor reads a header and can
            // throw, leaving in null while fis is open; closing fis after in does no harm.
            close(in);
            close(fis);
        }
    }

    public static boolean delete(String path) {
        File file = new File(path);
        // False both when nothing was there and when the delete failed.
        return file.exists() && file.delete();
    }

    public static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                // Close errors are swallowed, so callers can use this inside finally blocks.
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
