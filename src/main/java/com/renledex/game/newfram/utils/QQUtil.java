/*
 * Opens QQ chat or group screens by starting intents with QQ's own URI schemes, and reports
 * whether the activity start succeeded. joinQQGroup builds an mqqopensdkapi link around a group
 * key, while joinQQ and joinQQGroupNum build mqqwpa chat links for a user number or a group
 * number. Each method returns false when startActivity throws; only the last two also show a toast
 * asking the user to check that QQ is installed.
 */
package com.renledex.game.newfram.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renledex.game.game7724.utils.CommonUtils;

public class QQUtil {

    /**
     * 加入群
     * @param key 加群使用的Key
     * @return 返回true表示呼起手Q成功，返回fals表示呼起失败
     */
    public static boolean  joinQQGroup(Context context, String key) {
        Intent intent = new Intent();
        // The key is appended, without encoding, to the end of an inner URL that is already
        // percent-encoded.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * @param context
     * @param url  QQ号
     * @return
     */
    public static boolean joinQQ(Context context,  String url) {
        boolean flag = false;
        try {
            // chat_type=wpa with uin set to the given number opens a one-to-one chat;
            // joinQQGroupNum uses chat_type=group instead.
            String mContent ="mqqwpa://im/chat?chat_type=wpa&uin="+url;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(mContent)));
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(context, "请检查是否安装QQ");
            flag = false;
        }
        return flag;
    }


    /**
     * 加入群
     * @param context
     * @param  qqGroup 群号
     * @return
     */
    public static boolean joinQQGroupNum(Context context,String qqGroup) {
        boolean flag = false;
        try {
            String  urlQQ ="mqqwpa://im/chat?chat_type=group&uin="+qqGroup;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(urlQQ)));
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(context, "请检查是否安装QQ");
            flag = false;
        }
        return flag;
    }
}
