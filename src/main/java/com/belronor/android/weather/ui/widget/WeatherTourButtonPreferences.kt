package com.belronor.android.weather.ui.widget

import android.content.Context
import android.view.View

/**
 * The Weather Tour button's saved state, kept in its own SharedPreferences file.
 */
class WeatherTourButtonPreferences(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    var weatherTourButtonVisibility: Int
        get() = prefs.getInt(KEY_VISIBILITY, View.VISIBLE)
        set(value) = prefs.edit().putInt(KEY_VISIBILITY, value).apply()

    /** Active until the first visit to the Weather Tour is marked. */
    val isButtonStateActive: Boolean
        get() = !prefs.getBoolean(KEY_VISITED, false)

    var animateButtonOnColdOrWarmStart: Boolean
        get() = prefs.getBoolean(KEY_ANIMATE, true)
        set(value) = prefs.edit().putBoolean(KEY_ANIMATE, value).apply()

    var showHint: Boolean
        get() = prefs.getBoolean(KEY_SHOW_HINT, true)
        set(value) = prefs.edit().putBoolean(KEY_SHOW_HINT, value).apply()

    fun markWeatherTourVisit() = prefs.edit().putBoolean(KEY_VISITED, true).apply()

    private companion object {
        const val PREFS_NAME = "weather_tour_button"
        const val KEY_VISIBILITY = "visibility"
        const val KEY_VISITED = "visited"
        const val KEY_ANIMATE = "animate_on_start"
        const val KEY_SHOW_HINT = "show_hint"
    }
}
