package app.breathing

import app.auth.ContentRepository
import ui.screens.BaseViewModel

/**
 * A ViewModel holding the content repository, with no other members. ModuleDefinition kinds 13 and
 * 14 both build it.
 */
class ApiViewModel(
    val apiRepository: ContentRepository,
) : BaseViewModel()
