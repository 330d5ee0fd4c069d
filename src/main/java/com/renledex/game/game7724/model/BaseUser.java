/*
 * Abstract base for IUser that keeps the office uid and key in shared preferences under the keys
 * "uid" and "key", read and written through the application context. saveOfficeUidAndKey writes
 * both values, and getOfficeUid and getUserKey read them back. Subclasses must supply the other
 * IUser methods.
 */
package com.renledex.game.game7724.model;

import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.game7724.utils.SharePreUtils;

public abstract class BaseUser implements IUser {

    /**
     * Three protected string codes, "0", "1" and "2", kept under the TYPE_ names for subclasses to
     * use.
     */
    protected final String TYPE_QQ = "0";
    protected final String TYPE_WEIBO = "1";
    protected final String TYPE_WEIXIN = "2";

    /**
     * 获取用户id
     */
    @Override
    public String getOfficeUid() {
        return SharePreUtils.getStringPreference(Game7724Application.context, "uid");
    }

    @Override
    public boolean saveOfficeUidAndKey(String uid, String key) {
        SharePreUtils.setStringPreference(Game7724Application.context, "uid", uid);
        SharePreUtils.setStringPreference(Game7724Application.context, "key", key);
        return true;
    }

    @Override
    public String getUserKey() {
        return SharePreUtils.getStringPreference(Game7724Application.context, "key");
    }

}
