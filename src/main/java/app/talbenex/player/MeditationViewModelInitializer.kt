package app.talbenex.player

import androidx.fragment.app.Fragment
import app.breathing.MainViewModel
import app.dialogs.ViewModelLazyFactory

/**
 * The initializer of MeditationMenuDialog's stateViewModel: the MainViewModel in the store of the owner
 * that ownerProducer gives (the activity), so the player screen shares it. slot is the dialog's number
 * for this view model and picks nothing.
 */
class MeditationViewModelInitializer(
    val fragment: Fragment,
    val ownerProducer: () -> Any,
    val slot: Int
) : () -> MainViewModel {
    override fun invoke(): MainViewModel =
        ViewModelLazyFactory(fragment, null, ownerProducer, null, null, 1).invoke() as MainViewModel
}
