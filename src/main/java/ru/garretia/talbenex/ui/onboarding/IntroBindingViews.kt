package ru.garretia.talbenex.ui.onboarding

import android.view.View
import app.binding.GuidelineBinding
import app.binding.PlanetScreenBinding
import coil.ImageLoader
import org.koin.android.ext.android.get

// IntroFragment reads fragment_intro's views by their layout names; PlanetScreenBinding (as
// IntroBinder fills it) holds them under its own.

val PlanetScreenBinding.background get() = backIconView
val PlanetScreenBinding.clTerms get() = rootView
val PlanetScreenBinding.include get() = contentBinding
val PlanetScreenBinding.ivAppLogo get() = planetIconView
val PlanetScreenBinding.ivBackgroundPlanet get() = planetView
val PlanetScreenBinding.mbAlreadyRegistered get() = primaryButton
val PlanetScreenBinding.mbContinue get() = secondaryButton
val PlanetScreenBinding.mbLogin get() = materialButton
val PlanetScreenBinding.tvAppName get() = customTextView
val PlanetScreenBinding.tvPrivacy get() = titleView
val PlanetScreenBinding.tvTermsConditions get() = subtitleView
val PlanetScreenBinding.tvWelcome get() = captionView

/** The figure of the intro's included layout. */
val GuidelineBinding.ivMan: View get() = manView

/** The app's image loader (Koin), which the intro loads its logo with. */
val IntroFragment.imageLoader: ImageLoader get() = get()
