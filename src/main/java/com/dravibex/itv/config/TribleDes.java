/*
 * Encrypts a UTF-8 string with triple DES in ECB mode with PKCS5 padding and returns the
 * ciphertext through AndroidBase64.encode, building the 24-byte key from the leading characters of
 * a secret string.
 */
package com.dravibex.itv.config;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TribleDes {
    /**
     * encrypts String param using triple-DES
     *
     * @param stringToEncrypt is a String to be Encrypted
     * @param encryptKey      is the key to be used for encryption (String)
     * @return Encrypted String
     * @throws Exception
     */
    public static String doEncryption(String stringToEncrypt, String encryptKey) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        // GetKeyAsBytes always returns 24 bytes, so the key string needs no length check here.
        byte[] key = GetKeyAsBytes(encryptKey);

        SecretKeySpec myDesKey = new SecretKeySpec(key, "DESede");
        cipher.init(Cipher.ENCRYPT_MODE, myDesKey);
        return AndroidBase64.encode(cipher.doFinal(stringToEncrypt.getBytes("UTF-8")));
    }


    /**
     * Returns a 24-byte key array based on input secret
     *
     * @param secret string to be converted as byte[]
     */
    public static byte[] GetKeyAsBytes(String secret) {
        // Triple DES takes a 24-byte key; a 10-character secret fills indexes 0 to 9 and leaves 10
        // to 23 zero, and characters past the 24th are ignored.
        byte[] key = new byte[24];
        for (int i = 0; i < secret.length() && i < key.length; i++) {
            // The cast keeps only the low 8 bits of each char.
            key[i] = (byte) secret.charAt(i);
        }
        return key;
    }
}
