package app.callbacks

import app.breathing.StartupViewModel
import app.model.Sex
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ru.garretia.talbenex.ui.onboarding.FragmentOnboardingAgreements

/** The agreements screen's own StartupViewModel (the instance its `viewModel` delegate holds). */
fun FragmentOnboardingAgreements.getModel(): StartupViewModel = getViewModel()

/** Same as [getModel], as SwitchRunnable kind 8 reads it. */
@get:JvmName("modelOf")
val FragmentOnboardingAgreements.model: StartupViewModel
    get() = getModel()

/** True while no sex has been saved yet (KEY_USER_SEX), so there is no figure to bring forward. */
fun StartupViewModel.buffer(): Boolean = !preferences.prefs.contains("KEY_USER_SEX")

/** The user as SwitchRunnable kind 8 reads it (`user.value.sex`). */
class SavedUser(val sex: Sex)

/** The saved user: the sex stored by ordinal under KEY_USER_SEX (0, FEMALE, when none). */
val StartupViewModel.user: Lazy<SavedUser>
    get() = lazy {
        val ordinal = preferences.prefs.getInt("KEY_USER_SEX", 0)
        SavedUser(Sex.values().firstOrNull { it.ordinal == ordinal } ?: Sex.FEMALE)
    }
