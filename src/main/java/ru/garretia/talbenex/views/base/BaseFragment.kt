package ru.garretia.talbenex.views.base

/** The app's base fragment under the name that MainActivity, FragmentProfile and FragmentTimer import. */
typealias BaseFragment = ui.screens.BaseFragment
