package com.renledex.game.game7724.utils;

import android.app.Activity;
import android.content.Context;

import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.game7724.base.http.DasHttp;
import com.renledex.game.game7724.base.http.DasHttpCallBack;
import com.renledex.game.game7724.model.PhoneCodeModel;
import com.renledex.game.game7724.model.PhoneCodeNewModel;

import org.kymjs.kjframe.http.HttpParams;

/**
 * Account helpers of the login screens: the saved user name and the SMS code requests (the
 * captcha text goes with the number). The controller gets the parsed answer, or null when the
 * request failed.
 */
public class UserController {

    /** The name the login screen saved ("remember me"), or "". */
    public static String getUsername(Context context) {
        return SharePreUtils.getStringPreference(context, "user_settings", "username", "");
    }

    /** Asks for an SMS code; the answer is a PhoneCodeNewModel (code 1: sent). */
    public static void fetchCheckNewCode(Activity activity, String flag, String picCode, String mobile,
                                         final IController controller) {
        DasHttp.post(activity, AppConf.PHONE_CODE + AppConf.LANG, phoneCodeParams(flag, picCode, mobile), false,
                new DasHttpCallBack<PhoneCodeNewModel>(PhoneCodeNewModel.class) {
                    @Override
                    public void doFinish(boolean isNetCanWork, boolean fromCache, PhoneCodeNewModel data) {
                        controller.onControllerCallback(isNetCanWork ? data : null);
                    }
                });
    }

    /** Asks for an SMS code; the answer is a PhoneCodeModel (result 1: sent). */
    public static void fetchCheckCode(Activity activity, String flag, String picCode, String mobile,
                                      final IController controller) {
        DasHttp.post(activity, AppConf.PHONE_CODE + AppConf.LANG, phoneCodeParams(flag, picCode, mobile), false,
                new DasHttpCallBack<PhoneCodeModel>(PhoneCodeModel.class) {
                    @Override
                    public void doFinish(boolean isNetCanWork, boolean fromCache, PhoneCodeModel data) {
                        controller.onControllerCallback(isNetCanWork ? data : null);
                    }
                });
    }

    private static HttpParams phoneCodeParams(String flag, String picCode, String mobile) {
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("picCode", picCode);
        params.put("flag", flag);
        return params;
    }
}
