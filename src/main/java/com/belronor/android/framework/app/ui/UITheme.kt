package com.belronor.android.framework.app.ui

/**
 * The app's two UI themes: the classic layout and the v8 carousel.
 */
enum class UITheme {
    CLASSIC,
    CAROUSEL
}
