package ru.garretia.talbenex.databinding

/** The metronome dialog's binding under the package MetronomeBindingFactory imports. */
typealias DialogMetronomeBinding = databinding.DialogMetronomeBinding
