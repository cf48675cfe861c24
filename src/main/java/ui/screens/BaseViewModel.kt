package ui.screens

import androidx.lifecycle.ViewModel

/**
 * Common superclass of the app's view models.
 */
abstract class BaseViewModel : ViewModel()
