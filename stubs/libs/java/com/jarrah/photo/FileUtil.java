// Stand-in for FileUtil of the com.jarrah.photo picker library, which no registry here serves.
// Names the file a camera shot goes to.
package com.jarrah.photo;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

public class FileUtil {

    /** A new file (not yet created) for a photo, in the app's own pictures folder. */
    public static File getCaptureFile(Activity activity) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
    }
}
