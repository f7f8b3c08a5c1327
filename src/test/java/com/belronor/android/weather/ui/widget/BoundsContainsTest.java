package com.belronor.android.weather.ui.widget;

import static android.os.Looper.getMainLooper;
import static com.belronor.android.weather.ui.widget.WeatherTourButtonScrollKt.boundsContains;
import static com.belronor.android.weather.ui.widget.WeatherTourButtonScrollKt.boundsContainsXY;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoundsContainsTest {
    @Test
    public void containsOnlyPointsInTheGlobalVisibleRect() {
        // The view sits at margin (50, 80) and is 100x100, so on screen it covers at+0 through
        // at+99 on each axis.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100);
        params.leftMargin = 50;
        params.topMargin = 80;
        activity.setContentView(view, params);
        shadowOf(getMainLooper()).idle();
        int[] at = new int[2];
        // Points are given relative to the view's own screen position, so the result does not
        // depend on where the content area starts.
        view.getLocationOnScreen(at);

        assertTrue(boundsContains(view, at[0] + 10, at[1] + 90));
        assertFalse(boundsContains(view, at[0] - 1, at[1] + 10));
        // at+100 is the first pixel past a 100-pixel side, so both edges beyond the view are
        // exclusive.
        assertFalse(boundsContains(view, at[0] + 10, at[1] + 100));
        // Raw coordinates are truncated: 99.9 falls in the last pixel column.
        assertTrue(boundsContainsXY(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 99.9f, at[1] + 5, 0)));
        // x of exactly at+100 is outside, matching the int overload's right edge.
        assertFalse(boundsContainsXY(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 100, at[1] + 5, 0)));
    }
}
