import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belronor.android.framework.app.ui.UITheme;
import com.belronor.android.weather.R;
import com.belronor.android.weather.ui.widget.WeatherTourButtonClassic;
import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.payload.PayloadSender;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host app's part, run under Robolectric: starts the ad SDK against the back end at
 * args[0] and puts a Weather Tour button with a temperature on screen, then prints what the back
 * end received (read from its record file, args[1]) and what the button shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {
	public static void main(String[] args) {
		// Robolectric loads this class again in its sandbox, so the arguments travel as system
		// properties.
		System.setProperty("example.backend", args[0]);
		System.setProperty("example.received", args[1]);
		Result result = JUnitCore.runClasses(HostAppExample.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		String backendUrl = System.getProperty("example.backend");
		Path received = Paths.get(System.getProperty("example.received"));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Context app = activity.getApplicationContext();

		VerveAdSDK.instance().start(app, backendUrl);

		FrameLayout screen = new FrameLayout(activity);
		WeatherTourButtonClassic button = new WeatherTourButtonClassic(activity, screen);
		button.setUiTheme(UITheme.CLASSIC);
		button.setTemperature(72);
		screen.addView(button);
		activity.setContentView(screen);

		// The SDK delivers on a background thread: wait up to 20 s for the back end's record.
		for (int i = 0; i < 200 && (!Files.exists(received) || Files.size(received) == 0); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(1000);
		List<String> bodies = Files.exists(received) ? Files.readAllLines(received) : List.of();
		System.out.println("The back end received " + bodies.size() + " payloads:");
		// The bodies are encrypted with the SDK's key; the SDK's own cipher reads them here.
		var reader = new PayloadSender(app, backendUrl, null) {
			Cipher decrypting() {
				return createCipher(Cipher.DECRYPT_MODE);
			}
		};
		for (String body : bodies) {
			byte[] json = reader.decrypting().doFinal(Base64.decode(body, Base64.NO_WRAP));
			System.out.println("  " + new String(json, StandardCharsets.UTF_8));
		}
		TextView temperature = button.findViewById(R.id.temperatureView);
		System.out.println("The Weather Tour button shows: " + temperature.getText());
	}
}
