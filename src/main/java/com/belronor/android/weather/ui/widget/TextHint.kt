package com.belronor.android.weather.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * A hint label (its text comes from the layout's string resource) that fades in when shown.
 */
class TextHint(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    fun showWithAnimation() {
        alpha = 0f
        visibility = VISIBLE
        animate().alpha(1f).setDuration(FADE_IN_MS)
    }

    private companion object {
        const val FADE_IN_MS = 300L
    }
}
