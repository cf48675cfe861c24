package ru.garretia.talbenex.databinding

/** The settings list dialog's binding under the name SettingsListBindingFactory imports. */
typealias DialogSettingsListBinding = databinding.DialogSettingsListBinding
