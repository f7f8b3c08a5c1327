/*
 * Encrypts a string's UTF-8 bytes with a cipher from EncryptionBase and returns the result as
 * Base64 without line wraps; decrypt reverses this. Each cipher is created on first use and reused
 * afterwards, and every method is synchronized, so one instance's ciphers are never used by two
 * threads at once. Any failure returns null instead of throwing.
 */
package com.garrotor.advert.prefs;

import android.util.Base64;

import com.garrotor.advert.payload.EncryptionBase;

import javax.crypto.Cipher;

/**
 * Encrypts and decrypts strings; the encrypted form is Base64 without line wraps.
 */
public final class StringEncryptor extends EncryptionBase {

    private Cipher encryptCipher;
    private Cipher decryptCipher;

    synchronized String encrypt(String str) {
        String encodedStr = null;
        try {
            // A null input throws inside the try, so encrypt(null) returns null.
            byte[] encBytes = getEncryptCipher().doFinal(str.getBytes("UTF-8"));
            encodedStr = new String(
                    Base64.encode(encBytes, Base64.NO_WRAP),
                    "UTF-8");
        } catch (Throwable ignored) {
        }
        return encodedStr;
    }

    /**
     * Null input, malformed Base64 and failed decryption all return null.
     */
    synchronized String decrypt(String str) {
        if(str != null) {
            try {
                byte[] bytes = Base64.decode(str, Base64.NO_WRAP);
                return new String(
                        getDecryptCipher().doFinal(bytes),
                        "UTF-8");
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    /**
     * Created once per instance, then reused for later calls.
     */
    private synchronized Cipher getEncryptCipher() {
        if(encryptCipher == null) {
            encryptCipher = createCipher(Cipher.ENCRYPT_MODE);
        }
        return encryptCipher;
    }

    private synchronized Cipher getDecryptCipher() {
        if(decryptCipher == null) {
            decryptCipher = createCipher(Cipher.DECRYPT_MODE);
        }
        return decryptCipher;
    }
}
