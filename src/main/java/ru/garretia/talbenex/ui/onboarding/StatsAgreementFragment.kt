package ru.garretia.talbenex.ui.onboarding

import android.os.Bundle
import android.view.View
import ui.screens.BaseFragment
import databinding.FragmentStatsAgreementBinding
import delegates.viewBinding
import ru.garretia.talbenex.R

class StatsAgreementFragment : BaseFragment(R.layout.fragment_stats_agreement) {

    val binding by viewBinding { FragmentStatsAgreementBinding.bind(it) }

    /**
     * Setting a listener makes actionButton clickable, even though the handler does nothing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.actionButton.setOnClickListener {
        }
    }

}
