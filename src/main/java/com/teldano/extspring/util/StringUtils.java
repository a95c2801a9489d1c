/*
 * Null-safe string checks, plus placeholder-key extraction and first-letter lowercasing.
 */
package com.teldano.extspring.util;

/**
 * 字符串工具类
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 解析 ${key} 形式的配置占位符，返回 key；不是占位符时返回空字符串
	 */
	public static String parsePropertiesKey(String value) {
		if (value != null && value.startsWith("${") && value.endsWith("}")) {
			// Example: ${hello.url} gives hello.url, while ${} gives the same result as a value
			// that is not a placeholder.
			return value.substring(2, value.length() - 1);
		}
		return "";
	}

	/**
	 * 首字母小写，如 HelloServiceImpl 得到 helloServiceImpl
	 */
	public static String firstToLowerCase(String str) {
		// Null and empty input come back unchanged.
		if (isEmpty(str)) {
			return str;
		}
		return Character.toLowerCase(str.charAt(0)) + str.substring(1);
	}
}
