package com.belronor.wxlib.utils.widget;

import static android.os.Looper.getMainLooper;
import static org.assertj.core.api.Assertions.assertThat;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WSIWrapContentHeightViewPagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Pages whose content is the given height each. */
    private PagerAdapter pages(int... heights) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return heights.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(activity);
                // -1 is MATCH_PARENT width; only the height differs between pages.
                page.addView(new View(activity), new FrameLayout.LayoutParams(-1, heights[position]));
                container.addView(page);
                return page;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key object.
                return view == object;
            }
        };
    }

    /**
     * Width is fixed at 480 exactly; height gets a 1000-pixel bound in the chosen mode.
     */
    private int measuredHeight(int heightMode, int... pageHeights) {
        WSIWrapContentHeightViewPager pager = new WSIWrapContentHeightViewPager(activity, null);
        pager.setAdapter(pages(pageHeights));
        // The pager adds its pages only once attached to a window.
        activity.setContentView(pager);
        // Let the pending layout pass run so the pages exist before measuring.
        shadowOf(getMainLooper()).idle();
        pager.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1000, heightMode));
        return pager.getMeasuredHeight();
    }

    @Test
    public void wrapContentMeasuresToTheTallestPage() {
        // AT_MOST and UNSPECIFIED both take the tallest page whatever its position; EXACTLY keeps
        // the given 1000.
        assertThat(measuredHeight(MeasureSpec.AT_MOST, 120, 300)).isEqualTo(300);
        assertThat(measuredHeight(MeasureSpec.UNSPECIFIED, 300, 120)).isEqualTo(300);
        assertThat(measuredHeight(MeasureSpec.EXACTLY, 120, 300)).isEqualTo(1000);
    }
}
