/*
 * Drives the profile tab. It tints the clouds and picks a sun or moon image from the DayTimeState
 * ordinal, and it routes clicks on three views through ProfileButtonClickListener. It also feeds
 * three AchievementViewModel streams into ProfileObserver and then asks the view model to load
 * them. The first time the tab becomes visible, setMenuVisibility captures the progress, title and
 * graph data, blocks scrolling and calls typeMessage, whose job is kept in loadJob. Tapping the
 * overlay or the skip button calls showGuide, which cancels that job, restores the captured values
 * and stores KEY_GUIDE_PROFILE_SHOWED so the guide does not start again.
 */
package ru.garretia.talbenex.ui.main

import kotlin.coroutines.EmptyCoroutineContext
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import animation.animateView
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import delegates.viewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.listeners.ProfileActions
import app.model.GraphViewItem
import app.model.AchievementScreen
import navigation.ProfileAction
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.FragmentProfileBinding
import ru.garretia.talbenex.views.base.BaseFragment
import app.listeners.Analytics as DayTimeState
import utils.dpToPx
import utils.playAnimation
import viewmodel.AchievementViewModel
import app.breathing.HomeViewModel
import app.breathing.setOverlayAlpha
import app.guide.ProfileButtonClickListener
import app.guide.ProfileGuideCoroutine
import app.guide.ProfileObserver

/**
 * Profile tab. Clicks on the three action views reach ProfileButtonClickListener as indices 0, 1 and 2.
 * A one-time guide overlay is set up when the tab first becomes visible.
 */
class FragmentProfile : BaseFragment(R.layout.fragment_profile), ProfileActions {

    val binding by viewBinding(FragmentProfileBinding::bind)

    private val guideModel: HomeViewModel by activityViewModel()

    private val viewModel: AchievementViewModel by viewModel()

    var progress = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both day-time visuals are set once here and again on every statusLiveData emission
        // below, so they follow status changes while the view exists.
        animateClouds()
        updateSunMoon()

        animateView(requireContext(), binding.breathLine, R.anim.scale_from_center)
        binding.awarenessView.setOnClickListener {
            ProfileButtonClickListener(this, 0).onClick(it)
        }
        binding.firstActionButton.setOnClickListener {
            ProfileButtonClickListener(this, 1).onClick(it)
        }
        binding.secondActionButton.setOnClickListener {
            ProfileButtonClickListener(this, 2).onClick(it)
        }
        // these views only consume clicks
        binding.firstInfoButton.setOnClickListener { }
        binding.secondInfoButton.setOnClickListener { }
        binding.statisticsGraph.setOnClickListener { }

        guideModel.statusLiveData.observe(viewLifecycleOwner) {
            animateClouds()
            updateSunMoon()
        }
        // Each ProfileObserver gets a kind number for the stream it receives: 1 for the
        // achievement list, 3 for total listen time and 2 for the session count.
        viewModel.achievementList.observe(viewLifecycleOwner) {
            ProfileObserver(this, 1).onChanged(it)
        }
        viewModel.totalListenTime.observe(viewLifecycleOwner) {
            ProfileObserver(this, 3).onChanged(it)
        }
        viewModel.sessionsCount.observe(viewLifecycleOwner) {
            ProfileObserver(this, 2).onChanged(it)
        }
        viewModel.loadSessionCount()
        viewModel.loadStatistics()
        viewModel.loadTotalListenTime()
    }

    var animator: ValueAnimator? = null
    /**
     * Ends the guide rather than showing it. It cancels the typing job and any animator that is
     * set, and puts back the progress, title and graph data captured when the guide started. It
     * also drops the lifted views to translationZ 0 and makes the overlay unclickable before
     * fading it out; the overlay becomes GONE only when its hide animation ends. Clearing the
     * scroll touch listener undoes the blocker set in setMenuVisibility, and the stored flag stops
     * setMenuVisibility from starting the guide again.
     */
    fun showGuide(
        progress: Int,
        message: String,
        graphItems: ArrayList<GraphViewItem>
    ) {
        loadJob?.cancel()
        animator?.cancel()
        binding.awarenessView.animateToProgress(progress, false)
        binding.awarenessTitle.text = message
        binding.statisticsGraph.setData(graphItems)
        binding.buttonSkip.visibility = View.GONE
        binding.awarenessView.translationZ = 0f
        binding.awarenessTitle.translationZ = 0f
        binding.breathLine.translationZ = 0f
        binding.statCardFirst.translationZ = 0f
        binding.statCardSecond.translationZ = 0f
        binding.guideNoviceView.isClickable = false
        binding.scrollContainer.fullScroll(View.FOCUS_UP)
        binding.message.playAnimation(requireContext(), R.anim.guide_novice_message_hide)
        guideModel.setOverlayAlpha(0f)
        binding.guideNoviceView.playAnimation(requireContext(), R.anim.hide_view_to_alpha) {
            binding.guideNoviceView.visibility = View.GONE
        }
        binding.scrollContainer.setOnTouchListener(null)
        guideModel.preferences.sharedPreferences.edit().putBoolean("KEY_GUIDE_PROFILE_SHOWED", true).apply()
    }

    /**
     * Holds the coroutine started by typeMessage so showGuide can cancel it. It runs in the view
     * lifecycle scope, so it also stops when the view is destroyed.
     */
    var loadJob: Job? = null
    /**
     * Lifts the guide targets above the overlay and makes the overlay clickable. The progress,
     * message and graphItems arguments go on to the guide's next step (ProfileGuideCoroutine).
     */
    fun typeMessage(progress: Int, message: String, graphItems: ArrayList<GraphViewItem>) {
        // 6 dp converted to pixels; the same value is passed on to ProfileGuideCoroutine.
        val elevation = dpToPx(6f)
        loadJob = viewLifecycleOwner.lifecycleScope.launch(EmptyCoroutineContext) {
            // lift the highlighted views above the guide overlay
            binding.awarenessView.translationZ = elevation
            binding.awarenessTitle.translationZ = elevation
            binding.breathLine.translationZ = elevation
            binding.statCardFirst.translationZ = elevation
            binding.statCardSecond.translationZ = elevation
            binding.guideNoviceView.isClickable = true
            ProfileGuideCoroutine(progress, message, graphItems, elevation)
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Runs only when the tab becomes visible and the stored flag is still false. Because the
        // touch listener returns true, it consumes every touch on the scroll container, so the
        // page cannot scroll under the overlay until showGuide clears the listener.
        if (menuVisible && !guideModel.preferences.sharedPreferences.getBoolean("KEY_GUIDE_PROFILE_SHOWED", false)) {
            binding.scrollContainer.setOnTouchListener { _, _ -> true }
            binding.buttonSkip.visibility = View.VISIBLE
            binding.guideNoviceView.visibility = View.VISIBLE
            // These values are read before the guide changes the views. Both exit handlers capture
            // the same three values, so either way out restores them.
            val progress = binding.awarenessView.progress
            val message = binding.awarenessTitle.text
            val graphItems = binding.statisticsGraph.getData()
            typeMessage(progress, message.toString(), graphItems)
            binding.guideNoviceView.setOnClickListener {
                showGuide(progress, message.toString(), graphItems)
            }
            binding.buttonSkip.setOnClickListener {
                showGuide(progress, message.toString(), graphItems)
            }
        }
    }

    /**
     * Animates the colorFilter of all four cloud images together over 1000 ms, from one start
     * color to a tint chosen by the DayTimeState ordinal. ObjectAnimator sets the value through
     * each ImageView's setColorFilter(int).
     */
    fun animateClouds() {
        val cloudTint = Color.parseColor(
            when (DayTimeState.current.ordinal) {
                1 -> "#E1F5FF"
                2 -> "#FFB9B3"
                3, 4 -> "#4C6467"
                else -> "#E1F5FF"
            }
        )
        val colorAnimation = ArgbEvaluator()
        val sourceDrawable = binding.cloud1.drawable
        // The start color is the pixel at (15, 15) of cloud1's current drawable, and all four
        // clouds use it. That bitmap must be at least 16 by 16 pixels, or getPixel throws.
        val cloudColor = sourceDrawable.toBitmap().getPixel(15, 15)
        val anim1 = ObjectAnimator.ofObject(
            binding.cloud1,
            "colorFilter",
            colorAnimation,
            cloudColor,
            cloudTint
        )
        val anim2 = ObjectAnimator.ofObject(
            binding.cloud2,
            "colorFilter",
            colorAnimation,
            cloudColor,
            cloudTint
        )
        val anim3 = ObjectAnimator.ofObject(
            binding.cloud3,
            "colorFilter",
            colorAnimation,
            cloudColor,
            cloudTint
        )
        val anim4 = ObjectAnimator.ofObject(
            binding.cloud4,
            "colorFilter",
            colorAnimation,
            cloudColor,
            cloudTint
        )
        val animationsCloud = arrayListOf(anim1, anim2, anim3, anim4)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(*animationsCloud.toTypedArray())
        animatorSet.duration = 1000
        animatorSet.start()
    }

    fun updateSunMoon() {
        val ordinal = DayTimeState.current.ordinal
        // Ordinals 3 and 4 show the moon and every other ordinal shows the sun, the same split
        // animateClouds uses for its shared tint.
        binding.sunImage.setImageResource(if (ordinal != 3 && ordinal != 4) R.drawable.sun_profile else R.drawable.ic_moon)
    }

    /**
     * Acts on the ordinal of the ProfileAction. Ordinal 0 logs an Adjust event and navigates to
     * the achievement selector screen. Ordinal 1 opens a fixed URI with ACTION_VIEW in a new task.
     * Ordinal 3 logs another event and opens a chooser for an email whose subject, address and
     * body come from string resources. Ordinal 2 and any other value do nothing.
     */
    override fun select(type: ProfileAction) {
        when (type.ordinal) {
            0 -> {
                Adjust.trackEvent(AdjustEvent("EVENT_TOKEN_1"))
                navigationDelegate.value.navigate(AchievementScreen.SCREEN_MAIN_SELECTOR, null)
            }
            1 -> {
                requireActivity().startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://t.me/example_channel"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            3 -> {
                Adjust.trackEvent(AdjustEvent("EVENT_TOKEN_2"))
                val activity = requireActivity()
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:") // only email apps should handle this
                    putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.support_email_subject))
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(activity.getString(R.string.support_email_address)))
                    putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.support_email_text))
                }
                activity.startActivity(Intent.createChooser(intent, null))
            }
        }
    }

    companion object {
        @Keep
        private val TAG = "FragmentProfile"
    }
}
