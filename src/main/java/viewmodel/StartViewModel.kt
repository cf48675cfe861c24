package viewmodel

import app.auth.DeviceTokenRepository
import ui.screens.BaseViewModel

/**
 * The launcher's view model: it only holds the repository that StartActivity asks to send the
 * device token.
 */
class StartViewModel(val repository: DeviceTokenRepository) : BaseViewModel()
