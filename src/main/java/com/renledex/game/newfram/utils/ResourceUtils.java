package com.renledex.game.newfram.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 资源帮助类
 *
 */
public class ResourceUtils {


	public static final String ANIM = "anim";
	public static final String DRAWABLE = "drawable";
	public static final String ID = "id";
	public static final String LAYOUT = "layout";
	private static final String R = "";
	public static final String STRING = "string";
	public static final String STYLE = "style";

	/**
	 * 通过资源名反调res中的资源
	 * 
	 * @param context		上下文
	 * @param defType		的资源文件夹名
	 * @param name			资源的名字
	 * @return
	 */
	public static int getResource(Context context, String defType, String name) {
		// 0 is never a valid resource id, so it doubles as the not-found and failed result.
		int id = 0;
		try {
			Resources resources = context.getResources();
			String packageName = context.getPackageName();

			// getIdentifier returns 0 when no resource of that name and type exists in this
			// package. Callers must check for 0 before use.
			id = resources.getIdentifier(name, defType, packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return id;
	}

	/**
	 * 获取anim资源
	 * 
	 * @param context			上下文
	 * @param name				资源名字
	 * @return			anim资源
	 */
	public static int getAnimResource(Context context, String name) {
		// All the typed getters below pass one of the constants above as defType and share the
		// 0-on-miss rule.
		return getResource(context, ANIM, name);
	}

	/**
	 * 获取资源中drawable包中的资源
	 * 
	 * @param context		上下文
	 * @param name			资源名字
	 * @return				drawable资源
	 */
	public static int getDrawableResource(Context context, String name) {
		return getResource(context, DRAWABLE, name);
	}

	/**
	 * 获取id的资源
	 * 
	 * @param context			上下文
	 * @param name				资源名字
	 * @return 					id资源
	 */
	public static int getIdResource(Context context, String name) {
		return getResource(context, ID, name);
	}

	/**
	 * 获取layout中的资源
	 * 
	 * @param context		上下文
	 * @param name			资源名字
	 * @return					layout资源
	 */
	public static int getLayoutResource(Context context, String name) {
		return getResource(context, LAYOUT, name);
	}
	/**
	 * 获取style中的资源
	 *
	 * @param context		上下文
	 * @param name			资源名字
	 * @return					style资源
	 */
	public static int getStyleResource(Context context, String name) {
		return getResource(context, STYLE, name);
	}

	/**
	 * 获取string中的资源
	 * 
	 * @param context		上下文
	 * @param name			资源名称
	 * @return					返回string资源的id
	 */
	public static int getStringResource(Context context, String name) {
		return getResource(context, STRING, name);
	}

	/**
	 * 获取屏幕的宽度
	 *
	 * @param mContext
	 * @return
	 */
	public static int getWidth(Context mContext) {
		Resources resources = mContext.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// Values are pixels from the current display metrics, which follow orientation, so width
		// and height swap on rotation.
		return  dm.widthPixels;
	}
	/**
	 * 获取屏幕的高度
	 *
	 * @param mContext
	 * @return
	 */
	public static int geHeight(Context mContext) {
		Resources resources = mContext.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		return  dm.heightPixels;
	}
}
