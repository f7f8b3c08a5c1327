package com.garrotor.advert;

import android.content.Context;

import com.garrotor.advert.demographics.DemographicsProfile;
import com.garrotor.advert.parsing.ComponentRegistry;
import com.garrotor.advert.parsing.EncryptedRequest;
import com.garrotor.advert.payload.PayloadSender;
import com.garrotor.advert.payload.SdkReflection;

/**
 * Entry point of the SDK, one per process.
 */
public final class VerveAdSDK {
	private static final VerveAdSDK INSTANCE = new VerveAdSDK();

	public static VerveAdSDK instance() {
		return INSTANCE;
	}

	private final StateHolder stateHolder = new StateHolder();

	private VerveAdSDK() {
	}

	/**
	 * The SDK's run state: -1 until {@link #start} sets it to 1.
	 */
	public static final class StateHolder {
		private volatile int state = -1;

		public int getState() {
			return state;
		}
	}

	public StateHolder getStateHolder() {
		return stateHolder;
	}

	/**
	 * Starts the SDK: sets and stores the state, then on a background thread fetches the
	 * configuration from backendUrl and delivers the payloads it enables there.
	 *
	 * @param backendUrl the back end's base URL, the host app's setting
	 */
	public void start(Context context, final String backendUrl) {
		final Context app = context.getApplicationContext();
		stateHolder.state = 1;
		SdkReflection.getSdkManager(app).supportSettings(app).getWrapper(app).setSdkMode(1).apply();
		new BackgroundTask().run(new BackgroundTask.Callback<Void>() {
			@Override
			public void call(Void value) {
				ComponentRegistry registry = new EncryptedRequest(app, backendUrl).execute();
				if (registry != null) {
					new PayloadSender(app, backendUrl, registry).send();
				}
			}
		});
	}

	/**
	 * The profile last stored through DemographicsEditor.setDemographics.
	 */
	public DemographicsProfile getUserDemographicsInternal(Context context) {
		return SdkReflection.getSdkManager(context).demographicsSettings(context).getDemographics();
	}
}
