// Stand-in for BitmapConfig of the kjframe library (org.kymjs.kjframe.bitmap), which no registry
// here serves. KJBitmap logs its loads while isDEBUG is set.
package org.kymjs.kjframe.bitmap;

public class BitmapConfig {

    public static boolean isDEBUG = false;

    public BitmapConfig() {
    }
}
