/*
 * Handles clicks on a meditation menu dialog, with the action chosen by kind: 0 selects the
 * meditation, 1 opens a download dialog and any other value toggles the meditation as a favourite.
 * Each branch first sends analytics events, plus an extra event when the dialog was opened from
 * the timer. It then acts through the dialog's listener, its child fragment manager or its view
 * model.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import app.location.CoroutineContextBuilder
import kotlinx.coroutines.launch
import ru.garretia.talbenex.data.model.MeditationModel
import ru.garretia.talbenex.views.dialog.DownloadDialogFragment
import ru.garretia.talbenex.views.menu.MeditationMenuDialog
import tracking.EventTracker
import app.breathing.MeditationFavouriteDeleter
import app.breathing.MeditationFavouriteSaver
import viewmodels.MeditationViewModel

class MeditationClickListener(
    val fromTimer: Boolean,
    val model: MeditationModel,
    val dialog: MeditationMenuDialog,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // The menu is closed before the listener is notified. If meditationListener is null,
            // the menu still closes and nothing is selected.
            0 -> {
                if (fromTimer) {
                    val params = listOf("meditationname" to model.title)
                    // This event is sent only on the timer path, straight through Adjust; each
                    // pair becomes a callback parameter.
                    val event = AdjustEvent("99epr0")
                    for (pair in params) {
                        event.addCallbackParameter(pair.first, pair.second)
                    }
                    Adjust.trackEvent(event)
                }
                dialog.closeMenu()
                dialog.meditationListener?.onMeditationSelected(model)
            }

            1 -> {
                // from is "timer" when fromTimer is true and "main" otherwise. The duration is
                // sent as text.
                EventTracker.track(
                    "pgj5ql",
                    listOf(
                        "from" to if (!fromTimer) "main" else "timer",
                        "meditationname" to model.title,
                        "meditationtype" to "meditation",
                        "meditationlength" to model.duration.toString(),
                        "meditationcategory" to "guidedmeditation"
                    ))
                if (fromTimer) {
                    EventTracker.track(
                        "4yt41e",
                        listOf(
                            "meditationname" to model.title
                        )
                    )
                }

                // The download URL travels in the fragment's arguments under DOWNLOAD_URL. The
                // dialog is shown in the menu's child fragment manager, which ties it to the menu
                // fragment's lifecycle.
                DownloadDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("DOWNLOAD_URL", model.url)
                    }
                }.show(dialog.childFragmentManager, DownloadDialogFragment.getFragmentTag())
            }

            else -> {
                // The favourite path sends the same parameters as the download path, but under its
                // own event ids.
                EventTracker.track(
                    "6dswh4",
                    listOf(
                        "from" to if (!fromTimer) "main" else "timer",
                        "meditationname" to model.title,
                        "meditationtype" to "meditation",
                        "meditationlength" to model.duration.toString(),
                        "meditationcategory" to "guidedmeditation"
                    )
                )

                if (fromTimer) {
                    EventTracker.track(
                        "imaivo",
                        listOf(
                            "meditationname" to model.title
                        )
                    )
                }

                // Toggle: an already favourite meditation is removed, otherwise it is saved
                if ((dialog.meditationViewModel.value as MeditationViewModel).favourites.value == true) {
                    // The favourite flag is read from favourites.value at the moment of the click.
                    // The change runs as a coroutine in viewModelScope, so it continues after the
                    // click returns and is cancelled when the view model is cleared.
                    val viewModel = dialog.meditationViewModel.value as MeditationViewModel
                    viewModel.viewModelScope.launch(
                        CoroutineContextBuilder(0).build(),
                        block = MeditationFavouriteDeleter(null, viewModel, model)
                    )
                } else {
                    val viewModel = dialog.meditationViewModel.value as MeditationViewModel
                    viewModel.viewModelScope.launch(
                        CoroutineContextBuilder(0).build(),
                        block = MeditationFavouriteSaver(null, viewModel, model)
                    )
                }
            }
        }
    }

}
