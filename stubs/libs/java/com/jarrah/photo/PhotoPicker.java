// Stand-in for PhotoPicker of the com.jarrah.photo picker library, which no registry here serves.
// Starts the gallery, the camera and the crop screen (CropActivity) for a result, and turns a
// gallery result into a readable file path.
package com.jarrah.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PhotoPicker {

    public static void launchGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** Takes a photo with the camera app into the given file. */
    public static void launchCamera(Activity activity, int requestCode, File output) {
        Uri uri = PhotoFileProvider.uriFor(activity, output);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file path of the image a gallery result names. A content Uri without a readable file
     * behind it is copied into the app's cache first. Null when nothing can be read.
     */
    public static String getPhotoPathByLocalUri(Activity activity, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            path = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        return copyToCache(activity, uri);
    }

    private static String copyToCache(Activity activity, Uri uri) {
        File out = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Opens the crop screen on the image at the path with a square frame. Returns the Uri the
     * cropped image will be written to; the result arrives under requestCode. With returnData the
     * result Intent also carries the cropped bitmap as the "data" extra.
     */
    public static Uri startCropGetFile(Activity activity, String path, int requestCode, boolean returnData) {
        return startCrop(activity, path, requestCode, returnData, 1, 1, 400, 400);
    }

    /** Like startCropGetFile, with the wide frame of a cover picture (1.45 : 1). */
    public static Uri startBgCropgetFile(Activity activity, String path, int requestCode, boolean returnData) {
        return startCrop(activity, path, requestCode, returnData, 29, 20, 870, 600);
    }

    /** startBgCropgetFile without handing back the output Uri. */
    public static void startBgCrop(Activity activity, String path, int requestCode, boolean returnData) {
        startBgCropgetFile(activity, path, requestCode, returnData);
    }

    private static Uri startCrop(Activity activity, String path, int requestCode, boolean returnData,
                                 int aspectX, int aspectY, int outputX, int outputY) {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra(CropActivity.EXTRA_SOURCE, path);
        intent.putExtra(CropActivity.EXTRA_OUTPUT, out.getAbsolutePath());
        intent.putExtra(CropActivity.EXTRA_ASPECT_X, aspectX);
        intent.putExtra(CropActivity.EXTRA_ASPECT_Y, aspectY);
        intent.putExtra(CropActivity.EXTRA_OUTPUT_X, outputX);
        intent.putExtra(CropActivity.EXTRA_OUTPUT_Y, outputY);
        intent.putExtra(CropActivity.EXTRA_RETURN_DATA, returnData);
        activity.startActivityForResult(intent, requestCode);
        return Uri.fromFile(out);
    }
}
