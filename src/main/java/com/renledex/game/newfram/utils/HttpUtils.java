/*
 * Uploads one image as a form POST through OkHttp. The call returns at once, and the callback
 * later receives the response on an OkHttp worker thread.
 */
package com.renledex.game.newfram.utils;

import com.renledex.game.game7724.base.AppConf;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtils
{

    public static  int type_triable=1;
    public static  int tpye_post=2;


    public static  void  postImage(String imgcontent,int type,Callback callback){
        // A new client is built on every call, so uploads share no connection pool.
        OkHttpClient client = new OkHttpClient.Builder().build();
        RequestBody requestBody = new FormBody.Builder()
                .add("type",""+type)
                .add("image_content",imgcontent)
                .add("refresh_token",MakeHash.makeHashStr()).build();
        Request request = new Request.Builder()
                .url(AppConf.URL_BASE_WAI+"api/upload/image"+AppConf.LANG)
                .post(requestBody).build();


        client.newCall(request).enqueue(callback);
    }
}
