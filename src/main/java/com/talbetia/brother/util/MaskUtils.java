package com.talbetia.brother.util;

public class MaskUtils {
    /**
     * 隐藏手机号
     */
    public static String maskPhone(String phone) {
        int size = org.apache.commons.lang3.StringUtils.length(phone);

        // Input whose size is below 11 is returned unmasked.
        if (size < 11) {
            return phone;
        }

        return String.format("%s****%s", org.apache.commons.lang3.StringUtils.substring(phone, 0, 3),
                org.apache.commons.lang3.StringUtils.substring(phone, size - 4, size));
    }
}
