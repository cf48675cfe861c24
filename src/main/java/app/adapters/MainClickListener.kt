/*
 * Routes clicks from several list items to one of seven behaviours chosen by the integer action
 * code: opening exercise, info and settings dialogs, forwarding a settings choice, removing a
 * background sound from a list, driving playback, or saving a meditation from its menu dialog. The
 * listener and payload are untyped, and each branch casts them to the types it expects, so the
 * constructor arguments must match the action or the click throws ClassCastException. Most
 * branches first report an Adjust event with string callback parameters, then act on the fragment
 * the listener turns out to be. Playback clicks pick broadcasts and fragment calls from the
 * fragment's current playback status.
 */
package app.adapters

import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import app.download2.scaleBitmap
import app.listeners.BackgroundListener
import app.listeners.ExerciseListener
import app.listeners.MeditationListener
import settings.SettingsItemClickListener
import app.listeners.SettingsListener
import app.util.toPreview
import media.AudioFile
import app.menu.MenuNavigator
import content.AchievementContentType
import app.playback.PlaybackStatus
import settings.SettingsAction as SettingsListItemType
import settings.SettingsItemType as SettingsType
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.BackgroundItem
import ru.garretia.talbenex.data.model.ExerciseModel
import ru.garretia.talbenex.data.model.JointMeditationItem
import ru.garretia.talbenex.data.model.MeditationModel
import ru.garretia.talbenex.data.model.SettingsItem
import ru.garretia.talbenex.data.model.SettingsListItem
import ru.garretia.talbenex.ui.PlayerFragment
import ru.garretia.talbenex.ui.main.FragmentMain
import ru.garretia.talbenex.ui.main.FragmentTimer
import ru.garretia.talbenex.views.dialog.SettingsDialogFragment
import ru.garretia.talbenex.views.dialog.SimpleInfoDialogFragment
import ru.garretia.talbenex.views.menu.ExerciseMenuDialog
import ru.garretia.talbenex.views.menu.MeditationMenuDialog
import ru.garretia.talbenex.views.menu.SettingsListMenuDialog
import java.io.ByteArrayOutputStream

/**
 * Click listener shared by several list items; [action] selects what a click does
 * with [listener] and [payload].
 */
class MainClickListener(
    val listener: Any,
    val action: Int,
    val payload: Any
) : View.OnClickListener {

    /**
     * Codes for the constructor's action argument; any value not listed here falls through to the
     * meditation save branch at the end of onClick.
     */
    companion object {
        const val EXERCISE_MENU = 0
        const val MEDITATION_INFO = 1
        const val SETTINGS_ACTION = 2
        const val SETTINGS_LIST_ACTION = 3
        const val REMOVE_SOUND = 4
        const val PLAYER_ACTION = 5
    }

    override fun onClick(v: View) {
        when (action) {
            // Requires the listener to be a FragmentMain that implements ExerciseListener and the
            // payload an ExerciseModel; breathlength is always sent as the fixed string -1.
            EXERCISE_MENU -> {
                val listener = listener as ExerciseListener
                val exercise = payload as ExerciseModel
                val fragment = listener as FragmentMain
                val exerciseTitle = exercise.title_en

                val params = listOf(
                    "breathname" to exerciseTitle,
                    "breathlength" to "-1"
                )
                val event = AdjustEvent("f7xggv")
                for ((key, value) in params) {
                    event.addCallbackParameter(key, value)
                }
                Adjust.trackEvent(event)
                // The dialog is shown on the activity's support fragment manager, reached through
                // MenuNavigator, and receives the exercise as a parcelable under the key exercise.
                val navigator = MenuNavigator(fragment.requireContext(), fragment.requireActivity().supportFragmentManager)
                ExerciseMenuDialog().apply {
                    arguments = Bundle().apply {
                        putParcelable("exercise", exercise)
                    }
                }.show(navigator.fragmentManager, ExerciseMenuDialog.dialogTag)
            }
            // The listener must be a FragmentMain; the dialog is shown on its child fragment
            // manager with the item's title and description.
            MEDITATION_INFO -> {
                val listener = listener as MeditationListener
                val item = payload as JointMeditationItem
                val fragment = listener as FragmentMain
                SimpleInfoDialogFragment.createInfoDialog(
                    item.title,
                    item.description
                ).show(fragment.childFragmentManager, SimpleInfoDialogFragment.dialogTag)
            }
            // The listener must be a SettingsDialogFragment; the item type chooses between
            // forwarding the type to that fragment's listener and opening a nested list menu.
            // Forwarding does nothing when that listener is null.
            SETTINGS_ACTION -> {
                val listener = listener as SettingsListener
                val item = payload as SettingsItem
                val fragment = listener as SettingsDialogFragment
                when (item.type) {
                    SettingsType.SETTINGS_THEME -> {
                        // Theme is the only type that dismisses the settings dialog, and it does
                        // so before forwarding the type.
                        fragment.dismiss()
                        fragment.listener?.handleAction(item.type)
                    }
                    SettingsType.SETTINGS_LANGUAGE -> {
                        fragment.listener?.handleAction(item.type)
                    }
                    SettingsType.SETTINGS_TEXT -> {
                        fragment.listener?.handleAction(item.type)
                    }
                    SettingsType.SETTINGS_LEGAL -> {
                        val adjustEvent = AdjustEvent("g9g636")
                        Adjust.trackEvent(adjustEvent)
                        val context = fragment.requireContext()
                        // Builds a two-entry menu, terms of use and privacy policy, shown as a
                        // child of the settings dialog.
                        val items = arrayListOf(
                            SettingsListItem(context.getString(R.string.settings_terms_of_use), SettingsListItemType.TERMS),
                            SettingsListItem(context.getString(R.string.settings_privacy_policy), SettingsListItemType.PRIVACY)
                        )
                        SettingsListMenuDialog.newInstance(items)
                            .show(fragment.childFragmentManager, SettingsListMenuDialog.TAG)
                    }
                    SettingsType.SETTINGS_SELECT_LANGUAGE -> {
                        val adjustEvent = AdjustEvent("wi1pq7")
                        Adjust.trackEvent(adjustEvent)
                        val context = fragment.requireContext()
                        val languages = context.resources.getStringArray(R.array.languages)
                        val locales = context.resources.getStringArray(R.array.language_locales)
                        // Pairs languages and locales by index, so entry i gets locales[i]; with
                        // three languages the menu holds three LANGUAGE_CHANGE items. The locale
                        // array must be at least as long as the language array, or the lookup
                        // throws.
                        val listItems = languages.mapIndexed { index, item ->
                            SettingsListItem(item, SettingsListItemType.LANGUAGE_CHANGE, locales[index])
                        }
                        SettingsListMenuDialog.newInstance(listItems)
                            .show(fragment.childFragmentManager, SettingsListMenuDialog.TAG)
                    }
                    else -> {}
                }
            }
            // Passes the chosen list entry straight to the listener, with no tracking.
            SETTINGS_LIST_ACTION -> {
                val listener = listener as SettingsItemClickListener
                listener.onSettingsItemSelected(payload as SettingsListItem)
            }

            // The listener must be a FragmentTimer whose secondary adapter keeps its items in an
            // ArrayList, because the list is changed in place.
            REMOVE_SOUND -> {
                val listener = listener as BackgroundListener
                val item = payload as BackgroundItem
                val fragment = listener as FragmentTimer
                val secondaryAdapter = fragment.secondaryAdapter
                val items = secondaryAdapter.items as ArrayList<BackgroundItem>
                // The index is taken before removal so the adapter is told the position the item
                // held; remove drops only the first equal element.
                val position = items.indexOf(item)
                items.remove(item)
                secondaryAdapter.notifyItemRemoved(position)
            }
            PLAYER_ACTION -> {
                // The listener must be the PlayerFragment and the payload the AudioFile it plays;
                // from reports whether the player runs in timer mode.
                val fragment = listener as PlayerFragment
                val item = payload as AudioFile
                val from = if (fragment.isTimer) "timer" else "main"
                when (fragment.playbackState) {
                    // In the PLAYING status the click tracks the session, reschedules the
                    // metronome when needed and broadcasts RESUMED with the media type and repeat
                    // flag.
                    PlaybackStatus.PLAYING -> {
                        // MANTRA media are reported as ambientsound and music; every other media
                        // type is reported as guidedmeditation and meditation.
                        val category = if (fragment.mediaType == AchievementContentType.MANTRA) "ambientsound" else "guidedmeditation"
                        val meditationType = if (fragment.mediaType == AchievementContentType.MANTRA) "music" else "meditation"

                        val params = listOf(
                            "from" to from,
                            "meditationname" to item.name,
                            "meditationtype" to meditationType,
                            "meditationlength" to item.length.toString(),
                            "meditationcategory" to category
                        )
                        val event = AdjustEvent("tcy5jj")
                        for ((key, value) in params) {
                            event.addCallbackParameter(key, value)
                        }
                        Adjust.trackEvent(event)
                        // The metronome is rescheduled only when repeat mode is on and the current
                        // background sound has one.
                        if (fragment.repeatMode && fragment.currentBackgroundSound.metronome != null) {
                            fragment.scheduleMetronome()
                        }
                        Intent("ru.garretia.talbenex.MEDITATION").apply {
                            putExtra("ru.garretia.talbenex.MEDITATION_STATE", PlaybackStatus.RESUMED)
                            putExtra("ru.garretia.talbenex.MEDIA_TYPE", fragment.mediaType)
                            putExtra("ru.garretia.talbenex.REPEAT_MODE", fragment.repeatMode)
                            // From API level UPSIDE_DOWN_CAKE the intent is limited to this app's
                            // own package, which makes the broadcast explicit.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                `package` = fragment.requireContext().packageName
                            }
                        }.also {
                            fragment.requireActivity().sendBroadcast(it)
                        }
                    }
                    // PAUSED tracks the same parameters as PLAYING under a different event token,
                    // then lets the fragment send its pause broadcast.
                    PlaybackStatus.PAUSED -> {
                        val category = if (fragment.mediaType == AchievementContentType.MANTRA) "ambientsound" else "guidedmeditation"
                        val meditationType = if (fragment.mediaType == AchievementContentType.MANTRA) "music" else "meditation"

                        val params = listOf(
                            "from" to from,
                            "meditationname" to item.name,
                            "meditationtype" to meditationType,
                            "meditationlength" to item.length.toString(),
                            "meditationcategory" to category,
                        )
                        val event = AdjustEvent("9lw8o1")
                        for ((key, value) in params) {
                            event.addCallbackParameter(key, value)
                        }
                        Adjust.trackEvent(event)
                        fragment.sendPauseBroadcast()
                    }
                    // INITIALIZING sends the pause broadcast without tracking anything.
                    PlaybackStatus.INITIALIZING -> {
                        fragment.sendPauseBroadcast()
                    }
                    // After a finish or a stop the item is handed to sendMeditationInit; any
                    // status not matched here ignores the click.
                    PlaybackStatus.FINISHED,
                    PlaybackStatus.STOPPED -> {
                        fragment.sendMeditationInit(item)
                    }
                    else -> {}
                }
            }
            else -> {
                // Every unlisted action code lands here: the listener is the MeditationModel and
                // the payload is the MeditationMenuDialog, the reverse of the roles used in the
                // other branches. The event is tracked even when nothing is saved.
                val item = listener as MeditationModel
                val dialog = payload as MeditationMenuDialog
                val params = listOf(
                    "from" to "main",
                    "meditationname" to item.title,
                    "meditationtype" to "meditation",
                    "meditationlength" to item.duration.toString(),
                    "meditationcategory" to "guidedmeditation",
                )
                val event = AdjustEvent("th66xb")
                for ((key, value) in params) {
                    event.addCallbackParameter(key, value)
                }
                Adjust.trackEvent(event)
                // Nothing is built unless the dialog has a preview drawable; prepareSave runs
                // before the view model state and the typed title are read.
                dialog.previewDrawable?.let {
                    dialog.prepareSave()
                    val state = dialog.stateViewModel.value
                    val title = dialog.binding.input.text.toString()
                    // The preview is scaled, then PNG-encoded into a byte array that is carried
                    // inside the AudioFile.
                    val bitmap = it.toBitmap().scaleBitmap()
                    val byteArray = ByteArrayOutputStream().let { stream ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream)
                        stream.toByteArray()
                    }
                    val data = AudioFile(
                        title,
                        byteArray,
                        item.duration,
                        item.url,
                        item.preview.toPreview(),
                        AchievementContentType.MEDITATION,
                        item
                    )
                    // Setting countsState hands the new AudioFile to whatever observes that state.
                    state.countsState.value = (data)
                }
            }
        }
    }
}
