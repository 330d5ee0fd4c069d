/*
 * Keeps one process-wide KJBitmap, created lazily in getInstance along with the DasBitmap
 * singleton, and sends every display, save and cache call through it. Loads fall back to a
 * placeholder drawable: ic_logo for display, lunb_default for displayBig, or a resource the caller
 * passes. clear empties the cache and nulls both statics, so the next getInstance or display call
 * builds a new KJBitmap.
 */
package com.renledex.game.game7724.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;
import org.kymjs.kjframe.bitmap.BitmapConfig;

/**
 * 图片处理 内部有缓存机制
 */
public class DasBitmap {
    /**
     * This is static and shared by all DasBitmap references. Only getInstance assigns it and only
     * clear nulls it.
     */
    static KJBitmap kjBitmap;
    static DasBitmap dasBitmap;

    public static DasBitmap getInstance() {
        if (dasBitmap == null) {
            dasBitmap = new DasBitmap();
            BitmapConfig bitmapConfig = new BitmapConfig();
            // BitmapConfig.isDEBUG is static, so this sets it for every BitmapConfig, following
            // Log.isLoggable.
            BitmapConfig.isDEBUG = Log.isLoggable();
            kjBitmap = new KJBitmap(bitmapConfig);
        }
        return dasBitmap;
    }

    public void display(View imageView, String imageUrl) {
        // Recreates the shared KJBitmap if clear ran after this instance was obtained.
        if (kjBitmap == null) {
            getInstance();
        }
        assert kjBitmap != null;
        kjBitmap.displayWithLoadBitmap(imageView, imageUrl, R.drawable.ic_logo);
    }

    public void displayBig(View imageView, String imageUrl) {
        if (kjBitmap == null) {
            getInstance();
        }
        assert kjBitmap != null;
        kjBitmap.displayWithLoadBitmap(imageView, imageUrl, R.drawable.lunb_default);
    }

    public void displayBig(View imageView, String imageUrl, int resid) {
        if (kjBitmap == null) {
            getInstance();
        }
        assert kjBitmap != null;
        kjBitmap.displayWithLoadBitmap(imageView, imageUrl, resid);
    }

    public void display(View imageView, String imageUrl, BitmapCallBack callBack) {
        if (kjBitmap == null) {
            getInstance();
        }
        assert kjBitmap != null;
        // Width and height of 0 are passed straight to KJBitmap.display. The ic_logo placeholder
        // comes from the five-argument overload.
        display(imageView, imageUrl, 0, 0, callBack);
    }

    public void display(View imageView, String imageUrl, int width,
                        int height, BitmapCallBack callBack) {
        if (kjBitmap == null) {
            getInstance();
        }
        assert kjBitmap != null;
        kjBitmap.display(imageView, imageUrl, R.drawable.ic_logo, width, height, callBack);
    }

    public void clear() {
        if (kjBitmap != null) {
            kjBitmap.cleanCache();
            kjBitmap = null;
            dasBitmap = null;
        }
    }

    public Bitmap getBitmapByUrl(String url) {
        // Returns null after clear. Otherwise it only reads KJBitmap's static memory cache for url
        // and does not recreate the KJBitmap.
        return kjBitmap != null ? KJBitmap.getMemoryCache(url) : null;
    }

    public void removeCache(String url) {
        if (kjBitmap != null) {
            kjBitmap.removeCache(url);
        }
    }

    public void saveImage(Context cxt, String url, String path) {
        if (kjBitmap == null) {
            getInstance();
        }
        assert kjBitmap != null;
        kjBitmap.saveImage(cxt, url, path);
    }

}
