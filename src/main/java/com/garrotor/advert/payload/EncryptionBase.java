/*
 * Gates cipher creation. The inherited initCipher runs only for instances of the four listed
 * types, and every other subclass gets null.
 */
package com.garrotor.advert.payload;

import com.garrotor.advert.parsing.EncryptedRequest;
import com.garrotor.advert.prefs.StringEncryptor;

import javax.crypto.Cipher;

/**
 * Base class for classes that will perform encryption
 */
public abstract class EncryptionBase extends CipherBase {
	@Override
	protected synchronized final Cipher createCipher(int opmode) {
		return this instanceof AbstractCollector || this instanceof EncryptedRequest || this instanceof PayloadSender || this instanceof StringEncryptor ? initCipher(opmode) : null;
	}
}
