/*
 * Shows the stats agreement screen and routes its single action button to ViewClickDispatcher with
 * code 13.
 */
package ru.garretia.talbenex.ui.onboarding

import android.os.Bundle
import android.view.View
import app.listeners.ViewClickDispatcher
import ui.screens.BaseFragment
import databinding.FragmentStatsAgreementBinding
import delegates.viewBinding
import ru.garretia.talbenex.R

class StatsAgreementFragment : BaseFragment(R.layout.fragment_stats_agreement) {

    val binding by viewBinding { FragmentStatsAgreementBinding.bind(it) }

    /**
     * actionButton's click is the continue step, ViewClickDispatcher 13: fade out, then the intro.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.actionButton.setOnClickListener {
            // A fresh dispatcher is built for each click, so nothing carries over between taps.
            ViewClickDispatcher(13, this@StatsAgreementFragment).onClick(it)
        }
    }

}
