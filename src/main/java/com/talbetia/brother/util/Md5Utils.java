/*
 * Returns the lowercase hexadecimal MD5 digest of a string, or the input unchanged if MD5 is
 * unavailable.
 */
package com.talbetia.brother.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 计算MD5
 */
public class Md5Utils {

    public static String md5(String value) {
        String result = value;

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed according
            // to that charset.
            md5.update(result.getBytes());
            byte[] bs = md5.digest();

            StringBuffer buf = new StringBuffer("");
            for (int i = 0; i < bs.length; i++) {
                int n = bs[i];

                // Bytes are signed, so 256 is added to negative values, and single hex digits get
                // a leading zero. For example, -1 gives ff and 10 gives 0a, for 32 characters in
                // all.
                if(n < 0) {
                    n += 256;
                }
                if(n < 16) {
                    buf.append("0");
                }

                buf.append(Integer.toHexString(n));
            }
            result = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;
    }
}
