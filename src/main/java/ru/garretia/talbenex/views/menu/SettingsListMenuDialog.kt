/*
 * Shows a list of SettingsListItem actions in a blurred dialog. newInstance stores the list under
 * "menu", and setupViews hands it to a MultiTypeAdapter with this dialog as the click listener. A
 * selection dismisses the dialog and then forwards the item to the listener found in onAttach.
 * That listener is the parent fragment if it implements the interface, otherwise the host context,
 * and it is cleared in onDetach.
 */
package ru.garretia.talbenex.views.menu

import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import app.adapters.MultiTypeAdapter
import databinding.DialogSettingsListBinding
import delegates.viewBinding
import ui.screens.BaseBlurDialogFragment
import settings.SettingsItemClickListener as OnSettingsListListener
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.SettingsListItem

/**
 * The dialog for the generic list of action menu items.
 */
class SettingsListMenuDialog : BaseBlurDialogFragment(), OnSettingsListListener {

    companion object {
        @Keep
        val TAG = SettingsListMenuDialog::class.java.simpleName

        /** The dialog with [items] as its "menu" argument. */
        fun newInstance(items: ArrayList<SettingsListItem>) = SettingsListMenuDialog().apply {
            arguments = Bundle().apply { putParcelableArrayList("menu", items) }
        }

        fun create(items: ArrayList<SettingsListItem>) = newInstance(items)

        /**
         * JvmName renames the property's getter so it does not clash on the JVM with getTag()
         * below.
         */
        @get:JvmName("tagValue")
        val tag: String get() = TAG

        fun getTag(): String = TAG
    }

    val binding: DialogSettingsListBinding by viewBinding(
        DialogSettingsListBinding::bind
    )

    override val isCancellableOnTouch: Boolean = true

    var listener: OnSettingsListListener? = null

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.dialog_settings_list
    }

    override fun setupViews() {
        initBackground(binding.blurView)
        val bundle = arguments
        if (bundle != null) {
            // The !! throws if arguments exist but carry no "menu" list, for example when the
            // dialog was built without newInstance.
            binding.settingsRv.adapter = MultiTypeAdapter(
                bundle.getParcelableArrayList<SettingsListItem>("menu")!!,
                this
            )
        }
    }

    override fun onSettingsItemSelected(action: SettingsListItem) {
        // Dismissing first closes the dialog even when no listener is attached; in that case the
        // selection is dropped.
        dismiss()
        listener?.onSettingsItemSelected(action)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            if (parentFragment != null && parentFragment is OnSettingsListListener) {
                listener = parentFragment as OnSettingsListListener
            } else if (context is OnSettingsListListener) {
                listener = context
            }
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity not implement OnSettingsListListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle runs in onCreate, before the dialog is built, so the theme overlay applies to
        // it.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_BottomSheetDialogDimmed)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that no selection reaches a detached host.
        listener = null
    }
}
