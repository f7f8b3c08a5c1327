/*
 * Classic-theme button whose initial animation, after a 3000 ms delay, slides the frame in from an
 * offset and raises it to the top with a vibration. It then wobbles the frame in rotation.
 * playInitialAnimation builds the AnimatorSet and posts its start. cancelAnimations sets
 * forceCancelAnimations, which the delayed task, the update listener and the set's cancel callback
 * all route to setViewsToFinalStepOfAnimations. That final step resets the frame, clears the
 * replay preference and may show the hint.
 */
package com.belronor.android.weather.ui.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart

import com.belronor.android.framework.app.ui.UITheme
import com.belronor.android.weather.R
import com.belronor.wxworks.dimen

@SuppressLint("ViewConstructor")
class WeatherTourButtonClassic(context: Context, parentContainer: ViewGroup)
    : WeatherTourButton(context, parentContainer) {

    private var initialAnimatorSet: AnimatorSet? = null
    /**
     * Stays true from cancelAnimations until the final step resets it.
     */
    private var forceCancelAnimations = false

    /**
     * Must be assigned before playInitialAnimation, because prepareForInitialAnimationActiveState
     * reads it.
     */
    lateinit var uiTheme: UITheme

    override val layoutId: Int
        get() = R.layout.weather_tour_button_view_classic

    /**
     * The animation plays only for an active button while the preference is set; the final step
     * clears that preference.
     */
    override val shouldPlayInitialAnimation: Boolean
        get() = isActive && buttonPreferences.animateButtonOnColdOrWarmStart

    override fun playInitialAnimation() {
        prepareForInitialAnimationActiveState()
        // If cancelAnimations ran during the delay, the set never starts and the views jump to
        // their end state.
        postDelayed({
            if (forceCancelAnimations) {
                setViewsToFinalStepOfAnimations()
            } else
                initialAnimatorSet?.start()
        }, WeatherTourButton.INITIAL_ANIMATION_DELAY_MS)
    }

    override fun cancelAnimations() {
        forceCancelAnimations = true
        initialAnimatorSet?.cancel()
    }

    private fun prepareForInitialAnimationActiveState() {
        findViewById<FrameLayout>(R.id.buttonContainer).apply {
            layoutParams = layoutParams.apply {
                height = dimen(R.dimen.weather_tour_button_container_height_classic).toInt()
            }
        }
        findViewById<FrameLayout>(R.id.buttonFrame).apply {
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                gravity = Gravity.END or Gravity.TOP
            }
        }
        findViewById<TextHint>(R.id.buttonHint).apply {
            visibility = View.INVISIBLE
        }
        // Starts at a low z until the update listener raises it to TOP_Z.
        updateZ(if (uiTheme == UITheme.CLASSIC) WeatherTourButton.LOW_Z_CLASSIC
        else WeatherTourButton.LOW_Z_CAROUSEL)

        val initialTranslationY = dimen(R.dimen.weather_tour_button_classic_initial_translation_y)
        val targetTranslationY = dimen(R.dimen.weather_tour_button_classic_intermediate_translation_y)

        findViewById<FrameLayout>(R.id.buttonFrame).translationY = initialTranslationY

        // This is a 30-pixel window ending at the intermediate offset; for example, a target of
        // 120 gives 90..120. Each update frame whose value lands in the window repeats the z
        // raise, the vibration and the flip start.
        val raiseTranslationYRange = (targetTranslationY - 30)..targetTranslationY

        // The frame moves through three keyframes (start offset, intermediate offset, then 0) over
        // 600 ms.
        val translateAnimator = ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.buttonFrame),
            "translationY", initialTranslationY, targetTranslationY, 0f)
            .apply {
                duration = 600
                interpolator = AccelerateDecelerateInterpolator()
            }.apply {
                addUpdateListener {
                    // Checking the flag on every frame lets cancelAnimations stop a set that is
                    // already running.
                    if (forceCancelAnimations) {
                        initialAnimatorSet?.cancel()
                    } else {
                        val animatedValue = it.animatedValue as Float
                        findViewById<FrameLayout>(R.id.buttonFrame).translationY = animatedValue
                        if (animatedValue in raiseTranslationYRange) {
                            updateZ(WeatherTourButton.TOP_Z)
                            performShortVibration()
                            isFlipping = true
                        }
                    }
                }
            }

        // Begins 200 ms after the slide ends and swings through the listed angles over 1000 ms,
        // settling at 0.
        val rotateAnimator = ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.buttonFrame),
            "rotation", -15f, -45f, 45f, -15f, 15f, 0f)
            .apply {
                interpolator = LinearInterpolator()
                duration = 1000
                startDelay = 200
            }
        initialAnimatorSet = AnimatorSet().apply {
            playSequentially(translateAnimator, rotateAnimator)
        }.apply {
            doOnStart {
                // This assignment goes through setVisibility, which saves VISIBLE and starts
                // flipping.
                visibility = VISIBLE
            }
        }.apply {
            doOnCancel {
                setViewsToFinalStepOfAnimations()
            }
        }.apply {
            doOnEnd {
                // End also follows a cancel. The final step clears the preference, so it runs once.
                if (buttonPreferences.animateButtonOnColdOrWarmStart) setViewsToFinalStepOfAnimations()
            }
        }
    }

    private fun setViewsToFinalStepOfAnimations() {
        // Resetting the flag lets a later play run normally.
        forceCancelAnimations = false
        updateZ(WeatherTourButton.TOP_Z)
        findViewById<FrameLayout>(R.id.buttonFrame).rotation = 0f
        findViewById<FrameLayout>(R.id.buttonFrame).translationY = 0f
        // Clearing this makes shouldPlayInitialAnimation false and fails the doOnEnd check, so the
        // end state applies once per run.
        buttonPreferences.animateButtonOnColdOrWarmStart = false
        isInitialAnimationPlaying = false
        if (buttonPreferences.showHint) {
            findViewById<TextHint>(R.id.buttonHint).run {
                // Offsets the hint by the frame's height so it sits below the button.
                translationY = this@WeatherTourButtonClassic.findViewById<FrameLayout>(R.id.buttonFrame).height.toFloat()
                showWithAnimation()
            }
        }
    }

    init {
        // The subclass init runs after the base init, so buttonFrame is already inflated; a click
        // also disables the hint for later runs.
        findViewById<FrameLayout>(R.id.buttonFrame).setOnClickListener {
            listener?.onButtonClicked()
            buttonPreferences.markWeatherTourVisit()
            buttonPreferences.showHint = false
        }
    }
}
