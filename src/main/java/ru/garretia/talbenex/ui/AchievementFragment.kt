/*
 * Shows the completion screen after a mantra, meditation or breathing exercise. onViewCreated
 * reads the content type, origin and parcelable item from the arguments. For mantras and
 * meditations it saves the item; it loads the item's rating and sends an Adjust event, then
 * animates today's target progress and three counters that AchievementViewModel publishes. The
 * close button, next button and back press all go through trackCompletion, which sends a
 * completion event and saves the rating for the stored content. The animators are cancelled in
 * onDestroy.
 */
package ru.garretia.talbenex.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateFormat
import android.view.View

import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

import content.AchievementContentType
import content.AchievementContentType.EXERCISE
import content.AchievementContentType.MANTRA
import content.AchievementContentType.MEDITATION

import app.breathing.AchievementViewModel
import app.breathing.FavouritesViewModel

import ui.screens.BaseFragment

import java.util.Date

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.binding.FragmentAchievementBinding

import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.ExerciseModel
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.data.model.MeditationModel

import delegates.viewBinding

class AchievementFragment : BaseFragment(R.layout.fragment_achievement) {

    /**
     * The item from EXTRA_CONTENT. It stays null when there are no arguments or the type has no
     * branch below, and trackCompletion then saves no rating.
     */
    private var content: Parcelable? = null
    private val binding by viewBinding(FragmentAchievementBinding::bind)
    private val achievementViewModel by viewModel<AchievementViewModel>()
    private val playerViewModel by viewModel<FavouritesViewModel>()

    /**
     * These defaults remain when the arguments are absent, so trackCompletion then reports a
     * meditation coming from "main".
     */
    private var type = AchievementContentType.MEDITATION
    private var from = "main"
    /**
     * Assigned in onViewCreated or in the view-model observers; onDestroy cancels each one that
     * was assigned.
     */
    private lateinit var targetAnimator: ValueAnimator
    private lateinit var indexAnimator: ValueAnimator
    private lateinit var listenCountAnimator: ValueAnimator
    private lateinit var listenTimeAnimator: ValueAnimator

    private var title = ""
    /**
     * Stays "-1" for exercises, which have no duration; mantras and meditations replace it with
     * the model's duration as text.
     */
    private var duration = "-1"

    /**
     * Reading an unassigned lateinit throws, so each animator is checked first; for example, if
     * listenTime never emitted, its animator is skipped.
     */
    override fun onDestroy() {
        if (::targetAnimator.isInitialized) targetAnimator.cancel()
        if (::indexAnimator.isInitialized) indexAnimator.cancel()
        if (::listenCountAnimator.isInitialized) listenCountAnimator.cancel()
        if (::listenTimeAnimator.isInitialized) listenTimeAnimator.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new heading is picked at random from the string array each time the view is created.
        binding.tvTitle.text = resources.getStringArray(R.array.achievement_title).random()

        // With no arguments, type, from and content keep their defaults and no Adjust event is
        // sent here.
        arguments?.run {
            type = getSerializable("EXTRA_TYPE") as AchievementContentType
            from = getString("EXTRA_FROM", "main")

            // The rating observer is registered before loadRating below, so the loaded rating
            // reaches the bar.
            playerViewModel.rating.observe(viewLifecycleOwner) {
                binding.ratingBar.rating = it
            }

            when (type) {
                MANTRA -> {
                    content = getParcelable("EXTRA_CONTENT")

                    playerViewModel.saveMantra(content as MantraModel)
                    // Mantras and meditations look up their rating by url; the exercise branch
                    // uses preview instead.
                    playerViewModel.loadRating((content as MantraModel).url, type)

                    title = (content as MantraModel).title
                    duration = (content as MantraModel).duration.toString()

                    val params = listOf(
                        "from" to from,
                        "meditationname" to title,
                        "meditationtype" to "music",
                        "meditationlength" to duration,
                        "meditationcategory" to "ambientsound"
                    )
                    val event = AdjustEvent("dtek0g")
                    params.forEach { (key, value) -> event.addCallbackParameter(key, value) }
                    Adjust.trackEvent(event)

                }
                MEDITATION -> {
                    content = getParcelable("EXTRA_CONTENT")

                    playerViewModel.saveMeditation(content as MeditationModel)
                    playerViewModel.loadRating((content as MeditationModel).url, type)

                    title = (content as MeditationModel).title
                    duration = (content as MeditationModel).duration.toString()

                    val params = listOf(
                        "from" to from,
                        "meditationname" to title,
                        "meditationtype" to "meditation",
                        "meditationlength" to duration,
                        "meditationcategory" to "guidedmeditation"
                    )
                    val event = AdjustEvent("dtek0g")
                    params.forEach { (key, value) -> event.addCallbackParameter(key, value) }
                    Adjust.trackEvent(event)

                }
                EXERCISE -> {
                    // Exercises hide the rating bar and its text but still call loadRating, so
                    // trackCompletion saves whatever rating the bar holds.
                    binding.ratingBar.isVisible = false
                    binding.achievementText.isVisible = false

                    content = getParcelable("EXTRA_CONTENT")

                    playerViewModel.loadRating((content as ExerciseModel).preview, type)

                    title = (content as ExerciseModel).title_en

                    // breathlength is sent as "-1" for exercises, matching the duration default
                    // that this branch never replaces.
                    val params = listOf(
                        "breathname" to title,
                        "breathlength" to "-1",
                    )
                    val event = AdjustEvent("t53ear")
                    params.forEach { (key, value) -> event.addCallbackParameter(key, value) }
                    Adjust.trackEvent(event)
                }
                else -> {}
            }

        }

        // The share of today's target already met; for example, 300 stored against a target of 600
        // gives 0.5, which the finger view animates to over two seconds.
        val progress = preferences.sharedPreferences.getInt("KEY_TODAY_TARGET_TIME", 0).toFloat() / preferences.targetTime()

        targetAnimator = ValueAnimator.ofFloat(0f, progress).apply {
            duration = 2000L
            addUpdateListener {
                binding.fingerView.setProgress(animatedValue as Float)
            }
        }.also { it.start() }

        // The label is the current day number and full month name, formatted for the device locale
        // and uppercased.
        binding.fingerView.setLabel(
            Date().run { "${DateFormat.format("d", this)} ${DateFormat.format("MMMM", this)}" }.uppercase(),
            false
        )

        // Close and next both record completion and save the rating; close then leaves for the main screen.
        binding.btnClose.setOnClickListener { trackCompletion(); findNavController().popBackStack() }

        binding.btnNext.setOnClickListener { trackCompletion() }

        // Once the user changes the rating, the achievement text is hidden.
        binding.ratingBar.setOnRatingChangeListener { _, _, _ -> binding.achievementText.isVisible = false }

        // Each emission builds a new animator counting from 0 to the value over two seconds; the
        // field keeps only the latest one, so onDestroy cancels only that one.
        achievementViewModel.index.observe(viewLifecycleOwner) { index ->
            indexAnimator = ValueAnimator.ofInt(0, index).apply {
                duration = 2000L
                addUpdateListener {
                    binding.tvIndex.text = animatedValue.toString()
                }
            }.also { it.start() }
        }

        achievementViewModel.listenCount.observe(viewLifecycleOwner) { count ->
            listenCountAnimator = ValueAnimator.ofInt(0, count).apply {
                duration = 2000L
                addUpdateListener {
                    binding.tvListenCount.text = animatedValue.toString()
                }
            }.also { it.start() }
        }

        achievementViewModel.listenTime.observe(viewLifecycleOwner) { time ->
            listenTimeAnimator = ValueAnimator.ofInt(0, time).apply {
                duration = 2000L
                addUpdateListener {
                    binding.tvListenTime.text = animatedValue.toString()
                }
            }.also { it.start() }
        }

        // The loads run after all three observers are registered, so their results reach the
        // animators.
        achievementViewModel.loadIndex()
        achievementViewModel.loadListenCount()
        achievementViewModel.loadListenTime()
    }

    /**
     * A back press records completion and saves the rating the same way the buttons do, then
     * returns false.
     */
    override fun isBackHandled(): Boolean {
        trackCompletion()
        return false
    }

    /**
     * Exercises get their own completion event; every other type is reported as a meditation or,
     * for MANTRA, as music, under a different event token than the one sent in onViewCreated.
     * After either event, the rating bar's value is stored for the content, if there is any.
     */
    private fun trackCompletion() {
        if (type == EXERCISE) {
            val params = listOf(
                "breathname" to title,
                "breathlength" to "-1",
            )
            val event = AdjustEvent("7oolxc")
            params.forEach { (key, value) -> event.addCallbackParameter(key, value) }
            Adjust.trackEvent(event)
        } else {
            val params = listOf(
                "from" to from,
                "meditationname" to title,
                "meditationtype" to if (type == MANTRA) "music" else "meditation",
                "meditationlength" to duration,
                "meditationcategory" to if (type == MANTRA) "ambientsound" else "guidedmeditation"
            )
            val event = AdjustEvent("4e7uyg")
            params.forEach { (key, value) -> event.addCallbackParameter(key, value) }
            Adjust.trackEvent(event)
        }

        content?.run {
            playerViewModel.saveRating(type, this, binding.ratingBar.rating)
        }
    }
}
