package app.breathing

import androidx.lifecycle.ViewModel
import app.auth.ApiRepository

/**
 * A ViewModel holding an ApiRepository, with no other members.
 */
class ApiViewModel(
    private val apiRepository: ApiRepository,
) : ViewModel()
