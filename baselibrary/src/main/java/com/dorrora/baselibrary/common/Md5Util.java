/*
 * Appends a fixed salt string to the input, hashes its default-charset bytes with MD5 and returns
 * 32 lowercase hex characters. If MD5 is unavailable, the digest stays empty and "" is returned.
 */
package com.dorrora.baselibrary.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {


    public static String md5(String str) {
        byte[] digest = new byte[0];
        String key = "MD5_SALT_PLACEHOLDER";
        str += key;
        byte[] btInput = str.getBytes();
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            digest = mdInst.digest();
        } catch (NoSuchAlgorithmException e) {
            SdkLog.warn("MD5", "md5 error");
            SdkLog.debug("MD5", e.toString());
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            int i = b & 0xFF;
            // Pads single-digit bytes, so 0x0A gives "0a" rather than "a".
            if (i < 0x10)
                sb.append("0");
            sb.append(Integer.toHexString(i));
        }
        return sb.toString();
    }
}
