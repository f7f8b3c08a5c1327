package com.belronor.wxworks

import android.view.View
import androidx.annotation.DimenRes

/**
 * The dimension resource [id] in pixels.
 */
fun View.dimen(@DimenRes id: Int): Float = resources.getDimension(id)
