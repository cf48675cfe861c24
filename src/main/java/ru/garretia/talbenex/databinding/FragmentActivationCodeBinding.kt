package ru.garretia.talbenex.databinding

/** The code screen's binding (fragment_activation_code): the first commit's InputRowBinding. */
typealias FragmentActivationCodeBinding = app.binding.InputRowBinding
