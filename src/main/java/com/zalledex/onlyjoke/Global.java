/*
 * Holds app-wide settings as mutable static fields: whether ads and content clips show, the title
 * and content text sizes as strings, and offline flags.
 */
package com.zalledex.onlyjoke;

// 全局常量，变量
public final class Global {
	public static boolean isAD = true;	//广告开关，true-显示广告，false-不显示广告
	
	public final static boolean DEFAULT_CHECKED = true;// 默认的摘要显示
	public static boolean isChecked = DEFAULT_CHECKED;
	
	/**
	 * The qualified forward reference names a string constant, which is inlined, so this starts as
	 * "20" rather than null.
	 */
	public static String headTextSize = Global.DEFAULT_HEAD_TEXTSIZE;
	public static String contentTextSize = Global.DEFAULT_CONTENT_TEXTSIZE;
	
	public final static String DEFAULT_HEAD_TEXTSIZE = "20";// 标题字体大小
	public final static String DEFAULT_CONTENT_TEXTSIZE = "16";// 内容字体大小
	public static final float DEFAULT_FLOAT_TEXTSIZE = 16f;// 浮点类型字体大小
	public final static float DEFAULT_HEAD_FLOAT_TEXTSIZE = 20f;// 浮点类型标题字体大小
	
	// 离线使用
	public static boolean isofflineOn = false;
	public static boolean isOfflineSet = false; // 离线性面设置标志
}
