package com.zalledex.onlyjoke;

// 工具方法
public final class UtilHelper {
	/**
	 * Strips the white space around a downloaded or stored text; a missing text becomes "".
	 */
	public static String trimText(String text) {
		if (text == null)
			return "";
		return text.trim();
	}
}
