// Stand-in for KJBitmap of the kjframe library (org.kymjs.kjframe), which no registry here serves.
// Shows network images in views by handing the load on to Glide 3, and keeps its own small
// memory cache of the bitmaps it showed (read through getMemoryCache).
package org.kymjs.kjframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.signature.StringSignature;

import org.kymjs.kjframe.bitmap.BitmapCallBack;
import org.kymjs.kjframe.bitmap.BitmapConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KJBitmap {

    private static final String TAG = "KJBitmap";

    private static final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 16)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getRowBytes() * value.getHeight();
                }
            };

    /** URLs whose cached copies were dropped: later loads of them bypass Glide's caches. */
    private static final Map<String, String> invalidated = new ConcurrentHashMap<>();

    private Context appContext;

    /** Logging follows the config's static isDEBUG flag. */
    public KJBitmap(BitmapConfig config) {
    }

    public void displayWithLoadBitmap(View view, String url, int loadingBitmapRes) {
        display(view, url, loadingBitmapRes, 0, 0, null);
    }

    /** Loads the image into the view (an ImageView's image, any other view's background). */
    public void display(View view, final String url, int loadingBitmapRes, int width, int height,
                        final BitmapCallBack callBack) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        appContext = context.getApplicationContext();
        if (TextUtils.isEmpty(url)) {
            setPlaceholder(view, loadingBitmapRes);
            if (callBack != null) {
                callBack.onFailure(new IllegalArgumentException("empty image url"));
            }
            return;
        }
        if (BitmapConfig.isDEBUG) {
            Log.d(TAG, "display " + url);
        }
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(context).load(url).asBitmap();
        if (loadingBitmapRes != 0) {
            request = request.placeholder(loadingBitmapRes).error(loadingBitmapRes);
        }
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        String signature = invalidated.get(url);
        if (signature != null) {
            request = request.signature(new StringSignature(signature));
        }
        if (view instanceof ImageView) {
            request.into(new BitmapImageViewTarget((ImageView) view) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    super.onResourceReady(resource, glideAnimation);
                    loaded(url, resource, callBack);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    failed(url, e, callBack);
                }
            });
        } else {
            request.into(new ViewTarget<View, Bitmap>(view) {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    ViewCompat.setBackground(getView(), placeholder);
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ViewCompat.setBackground(getView(), new BitmapDrawable(getView().getResources(), resource));
                    loaded(url, resource, callBack);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    ViewCompat.setBackground(getView(), errorDrawable);
                    failed(url, e, callBack);
                }
            });
        }
    }

    private static void setPlaceholder(View view, int res) {
        if (res == 0) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(res);
        } else {
            view.setBackgroundResource(res);
        }
    }

    private void loaded(String url, Bitmap bitmap, BitmapCallBack callBack) {
        if (BitmapConfig.isDEBUG) {
            Log.d(TAG, "loaded " + url + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
        // Glide reuses its bitmaps once a view lets go of them, so the cache keeps its own copy.
        Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
        if (copy != null) {
            memoryCache.put(url, copy);
        }
        if (callBack != null) {
            callBack.onSuccess(bitmap);
        }
    }

    private void failed(String url, Exception e, BitmapCallBack callBack) {
        if (BitmapConfig.isDEBUG) {
            Log.d(TAG, "failed " + url, e);
        }
        if (callBack != null) {
            callBack.onFailure(e);
        }
    }

    /** The bitmap last shown for the URL, or null when it is not in memory. */
    public static Bitmap getMemoryCache(String url) {
        return url == null ? null : memoryCache.get(url);
    }

    /** Drops the URL's cached bitmap; its next load fetches the image again. */
    public void removeCache(String url) {
        if (url == null) {
            return;
        }
        memoryCache.remove(url);
        invalidated.put(url, String.valueOf(System.nanoTime()));
    }

    /** Empties the memory cache and Glide's memory and disk caches. */
    public void cleanCache() {
        memoryCache.evictAll();
        final Context context = appContext;
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearMemory();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /** Downloads the image at the URL (through Glide's disk cache) and writes it to the path. */
    public void saveImage(Context context, final String url, final String path) {
        final Context ctx = context.getApplicationContext();
        appContext = ctx;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File source = Glide.with(ctx).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    File target = new File(path);
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    copy(source, target);
                    if (BitmapConfig.isDEBUG) {
                        Log.d(TAG, "saved " + url + " to " + path);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "save failed " + url, e);
                }
            }
        }).start();
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
