/*
 * Shows a settings dialog with a fixed list of five entries, rendered by MultiTypeAdapter with
 * this fragment as the item click listener. Taps come back to onSettingsItemClick, which switches
 * on the ordinal of the item's action. The terms and privacy branches track an Adjust event and
 * open a URL. The language branch records the new language in shared preferences and recreates the
 * activity. Preferences are built lazily from the attached context, and the listener is resolved
 * in onAttach and cleared in onDetach.
 */
package ru.garretia.talbenex.views.dialog

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.adapters.MultiTypeAdapter
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import settings.SettingsItemType
import app.preferences.DailyPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.binding.CornerDialogBinding
import ru.garretia.talbenex.data.model.SettingsItem
import ru.garretia.talbenex.data.model.SettingsListItem
import app.listeners.OnSettingsProfileListener
import settings.SettingsItemClickListener
import app.listeners.SettingsListener
import ru.garretia.talbenex.R

class SettingsDialogFragment : DialogFragment(), SettingsListener,
    SettingsItemClickListener {

    companion object {
        @Keep
        private const val TAG = "SettingsDialogFragment"
    }

    var listener: OnSettingsProfileListener? = null
    private lateinit var binding: CornerDialogBinding
    /**
     * The lazy initializer calls requireContext, so the first read must happen while the fragment
     * is attached, or it throws IllegalStateException. Once built, the instance is kept for the
     * fragment's lifetime.
     */
    private val preferences: DailyPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DailyPreferences(requireContext())
    }

    override fun onSettingsItemClick(item: SettingsListItem) {
        // Action ordinals: 1 opens the terms, 2 opens the privacy policy, 6 changes the language
        when (item.action.ordinal) {
            1 -> {
                val adjustEvent = AdjustEvent("ADJUST_TERMS_EVENT_TOKEN")
                Adjust.trackEvent(adjustEvent)
                val activity = requireActivity()
                val url = getString(R.string.terms_url)
                // The view intent opens the URL in an app that can handle it. When no such app is
                // installed, nothing is opened.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
            }
            // Same flow as the terms branch, but with the privacy event and the privacy URL. A
            // missing handler app is likewise ignored.
            2 -> {
                val adjustEvent = AdjustEvent("ADJUST_PRIVACY_EVENT_TOKEN")
                Adjust.trackEvent(adjustEvent)
                val activity = requireActivity()
                val url = getString(R.string.privacy_url)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
            }
            6 -> {
                // Picking the language that is already stored does nothing: no event is sent and
                // the activity is not recreated. For example, if the stored language is "en" and
                // the user taps "en", this branch is skipped.
                if (preferences.language != item.extra) {
                    // The single pair is attached to the event as a callback parameter before the
                    // event is tracked.
                    val params = listOf(Pair("newlanguage", item.extra))
                    val adjustEvent = AdjustEvent("ADJUST_LANGUAGE_EVENT_TOKEN")
                    for (pair in params) {
                        adjustEvent.addCallbackParameter(pair.first, pair.second)
                    }
                    Adjust.trackEvent(adjustEvent)
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background. The recreate that follows therefore runs after the new value is
                    // already visible in memory.
                    preferences.sharedPreferences.edit().putString("KEY_LANGUAGE", item.extra).apply()
                    // GlobalScope is not tied to this fragment, so the block still runs after the
                    // dialog closes. The safe call skips recreate if the fragment is no longer
                    // attached to an activity by the time the main thread runs it.
                    GlobalScope.launch {
                        withContext(Dispatchers.Main) {
                            activity?.recreate()
                        }
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The parent fragment takes precedence over the host context. If neither implements
            // the interface, listener stays null.
            if (parentFragment != null && parentFragment is OnSettingsProfileListener) {
                listener = parentFragment as OnSettingsProfileListener
            } else if (context is OnSettingsProfileListener) {
                listener = context
            }
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " not implement OnSettingsUpdateListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = inflateCornerDialog(LayoutInflater.from(context))
        val context = requireContext()
        // The order of this list is the order in which the entries appear in the dialog.
        val items = listOf(
            SettingsItem(context.getString(R.string.settings_profile), SettingsItemType.PROFILE),
            SettingsItem(context.getString(R.string.settings_plans), SettingsItemType.PLANS),
            SettingsItem(context.getString(R.string.settings_support), SettingsItemType.SUPPORT),
            SettingsItem(context.getString(R.string.settings_information), SettingsItemType.INFORMATION),
            SettingsItem(context.getString(R.string.settings_language), SettingsItemType.LANGUAGE)
        )
        // Passing this as the click listener is what routes row taps to onSettingsItemClick.
        val adapter = MultiTypeAdapter(items, this)
        binding.list.adapter = adapter
        // The blur is applied to the activity's decor view, so the dialog's background blurs the
        // whole activity window behind it.
        binding.blurView.applyBlurTo(requireActivity().window.decorView)
        binding.blurView.visibility = View.VISIBLE
        val builder = AlertDialog.Builder(requireActivity(), R.style.Theme_Meditation_Transparent)
        builder.setView(binding.root)
        return builder.create()
    }

}
