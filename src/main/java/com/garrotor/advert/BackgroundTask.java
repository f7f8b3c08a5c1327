package com.garrotor.advert;

/**
 * Runs a callback once on a new background thread.
 */
public class BackgroundTask {

	public interface Callback<T> {
		void call(T value);
	}

	public void run(final Callback<Void> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				callback.call(null);
			}
		}).start();
	}
}
