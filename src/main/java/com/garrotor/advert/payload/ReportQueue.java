/*
 * Records ad-integration details into the integration store and reads them back as typed entry
 * lists. Each of the four log methods builds a JSON object with its own fields, the size and a
 * lastActiveTimestamp in seconds. A BackgroundTask then writes it with the size as key, through a
 * store method specific to that kind of record. The four getters fetch the matching key list,
 * parse each non-empty stored string into ParameterEntry, PayloadEntry, NetworkEntry or
 * KeywordEntry objects, and skip records that fail to parse. When SdkReflection yields no store
 * factory, the writes do nothing and the getters return empty lists.
 */
package com.garrotor.advert.payload;

import android.content.Context;

import androidx.core.util.Pair;

import com.garrotor.advert.BackgroundTask;
import com.garrotor.advert.prefs.IntegrationDetailsStore;
import com.garrotor.advert.prefs.StoreFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper that uses a {@link org.json.JSONObject} to wrap all the parameters for the queue.
 */
public class ReportQueue {

	/**
	 * Double-checked locking. The unlocked read avoids synchronizing once the instance exists, and
	 * the second check stops two threads that both saw null from creating two instances. This
	 * relies on INSTANCE being volatile.
	 */
	public static ReportQueue getInstance() {
		if (INSTANCE == null) {
			synchronized (ReportQueue.class) {
				if (INSTANCE == null) {
					INSTANCE = new ReportQueue();
				}
			}
		}

		return INSTANCE;
	}
	private static volatile ReportQueue INSTANCE;

	// construction should be managed via the ' getInstance() ' method
	private ReportQueue() {
	}

	public void logParameter(final Context context, final String parameter, final String label,
							 final String className, final String size) {
		// The write happens later on a background task, so this method returns before the record
		// is stored and the caller gets no success or failure signal.
		new BackgroundTask().run(new BackgroundTask.Callback<Void>() {
			@Override
			public void call(Void value) {
				StoreFactory factory = SdkReflection.getSdkManager(context);
				if (factory == null) {
					return;
				}

				IntegrationDetailsStore database = factory.getIntegrationStore(context);
				try {
					JSONObject object = new JSONObject();
					object.put("parameter", parameter);
					object.put("label", label);
					object.put("className", className);
					object.put("size", size);
					// Seconds since the epoch, stored as a string because the getters read it back
					// with getString.
					object.put("lastActiveTimestamp", String.valueOf(System.currentTimeMillis() / 1000));
					// The size is passed as the record key for this kind of entry.
					database.getWrapper(context).putDfp(size, object.toString()).commit();
				} catch (JSONException ignored) {
				}
			}
		});
	}

	public void logData(final Context context, final String className, final Map<String, String> data,
						final String size) {
		// Runs asynchronously like logParameter. The caller's map is read later on the background
		// task, so changes made to it after this call may be seen.
		new BackgroundTask().run(new BackgroundTask.Callback<Void>() {
			@Override
			public void call(Void value) {
				StoreFactory factory = SdkReflection.getSdkManager(context);
				if (factory == null) {
					return;
				}

				IntegrationDetailsStore database = factory.getIntegrationStore(context);
				try {
					JSONObject object = new JSONObject();
					object.put("className", className);

					JSONObject entries = new JSONObject();
					// Flattens the map into a nested "data" object that getDataEntries turns back
					// into pairs. With org.json, a null value removes the key, so such entries are
					// left out.
					for (Map.Entry<String, String> entry : data.entrySet()) {
						entries.put(entry.getKey(), entry.getValue());
					}

					object.put("data", entries);
					object.put("size", size);
					object.put("lastActiveTimestamp", String.valueOf(System.currentTimeMillis() / 1000));
					database.getWrapper(context).putMopub(size, object.toString()).commit();
				} catch (JSONException ignored) {
				}
			}
		});
	}

	public void logNetwork(final Context context, final String className, final String networkId,
						   final String networkParameter, final String size) {
		// Same asynchronous write pattern, storing the network id and parameter under the size
		// key.
		new BackgroundTask().run(new BackgroundTask.Callback<Void>() {
			@Override
			public void call(Void value) {
				StoreFactory factory = SdkReflection.getSdkManager(context);
				if (factory == null) {
					return;
				}

				IntegrationDetailsStore database = factory.getIntegrationStore(context);
				try {
					JSONObject object = new JSONObject();
					object.put("className", className);
					object.put("networkID", networkId);
					object.put("networkParameter", networkParameter);
					object.put("size", size);
					object.put("lastActiveTimestamp", String.valueOf(System.currentTimeMillis() / 1000));
					database.getWrapper(context).putAppNexus(size, object.toString()).commit();
				} catch (JSONException ignored) {
				}
			}
		});
	}

	public void logKeyword(final Context context, final String type, final String keyword, final String size) {
		// Same asynchronous write pattern, storing the keyword and its type under the size key.
		new BackgroundTask().run(new BackgroundTask.Callback<Void>() {
			@Override
			public void call(Void value) {
				StoreFactory factory = SdkReflection.getSdkManager(context);
				if (factory == null) {
					return;
				}

				IntegrationDetailsStore database = factory.getIntegrationStore(context);
				try {
					JSONObject object = new JSONObject();
					object.put("type", type);
					object.put("size", size);
					object.put("keyword", keyword);
					object.put("lastActiveTimestamp", String.valueOf(System.currentTimeMillis() / 1000));
					database.getWrapper(context).putVerve(size, object.toString()).commit();
				} catch (JSONException ignored) {
				}
			}
		});
	}

	/**
	 * Gets all parameter entries present in the queue.
	 *
	 * @param context The context used to parse the database.
	 * @return The list of parameter entries found.
	 */
	List<ParameterEntry> getParameterEntries(Context context) {
		// Stays empty when no store factory exists or no stored record parses.
		List<ParameterEntry> entries = new ArrayList<ParameterEntry>();

		StoreFactory factory = SdkReflection.getSdkManager(context);
		if (factory != null) {
			IntegrationDetailsStore database = factory.getIntegrationStore(context);
			// Keys from getDfpKeys are treated as parameter entries.
			List<String> keys = database.getDfpKeys();
			Iterator<String> iterator = keys.iterator();
			while (iterator.hasNext()) {
				try {
					String key = iterator.next();
					// An empty stored string is skipped without parsing.
					String entryData = database.getIntegrationDetail(key);

					if (entryData.length() > 0) {
						// A malformed string or a missing field throws JSONException. Because the
						// try sits inside the loop, only that record is dropped and iteration
						// continues with the next key.
						JSONObject object = new JSONObject(entryData);

						// The constructor takes label before parameter, the reverse of the write
						// order. The JSON keys select the values, so write order does not matter.
						ParameterEntry parameterEntry = new ParameterEntry(
								object.getString("label"),
								object.getString("parameter"),
								object.getString("className"),
								object.getString("size"),
								object.getString("lastActiveTimestamp")
						);

						entries.add(parameterEntry);
					}
				} catch (JSONException ignored) {
				}
			}
		}

		return entries;
	}

	/**
	 * Gets all data entries present in the queue.
	 *
	 * @param context The context used to parse the database.
	 * @return The list of data entries found.
	 */
	List<PayloadEntry> getDataEntries(Context context) {
		List<PayloadEntry> entries = new ArrayList<PayloadEntry>();

		StoreFactory factory = SdkReflection.getSdkManager(context);
		if (factory != null) {
			IntegrationDetailsStore database = factory.getIntegrationStore(context);
			List<String> keys = database.getMopubKeys();
			Iterator<String> iterator = keys.iterator();
			while (iterator.hasNext()) {
				try {
					String key = iterator.next();
					String entryData = database.getIntegrationDetail(key);

					if (entryData.length() > 0) {
						JSONObject object = new JSONObject(entryData);
						// A record without a "data" object throws here and is skipped as a whole.
						JSONObject data = object.getJSONObject("data");

						List<Pair<String, String>> dataList = new ArrayList<Pair<String, String>>();
						// Pairs follow the iteration order of data.keys(), not necessarily the
						// order of the map originally logged.
						Iterator<String> dataIterator = data.keys();
						while (dataIterator.hasNext()) {
							String dataKey = dataIterator.next();
							String dataValue = data.getString(dataKey);
							Pair<String, String> pair = new Pair<String, String>(dataKey, dataValue);
							dataList.add(pair);
						}

						PayloadEntry payloadEntry = new PayloadEntry(object.getString("className"),
								object.getString("size"),
								dataList,
								object.getString("lastActiveTimestamp"));
						entries.add(payloadEntry);
					}
				} catch (JSONException ignored) {
				}
			}
		}

		return entries;
	}

	/**
	 * Gets all network entries present in the queue.
	 *
	 * @param context The context used to parse the database.
	 * @return The list of network entries found.
	 */
	List<NetworkEntry> getNetworkEntries(Context context) {
		// Rebuilds the records written by logNetwork, using the same skip-on-error loop as the
		// other getters.
		List<NetworkEntry> entries = new ArrayList<NetworkEntry>();

		StoreFactory factory = SdkReflection.getSdkManager(context);
		if (factory != null) {
			IntegrationDetailsStore database = factory.getIntegrationStore(context);
			List<String> keys = database.getAppNexusKeys();
			Iterator<String> iterator = keys.iterator();
			while (iterator.hasNext()) {
				try {
					String key = iterator.next();
					String entryData = database.getIntegrationDetail(key);

					if (entryData.length() > 0) {
						JSONObject object = new JSONObject(entryData);

						NetworkEntry networkEntry = new NetworkEntry(object.getString("networkID"),
								object.getString("networkParameter"),
								object.getString("className"),
								object.getString("size"),
								object.getString("lastActiveTimestamp"));
						entries.add(networkEntry);
					}
				} catch (JSONException ignored) {
				}
			}
		}

		return entries;
	}

	/**
	 * Gets all keyword entries present in the queue.
	 *
	 * @param context The context used to parse the database.
	 * @return The list of keyword entries found.
	 */
	List<KeywordEntry> getKeywordEntries(Context context) {
		// Rebuilds the records written by logKeyword. A record missing keyword, type, size or
		// timestamp is skipped.
		List<KeywordEntry> entries = new ArrayList<KeywordEntry>();

		StoreFactory factory = SdkReflection.getSdkManager(context);
		if (factory != null) {
			IntegrationDetailsStore database = factory.getIntegrationStore(context);
			List<String> keys = database.getVerveKeys();
			Iterator<String> iterator = keys.iterator();
			while (iterator.hasNext()) {
				try {
					String key = iterator.next();
					String entryData = database.getIntegrationDetail(key);

					if (entryData.length() > 0) {
						JSONObject object = new JSONObject(entryData);

						KeywordEntry keywordEntry = new KeywordEntry(object.getString("keyword"),
								object.getString("type"),
								object.getString("size"),
								object.getString("lastActiveTimestamp"));
						entries.add(keywordEntry);
					}
				} catch (JSONException ignored) {
				}
			}
		}

		return entries;
	}
}
