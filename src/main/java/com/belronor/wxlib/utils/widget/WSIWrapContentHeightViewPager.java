/*
 * Measures normally first. When the parent does not fix the height, it remeasures every child at
 * the pager's width and then sets its own height to exactly the tallest child's height.
 */
package com.belronor.wxlib.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose height wraps the tallest of its children.
 */
public class WSIWrapContentHeightViewPager extends ViewPager {

    private static final int MAX_HEIGHT = 2000;

    public WSIWrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;
        wrapHeight |= MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;

        if (wrapHeight) {
            int width = getMeasuredWidth();
            // Children get at least MAX_HEIGHT as their limit, so a first-pass height of 500
            // becomes 2000 and children are not clipped to that first-pass height.
            int height = Math.max(getMeasuredHeight(), MAX_HEIGHT);

            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

            int maxChildHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
                maxChildHeight = Math.max(child.getMeasuredHeight(), maxChildHeight);
            }

            // With no children, maxChildHeight stays 0, so the pager measures to zero height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
