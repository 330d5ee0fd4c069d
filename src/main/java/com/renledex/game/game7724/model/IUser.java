/*
 * Contract for a user, Serializable so an implementation can be written to and read back from
 * storage. It exposes profile getters and a few setters, the office uid and key pair, a JSON
 * object of parameters and a string map of composed custom data. BaseUser supplies the uid and key
 * methods using shared preferences.
 */
package com.renledex.game.game7724.model;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

public interface IUser extends Serializable {

    public String getUid();

    public String getPassword();

    public void setPassword(String password);

    public String getToken();

    public String getNickname();

    public String getName();

    public String getImg();

    public void setImg(String img);

    public void setNickname(String nickname);

    public String getMobile();

    public String getAvatar();

    public void setAvatar(String avatar);

    public String getProfileImageUrl();

    public String getDescription();

    public boolean isMan();

    public String getLocation();

    public String getId();

    public String getUserName();

    public void setUserName(String name);

    public String getUuid();

    public String getScreenName();

    public JSONObject getParams();

    /**
     * 获取用户id
     */
    public String getOfficeUid();

    public String getUserKey();

    /**
     * BaseUser's version stores both values and always returns true.
     */
    public boolean saveOfficeUidAndKey(String uid, String key);

    /**
     * 组合个性化数据
     */
    public Map<String, String> composeSpecifyData();

}
