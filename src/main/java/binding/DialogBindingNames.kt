package binding

// The menu dialogs' bindings under the names their binding factories build.

/** dialog_mantra (MantraMenuDialog, MantraBindingFactory). */
typealias MantraBinding = ru.garretia.talbenex.databinding.DialogMantraBinding

/** dialog_exercise (ExerciseMenuDialog, ExerciseBindingFactory). */
typealias ExerciseBinding = ru.garretia.talbenex.databinding.DialogExerciseBinding
