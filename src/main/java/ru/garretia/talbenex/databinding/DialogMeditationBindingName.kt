package ru.garretia.talbenex.databinding

/** The meditation menu's binding under the package MeditationBindingFactory names it in. */
typealias DialogMeditationBinding = databinding.DialogMeditationBinding
