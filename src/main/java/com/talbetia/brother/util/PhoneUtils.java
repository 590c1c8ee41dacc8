/*
 * Accepts a 1 followed by ten digits, optionally prefixed by 86 or +86; the whole string must
 * match.
 */
package com.talbetia.brother.util;

import java.util.regex.Pattern;

public class PhoneUtils {

    public static boolean isPhoneNumber(String phone) {
        String phoneRegex = "(\\+{0,1}86){0,1}1\\d{10}";
        return Pattern.compile(phoneRegex).matcher(phone).matches();
    }
}
