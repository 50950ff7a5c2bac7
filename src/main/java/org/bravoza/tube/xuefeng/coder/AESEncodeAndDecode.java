/*
 * Decodes the feed's Base64 ciphertext and decrypts it with AES, keyed directly by the key
 * string's UTF-8 bytes.
 */
package org.bravoza.tube.xuefeng.coder;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AESEncodeAndDecode {
    private AESEncodeAndDecode() {
    }

    /** Decrypts Base64 AES/ECB/PKCS5Padding text with the key's UTF-8 bytes; null when it can't. */
    public static String decrypt(String base64, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // AES accepts only 16, 24 or 32 key bytes; any other length throws here and, like bad
            // Base64 or padding, ends in the catch, which logs and returns null.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(base64, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("AESEncodeAndDecode", "decrypt failed", e);
            return null;
        }
    }
}
