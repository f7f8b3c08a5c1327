/*
 * Abstract weather-tour button view that inflates a subclass layout, shows a temperature and a
 * condition icon, and cycles its content in a ViewFlipper. Its active state and visibility are
 * kept in WeatherTourButtonPreferences and restored at ON_START. At that point showButton either
 * hands off to the subclass's initial animation or shows the button directly. ON_STOP saves the
 * visibility back. isFlipping, isActive and updateZ all act on the inflated flipper and
 * buttonFrame views, so the layout must be inflated before they are used.
 */
package com.belronor.android.weather.ui.widget

import android.content.Context
import android.graphics.Color
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewFlipper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.belronor.android.framework.app.WSIApp
import com.belronor.android.weather.R
import com.belronor.wxworks.dimen

/**
 * Base class for various Weather Tour button implementations (for v8 carousel or classic UI themes)
 */
abstract class WeatherTourButton(context: Context, private val parentContainer: ViewGroup) : FrameLayout(context),
    LifecycleObserver {
    protected val buttonPreferences = WeatherTourButtonPreferences(context)
    protected var isInitialAnimationPlaying = false

    var listener: Listener? = null
    private val vibrator: Vibrator = WSIApp.from(context).getSafeService(Context.VIBRATOR_SERVICE) as Vibrator

    /**
     * The setter calls start or stop only when the flipper's state differs, so repeated true
     * assignments do not restart the cycle; the initializer sets the field without the setter.
     */
    protected var isFlipping = false
        set(value) {
            field = value
            if (findViewById<ViewFlipper>(R.id.flipper).isFlipping != value) {
                if (value) findViewById<ViewFlipper>(R.id.flipper).startFlipping()
                else findViewById<ViewFlipper>(R.id.flipper).stopFlipping()
            }
        }

    val buttonHeight: Int
        get() = (if (isActive) dimen(R.dimen.weather_tour_button_size)
        else dimen(R.dimen.weather_tour_button_size_inactive)).toInt()

    /**
     * Every visibility change, including those from doOnStart and showButton, is written to
     * preferences so ON_START can restore it; becoming VISIBLE also starts flipping.
     */
    override fun setVisibility(value: Int) {
        super.setVisibility(value)
        buttonPreferences.weatherTourButtonVisibility = value
        if (value == View.VISIBLE) {
            isFlipping = true
        }
    }

    open fun cancelAnimations() {
        // nothing by default
    }

    var temperature = 0
        set(value) {
            field = value
            findViewById<ScalableTemperatureTextView>(R.id.temperatureView).setTemperature(value)
        }

    /**
     * -1 means no icon: the field is stored but the ImageView keeps its previous image.
     */
    var weatherIconResource = -1
        set(value) {
            field = value
            if (value != -1) {
                findViewById<ImageView>(R.id.weatherConditionsImage).setImageResource(value)
            }
        }

    /**
     * Active means full opacity at the full size. Inactive raises the button to TOP_Z with 0.8
     * alpha and the smaller size. The initializer bypasses the setter, and init then applies the
     * stored state through it.
     */
    protected open var isActive = true
        set(value) {
            field = value
            if (isActive) {
                findViewById<FrameLayout>(R.id.buttonFrame).apply {
                    this.alpha = 1.0f
                    layoutParams = layoutParams.apply {
                        width = dimen(R.dimen.weather_tour_button_size).toInt()
                        height = dimen(R.dimen.weather_tour_button_size).toInt()
                    }
                }
            } else {
                updateZ(WeatherTourButton.TOP_Z)
                findViewById<FrameLayout>(R.id.buttonFrame).apply {
                    this.alpha = 0.8f
                    layoutParams = layoutParams.apply {
                        width = dimen(R.dimen.weather_tour_button_size_inactive).toInt()
                        height = dimen(R.dimen.weather_tour_button_size_inactive).toInt()
                    }
                }
            }
        }

    /**
     * Runs after the property initializers, so buttonPreferences exists. layoutId is read here
     * before any subclass initializer, so an override must not depend on subclass fields.
     * Inflation must precede the isActive assignment, whose setter looks up buttonFrame.
     */
    init {
        inflate(context, layoutId, this)
        isActive = buttonPreferences.isButtonStateActive

        findViewById<ScalableTemperatureTextView>(R.id.temperatureView).apply {
            isDebugMode = false
            setTextColor(WeatherTourButton.DEFAULT_TEXT_COLOR)
            setDesiredFontSize(WeatherTourButton.DEFAULT_DESIRED_MAX_TEXT_SIZE)
        }
        // Autostart is off, so flipping starts only when isFlipping becomes true; children fade
        // every 5000 ms.
        findViewById<ViewFlipper>(R.id.flipper).apply {
            setFlipInterval(WeatherTourButton.DEFAULT_ANIMATION_INTERVAL_MS)
            isAutoStart = false
            setInAnimation(context, android.R.anim.fade_in)
            setOutAnimation(context, android.R.anim.fade_out)
        }
    }

    protected abstract val layoutId: Int

    protected abstract val shouldPlayInitialAnimation: Boolean

    protected abstract fun playInitialAnimation()

    /**
     * Setting z on the parent container, this view and the frame orders the button at every level;
     * TOP_Z (1000) lifts it, LOW_Z values lower it.
     */
    protected fun updateZ(newZ: Float) {
        parentContainer.z = newZ
        this.z = newZ
        findViewById<FrameLayout>(R.id.buttonFrame).z = newZ
    }

    protected fun performShortVibration() {
        // Pattern {0, 100} means no delay, then 100 ms of vibration; a repeat index of -1 plays it
        // once.
        vibrator.vibrate(longArrayOf(0, 100), -1)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun doOnStart() {
        isActive = buttonPreferences.isButtonStateActive
        if (buttonPreferences.weatherTourButtonVisibility == VISIBLE) {
            showButton()
        } else visibility = buttonPreferences.weatherTourButtonVisibility
        onStartLifecycleEvent()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun doOnStop() {
        // Clearing the flag lets the next ON_START call showButton again after an interrupted
        // animation.
        isInitialAnimationPlaying = false
        buttonPreferences.weatherTourButtonVisibility = visibility
        onStopLifecycleEvent()
    }

    protected open fun onStartLifecycleEvent() {}

    protected open fun onStopLifecycleEvent() {}

    private fun showButton() {
        // Prevents a second initial animation when ON_START repeats while one is pending or
        // running.
        if (isInitialAnimationPlaying) {
            return
        }
        if (shouldPlayInitialAnimation) {
            isInitialAnimationPlaying = true
            playInitialAnimation()
        } else {
            isFlipping = true
            updateZ(WeatherTourButton.TOP_Z)
            visibility = VISIBLE
        }
    }

    interface Listener {
        fun onButtonClicked()
    }

    companion object {
        const val DEFAULT_ANIMATION_INTERVAL_MS = 5000
        const val DEFAULT_TEXT_COLOR = Color.WHITE
        const val DEFAULT_DESIRED_MAX_TEXT_SIZE = 24f

        const val TOP_Z = 1000f
        const val LOW_Z_CLASSIC = 1f
        const val LOW_Z_CAROUSEL = 0f

        const val INITIAL_ANIMATION_DELAY_MS = 3000L
    }
}
