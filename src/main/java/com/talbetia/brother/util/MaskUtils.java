/*
 * Hides the middle of a phone string; strings shorter than 11 characters, and null, come back
 * unchanged.
 */
package com.talbetia.brother.util;

import org.apache.commons.lang3.StringUtils;

public class MaskUtils {
    /**
     * 隐藏手机号
     */
    public static String maskPhone(String phone) {
        int size = StringUtils.length(phone);

        if (size < 11) {
            return phone;
        }

        // For example, "12345678901" becomes "123****8901".
        return String.format("%s****%s", StringUtils.substring(phone, 0, 3),
                StringUtils.substring(phone, size - 4, size));
    }
}
