/*
 * Wraps one KJBitmap image loader behind a lazily built DasBitmap singleton, both held in static
 * fields. getInstance creates the loader with debug output following Log.isLoggable(). Each
 * display method re-runs getInstance if clear() has dropped the loader, then passes the view, URL
 * and a placeholder to KJBitmap: ic_default for display and ic_game_default for displayBig.
 */
package com.renledex.game.newfram.utils;

import android.content.Context;
import android.view.View;

import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;
import org.kymjs.kjframe.bitmap.BitmapConfig;
import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 图片
 *
 */
public class DasBitmap
{
    /**
     * Shared loader; it is null before the first getInstance and after clear().
     */
    static KJBitmap kjBitmap;
    static DasBitmap dasBitmap;
    //单例
    public  static   DasBitmap getInstance(){
        // The loader is built only together with a new instance, so the two static fields are set
        // as a pair.
        if(dasBitmap==null) {
            dasBitmap = new DasBitmap();
            BitmapConfig bitmapConfig = new BitmapConfig();
            bitmapConfig.isDEBUG = Log.isLoggable();
            kjBitmap=new KJBitmap(bitmapConfig);
        }
        return  dasBitmap;
    }
    public void display(View imageView, String imageUrl)
    {
        // After clear() both statics are null, so this call builds a fresh loader and singleton
        // before loading.
        if(kjBitmap==null){
            getInstance();
        }
        assert kjBitmap != null;
        kjBitmap.displayWithLoadBitmap(imageView, imageUrl, R.drawable.ic_default);
    }

    public void displayBig(View imageView, String imageUrl)
    {
        if(kjBitmap==null){
            getInstance();
        }
        assert kjBitmap != null;
        kjBitmap.displayWithLoadBitmap(imageView, imageUrl, R.drawable.ic_game_default);
    }

    public void display(
            View imageView, String imageUrl,
            BitmapCallBack callBack
                       )
    {
        if(kjBitmap==null){
            getInstance();
        }
        assert kjBitmap != null;
        // Delegates to the sized overload with width and height both 0.
        display(imageView, imageUrl, 0, 0, callBack);
    }

    public void display(
            View imageView, String imageUrl,
            int width, int height, BitmapCallBack callBack
                       )
    {
        if(kjBitmap==null){
            getInstance();
        }
        assert kjBitmap != null;
        kjBitmap.display(imageView, imageUrl, R.drawable.ic_default, width, height, callBack);
    }

    public void displayBig(
            View imageView, String imageUrl,
            int width, int height, BitmapCallBack callBack
                       )
    {
        if(kjBitmap==null){
            getInstance();
        }
        assert kjBitmap != null;
        kjBitmap.display(imageView, imageUrl, R.drawable.ic_game_default, width, height, callBack);
    }

    public void saveImage(Context cxt,String url,String path,HttpCallBack cb)
    {
        if(kjBitmap==null){
            getInstance();
        }
        assert kjBitmap != null;

    }

    /**
     * Empties the KJBitmap cache and drops both statics, so the next getInstance or display call
     * starts over. Nothing happens if no loader exists.
     */
    public void clear()
    {
        if (kjBitmap != null)
        {
            kjBitmap.cleanCache();
            kjBitmap=null;
            dasBitmap=null;
        }
    }
    public void removeCache(String imgurl){
        if (kjBitmap != null)
        {
            // Evicts only the entry for the given URL, and does nothing when no loader has been
            // built.
            kjBitmap.removeCache(imgurl);
        }
    }
}
