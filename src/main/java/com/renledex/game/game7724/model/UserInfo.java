package com.renledex.game.game7724.model;

import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.game7724.utils.FileUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Static holder for the logged-in user, cached in memory and backed by a serialized file.
 */
public class UserInfo {
    static IUser user;
    private static String encryptUserKey;


    /**
     * Loads lazily: the file is read only while the cache is null, so a missing file is tried
     * again on every call.
     */
    public static IUser getCurrentUser() {
        if (user == null) {
            user = (IUser) FileUtil.readFromLocal(AppConf.getUserFileDirs(Game7724Application.context));
        }
        return user;
    }

    /**
     * Returns the URL-encoded key, so "a b+c" becomes "a+b%2Bc". Falls back to "" if no key is
     * set or UTF-8 is unavailable.
     */
    public static String getEncryptUserKey() {
        String s;
        if (encryptUserKey == null) {
            return "";
        }
        try {
            s = URLEncoder.encode(encryptUserKey, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }

    /**
     * 当前是否有已登录的用户
     */
    public static boolean isLogin() {
        // True when a user is cached or can be loaded from the file.
        IUser user = getCurrentUser();
        return user != null ? true : false;
    }

    /**
     * 序列化保存到本地
     *
     * @param user
     */
    public static IUser makeFinalUser(IUser user) {
        // The saved user also becomes the cached one, so screens read it without a restart.
        FileUtil.serialize2Local(user, AppConf.getUserFileDirs(Game7724Application.context));
        UserInfo.user = user;
        return getCurrentUser();
    }

    public static void quit() {
        // The cache is cleared first so that the next getCurrentUser reloads from disk, which
        // after the delete below finds nothing.
        user = null;
        FileUtil.delete(AppConf.getRedDotFileDirs(Game7724Application.context));
        String file = AppConf.getUserFileDirs(Game7724Application.context);
        File ff = new File(file);
        // Only a regular file is deleted; a directory at that path is left in place.
        if (ff != null && ff.isFile()) {
            ff.delete();
        }
    }

}
