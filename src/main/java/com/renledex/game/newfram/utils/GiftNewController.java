/*
 * Claims a gift code for the logged-in user. startToQiang checks the gift status and sends the
 * user to login if needed, then posts uid, gift_id and platform 1 to AppConf.RECEIVENEWPACKAGE.
 * The server's message is shown as a toast and passed to the optional listener. The listener's
 * first argument is false when the request is never sent, the network fails or no reply model
 * arrives.
 */
package com.renledex.game.newfram.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renledex.game.game7724.activity.LoginNewActivity;
import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.game7724.base.http.DasHttp;
import com.renledex.game.game7724.base.http.DasHttpCallBack;
import com.renledex.game.game7724.callback.GiftControllerListener;
import com.renledex.game.game7724.model.IUser;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.newfram.model.GetColletModel;

import org.kymjs.kjframe.http.HttpParams;

public class GiftNewController
{
    private static String TAG = GiftNewController.class.getSimpleName();
    /**
     * Static flag set from the status on each call and read again in the response callback, so it
     * reflects the most recent call.
     */
    private static boolean isQiang = false;

    /**
     * 抢完后的处理，修改状态
     * @param mContext
     * @param status
     * @param gift_id
     * @param listener
     */
    public synchronized static void startToQiang(final Context mContext, String status,
                                         final String gift_id, final GiftControllerListener listener)
    {
        HttpParams params = new HttpParams();
        // Only the STATUS_START_LING and STATUS_START_TAO statuses continue. Any other status,
        // including null, reports false at once and sends no request.
        if(GiftNewParamsUtils.STATUS_START_LING.equals(status))//抢礼包
        {
            isQiang = true;
        }
        else if(GiftNewParamsUtils.STATUS_START_TAO.equals(status))//已领取
        {
            isQiang = false;
        }
        else
        {
            if(listener!=null)
                listener.onControllerBack(false, null, null);
            return;
        }

        // mContext must be an Activity here, since it is cast to start LoginNewActivity with
        // request code 22. The call then ends with false.
        if(!UserInfo.isLogin())
        {
            ((Activity) mContext).startActivityForResult(new Intent
                                                                 (mContext, LoginNewActivity.class), 22);
            if(listener!=null)
                listener.onControllerBack(false, null, null);
            return;
        }

        IUser iUser = UserInfo.getCurrentUser();
        // A null current user leaves uid out of the params, but the request is still sent.
        if(iUser != null)
            params.put("uid", iUser.getUid());

        params.put("gift_id", gift_id);
        params.put("platform", 1);
        DasHttp.post(mContext, AppConf.RECEIVENEWPACKAGE, params, false, new DasHttpCallBack<GetColletModel>(GetColletModel.class)
        {

            @Override
            public void doFinish(boolean isNetCanWork, boolean fromCache, GetColletModel base)
            {
                // With no network it shows a fixed error toast and reports false.
                if(!isNetCanWork)
                {
                    CommonUtils.showToast(mContext, "网络出错！");
                    if(listener!=null)
                        listener.onControllerBack(false, null, null);
                }
                else
                {
                    // Code 1 is success: the listener gets true with the server message, then the
                    // same message is toasted. getData() must be non-null here.
                    if(base!=null&&base.getCode()==1){
                        if(isQiang)
                            {
                            }
                        if(listener!=null)
                            listener.onControllerBack(true, base.getData().getValue(), null);
                        CommonUtils.showToast(mContext, base.getData().getValue());
                    }
                    else if (base!=null){
                        CommonUtils.showToast(mContext, base.getData().getValue());
                        if(listener!=null)
                            listener.onControllerBack(true, null, null);
                    }
                    else if(listener!=null)
                        listener.onControllerBack(false, null, null);
                }
            }
        });
    }
}
