/*
 * Handles the two actions of a mantra menu: action 0 opens a download dialog for the mantra's URL,
 * and any other id toggles the mantra in favourites. Both actions send an analytics event with the
 * mantra's title, its duration and fixed type fields. A second event is sent only when
 * allowDownload is true. The favourite toggle reads the current favourites value from the dialog's
 * view model and launches the matching add or remove call in that view model's scope.
 */
package app.dialogs

import analytics.trackEvent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.location.CoroutineContextBuilder
import kotlinx.coroutines.launch
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.views.dialog.DownloadDialogFragment
import ru.garretia.talbenex.views.menu.MantraMenuDialog
import app.breathing.FavouritesViewModel2

class MantraDownloadClickListener(
    private val model: MantraModel,
    private val allowDownload: Boolean,
    private val dialog: MantraMenuDialog,
    private val actionId: Int,
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                trackEvent(
                    "pgj5ql",
                    listOf(
                        "from" to "main",
                        "meditationname" to model.title,
                        "meditationtype" to "music",
                        "meditationlength" to model.duration.toString(),
                        "meditationcategory" to "ambientsound"
                    )
                )

                // allowDownload affects only this extra event; the download dialog below opens
                // either way.
                if (allowDownload) {
                    trackEvent(
                        "mx9thx",
                        listOf(
                            "meditationname" to model.title,
                        )
                    )
                }

                // The URL travels in the fragment's arguments under DOWNLOAD_URL, so the download
                // dialog gets it back after being recreated.
                DownloadDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("DOWNLOAD_URL", model.url)
                    }
                }.show(
                    dialog.childFragmentManager,
                    DownloadDialogFragment.getTag()
                )
            }

            else -> {
                trackEvent(
                    "6dswh4",
                    listOf(
                        "from" to "main",
                        "meditationname" to model.title,
                        "meditationtype" to "music",
                        "meditationlength" to model.duration.toString(),
                        "meditationcategory" to "ambientsound"
                    )
                )

                if (allowDownload) {
                    trackEvent(
                        "dljj14",
                        listOf(
                            "meditationname" to model.title,
                        )
                    )
                }

                // Only a value of true removes; false or null adds. For example, if getValue
                // returns null, the else branch runs and the mantra is added.
                when ((dialog.viewModelLazy.value as FavouritesViewModel2).run { favourites }.getValue()) {
                    true -> dialog.viewModelLazy.value.run {
                        // Launched in viewModelScope, so the work does not depend on this click or
                        // the dialog staying open, and it is cancelled when the view model is
                        // cleared.
                        viewModelScope.launch(CoroutineContextBuilder(0).build()) {
                            removeFromFavourites(model)
                        }
                    }

                    else -> dialog.viewModelLazy.value.run {
                        viewModelScope.launch(CoroutineContextBuilder(0).build()) {
                            addToFavourites(model)
                        }
                    }
                }
            }
        }
    }
}
