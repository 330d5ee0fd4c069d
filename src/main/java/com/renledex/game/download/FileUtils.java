package com.renledex.game.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {

    /** Authority of the FileProvider registered in the manifest (xml/download_paths). */
    private static final String FILE_PROVIDER = ".fileprovider";

    /** Opens the file with its viewer; for an apk this is the package installer. */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER, file);
        } catch (IllegalArgumentException e) {
            // outside the provider's paths
            uri = Uri.fromFile(file);
        }
        String type = null;
        int dot = path.lastIndexOf('.');
        if (dot >= 0) {
            String extension = path.substring(dot + 1).toLowerCase();
            type = "apk".equals(extension) ? "application/vnd.android.package-archive"
                    : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
