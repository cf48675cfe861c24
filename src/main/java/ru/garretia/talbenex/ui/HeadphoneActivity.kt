/*
 * Sets up the headphone activity. The theme and system bars are applied before super.onCreate and
 * the view is inflated. The deeplink view model's channel is then observed, and FirstRunRedirect
 * runs in a coroutine tied to the activity lifecycle.
 */
package ru.garretia.talbenex.ui

import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import app.breathing.MainViewModel
import app.breathing.SettingsViewModel

import ui.screens.BaseActivity

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.binding.ActivityHeadphoneBinding

import style.AppTheme

import utils.applyTheme
import utils.applySystemBars as setupWindow
import app.breathing.ApiViewModel
import app.breathing.DeeplinkViewModel
import app.talbenex.player.FirstRunRedirect
import app.talbenex.player.ObserverDispatcher

class HeadphoneActivity : BaseActivity() {

    /**
     * These fields hold the lazy providers themselves; .value creates the view model on first use.
     */
    val mainViewModel = viewModel<ApiViewModel>()
    val settingsViewModel = viewModel<DeeplinkViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        applyTheme(AppTheme.DARK)
        setupWindow()
        super.onCreate(savedInstanceState)
        val binding = ActivityHeadphoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each channel emission is routed by ObserverDispatcher kind 0; the observer is registered before load is
        // launched.
        settingsViewModel.value.channel.observe(this, ObserverDispatcher(0, this))
        lifecycleScope.launch {
            FirstRunRedirect(this@HeadphoneActivity)()
        }
    }
}
