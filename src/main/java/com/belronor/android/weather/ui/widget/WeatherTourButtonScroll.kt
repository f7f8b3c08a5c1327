/*
 * Hit-tests touch coordinates against a view's global visible rectangle.
 */
package com.belronor.android.weather.ui.widget

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View

fun View.boundsContains(x: Int, y: Int): Boolean {
    val boundsRect = Rect().apply {
        this@boundsContains.getGlobalVisibleRect(this)
    }
    return boundsRect.contains(x, y)
}

/**
 * Uses rawX and rawY, so the event's screen position is tested.
 */
fun View.boundsContainsXY(event: MotionEvent): Boolean {
    return boundsContains(event.rawX.toInt(), event.rawY.toInt())
}
