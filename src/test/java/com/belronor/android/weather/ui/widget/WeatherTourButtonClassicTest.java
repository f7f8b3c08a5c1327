package com.belronor.android.weather.ui.widget;

import static android.os.Looper.getMainLooper;
import static org.assertj.core.api.Assertions.assertThat;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Vibrator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.belronor.android.framework.app.WSIApp;
import com.belronor.android.framework.app.ui.UITheme;
import com.belronor.android.weather.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherTourButtonClassicTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout parent = new FrameLayout(activity);
    private final WeatherTourButtonPreferences prefs = new WeatherTourButtonPreferences(activity);
    private LifecycleRegistry lifecycle;
    /**
     * The owner returns whichever registry newButton() made last, so each button starts on a fresh
     * lifecycle.
     */
    private final LifecycleOwner owner = () -> lifecycle;

    private WeatherTourButtonClassic newButton() {
        activity.setContentView(parent);
        WeatherTourButtonClassic button = new WeatherTourButtonClassic(activity, parent);
        button.setUiTheme(UITheme.CLASSIC);
        parent.addView(button);
        // createUnsafe skips the main-thread check that LifecycleRegistry otherwise enforces.
        lifecycle = LifecycleRegistry.createUnsafe(owner);
        lifecycle.addObserver(button);
        return button;
    }

    /**
     * Advances the main looper clock by ms, running animations and delayed posts that fall due.
     */
    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void showsTemperatureAndIconAndFlipsWhileVisible() {
        WeatherTourButtonClassic button = newButton();
        button.setTemperature(72);
        button.setWeatherIconResource(R.drawable.weather_tour_button_background);
        button.setVisibility(View.VISIBLE);
        // Robolectric leaves the activity's window GONE; show it so the flipper runs.
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // After 5500 ms the flipper is expected to have moved on exactly once, from child 0 to
        // child 1.
        idle(5500);

        // The temperature gets a degree sign: 72 shows as "72°".
        assertThat(((TextView) button.findViewById(R.id.temperatureView)).getText().toString()).isEqualTo("72\u00B0");
        assertThat(((ImageView) button.findViewById(R.id.weatherConditionsImage)).getDrawable())
                .isInstanceOf(GradientDrawable.class);
        assertThat(((ViewFlipper) button.findViewById(R.id.flipper)).getDisplayedChild()).isEqualTo(1);
    }

    @Test
    public void initialAnimationPlaysOnceOnStartAndShowsTheHint() {
        WeatherTourButtonClassic button = newButton();
        lifecycle.handleLifecycleEvent(Event.ON_START);
        View frame = button.findViewById(R.id.buttonFrame);
        // Before the looper runs, the frame sits at the initial translation; the slide-in has not
        // started.
        assertThat(frame.getTranslationY())
                .isEqualTo(activity.getResources().getDimension(R.dimen.weather_tour_button_classic_initial_translation_y));
        // 5000 ms covers the whole start sequence: slide, rotation, raise and hint.
        idle(5000);

        assertThat(frame.getTranslationY()).isZero();
        assertThat(frame.getRotation()).isZero();
        assertThat(button.getZ()).isEqualTo(WeatherTourButton.TOP_Z);
        assertThat(((ViewFlipper) button.findViewById(R.id.flipper)).isFlipping()).isTrue();
        assertThat(button.findViewById(R.id.buttonHint).getVisibility()).isEqualTo(View.VISIBLE);
        // The start animation clears the flag that asks for it, which is why the second ON_START
        // below does not replay it.
        assertThat(prefs.getAnimateButtonOnColdOrWarmStart()).isFalse();
        Vibrator vibrator = (Vibrator) WSIApp.from(activity).getSafeService(Context.VIBRATOR_SERVICE);
        // Vibration pattern: no delay, then 100 ms on.
        assertThat(shadowOf(vibrator).getPattern()).containsExactly(0, 100);

        // A later start shows the button at rest: no second slide.
        lifecycle.handleLifecycleEvent(Event.ON_STOP);
        lifecycle.handleLifecycleEvent(Event.ON_START);
        assertThat(frame.getTranslationY()).isZero();
        assertThat(button.getVisibility()).isEqualTo(View.VISIBLE);
    }

    @Test
    public void clickCallsListenerMarksVisitAndKeepsTheHintOff() {
        WeatherTourButtonClassic button = newButton();
        int[] clicks = {0};
        button.setListener(() -> clicks[0]++);
        lifecycle.handleLifecycleEvent(Event.ON_START);
        button.findViewById(R.id.buttonFrame).performClick();
        idle(5000);

        assertThat(clicks[0]).isEqualTo(1);
        // One click marks the button inactive and turns the hint off in the stored preferences,
        // not just on screen.
        assertThat(prefs.isButtonStateActive()).isFalse();
        assertThat(prefs.getShowHint()).isFalse();
        assertThat(button.findViewById(R.id.buttonHint).getVisibility()).isEqualTo(View.INVISIBLE);
    }

    @Test
    public void startRestoresSavedVisibilityAndInactiveState() {
        // The first button is clicked, hidden and stopped, so its state is saved before a new
        // button reads it.
        WeatherTourButtonClassic first = newButton();
        lifecycle.handleLifecycleEvent(Event.ON_START);
        first.findViewById(R.id.buttonFrame).performClick();
        first.setVisibility(View.GONE);
        lifecycle.handleLifecycleEvent(Event.ON_STOP);

        WeatherTourButtonClassic button = newButton();
        lifecycle.handleLifecycleEvent(Event.ON_START);
        View frame = button.findViewById(R.id.buttonFrame);
        // A restored inactive button shows 0.8 alpha and uses the inactive size for both the frame
        // width and the reported height.
        int inactiveSize = (int) activity.getResources().getDimension(R.dimen.weather_tour_button_size_inactive);
        assertThat(button.getVisibility()).isEqualTo(View.GONE);
        assertThat(frame.getAlpha()).isEqualTo(0.8f);
        assertThat(frame.getLayoutParams().width).isEqualTo(inactiveSize);
        assertThat(button.getButtonHeight()).isEqualTo(inactiveSize);
    }
}
