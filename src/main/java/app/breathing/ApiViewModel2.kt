package app.breathing

import app.auth.ContentRepository
import app.listeners.BaseViewModel

class ApiViewModel(
    val apiRepository: ContentRepository
) : BaseViewModel()
