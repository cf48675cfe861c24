package app.adapters

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.MutableLiveData
import app.binding.GuidelineBinding
import app.binding.ImageTextItemBinding
import app.binding.RatingBreathBinding
import app.binding.StatusCardBinding
import app.playback.StreamState
import media.AudioFile
import ru.garretia.talbenex.data.model.SettingsListItem
import ru.garretia.talbenex.views.menu.SettingsListMenuDialog

// The home feed's adapters name holders, bindings and their views by the layout's own names; these
// point those names at the classes and fields that hold them.

/** ItemsAdapter's exercise and timer-sound rows; kinds 0 (exercise menu) and 4 (remove sound). */
typealias ItemClickListener = MainClickListener

/** MultiTypeAdapter's settings-list rows (item_settings_list, a single TextView). */
typealias SettingsListViewHolder = TextItemHolder

val TextItemHolder.itemBinding get() = binding
val ButtonViewHolder.itemBinding get() = binding
val BindingViewHolder.binding get() = itemBinding

// item_exercise
val ImageTextItemBinding.exerciseIcon: ImageView get() = imageView
val ImageTextItemBinding.exerciseTitle get() = titleView

// item_timer_secondary (state 2): preview image and metronome line.
val StatusCardBinding.preview: ImageView get() = imageView
val StatusCardBinding.metronome: View get() = iconView

// item_meditation (state 0, as ItemsAdapter builds it): downloaded icon, duration, listen count, its icon,
// preview and title.
val StatusCardBinding.meditationDownloadedIcon: View get() = titleView
val StatusCardBinding.meditationListenCount: TextView get() = iconView as TextView
val StatusCardBinding.meditationPreview: ImageView get() = frameView as ImageView
val StatusCardBinding.meditationTitle: TextView get() = motionView as TextView

// item_stream (state 1): backgroundButton, buttonPlay, cloud1, cloud2 (imageView), loadingView.
val StatusCardBinding.backgroundButton: View get() = frameView
val StatusCardBinding.buttonPlay: ImageView get() = iconView as ImageView
val StatusCardBinding.cloud1: AppCompatImageView get() = titleView as AppCompatImageView
val StatusCardBinding.loadingView get() = textView

// item_timer_top (state 1): the meditation's preview image.
val RatingBreathBinding.preview: ImageView get() = imageView as ImageView

// item_try_meditation: the preview is the binding's second view.
val GuidelineBinding.meditationPreview: View get() = guidelineView

// The player's analytics read the file's title and duration under these names.
val AudioFile.name get() = title
val AudioFile.length get() = duration

/**
 * HomeViewModel keeps the stream's loading flag as a Boolean: a stream state sets it to whether the
 * stream is buffering.
 */
fun MutableLiveData<Boolean?>.setValue(state: StreamState) {
    value = state == StreamState.STREAM_BUFFERING
}

/**
 * The settings list dialog with its rows in the "menu" argument, which its setupViews reads.
 */
fun SettingsListMenuDialog.Companion.newInstance(items: List<SettingsListItem>) = SettingsListMenuDialog().apply {
    arguments = Bundle().apply { putParcelableArrayList("menu", ArrayList(items)) }
}
