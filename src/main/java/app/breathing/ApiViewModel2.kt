package app.breathing

import app.auth.ContentRepository
import ui.screens.BaseViewModel

class ApiViewModel(
    val apiRepository: ContentRepository
) : BaseViewModel()
