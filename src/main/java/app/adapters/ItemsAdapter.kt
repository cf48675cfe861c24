/*
 * Binds one of three row kinds, fixed by the constructor used: exercises with an icon and
 * localized title, meditations with their listen count from the history, or timer backgrounds with
 * a preview, title, optional metronome line and minutes. Each constructor sets viewType together
 * with the listener and list of the matching element type. Both onCreateViewHolder and
 * onBindViewHolder branch on that field, casting the holder, item and listener to that kind.
 * Images load through Coil, clicks go back through ItemClickListener with the row's model, and
 * meditation rows also accept payloads.
 */
package app.adapters

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextItemBinding
import app.binding.StatusCardBinding
// The meditation rows' holder is MeditationViewHolder3 (item_meditation on StatusCardBinding state 0).
import app.adapters.MeditationViewHolder3 as MeditationViewHolder
import coil.ImageLoader
import coil.imageLoader
import coil.request.ImageRequest
import formatting.TimeFormatter
import java.util.Locale
import app.listeners.BackgroundListener
import app.listeners.ExerciseListener
import app.listeners.MeditationListener
import android.os.LocaleList
import app.model.DrawablePreview
import app.model.RemotePreview
import app.util.ResourceUtils
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.BackgroundItem
import ru.garretia.talbenex.data.model.ExerciseModel
import ru.garretia.talbenex.data.model.ListenedHistoryItem
import ru.garretia.talbenex.data.model.MeditationModel
import ru.garretia.talbenex.data.model.Preview
import ru.garretia.talbenex.ui.main.FragmentMain
import ru.garretia.talbenex.views.CornerView
import androidx.viewbinding.ViewBindings

// One adapter serves exercises, meditations and timer backgrounds; viewType selects which.
class ItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by every row; it must match the element type of items, since the binds cast
     * items[position] and the holder to that kind.
     */
    var viewType: Int

    /**
     * Element type depends on the constructor (ExerciseModel, MeditationModel or BackgroundItem);
     * the adapter only reads it.
     */
    val items: List<Any?>

    /**
     * Set only by the exercise constructor; the exercise bind casts it, which throws if it is
     * null.
     */
    var listener: ExerciseListener? = null

    /**
     * Only "ru" selects Russian titles; any other code, such as "de", falls back to English. The
     * meditation constructor leaves it null, and the meditation bind never reads it.
     */
    var language: String? = null

    /**
     * Searched for an entry whose token equals a meditation's url; the meditation binds
     * dereference it with !!, so it must be set whenever viewType is meditation.
     */
    var listenedHistory: List<ListenedHistoryItem>? = null
    var meditationListener: MeditationListener? = null

    /**
     * Set only by the background constructors; passed with code 4 to each background row's click
     * handler.
     */
    var backgroundListener: BackgroundListener? = null

    /**
     * The fragment is stored as the MeditationListener, so it must implement that interface; this
     * constructor sets no language.
     */
    constructor(meditations: ArrayList<MeditationModel>, history: List<ListenedHistoryItem>, meditationListener: FragmentMain) : super() {
        viewType = TYPE_MEDITATION
        this.items = meditations
        this.listenedHistory = history
        this.meditationListener = meditationListener
    }

    /**
     * Reads the device language: on API 24 and later from the first entry of the default
     * LocaleList, before that from the default Locale. The elvis keeps "en" as a fallback if the
     * platform returns null.
     */
    constructor(exercises: ArrayList<ExerciseModel>, exerciseListener: FragmentMain) : super() {
        viewType = TYPE_EXERCISE
        this.items = exercises
        this.listener = exerciseListener
        val appLanguage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList.getDefault().get(0).language
        } else {
            Locale.getDefault().language
        }
        this.language = appLanguage ?: "en"
    }

    /**
     * Background rows take the language from the caller instead of reading the device locale.
     */
    constructor(items: ArrayList<BackgroundItem>, listener: BackgroundListener, appLanguage: String) : super() {
        viewType = TYPE_BACKGROUND
        this.items = items
        this.backgroundListener = listener
        this.language = appLanguage
    }

    /**
     * Starts with a new empty list, so getItemCount returns 0 and no rows show.
     */
    constructor(listener: BackgroundListener, appLanguage: String) : this(ArrayList(), listener, appLanguage)

    /**
     * The viewType parameter is ignored; getItemViewType is not overridden, so the adapter's own
     * field picks the layout for every row.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (this.viewType) {
            TYPE_EXERCISE -> {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.item_exercise, parent, false)
                // Each missingId step records the view about to be looked up. If exerciseIcon
                // exists but exerciseTitle does not, the exception names exerciseTitle's resource;
                // the same pattern repeats in the other two branches.
                var missingId = R.id.exerciseIcon
                val exerciseIcon = ViewBindings.findChildViewById<View>(root, R.id.exerciseIcon) as ImageView?
                if (exerciseIcon != null) {
                    missingId = R.id.exerciseTitle
                    val exerciseTitle = ViewBindings.findChildViewById<View>(root, R.id.exerciseTitle) as TextView?
                    if (exerciseTitle != null) {
                        val binding = ImageTextItemBinding(root as ConstraintLayout, exerciseIcon, exerciseTitle, 1)
                        return BindingViewHolder(binding)
                    }
                }
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            TYPE_MEDITATION -> {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.item_meditation, parent, false)
                // All six views are required; the first one not found ends the chain and is named
                // in the exception.
                var missingId = R.id.meditationDownloadedIcon
                val downloadedIcon = ViewBindings.findChildViewById<View>(root, R.id.meditationDownloadedIcon) as AppCompatImageView?
                if (downloadedIcon != null) {
                    missingId = R.id.meditationDuration
                    val duration = ViewBindings.findChildViewById<View>(root, R.id.meditationDuration) as TextView?
                    if (duration != null) {
                        missingId = R.id.meditationListenCount
                        val listenCount = ViewBindings.findChildViewById<View>(root, R.id.meditationListenCount) as TextView?
                        if (listenCount != null) {
                            missingId = R.id.meditationListenCountIcon
                            val listenCountIcon = ViewBindings.findChildViewById<View>(root, R.id.meditationListenCountIcon) as AppCompatImageView?
                            if (listenCountIcon != null) {
                                missingId = R.id.meditationPreview
                                val preview = ViewBindings.findChildViewById<View>(root, R.id.meditationPreview) as AppCompatImageView?
                                if (preview != null) {
                                    missingId = R.id.meditationTitle
                                    val title = ViewBindings.findChildViewById<View>(root, R.id.meditationTitle) as TextView?
                                    if (title != null) {
                                        val binding = StatusCardBinding(
                                            root as ConstraintLayout, downloadedIcon, duration, listenCount,
                                            listenCountIcon, preview, title
                                        )
                                        return MeditationViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                // Any viewType other than exercise or meditation lands here, which is how
                // background rows are built; the inflated root must be a CornerView for the cast
                // below.
                val root = LayoutInflater.from(parent.context).inflate(R.layout.item_timer_secondary, parent, false)
                var missingId = R.id.duration
                val duration = ViewBindings.findChildViewById<View>(root, R.id.duration) as TextView?
                if (duration != null) {
                    missingId = R.id.linesView
                    val linesView = ViewBindings.findChildViewById<View>(root, R.id.linesView) as LinearLayout?
                    if (linesView != null) {
                        missingId = R.id.metronome
                        val metronome = ViewBindings.findChildViewById<View>(root, R.id.metronome) as TextView?
                        if (metronome != null) {
                            missingId = R.id.preview
                            val preview = ViewBindings.findChildViewById<View>(root, R.id.preview) as ImageView?
                            if (preview != null) {
                                missingId = R.id.removeButton
                                val removeButton = ViewBindings.findChildViewById<View>(root, R.id.removeButton) as ImageView?
                                if (removeButton != null) {
                                    missingId = R.id.title
                                    val title = ViewBindings.findChildViewById<View>(root, R.id.title) as TextView?
                                    if (title != null) {
                                        // Same StatusCardBinding type as the meditation rows,
                                        // built here from the timer views and a CornerView root.
                                        val binding = StatusCardBinding(
                                            root as CornerView, duration, linesView, metronome, preview,
                                            removeButton, title
                                        )
                                        return CornerViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    /**
     * Full bind: fills every view of the row from items[position]; the payload overload also calls
     * this for non-meditation rows.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (viewType) {
            TYPE_EXERCISE -> {
                val viewHolder = holder as BindingViewHolder
                val listener = this.listener as ExerciseListener
                val item = items[position] as ExerciseModel
                val itemView = viewHolder.itemView
                // The cast throws if language is null, which the exercise constructor prevents
                // with its "en" fallback.
                val language = this.language as String
                val binding = viewHolder.binding

                val exerciseIcon = binding.exerciseIcon
                // The preview string is resolved to a drawable resource id by name and loaded by
                // Coil's shared context loader into the icon, with hardware bitmaps disabled for
                // this request.
                val drawableId = ResourceUtils.getDrawableId(itemView.context, item.preview)
                val imageLoader = exerciseIcon.context.imageLoader
                val request = ImageRequest.Builder(exerciseIcon.context)
                    .data(drawableId)
                    .target(exerciseIcon)
                    .allowHardware(false)
                    .build()
                imageLoader.enqueue(request)

                binding.exerciseTitle.text = if (language == "ru") item.title_ru else item.title_en
                // Clicking anywhere on the row reports the exercise with code 0 to the listener.
                itemView.setOnClickListener(ItemClickListener(listener, 0, item))
            }
            TYPE_MEDITATION -> {
                val viewHolder = holder as MeditationViewHolder
                val item = items[position] as MeditationModel
                val listener = this.meditationListener as MeditationListener
                // The first history entry whose token equals the meditation url gives the count;
                // with no match the count is 0, so a never-played meditation shows 0.
                val listenCount = listenedHistory!!.find { it.token == item.url }?.count ?: 0
                // Passes an empty payload list, as RecyclerView does for a full rebind.
                viewHolder.bind(listener, item, listenCount, viewHolder.itemView, emptyList())
            }
            else -> {
                val viewHolder = holder as CornerViewHolder
                val item = items[position] as BackgroundItem
                val listener = this.backgroundListener as BackgroundListener
                val language = this.language as String
                val binding = viewHolder.binding

                val previewView = binding.preview
                // TimeFormatter turns the stored preview into either a local drawable name or a
                // remote url; any other Preview subtype throws NoWhenBranchMatchedException.
                val preview: Preview = TimeFormatter.toPreview(item.background.preview)
                // A new crossfading ImageLoader is built on every bind of a background row,
                // whereas exercise rows use the context's shared loader.
                val loaderBuilder = ImageLoader.Builder(viewHolder.itemView.context)
                loaderBuilder.crossfade(true)
                val imageLoader = loaderBuilder.build()
                val data: Any?
                val requestBuilder: ImageRequest.Builder
                when (preview) {
                    is DrawablePreview -> {
                        // Local previews load by the drawable resource id looked up from the
                        // preview name.
                        data = ResourceUtils.getDrawableId(previewView.context, preview.name)
                        requestBuilder = ImageRequest.Builder(previewView.context)
                    }
                    is RemotePreview -> {
                        requestBuilder = ImageRequest.Builder(previewView.context)
                        // Remote previews load straight from their url.
                        data = preview.url
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                requestBuilder.data(data)
                requestBuilder.target(previewView)
                imageLoader.enqueue(requestBuilder.build())

                (binding.motionView as TextView).text = item.background.title

                // Duration divided by 60; for example, 600 gives 10, which formatQuantity renders
                // with the R.array.minutes forms.
                val minutes = item.background.duration / 60

                // The metronome line shows only when a metronome is set and its duration is
                // positive, so a 0 duration hides it. Setting GONE in the else stops a recycled
                // row from keeping the previous item's line.
                if (item.metronome != null && item.metronomeDuration > 0) {
                    val title = if (language == "ru") item.metronome.title_ru else item.metronome.title_en
                    (binding.metronome as TextView).text =
                        title + ", " + TimeFormatter.formatDuration(viewHolder.itemView.context, item.metronomeDuration)
                    (binding.metronome as TextView).visibility = View.VISIBLE
                } else {
                    (binding.metronome as TextView).visibility = View.GONE
                }

                binding.textView.text =
                    TimeFormatter.formatQuantity(minutes, R.array.minutes, viewHolder.itemView.context, true)

                (binding.frameView as ImageView).setOnClickListener(ItemClickListener(listener, 4, item))
            }
        }
    }

    /**
     * Partial bind: meditation rows forward the payloads to the holder's bind; every other kind
     * ignores them and runs the full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when (viewType) {
            TYPE_MEDITATION -> {
                val viewHolder = holder as MeditationViewHolder
                val item = items[position] as MeditationModel
                val listener = this.meditationListener as MeditationListener
                val listenCount = listenedHistory!!.find { it.token == item.url }?.count ?: 0
                viewHolder.bind(listener, item, listenCount, viewHolder.itemView, payloads)
            }
            else -> onBindViewHolder(holder, position)
        }
    }

    /**
     * Reads the list size on each call rather than a stored count.
     */
    override fun getItemCount(): Int = items.size

    /**
     * Values of viewType; each constructor assigns one, and onCreateViewHolder treats any value
     * besides 0 and 1 as a background row.
     */
    companion object {
        private const val TYPE_EXERCISE = 0
        private const val TYPE_MEDITATION = 1
        private const val TYPE_BACKGROUND = 2
    }

    /** FragmentObserver's empty exercises section; the list is kept, so filling it later shows here. */
    constructor(exercises: MutableList<ExerciseModel>, exerciseListener: FragmentMain) :
            this(exercises as? ArrayList<ExerciseModel> ?: ArrayList(exercises), exerciseListener)
}
