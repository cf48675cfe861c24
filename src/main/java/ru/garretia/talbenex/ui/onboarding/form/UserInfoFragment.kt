/*
 * Runs the user-info step: a seek bar writes a number into the etName field, and the continue
 * button slides in while the field has text and slides out when the field is emptied. A root
 * layout listener and the text watcher both check the field and the button's alpha, so any
 * relayout with text present also shows the button. The continue click reaches a
 * ViewClickDispatcher only when the field is not empty.
 */
package ru.garretia.talbenex.ui.onboarding.form

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import delegates.viewBinding
import app.download2.applyNavigationBarMargin
import app.download2.slideInView
import app.download2.slideOutView
import eightbitlab.com.blurview.RenderScriptBlur
import ru.garretia.talbenex.R
import app.binding.FragmentFormUserInfoBinding
import app.listeners.ViewClickDispatcher
import ui.screens.BaseFragment

class UserInfoFragment : BaseFragment(R.layout.fragment_form_user_info) {

    val binding by viewBinding(FragmentFormUserInfoBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (binding.etName.text.toString().isNotEmpty() && binding.mbContinue.alpha == 0f)
                binding.mbContinue.slideInView(0)
        }
        binding.blurView.createBlurController(binding.root).apply {
            setBlurColor(ContextCompat.getColor(requireContext(), R.color.onboarding_blur))
            blurAlgorithm = RenderScriptBlur(requireContext())
            blurRadius = 20f
            setBlurAutoUpdate(true)
            frameClearDrawable = false
        }
        // With max 54, progress / 2 + 18 maps the bar to 18 through 45: progress 0 gives 18, 7
        // gives 21 by integer division, and 54 gives 45.
        binding.seekBar.max = 54
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Setting the text fires the watcher below, which shows the button; fromUser is
                // ignored, so progress set from code also overwrites the field.
                binding.etName.setText((progress / 2 + 18).toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // Set before the view is attached, so the first layout check and the first text change
        // both see the button as hidden.
        binding.mbContinue.alpha = 0f
        // Only the exact alphas 0 and 1 trigger a slide, so a text change while the button is
        // mid-animation leaves it alone.
        binding.etName.addTextChangedListener(
            afterTextChanged = {
                if (it.toString().isNotEmpty() && binding.mbContinue.alpha == 0f)
                    binding.mbContinue.slideInView(0)
                else if (it.toString().isEmpty() && binding.mbContinue.alpha == 1f)
                    binding.mbContinue.slideOutView(0)
            }
        )
        binding.mbContinue.setOnClickListener {
            // An empty field makes the tap do nothing, even though a button at alpha 0 still
            // receives clicks.
            if (binding.etName.text.toString().isNotEmpty()) {
                ViewClickDispatcher(21, this@UserInfoFragment).onClick(it)
            }
        }
        binding.mbContinue.applyNavigationBarMargin()
    }
}
