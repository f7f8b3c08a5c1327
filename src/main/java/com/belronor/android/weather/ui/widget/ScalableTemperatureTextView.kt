package com.belronor.android.weather.ui.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.widget.TextView

/**
 * Shows a temperature with a degree sign, at the desired font size or smaller, so the text fits
 * the view's width.
 */
class ScalableTemperatureTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    /** Logs each fitted size. */
    var isDebugMode = false

    private var desiredSizePx = textSize

    /** [size] in sp: the largest size the text is drawn at. */
    fun setDesiredFontSize(size: Float) {
        desiredSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, resources.displayMetrics)
        fitText()
    }

    fun setTemperature(temperature: Int) {
        text = "$temperature\u00B0"
        fitText()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw) fitText()
    }

    private fun fitText() {
        val available = width - compoundPaddingLeft - compoundPaddingRight
        val textWidth = Paint(paint).apply { textSize = desiredSizePx }.measureText(text.toString())
        // Text width grows in step with the size, so scaling by the overflow ratio makes it fit.
        val size = if (available > 0 && textWidth > available) desiredSizePx * available / textWidth
        else desiredSizePx
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        if (isDebugMode) Log.d(TAG, "'$text' fitted to $size px in $available px")
    }

    private companion object {
        const val TAG = "ScalableTemperature"
    }
}
