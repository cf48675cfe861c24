/*
 * Plays the timed intro animation of an onboarding screen and wires two buttons and two text views
 * to IntroClickListener with codes 0 to 3. onViewCreated hides the animated views, then starts
 * overlapping fades and two endless rotations. The rotations live in a list that onDestroyView
 * cancels and empties, which ties them to the view's lifetime. hideViews is a separate fade-out
 * for callers.
 */
package ru.garretia.talbenex.ui.onboarding

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import ui.screens.BaseFragment
import coil.request.ImageRequest
import databinding.FragmentIntroBinding
import delegates.viewBinding
import interpolator.EaseInterpolator
import app.onboarding.IntroClickListener
import ru.garretia.talbenex.R
import util.applyNavigationBarMargin
import util.consumeTouches

class IntroFragment : BaseFragment(R.layout.fragment_intro) {
    val binding by viewBinding { FragmentIntroBinding.bind(it) }
    /**
     * Only the endless ObjectAnimators go here, because the ViewPropertyAnimator fades finish on
     * their own.
     */
    private val rotations = mutableListOf<ObjectAnimator>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val logoView = binding.ivAppLogo
        // Coil loads the logo asynchronously while the view is still at alpha 0, so the logo shows
        // only as its fade runs.
        imageLoader.enqueue(
            ImageRequest.Builder(logoView.context)
                .data(R.drawable.logo)
                .target(logoView)
                .build()
        )
        // Every fade below starts from invisible. tvAppName is not in this list and is handed to
        // showTextDelayed instead.
        listOf(
                binding.background,
                binding.ivAppLogo,
                binding.tvWelcome,
                binding.include.ivMan,
                binding.mbLogin,
                binding.mbContinue,
                binding.mbAlreadyRegistered,
                binding.clTerms,
                binding.ivBackgroundPlanet
        ).forEach { it.alpha = 0f }
        binding.clTerms.applyNavigationBarMargin()
        // Timeline in ms: man 0–1500, background and planet 1000–4000, logo 1500–3500, welcome
        // 2500–4500, buttons and terms 5000–7000.
        binding.include.ivMan.animate()
            .alpha(1f)
            .setDuration(1500)
            .setInterpolator(EaseInterpolator())
            .start()
        binding.background.animate()
            .alpha(1f)
            .setDuration(3000)
            .setStartDelay(1000)
            .setInterpolator(EaseInterpolator())
            .start()
        binding.ivBackgroundPlanet.animate()
            .alpha(0.3f)
            .setDuration(3000)
            .setStartDelay(1000)
            .setInterpolator(EaseInterpolator())
            .start()
        binding.ivAppLogo.animate()
            .alpha(1f)
            .setDuration(2000)
            .setStartDelay(1500)
            .setInterpolator(EaseInterpolator())
            .start()
        // One turn takes 40 s here and 90 s for the planet. Both are linear and INFINITE, so
        // neither stops by itself, which is why they go into the list.
        rotations += ObjectAnimator.ofFloat(binding.ivAppLogo, View.ROTATION, 0f, 360f).apply {
            duration = 40000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
        rotations += ObjectAnimator.ofFloat(binding.ivBackgroundPlanet, View.ROTATION, 0f, 360f).apply {
            duration = 90000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
        binding.tvWelcome.animate()
            .alpha(1f)
            .setDuration(2000)
            .setStartDelay(2500)
            .setInterpolator(EaseInterpolator())
            .start()
        // This uses the same 2500 ms delay as the tvWelcome fade.
        binding.tvAppName.showTextDelayed(2500, requireContext())

        for (view in listOf(binding.mbLogin, binding.mbContinue, binding.clTerms, binding.mbAlreadyRegistered)) {
            view.animate()
                .alpha(1f)
                .setDuration(2000)
                .setStartDelay(5000)
                .setInterpolator(EaseInterpolator())
                .start()
        }

        binding.mbContinue.setOnClickListener(IntroClickListener(this, 0))
        binding.mbAlreadyRegistered.setOnClickListener(IntroClickListener(this, 1))

        binding.tvTermsConditions.consumeTouches()
        binding.tvPrivacy.consumeTouches()

        binding.tvTermsConditions.setOnClickListener(IntroClickListener(this, 2))
        binding.tvPrivacy.setOnClickListener(IntroClickListener(this, 3))
    }

    override fun onDestroyView() {
        // The animators are cancelled before super so no endless animator keeps driving views of
        // the destroyed layout. Clearing the list stops a recreated view from adding to old
        // animators.
        rotations.forEach { it.cancel() }
        rotations.clear()
        super.onDestroyView()
    }

    /**
     * Fades the listed views out over 1300 ms after a 200 ms delay. ivMan and background keep
     * their alpha, and the rotations keep running.
     */
    fun hideViews() {
        listOf(
            binding.ivAppLogo,
            binding.tvWelcome,
            binding.tvAppName,
            binding.mbLogin,
            binding.mbContinue,
            binding.mbAlreadyRegistered,
            binding.clTerms,
            binding.ivBackgroundPlanet
        ).forEach {
            it.animate()
                .alpha(0f)
                .setDuration(1300)
                .setStartDelay(200)
                .setInterpolator(EaseInterpolator())
                .start()
        }
    }
}
