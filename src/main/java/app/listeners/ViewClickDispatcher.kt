/*
 * Routes clicks from many screens through one listener class, where the integer selector picks a
 * branch and the payload is cast to the single type that branch expects. A payload of the wrong
 * type for its selector fails with a ClassCastException at click time. Branches cover dialog
 * closing, search and password field toggles, ending an exercise and recording its time, saving a
 * daily target, staggered exit animations on the onboarding screens, and the time picker's confirm
 * button. Some branches only start work, such as a coroutine, a permission request or an animator,
 * and the next step runs in the object they hand off to.
 */
package app.listeners

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.picker.OnTimePickedListener
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.android.material.datepicker.MaterialCalendar
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.roundToInt
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.Header
import ru.garretia.talbenex.data.model.ShowMore
import ru.garretia.talbenex.ui.ExerciseFragment
import ru.garretia.talbenex.ui.TargetFragment
import ru.garretia.talbenex.ui.main.FragmentMain
import ru.garretia.talbenex.ui.main.timer.TimerSelectorActivity
import ru.garretia.talbenex.ui.onboarding.FragmentOnboardingTarget
import ru.garretia.talbenex.ui.onboarding.StatsAgreementFragment
import ru.garretia.talbenex.ui.onboarding.form.AppGoalsFragment
import ru.garretia.talbenex.ui.onboarding.form.LocationFragment
import ru.garretia.talbenex.ui.onboarding.form.MainGoalsFragment
import ru.garretia.talbenex.ui.onboarding.form.MeditationExperienceFragment
import ru.garretia.talbenex.ui.onboarding.form.MoodFragment
import ru.garretia.talbenex.ui.onboarding.form.NotificationFragment
import ru.garretia.talbenex.ui.onboarding.form.PracticeFragment
import ru.garretia.talbenex.ui.onboarding.form.UserInfoFragment
import ui.screens.BaseActivity
import ru.garretia.talbenex.views.dialog.SimpleInfoDialogFragment
import ru.garretia.talbenex.views.menu.MetronomeMenuDialog
import app.actions.ActionCallback
import app.anim.AnimatorUpdateHandler
import app.breathing.SaveDayRecord
import app.callbacks.MenuToggleController
import app.callbacks.PasswordToggleController
import app.callbacks.SearchFieldController
import app.download2.slideOutView
import ru.garretia.talbenex.ui.onboarding.form.slideOutView
import app.guide.AnimatorActions
import app.interpolators.EaseInterpolator
import content.AchievementContentType
import app.model.AchievementScreen
import app.onboarding.StatsAgreementNavigation
import app.onboarding.TargetStepRunner
import app.onboarding2.AppGoalsDelayedNavigation
import app.onboarding2.MainGoalsNavigation
import app.onboarding2.MeditationExperienceNavigation
import app.onboarding2.MoodNavigation
import app.onboarding2.PracticeDelayAction
import app.panels.ActionPanel
import app.picker.FragmentAccessor
import app.picker.TimePickerBuilder
import app.picker.TimeValue
import formatting.TimeFormatter
import app.timepicker.TimePickedEvent
import app.timepicker.TimerSettingsViewModel
import app.timepicker.post
import app.util.MeditationHelper
import com.google.android.material.bottomsheet.BottomSheetDialog as CancelableDialog

/**
 * Holds the branch number and its payload. Both are fixed at construction, so one instance always
 * performs the same action on every click. Any selector other than 0 through 23, including
 * negative values, falls into the final branch, which expects a FragmentAccessor.
 */
class ViewClickDispatcher(
    val selector: Int,
    val payload: Any
) : View.OnClickListener {

    /**
     * The clicked view is not read in any branch. Every result comes from the payload.
     */
    override fun onClick(view: View) {
        when (selector) {
            0 -> {
                val onCancel = payload as CancelableDialog
                // Calling cancel rather than dismiss also fires the dialog's cancel listener, if
                // one is set.
                onCancel.cancel()
            }

            1 -> {
                val onCancel = payload as ActionPanel
                onCancel.onActionClick()
            }

            2 -> {
                val picker = payload as MaterialCalendar<*>
                picker.toggleVisibleSelector()
            }

            3 -> {
                val onInput = payload as SearchFieldController
                val editText = onInput.editText
                // With no EditText the click does nothing. Otherwise the text is cleared first, so
                // the icon refresh that follows sees an empty field.
                if (editText != null) {
                    editText.text?.clear()
                    onInput.refreshIconState()
                }
            }

            4 -> {
                val onItemClick = payload as MenuToggleController
                onItemClick.toggle()
            }

            5 -> {
                val onInput = payload as PasswordToggleController
                // Without an EditText there is nothing to toggle, so the click is ignored and the
                // icon is not refreshed.
                val editText = onInput.editText ?: return

                // The caret position is read before the transformation changes so it can be
                // restored afterwards.
                val cursorPos = editText.selectionEnd

                // Setting the transformation to null shows plain text. Otherwise
                // PasswordTransformationMethod masks it, so each click flips between the two
                // states.
                if (editText.transformationMethod is PasswordTransformationMethod) {
                    editText.transformationMethod = null
                } else {
                    editText.transformationMethod = PasswordTransformationMethod.getInstance()
                }

                // selectionEnd is -1 when the field has no selection, and setSelection is skipped
                // in that case.
                if (cursorPos >= 0) {
                    editText.setSelection(cursorPos)
                }
                onInput.refreshIconState()
            }

            6 -> {
                val onActionClick = payload as Header
                // When the Header has no action, the click has no effect.
                onActionClick.action?.invoke()
            }

            7 -> {
                val onShowMoreClick = payload as ShowMore
                onShowMoreClick.action?.invoke()
            }

            8 -> {
                val args = payload as ExerciseFragment
                // The exercise must be non-null here, because the !! throws otherwise. The length
                // parameter is always sent as "-1", whatever the elapsed time.
                val eventParameters = listOf(
                    "breathname" to args.exercise!!.title_en,
                    "breathlength" to "-1"
                )
                val exerciseEvent = AdjustEvent("p50a61")
                for ((key, value) in eventParameters) {
                    exerciseEvent.addCallbackParameter(key, value)
                }
                Adjust.trackEvent(exerciseEvent)
                // The running flag is cleared and every pending callback and message on the
                // handler is dropped before the elapsed time is read and saved.
                args.isRunning = false
                args.handler.removeCallbacksAndMessages(null)
                val statisticsViewModel = args.viewModel.value
                val elapsedSeconds = args.elapsedSeconds
                // The record is saved in viewModelScope, so the save is tied to the ViewModel's
                // lifetime rather than to this click.
                statisticsViewModel.viewModelScope.launch(
                    EmptyCoroutineContext,
                    block = SaveDayRecord(null, statisticsViewModel, elapsedSeconds)
                )
                // Adds the session to today's stored total, where a missing key counts as 0. For
                // example, 120 stored plus 45 elapsed seconds stores 165.
                val targetDayTime =
                    args.viewModel.value.preferences.prefs.getInt("KEY_TODAY_TARGET_TIME", 0) + args.elapsedSeconds
                args.viewModel.value.preferences.setTodayTargetTime(targetDayTime)
                // The achievement screen gets the content type, the source "main" and the exercise
                // itself in a Bundle.
                args.navigatorLazy.value.navigate(
                    AchievementScreen.SCREEN_EXERCISE_ACHIEVEMENT,
                    Bundle().apply {
                        putSerializable("EXTRA_TYPE", AchievementContentType.EXERCISE)
                        putString("EXTRA_FROM", "main")
                        putParcelable("EXTRA_CONTENT", args.exercise)
                    }
                )
            }

            9 -> {
                val args = payload as TargetFragment
                // The slider progress is multiplied by 3600 and rounded. For example, 0.5 gives
                // 1800 and 0.005 gives 18.
                val targetMinute = (
                        args.binding
                            .fingerView.currentProgress * 60 * 60
                    )
                    .roundToInt()
                // Values under 30 are rejected. The finger bar plays a scale animation and nothing
                // is saved.
                if (targetMinute < 30) {
                    MeditationHelper.startAnimation(
                        args.requireContext(),
                        args.binding.fingerView,
                        R.anim.target_begin_fingerbar_scale
                    )
                } else {
                    // The target and the first-run flag are written in two separate edits, each
                    // applied asynchronously.
                    args.progressViewModel.value.preferences.prefs.edit().putInt("KEY_TARGET_DAY_TIME", targetMinute).apply()
                    args.progressViewModel.value.preferences.prefs.edit().putBoolean("KEY_IS_FIRST_RUN", false).apply()

                    // Null arguments count as not coming from onboarding. That path tracks an
                    // event and goes back instead of opening the main screen.
                    if (args.arguments?.getBoolean("fromOnboarding") == true) {
                        if (!LaunchState.deeplinkChecked) {
                            args.getPreferences().prefs.getBoolean("KEY_DEEPLINK_ACTIVATED", false)
                            // The deeplink branch is disabled: the main screen always opens
                            if (false) {
                                args.targetViewModel.value.handleDeeplink(null)
                                return
                            }
                        }
                        (args.requireActivity() as BaseActivity).openMainScreen()
                    } else {
                        Adjust.trackEvent(AdjustEvent("fufxtk"))
                        args.requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            }

            10 -> {
                val args = payload as FragmentMain
                Adjust.trackEvent(AdjustEvent("z45wv9"))
                args.navigatorLazy.value.navigate(AchievementScreen.SCREEN_MAIN_TARGET, null)
            }

            11 -> {
                val args = payload as TimerSelectorActivity
                args.finish()
            }

            12 -> {
                val args = payload as FragmentOnboardingTarget
                // Uses the same 3600 multiplier and the same under-30 rejection as the previous
                // target branch.
                val targetMinute = (
                        args.binding
                            .fingerView.currentProgress * 60 * 60
                    )
                    .roundToInt()
                if (targetMinute < 30) {
                    MeditationHelper.startAnimation(
                        args.requireContext(),
                        args.binding.fingerView,
                        R.anim.target_begin_fingerbar_scale
                    )
                } else {
                    val preferences = args.userLazy.value.preferences
                    preferences.prefs.edit().putInt("KEY_TARGET_DAY_TIME", targetMinute).apply()
                    preferences.prefs.edit().putBoolean("KEY_IS_FIRST_RUN", false).apply()
                    // Removing the touch listener freezes the slider once a valid target is saved.
                    // The next step runs only when the button's animation ends, through
                    // TargetStepRunner.
                    args.binding.touchArea.setOnTouchListener(null)
                    MeditationHelper.startAnimation(
                        args.requireContext(),
                        args.binding.targetNextButton,
                        R.anim.scale_unscale_view,
                        onEnd = TargetStepRunner(args, 8)
                    )
                }
            }

            13 -> {
                val args = payload as StatsAgreementFragment
                // The navigation runs in the fragment's lifecycleScope, so it is cancelled if that
                // lifecycle is destroyed first.
                args.lifecycleScope.launch(block = StatsAgreementNavigation(args, null))
            }

            14 -> {
                val args = payload as AppGoalsFragment
                // In reversed order the continue button gets (0+1)*200 = 200 and the logo gets
                // (6+1)*200 = 1400.
                listOf<View>(
                    args.binding.ivLogo,
                    args.binding.tvTitle,
                    args.binding.divider,
                    args.binding.tvDesc,
                    args.binding.flow,
                    args.binding.tvSubtitle,
                    args.binding.mbContinue
                ).reversed().forEachIndexed { index, item ->
                    item.slideOutView((index + 1) * 200)
                }
                // The navigation coroutine starts right away, alongside the slide-outs rather than
                // after them.
                args.lifecycleScope.launch(block = AppGoalsDelayedNavigation(args, null))
            }

            15 -> {
                val args = payload as LocationFragment
                // Fine and coarse location are requested together. The outcome is handled by the
                // launcher's own callback.
                args.permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }

            16 -> {
                val args = payload as MainGoalsFragment
                // Continuing needs at least one selected benefit item. With none selected the
                // click only logs an error.
                if (args.viewModel.value.benefitItems.firstOrNull { it.isSelected } != null) {
                    listOf<View>(
                        args.binding.tvTitle,
                        args.binding.divider,
                        args.binding.flow,
                        args.binding.mbContinue
                    ).reversed().forEachIndexed { index, item ->
                        item.slideOutView((index + 1) * 200)
                    }
                    args.lifecycleScope.launch(block = MainGoalsNavigation(args, null))
                } else {
                    Log.e("MainGoalsFragment", "Item not selected")
                }
            }

            17 -> {
                val args = payload as MeditationExperienceFragment
                // This branch follows the same pattern as the goals branch, with five views, so
                // the delay arguments run from 200 for the button to 1000 for the title.
                if (args.viewModel.value.experienceOptions.firstOrNull { it.isSelected } != null) {
                    listOf<View>(
                        args.binding.tvTitle,
                        args.binding.divider,
                        args.binding.llItems,
                        args.binding.tvDesc,
                        args.binding.mbContinue
                    ).reversed().forEachIndexed { index, item ->
                        item.slideOutView((index + 1) * 200)
                    }
                    args.lifecycleScope.launch(block = MeditationExperienceNavigation(args, null))
                } else {
                    Log.e("MeditationExperienceFragment", "Item not selected")
                }
            }

            18 -> {
                val args = payload as MoodFragment
                // Continuing needs a selected mood. Otherwise only an error is logged and the
                // screen stays as it is.
                if (args.viewModel.value.moodOptions.firstOrNull { it.isSelected } != null) {
                    listOf<View>(
                        args.binding.tvTitle,
                        args.binding.divider,
                        args.binding.llItems,
                        args.binding.tvDesc,
                        args.binding.mbContinue
                    ).reversed().forEachIndexed { index, item ->
                        item.slideOutView((index + 1) * 200)
                    }
                    args.lifecycleScope.launch(block = MoodNavigation(args, null))
                } else {
                    Log.e("MoodFragment", "Item not selected")
                }
            }

            19 -> {
                val args = payload as NotificationFragment
                // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). Older
                // versions skip the request and start the animation directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    args.permissionLauncher.launch(
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                } else {
                    args.startEntranceAnimation()
                }
            }

            20 -> {
                val args = payload as PracticeFragment
                // Continuing needs a selected practice item. The slide-out arguments run from 200
                // to 800 over four views.
                if (args.viewModel.value.practiceItems.firstOrNull { it.isSelected } != null) {
                    listOf<View>(
                        args.binding.tvTitle,
                        args.binding.divider,
                        args.binding.flow,
                        args.binding.mbContinue
                    ).reversed().forEachIndexed { index, item ->
                        item.slideOutView((index + 1) * 200)
                    }
                    args.lifecycleScope.launch(block = PracticeDelayAction(args, null))
                } else {
                    Log.e("PracticeFragment", "Item not selected")
                }
            }

            21 -> {
                val args = payload as UserInfoFragment
                val aboutEntryViews = listOf<View>(
                    args.binding.mbContinue,
                    args.binding.tvAgeDesc,
                    args.binding.sbAge,
                    args.binding.tvAge,
                    args.binding.etName,
                    args.binding.divider,
                    args.binding.tvTitle
                )
                // The list starts at the continue button, so it leaves first. Delays run 0, 300
                // and so on up to 1800 for the title, and with 600 ms each the last fade ends at
                // 2400 ms.
                for (i in aboutEntryViews.withIndex()) {
                    val (index, entryView) = i
                    val delayTime = index * 300L
                    // Slide the view down while fading it out
                    val translateY = ObjectAnimator.ofFloat(entryView, "translationY", 0f, 100f, 200f, 300f, 250f, 200f)
                    translateY.setDuration(600L)
                    translateY.setInterpolator(LinearInterpolator())
                    translateY.setStartDelay(delayTime)
                    translateY.start()
                    val alpha = ObjectAnimator.ofFloat(entryView, "alpha", 1f, 0.9f, 0.8f, 0.7f, 0.6f, 0.5f, 0.4f, 0.2f, 0.1f, 0f)
                    alpha.setDuration(600L)
                    alpha.setInterpolator(LinearInterpolator())
                    alpha.setStartDelay(delayTime)
                    alpha.start()
                    // The views stop taking clicks and focus while they fade, so a second tap on
                    // Continue cannot start the sequence again.
                    entryView.setClickable(false)
                    entryView.setFocusable(false)
                }
                // Both heights are read at click time. The content is animated from its current
                // height to the root's height.
                val startHeight = args.binding.content.getHeight()
                val targetHeight = args.binding.root.getHeight()

                val animator = ValueAnimator.ofInt(startHeight, targetHeight)
                animator.setDuration(1200)
                // The height animation starts at 1600 ms and ends at 2800 ms, after the last
                // fade-out has finished.
                animator.setStartDelay(1600)
                animator.setInterpolator(EaseInterpolator())

                animator.addUpdateListener(AnimatorUpdateHandler(animator, 2, args))

                animator.addListener(AnimatorActions(2, args))

                animator.start()
            }

            22 -> {
                val args = payload as SimpleInfoDialogFragment
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed.
                args.dismiss()
                args.onConfirm.invoke()
            }

            23 -> {
                val args = payload as MetronomeMenuDialog
                val pickerBuilder = TimePickerBuilder()
                // The picker is built without an hour column, so only minutes and seconds are
                // shown.
                pickerBuilder.withoutHour = true
                // The preset time comes from the "duration" argument and is split into hours,
                // minutes and seconds.
                val (preselectedHour, preselectedMinute, preselectedSeconds) =
                    TimeFormatter.toHoursMinutesSeconds(args.arguments?.getInt("duration"))
                pickerBuilder.preselectedTime = TimeValue(preselectedHour, preselectedMinute, preselectedSeconds)
                val preselectedTimePicker = pickerBuilder.build()
                val onTimePicked = ActionCallback(4, args)
                preselectedTimePicker.onTimePickedListener = OnTimePickedListener(0, onTimePicked)
                // The picker is shown in the dialog's child fragment manager, so it is tied to
                // this dialog's lifecycle.
                preselectedTimePicker.show(args.childFragmentManager, "SnapTimePickerDialog")
            }

            else -> {
                // This is the picker's confirm action. It reads the centred item of each wheel,
                // hands the time to the listener and the target fragment, then closes the picker.
                val args = payload as FragmentAccessor
                val sec = args.secondsSnapHelper.findSnapView(args.secondsLayoutManager)
                // When no view is snapped, for example on an empty list, the seconds value falls
                // back to 0. The minute and hour wheels below do the same.
                val secValue = if (sec != null) {
                    args.secondsAdapter.w(args.secondsLayoutManager.getPosition(sec))
                } else {
                    0
                }

                val min = args.minuteSnapHelper.findSnapView(args.minuteLayoutManager)
                val minValue = if (min != null) {
                    args.minuteAdapter.w(args.minuteLayoutManager.getPosition(min))
                } else {
                    0
                }

                val hour = args.hourSnapHelper.findSnapView(args.hourLayoutManager)
                val hourValue = if (hour != null) {
                    args.hourAdapter.w(args.hourLayoutManager.getPosition(hour))
                } else {
                    0
                }

                val onTimePickedListener = args.onTimePickedListener
                if (onTimePickedListener != null) {
                    // When C is 0, D is called as a function taking hour, minute and second. Any
                    // other C posts the same three values as a TimePickedEvent on the settings
                    // ViewModel.
                    when (onTimePickedListener.C) {
                        0 -> {
                            @Suppress("UNCHECKED_CAST")
                            val onTimePicked = onTimePickedListener.D as (Int, Int, Int) -> Unit
                            onTimePicked.invoke(hourValue, minValue, secValue)
                        }

                        else -> {
                            val settingsViewModel = onTimePickedListener.D as TimerSettingsViewModel
                            settingsViewModel.timePicked.post(TimePickedEvent(hourValue, minValue, secValue))
                        }
                    }
                }

                // When a target fragment is set, it also receives the values as RESULT_OK extras
                // under its request code.
                args.targetFragment?.let {
                    val requestCode = args.targetRequestCode
                    val res = Intent().apply {
                        putExtra("ru.garretia.talbenex.snaptimepicker.selected_hour", hourValue)
                        putExtra("ru.garretia.talbenex.snaptimepicker.selected_minute", minValue)
                        putExtra("ru.garretia.talbenex.snaptimepicker.selected_seconds", secValue)
                    }
                    it.onActivityResult(requestCode, Activity.RESULT_OK, res)
                }

                // Dismissal comes last, after every wheel has been read and every receiver
                // notified.
                args.dismiss()
            }
        }
    }
}
