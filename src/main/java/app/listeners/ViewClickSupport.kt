package app.listeners

import android.view.View
import app.breathing.DeeplinkViewModel
import app.breathing.NavigationViewModel
import app.breathing.PreferencesViewModel
import app.breathing.StatisticsViewModel2
import app.preferences.DailyPreferences
import com.google.android.material.datepicker.MaterialCalendar
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.garretia.talbenex.ui.ExerciseFragment
import ru.garretia.talbenex.ui.TargetFragment
import ui.screens.BaseFragment

/*
 * What ViewClickDispatcher reads from the screens, in the form it reads it.
 *
 * The dispatcher was lifted out of the screens, and it reads their view models through the Lazy
 * that holds each of them (`args.viewModel.value`). Where a screen keeps that delegate private,
 * a property below hands out a Lazy of its own. The view models come from the same store as
 * the screen's (the fragment's own or its activity's), so `.value` is the screen's instance.
 */

/** The screen's navigation view model, as BaseFragment holds it. */
internal val BaseFragment.navigatorLazy: Lazy<NavigationViewModel>
    get() = navigationDelegate

/** The activity's: the day's save runs on its scope, which outlives the exercise that the summary replaces. */
internal val ExerciseFragment.viewModel: Lazy<StatisticsViewModel2>
    get() = activityViewModel<StatisticsViewModel2>()

internal val TargetFragment.progressViewModel: Lazy<PreferencesViewModel>
    get() = viewModel<PreferencesViewModel>()

internal val TargetFragment.targetViewModel: Lazy<DeeplinkViewModel>
    get() = viewModel<DeeplinkViewModel>()

/** The preferences' SharedPreferences under the name the dispatcher uses. */
internal val DailyPreferences.prefs
    get() = sharedPreferences

/**
 * The calendar's month/year selector toggle: the same as a tap on the view that MaterialCalendar
 * tags SELECTOR_TOGGLE_TAG, whose listener calls the package-private toggleVisibleSelector().
 */
internal fun MaterialCalendar<*>.toggleVisibleSelector() {
    view?.findViewWithTag<View>("SELECTOR_TOGGLE_TAG")?.performClick()
}

/**
 * A deeplink check without deeplink data (the dispatcher's switched-off branch passes null): the
 * event carries an empty pair.
 */
internal fun DeeplinkViewModel.handleDeeplink(pair: Pair<*, *>?) = handleDeeplink(pair ?: Pair(null, null))
