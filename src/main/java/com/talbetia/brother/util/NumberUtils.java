/*
 * Parses strings into doubles and booleans, keeping the caller's default when parsing throws.
 */
package com.talbetia.brother.util;

import java.text.DecimalFormat;

public class NumberUtils {

	private static DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.00");

	public static double parseDouble(String number, double defValue) {
		try {
			defValue = org.apache.commons.lang3.math.NumberUtils.createDouble(number);
		} catch (Exception e) {
		}
		return defValue;
	}

	public static boolean parseBoolean(String value, boolean defaultValue) {
		try {
			// Boolean.valueOf never throws: it gives true only for "true" in any letter case, and
			// false for anything else, including null.
			defaultValue = Boolean.valueOf(value);
		} catch (Exception e) {
		}
		
		return defaultValue;
	}

}
