/*
 * Encodes images from bytes, file paths, Files or Bitmaps as strings of the form
 * "data:image/<type>;base64,<payload>" and sends them through the Retrofit ApiStores service. Each
 * request is wrapped in a ConsumerCallBack given one static CompositeDisposable, which is created
 * on first use and shared by all uploads here. Multi-image uploads join their strings with '#'
 * into one request, while upListOneByOne sends one request per path. Each request also carries
 * MakeHash.makeHashStr(AppConf.hashbase).
 */
package com.renledex.game.newfram.utils;

import android.graphics.Bitmap;

import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.newfram.base.retrofit.ApiStores;
import com.renledex.game.newfram.base.retrofit.AppClient;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.base.rxjava.ConsumerCallBack;
import com.renledex.game.newfram.model.UpLoadImageModel;

import hugo.weaving.DebugLog;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ImageUpUtils
{

    /**
     * Created by whichever upload runs first and reused afterwards; no method here replaces it
     * once set.
     */
    private static CompositeDisposable compositeDisposable;
    /**
     * Built when the class loads, so AppClient.retrofit() must be usable by the first use of this
     * class.
     */
    private static ApiStores apiStores = AppClient.retrofit().create(ApiStores.class);
    public static int type_tribal = 1, type_post = 2;

    /**
     * 单张
     */
    public static void upLoad(int type, byte[] bytes, ApiCallback apiCallback)
    {

        // The detected type becomes the MIME subtype; for example, "png" gives
        // "data:image/png;base64,...". Unlike upLoadByBitmapList, there is no jpg fallback here.
        String geshi= FileTypeUtils.getFileType(bytes);
        String imagestr="data:image/"+geshi+";base64,"+PicToBase64.getImgStr(bytes);
        up(type,imagestr,apiCallback);

    }
    @DebugLog
    public static void upLoad(int type, String filepath, ApiCallback apiCallback)
    {
        System.out.println("开始"+getTimeString());
        String geshi= FileTypeUtils.getFileType(filepath);
        String imagestr="data:image/"+geshi+";base64,"+PicToBase64.getImgStr(filepath);
        up(type,imagestr,apiCallback);
        System.out.println("结束"+getTimeString());
    }

    /**
     * Builds the same data string as the path upload without sending it.
     */
    public static String getUpString(String filepath){
        String geshi= FileTypeUtils.getFileType(filepath);
        String imagestr="data:image/"+geshi+";base64,"+PicToBase64.getImgStr(filepath);
        return imagestr;
    }

    public static void upLoad(int type, File file, ApiCallback apiCallback)
    {
        String geshi= FileTypeUtils.getFileType(file);
        String imagestr="data:image/"+geshi+";base64,"+PicToBase64.getImgStr(file);
        up(type,imagestr,apiCallback);
    }

    @DebugLog
    public static void up(int uptype, String bas64iamgestr, ApiCallback mApiCallback)
    {
        if(compositeDisposable == null)
            compositeDisposable = new CompositeDisposable();
        // The first request argument is the constant 1, followed by the data string and the hash.
        ConsumerCallBack consumerCallBack = new ConsumerCallBack<UpLoadImageModel>(compositeDisposable,
                                                                                   mApiCallback,
                                                                                   apiStores.getUpLoadImage(1, bas64iamgestr, MakeHash.makeHashStr(AppConf.hashbase)));
        consumerCallBack.addSubscription();
    }
    /**
     * Avatar upload: uses the same data-string encoding and sends it with the caller's access
     * token to updateAvatarData.
     */
    public static void upLoadHeadImage(String accesstoken, File imagefile, ApiCallback mApiCallback)
    {
        if(compositeDisposable == null)
            compositeDisposable = new CompositeDisposable();
        String geshi= FileTypeUtils.getFileType(imagefile);
        String imagestr="data:image/"+geshi+";base64,"+PicToBase64.getImgStr(imagefile);

        ConsumerCallBack consumerCallBack = new ConsumerCallBack<>(compositeDisposable,
                                                                                   mApiCallback,
                                                                                   apiStores.updateAvatarData(accesstoken, imagestr, MakeHash.makeHashStr(AppConf.hashbase)));
        consumerCallBack.addSubscription();
    }
    /**
     * 多张
     */

    public static void upLoadList(List<String> filepathList, ApiCallback apiCallback)
    {
        StringBuilder stringBuilder = new StringBuilder();
        System.out.println("开始"+getTimeString());
        // Each path becomes one data string followed by '#'; for example, two paths give
        // "uri1#uri2#".
        for(int i=0;i<filepathList.size();i++){
            String geshi= FileTypeUtils.getFileType(filepathList.get(i));
            String imagestr="data:image/"+geshi+";base64,"+PicToBase64.getImgStr(filepathList.get(i));
            stringBuilder.append(imagestr+"#");
        }
        // Drops the trailing '#', leaving "uri1#uri2". An empty list makes this substring(0, -1),
        // which throws StringIndexOutOfBoundsException, so at least one path is required.
        String bas64iamgestr = stringBuilder.substring(0, stringBuilder.length() - 1);

        upList(bas64iamgestr, apiCallback);
    }

    /**
     * Sends an already joined, '#'-separated string to getUpLoadListImage in one request.
     */
    public static void upList(String bas64iamgestr, ApiCallback mApiCallback)
    {
        if(compositeDisposable == null)
            compositeDisposable = new CompositeDisposable();

        ConsumerCallBack consumerCallBack = new ConsumerCallBack<UpLoadImageModel>(compositeDisposable,
                                                                                   mApiCallback,
                                                                                   apiStores.getUpLoadListImage(bas64iamgestr, MakeHash.makeHashStr(AppConf.hashbase)));
        System.out.println("开始"+getTimeString());
        consumerCallBack.addSubscription();
    }

    //一个一个上传
    public static void upListOneByOne(int type, List<String> filepathList)
    {
        // Each path is encoded and sent as its own request, and each reply goes only to the inline
        // callback created for it.
        String[] ss = new String[filepathList.size()];
        for(int i = 0; i < filepathList.size(); i++)
        {
            String geshi = FileTypeUtils.getFileType(filepathList.get(i));
            String imagestr = "data:image/" + geshi + ";base64," + PicToBase64.getImgStr(filepathList.get(i));
            up(i, type, imagestr, new ApiCallback<UpLoadImageModel>()
            {
                @Override
                public void onSuccess(UpLoadImageModel model)
                {

                    if(model.getCode() == 0)
                    {

                    }
                }

                @Override
                public void onFailure(int code, String msg)
                {
                }

                @Override
                public void onCompleted()
                {
                }
            });
        }

    }

    /**
     * Each Bitmap is turned into bytes first. When the type of those bytes is not recognised
     * (null), the string is labelled jpg.
     */
    public static void upLoadByBitmapList(List<Bitmap> bitmaps, ApiCallback apiCallback)
    {
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0; i < bitmaps.size(); i++)
        {
            byte[] bytes = FileTypeUtils.getBytesByBitmap(bitmaps.get(i));

            String geshi = FileTypeUtils.getFileType(bytes);
            String imagestr;
            if(geshi == null)
            {
                imagestr = "data:image/jpg;base64," + PicToBase64.getImgStr(bytes);
            }
            else
            {
                imagestr = "data:image/" + geshi + ";base64," + PicToBase64.getImgStr(bytes);
            }

            stringBuilder.append(imagestr + "#");
        }

        // Same trailing-'#' trim as upLoadList, so an empty bitmap list also throws here.
        String bas64iamgestr = stringBuilder.substring(0, stringBuilder.length() - 1);
        upList(bas64iamgestr, apiCallback);
    }

    public static void savaImgToSd(Bitmap bitmap, String filename)
    {
    }


    /**
     * Local-time stamp for the debug prints; SSSS pads milliseconds to four digits, so 7 ms prints
     * as 0007.
     */
    public static String getTimeString()
    {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss:SSSS");
        Calendar         calendar = Calendar.getInstance();
        return df.format(calendar.getTime());
    }

    /**
     * Sends exactly the request that the three-argument up sends, through the same shared
     * CompositeDisposable.
     */
    public static void up(int index, int uptype, String bas64iamgestr, ApiCallback mApiCallback)
    {
        if(compositeDisposable == null)
            compositeDisposable = new CompositeDisposable();
        ConsumerCallBack consumerCallBack = new ConsumerCallBack<UpLoadImageModel>(compositeDisposable,
                                                                                   mApiCallback,
                                                                                   apiStores.getUpLoadImage(1, bas64iamgestr, MakeHash.makeHashStr(AppConf.hashbase)));
        consumerCallBack.addSubscription();
    }
}
