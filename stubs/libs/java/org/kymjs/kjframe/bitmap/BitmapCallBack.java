// Stand-in for BitmapCallBack of the kjframe library (org.kymjs.kjframe.bitmap), which no registry
// here serves. KJBitmap.display reports the loaded bitmap or the failure here; override either.
package org.kymjs.kjframe.bitmap;

import android.graphics.Bitmap;

public abstract class BitmapCallBack {

    public void onSuccess(Bitmap bitmap) {
    }

    public void onFailure(Exception e) {
    }
}
