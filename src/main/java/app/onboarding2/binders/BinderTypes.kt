package app.onboarding2.binders

import android.view.View
import app.binding.FragmentFormPracticeBinding
import app.binding.FragmentFormUserInfoBinding
import ru.garretia.talbenex.databinding.FragmentSignInBinding

// The function types of the form screens' binders. They stand apart from the binder properties of
// the same name (app.onboarding2), since a type alias and a property of one package may not share
// a name.

internal typealias FormPracticeBinder = (View) -> FragmentFormPracticeBinding

internal typealias FormUserInfoBinder = (View) -> FragmentFormUserInfoBinding

internal typealias SignInBinder = (View) -> FragmentSignInBinding
