package ru.garretia.talbenex.ui

import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import app.breathing.MainViewModel
import app.breathing.SettingsViewModel

import ui.screens.BaseActivity

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.binding.ActivityHeadphoneBinding

import qj.AppTheme

import app.download2.applyTheme
import app.download2.setupWindow

class HeadphoneActivity : BaseActivity() {

    private val mainViewModel by viewModel<MainViewModel>()
    private val settingsViewModel by viewModel<SettingsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Theme and window are set before super.onCreate so they take effect before any view is
        // created.
        applyTheme(AppTheme.DARK)
        setupWindow()
        super.onCreate(savedInstanceState)
        val binding = ActivityHeadphoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each channel emission refetches settings; the observer is registered before load is
        // launched.
        settingsViewModel.channel.observe(this) { mainViewModel.fetchSettings() }
        lifecycleScope.launch {
            settingsViewModel.load()
        }
    }
}
