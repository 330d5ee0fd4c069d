/*
 * Wraps Android SharedPreferences with typed getters and setters. The plain and "cache" variants
 * both open the same private file named by SP_FILE_NAME, so a value written by
 * setCacheStringPreference is read back by getStringPreference. The overloads that take
 * preferencesName work on any named private file. Getters catch exceptions and fall back to a
 * default, while setters write synchronously with commit and ignore its result.
 */
package com.renledex.game.newfram.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * SharedPreferences的帮助类
 * 
 */
public class SharedPreferencesUtils {

	/** 存储文件的名字 */
	public static final String SP_FILE_NAME = "game77";
	
	public static SharedPreferences getSharePreferences(Context context) {
		return context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * Same file and mode as getSharePreferences(Context), so the two accessors are
	 * interchangeable.
	 */
	public static SharedPreferences getCacheSharePreferences(Context context) {
		return context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 获得SharedPreferences对象中的String参数
	 * 
	 * @param key
	 *            字段名称
	 * @return
	 */
	public static String getStringPreference(Context context, String key) {
		String result = "";
		try {
			// A missing key gives ""; a value of another type under this key makes getString throw
			// ClassCastException, which is caught, leaving "".
			result = getSharePreferences(context).getString(key, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String getCacheStringPreference(Context context, String key) {
		String result = "";
		try {
			result = getCacheSharePreferences(context).getString(key, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static boolean getCacheBooleanPreference(Context context, String key, boolean defValue) {
		boolean result = defValue;
		try {
			// defValue is returned both for a missing key and when the lookup throws.
			result = getCacheSharePreferences(context).getBoolean(key, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static void setCacheBooleanPreference(Context context, String key, Boolean value) {
		// value is a boxed Boolean; passing null fails when it is unboxed for putBoolean, and that
		// exception is not caught here.
		getCacheSharePreferences(context).edit().putBoolean(key, value).commit();
	}
	
	/**
	 * 设置SharedPreferences的String参数
	 * 
	 * @param key
	 *            字段名称
	 * @param value
	 *            字段值
	 */
	public static void setStringPreference(Context context, String key,
			String value) {
		// commit writes to disk on the calling thread before returning; its boolean success result
		// is dropped.
		getSharePreferences(context).edit().putString(key, value).commit();
	}
	
	public static void setCacheStringPreference(Context context, String key,
			String value) {
		getCacheSharePreferences(context).edit().putString(key, value).commit();
	}
	
	public static long getCacheLongPreference(Context context, String key) {
		long result = 0;
		try {
			// 0 doubles as the default, so a stored 0 and a missing key read the same.
			result = getCacheSharePreferences(context).getLong(key, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void setCacheLongPreference(Context context, String key,
			long value) {
		SharedPreferences sharedPreferences = getCacheSharePreferences(context);
		sharedPreferences.edit().putLong(key, value).commit();
	}
	
	public static void deleteCacheKeyLikePreference(Context context, String key) {
		 try {
			SharedPreferences sharedPreferences = getCacheSharePreferences(context);
			Set<String> keys = sharedPreferences.getAll().keySet();
			SharedPreferences.Editor edit = sharedPreferences.edit();
			for (String iKey : keys) {
				// Matches key names by prefix: 'news_' hits 'news_1' and 'news_12' but not
				// 'old_news_1', and an empty prefix hits every key.
				if (iKey.startsWith(key)) {
					// Matching keys are overwritten with an empty string, not removed, so they
					// still exist afterwards, and a key that held a non-String value now holds a
					// String.
					edit.putString(iKey, "");
				}
			}
			// All edits are staged on one Editor and applied by a single commit after the loop has
			// finished.
			edit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static boolean contains(Context context, String preferencesName, String key) {
		// Opens the named file rather than SP_FILE_NAME; a name that was never written gives an
		// empty store, so contains returns false.
		SharedPreferences sharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		return sharedPreferences.contains(key);
	}
	
	public static void remove(Context context, String preferencesName, String key) {
		// Removing a key that is absent leaves the file's contents unchanged.
		context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit().remove(key).commit();
	}
	
	// ---------------------------根据名字获取SharedPreferences start--------------------------

	public static SharedPreferences getSharePreferences(Context context,
			String preferencesName) {
		return context.getSharedPreferences(preferencesName,
				Context.MODE_PRIVATE);
	}

	/**
	 * 获得SharedPreferences对象中的String参数
	 * 
	 * @param context
	 * @param preferencesName
	 * @param key
	 *            字段名称
	 * @param defValue
	 *            默认值
	 * @return
	 */
	public static String getStringPreference(Context context,
			String preferencesName, String key, String defValue) {
		String result = defValue;
		try {
			// This overload passes defValue straight to getString, so a missing key and a caught
			// failure both yield defValue.
			result = getSharePreferences(context, preferencesName).getString(
					key, defValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 设置SharedPreferences的String参数
	 * 
	 * @param context
	 * @param preferencesName
	 * @param key
	 *            字段名称
	 * @param value
	 *            字段值
	 */
	public static void setStringPreference(Context context,
			String preferencesName, String key, String value) {
		getSharePreferences(context, preferencesName).edit()
				.putString(key, value).commit();
	}

	/**
	 * 获得SharedPreferences对象中的Boolean参数
	 * 
	 * @param context
	 * @param preferencesName
	 * @param key
	 *            字段名称
	 * @param defValue
	 *            默认值
	 * @return
	 */
	public static boolean getBooleanPreference(Context context,
			String preferencesName, String key, boolean defValue) {
		boolean result = defValue;
		try {
			result = getSharePreferences(context, preferencesName)
					.getBoolean(key, defValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 设置SharedPreferences的Boolean参数
	 * 
	 * @param context
	 * @param preferencesName
	 * @param key
	 *            字段名称
	 * @param value
	 *            字段值
	 */
	public static void setBooleanPreference(Context context,
			String preferencesName, String key, boolean value) {
		getSharePreferences(context, preferencesName).edit()
				.putBoolean(key, value).commit();
	}

	/**
	 * 获得SharedPreferences对象中的Int参数
	 * 
	 * @param context
	 * @param preferencesName
	 * @param key
	 *            字段名称
	 * @param defValue
	 *            默认值
	 * @return
	 */
	public static int getIntPreference(Context context, String preferencesName,
			String key, int defValue) {
		int result = defValue;
		try {
			// A stored value of another type, such as a long, makes getInt throw; the exception is
			// caught and defValue is returned.
			result = getSharePreferences(context, preferencesName).getInt(key,
					defValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 设置SharedPreferences的Int参数
	 * 
	 * @param context
	 * @param preferencesName
	 * @param key
	 *            字段名称
	 * @param value
	 *            字段值
	 */
	public static void setIntPreference(Context context,
			String preferencesName, String key, int value) {
		getSharePreferences(context, preferencesName).edit()
				.putInt(key, value).commit();
	}

}
