package com.renledex.game.newfram.jichen;

import com.renledex.game.game7724.model.BaseUser;
import com.renledex.game.newfram.utils.AccessTokenManger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user as api/user/info answers it (the data of UserInfoModel). UserInfo saves it
 * to a file, so every field is serializable. name is the login name; a user who signed in through
 * a third party has none. id is the user id the app sends as uid; uuid is the one it shows.
 */
public class User extends BaseUser {

    private static final long serialVersionUID = 1L;

    private String id;
    private String uuid;
    private String name;
    private String nickname;
    private String avatar;
    private String mobile;
    private String password;

    @Override
    public String getUid() {
        return id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUserName() {
        return name;
    }

    @Override
    public void setUserName(String name) {
        this.name = name;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String getScreenName() {
        return nickname;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String getImg() {
        return avatar;
    }

    @Override
    public void setImg(String img) {
        this.avatar = img;
    }

    @Override
    public String getProfileImageUrl() {
        return avatar;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The token is not part of the user: it is the access token kept in shared preferences.
     */
    @Override
    public String getToken() {
        return AccessTokenManger.getAccess_token();
    }

    /**
     * The server's user info has no description, sex or location.
     */
    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public boolean isMan() {
        return false;
    }

    @Override
    public String getLocation() {
        return null;
    }

    @Override
    public JSONObject getParams() {
        JSONObject params = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : composeSpecifyData().entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public Map<String, String> composeSpecifyData() {
        Map<String, String> data = new HashMap<String, String>();
        data.put("uid", id);
        data.put("nickname", nickname);
        data.put("avatar", avatar);
        return data;
    }
}
