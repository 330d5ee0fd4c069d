package com.renledex.game.newfram.model;

import android.os.Parcelable;

import java.util.Map;

/*
 * 定义一个用户的表示
 */
public interface IUser extends Parcelable{
	/*
	 * 返回用户ID
	 */
	String getUid();
	
	/**
	 * Sets the nickname that getScreenName returns.
	 */
	void setScreenName(String screenName);
	/*
	 * 返回用户昵称
	 */
	String getScreenName();
	
	/*
	 * 是否是男人,如果是返回true,否则false
	 */
	boolean isMan();
	
	/*
	 * 返回登陆后的key
	 */
	String getUserKey();
	
	/**
	 * 获取用户的头像
	 * @return
	 */
	String getProfileImageUrl();
	
	/*
	 * 用户描述
	 */
	String getDescription();
	
	/**
	 * 获取用户开通网页游戏的用户名
	 * @return
	 */
	String getOfficeUid();
	
	/**
	 * 设置用户头像
	 * @param avataUrl
	 */
	void setProfileImageUrl(String avataUrl);

	/**
	 * Each implementation chooses the keys and values of this map.
	 */
	Map<String, String> composeSpecifyData();

	
	/**
	 * 保存网页游戏的token和用户名
	 * @param uid
	 * @param key
	 * @return
	 * 
	 */
	boolean saveOfficeUidAndKey(String uid, String key);

	//用户所在地
	String getLocation();
}
