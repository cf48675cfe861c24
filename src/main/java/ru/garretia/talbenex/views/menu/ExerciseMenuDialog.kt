/*
 * Shows an exercise menu over a blurred background and lets the user pick a difficulty level.
 * setupViews reads an ExerciseModel from the "exercise" argument and fills in its preview, title,
 * description and duration, using Russian texts when the locale language is "ru". Two paths change
 * the level: the three level buttons, and onSettingsItemClick for settings actions with ordinals 3
 * to 5. Both update the level label and the level field and send an Adjust event through
 * createAdjust. The level row, the duration row and the start button each pass this dialog to an
 * ExerciseMenuClickListener, with indexes 0, 1 and 2.
 */
package ru.garretia.talbenex.views.menu

import androidx.annotation.Keep
import ui.screens.BaseBlurDialogFragment as BaseBlurDialog
import coil.load
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import converters.formatTime
import delegates.viewBinding
import extensions.show
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.ExerciseModel
import ru.garretia.talbenex.data.model.SettingsListItem
import ru.garretia.talbenex.databinding.DialogExerciseBinding
import settings.SettingsItemClickListener as ExerciseSettingsListener
import utils.getDrawableId
import app.dialogs.ExerciseMenuClickListener

class ExerciseMenuDialog: BaseBlurDialog(), ExerciseSettingsListener {

    /**
     * The binding is created from the view inflated from getLayoutId(), so it is only usable once
     * the dialog's view exists.
     */
    val binding by viewBinding(DialogExerciseBinding::bind)
    override val isCancellableOnTouch = true

    var exercise: ExerciseModel? = null
    /**
     * Holds 0, 1 or 2 for low, middle and high, as set by the buttons and by onSettingsItemClick.
     */
    var level: Int = 0

    /**
     * Starts at 10*60 = 600 and is only read here, to fill the duration text through formatTime.
     */
    var duration = 10*60

    override fun getLayoutId(): Int = R.layout.dialog_exercise

    override fun setupViews() {
        // Without arguments or an exercise, the texts keep their layout defaults, but the blur,
        // the animation and all click listeners are still set up.
        arguments?.let { bundle ->
            exercise = bundle.getParcelable<ExerciseModel>("exercise")
            val ex = exercise
            if (ex != null) {
                binding.exercisePreview.load(getDrawableId(requireContext(), ex.preview))
                with(binding.title) {
                    // Any language other than "ru" gets the English title and description.
                    text = if (localeProvider.getLanguage() == "ru") ex.title_ru else ex.title_en
                }
                binding.descriptionView.text = if (localeProvider.getLanguage() == "ru") ex.description_ru else ex.description_en
                with(binding.durationView) {
                    text = duration.formatTime()
                }
            }
        }
        initBlur(binding.blurView)
        requireContext().show(binding.breathLine, R.anim.scale_from_center)
        binding.firstButton.setOnClickListener {
            // The event is only sent once an exercise is loaded; it carries the title as shown, so
            // its language follows the locale, and its length parameter is always "-1".
            if (exercise != null) createAdjust("dmvcov", "breathename" to binding.title.text.toString(), "breathelength" to "-1")
            binding.levelText.text = getString(R.string.exercise_level_low)
            level = 0
        }
        binding.secondButton.setOnClickListener {
            if (exercise != null) createAdjust("nga0bh", "breathename" to binding.title.text.toString(), "breathelength" to "-1")
            binding.levelText.text = getString(R.string.exercise_level_middle)
            level = 1
        }
        binding.thirdButton.setOnClickListener {
            if (exercise != null) createAdjust("8qkzfu","breathename" to binding.title.text.toString(), "breathelength" to "-1")
            binding.levelText.text = getString(R.string.exercise_level_high)
            level = 2
        }
        // The level row opens the level menu, the duration row the time picker; start opens the
        // exercise.
        binding.exerciseLevelView.setOnClickListener(ExerciseMenuClickListener(this, 0))
        binding.exerciseDurationView.setOnClickListener(ExerciseMenuClickListener(this, 1))
        binding.exerciseStartButton.setOnClickListener(ExerciseMenuClickListener(this, 2))
    }

    override fun onSettingsItemClick(item: SettingsListItem) {
        // Ordinals 3, 4 and 5 do the same as the first, second and third buttons; for example,
        // ordinal 4 sets the middle label and level 1, and any other ordinal is ignored.
        when (item.action.ordinal) {
            // levels
            3 -> {
                if (exercise != null) createAdjust("dmvcov", "breathename" to binding.title.text.toString(), "breathelength" to "-1")
                binding.levelText.text = getString(R.string.exercise_level_low)
                level = 0
            }
            4 -> {
                if (exercise != null) createAdjust("nga0bh", "breathename" to binding.title.text.toString(), "breathelength" to "-1")
                binding.levelText.text = getString(R.string.exercise_level_middle)
                level = 1
            }
            5 -> {
                if (exercise != null) createAdjust("8qkzfu","breathename" to binding.title.text.toString(), "breathelength" to "-1")
                binding.levelText.text = getString(R.string.exercise_level_high)
                level = 2
            }
            else -> {}
        }
    }

    // Sends an Adjust event with the given callback parameters
    private fun createAdjust(token: String, vararg params: Pair<String, String>) {
        // Each pair becomes a callback parameter, in the order given, before the event is tracked.
        val event = AdjustEvent(token)
        for ((key, value) in params) {
            event.addCallbackParameter(key, value)
        }
        Adjust.trackEvent(event)
    }

    companion object {
        @Keep
        val TAG: String = ExerciseMenuDialog::class.java.simpleName
        val dialogTag: String get() = TAG
    }
}
