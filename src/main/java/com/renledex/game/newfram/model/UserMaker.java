/*
 * Caches the current IUser in a static field, reading it from the user file the first time
 * getCurrentUser() finds nothing cached. It also hands out the stored user key, either raw or
 * URL-encoded.
 */
package com.renledex.game.newfram.model;

import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.game7724.utils.FileUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/*
 * 获取IUser的类
 */
public class UserMaker {

	private static IUser user;
	private static String encryptUserKey;
	/*
	 * 获取当前用户,未加载时从本地文件读取
	 */
    public static IUser getCurrentUser(){
    	if(user==null){
    		Object result = FileUtil.readFromLocal(AppConf.getUserFileDirs(Game7724Application.context));
    		// A missing file or an object of another type leaves user null, so the next call tries
    		// the file again.
    		if(result!=null && result instanceof IUser){
    			user  =(IUser)result;
    		}
    	}
    	return user;
    }

	public static String getEncryptUserKeyUnEncode() {
		return encryptUserKey;
	}

	/*
	 * 返回URL编码后的用户key
	 */
	public static String getEncryptUserKey() {
		String encryptUserKeyString = "";
		if (encryptUserKey == null) {
			return encryptUserKeyString;
		}
		try {
			encryptUserKeyString = URLEncoder.encode(encryptUserKey, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encryptUserKeyString;
	}
}
