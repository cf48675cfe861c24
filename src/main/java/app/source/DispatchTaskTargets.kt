package app.source

import androidx.lifecycle.MutableLiveData
import app.breathing.HomeViewModel
import ru.garretia.talbenex.ui.main.FragmentTimer
import ru.garretia.talbenex.ui.main.MainFragment

// The screen members that DispatchTask's app kinds (12, 13) read.

/**
 * Kind 12, the click on the timer's top card (MultiTypeAdapter's callback): opens the timer selector
 * on the tab [tab] (0, the guided meditations).
 */
fun FragmentTimer.updateState(tab: Int) = openSelector(tab)

/** The main screen's HomeViewModel: the activity's, whose countsState the screen's background observes. */
val MainFragment.viewModel: HomeViewModel
    get() = homeViewModel

/** The drawable id of the main background now shown (MainFragment keeps it in countsState; 0 or null before any). */
val HomeViewModel.backgroundRes: MutableLiveData<Int>
    get() = countsState

/** The value held now. */
fun <T> MutableLiveData<T>.current(): T? = value

/** Sets [newValue] and delivers it to the observers (the main screen swaps its background). */
fun <T> MutableLiveData<T>.update(newValue: T) {
    value = newValue
}

/** Whether the view model's work (its job) is running. */
fun HomeViewModel.isAnimating(): Boolean = job?.isActive == true

/** Delivers the overlay alpha again, so the overlay fades in over the new background. */
fun HomeViewModel.restartAnimation() {
    alphaLiveData.value = alphaLiveData.value
}
