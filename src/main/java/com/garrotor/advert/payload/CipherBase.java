package com.garrotor.advert.payload;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Gives subclasses AES ciphers under one key per process, the SHA-256 of the app's package name.
 * ECB mode keeps it deterministic: the same input always gives the same output.
 */
public abstract class CipherBase {
	/**
	 * Volatile so initCipher can read the key without locking. init is synchronized, so only one
	 * thread derives it.
	 */
	private static volatile SecretKeySpec key;

	public static synchronized void init(Context context) {
		if (key != null) return;
		try {
			// SHA-256 gives 32 bytes, so the key is AES-256. Every install of the same package
			// derives the same key.
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
			key = new SecretKeySpec(hash, "AES");
		}
		catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	protected abstract Cipher createCipher(int opmode);

	/**
	 * The text's UTF-8 bytes, encrypted and Base64 encoded without line wraps: the form the back end
	 * reads.
	 *
	 * @throws GeneralSecurityException when there is no cipher or it fails
	 */
	protected String encryptToBase64(String text) throws GeneralSecurityException {
		Cipher cipher = createCipher(Cipher.ENCRYPT_MODE);
		if (cipher == null) throw new GeneralSecurityException("No cipher");
		return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}

	/**
	 * A cipher in the given mode, or null before init or when the platform lacks AES.
	 */
	protected Cipher initCipher(int opmode) {
		SecretKeySpec processKey = key;
		if (processKey == null) return null;
		try {
			// A new cipher is made on each call, because Cipher objects are not thread-safe and so
			// none is shared.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(opmode, processKey);
			return cipher;
		}
		catch (GeneralSecurityException e) {
			return null;
		}
	}
}
