package com.garrotor.advert.payload;

import android.content.Context;

import com.garrotor.advert.internal.InternalUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the six collectors: builds a payload and caches it, encrypted, in a file of its own.
 *
 * @param <T> the collector's config, read from its component
 */
abstract class AbstractCollector<T> extends EncryptionBase {
	protected Context context;
	protected long timestamp;
	/**
	 * Both constructors get null here from PayloadSender, which sets it by reflection before
	 * collect().
	 */
	protected T config;

	AbstractCollector() {
	}

	AbstractCollector(Context context, long timestamp, T config) {
		this.context = context;
		this.timestamp = timestamp;
		this.config = config;
	}

	protected abstract SensorData buildPayload();

	/** The component class whose properties configure this collector. */
	abstract Class getComponentClass();

	/** The config class built from that component. */
	abstract Class getResponseClass();

	protected abstract ReentrantLock getLock();

	public abstract int getId();

	/** The name the payload is sent under. */
	protected abstract String getSourceName();

	/** The name of the cache file. */
	abstract String getToken();

	/**
	 * Builds the payload under the collector's lock and writes {getSourceName(): payload}, encrypted
	 * and Base64 encoded, to the file getToken() in the SDK's files directory.
	 *
	 * @return that file, or null when there is no payload or it could not be encrypted or written
	 */
	public File collect() {
		// Runs that share this lock are serialised, so they never interleave writes to the same
		// cache file.
		ReentrantLock lock = getLock();
		lock.lock();
		try {
			SensorData payload = buildPayload();
			if (payload == null) {
				return null;
			}
			String json = new JSONObject().put(getSourceName(), payload.toJson()).toString();
			String encrypted = encryptToBase64(json);
			File file = new File(InternalUtils.getFilesDirectory(context), getToken());
			// FileOutputStream truncates the file, so it holds only the latest payload.
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(encrypted.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			return file;
		} catch (JSONException | IOException | GeneralSecurityException e) {
			return null;
		} finally {
			// Released on every path, including the early null return and the caught failures.
			lock.unlock();
		}
	}
}
