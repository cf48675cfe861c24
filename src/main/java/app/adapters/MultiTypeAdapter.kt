package app.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.binding.GuidelineBinding
import app.binding.ItemMantraBinding
import app.binding.ViewTextBinding as ItemSettingsBinding
import app.binding.TextPairBinding as ItemSettingsListBinding
import app.binding.StatusCardBinding as ItemStreamBinding
import app.binding.RatingBreathBinding
import formatting.TimeFormatter
import app.listeners.MantraListener
import app.listeners.MeditationListener
import settings.SettingsItemClickListener
import app.listeners.SettingsListener
import app.listeners.StateListener
import app.model.DrawablePreview
import app.model.RemotePreview
import app.source.DispatchTask
import app.util.ResourceUtils
import com.willy.ratingbar.BaseRatingBar
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.data.model.MeditationModel
import ru.garretia.talbenex.data.model.SettingsItem
import ru.garretia.talbenex.data.model.SettingsListItem
import ru.garretia.talbenex.data.model.StreamItem
import ru.garretia.talbenex.ui.main.FragmentMain
import ru.garretia.talbenex.views.CornerView

class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    constructor(mantras: ArrayList<MantraModel>, mantrasListener: FragmentMain):
            this(MANTRA_ITEM, mantras, mantrasListener)

    constructor(settings: List<SettingsItem>, settingsListener: SettingsListener):
            this(SETTINGS_ITEM, settings, settingsListener)

    constructor(items: ArrayList<SettingsListItem>, settingsListListener: SettingsItemClickListener):
            this(SETTINGS_LIST_ITEM, items, settingsListListener)

    constructor(stream: StreamItem, stateListener: FragmentMain):
            this(STREAM_ITEM, stream, stateListener)

    constructor(meditationListener: FragmentMain):
            this(TRY_MEDITATION_ITEM, null, meditationListener)

    constructor(meditation: MeditationModel?, onClick: DispatchTask):
            this(MEDITATION_ITEM, meditation, onClick)

    val listener: Any
    val viewType: Int
    var data: Any?

    private constructor(viewType: Int, data: Any?, listener: Any) {
        this.viewType = viewType
        this.data = data
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return when (viewType) {
            MANTRA_ITEM -> (data as List<*>).size
            SETTINGS_ITEM -> (data as List<*>).size
            SETTINGS_LIST_ITEM -> (data as ArrayList<*>).size
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            MANTRA_ITEM -> bindMantra(
                holder as SimpleViewHolder,
                listener as MantraListener,
                (data as List<*>)[position] as MantraModel
            )
            SETTINGS_ITEM -> bindButton(
                holder as ButtonViewHolder,
                listener as SettingsListener,
                (data as List<*>)[position] as SettingsItem
            )
            SETTINGS_LIST_ITEM -> bindItem(
                holder as SettingsListViewHolder,
                listener as SettingsItemClickListener,
                (data as ArrayList<*>)[position] as SettingsListItem
            )
            STREAM_ITEM -> {
                val streamHolder = holder as StreamViewHolder
                streamHolder.bind(
                    listener as StateListener,
                    data as StreamItem,
                    streamHolder.itemView,
                    emptyList()
                )
            }
            MEDITATION_ITEM -> bindItem(
                holder as MeditationViewHolder2,
                data as MeditationModel?
            )
            else -> bindItem(
                holder as TryMeditationViewHolder,
                listener as MeditationListener,
                data as MeditationModel?
            )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when (viewType) {
            STREAM_ITEM -> {
                val streamHolder = holder as StreamViewHolder
                streamHolder.bind(listener as StateListener, data as StreamItem, streamHolder.itemView, payloads)
            }
            MEDITATION_ITEM -> bindItem(holder as MeditationViewHolder2, data as MeditationModel?, payloads)
            else -> onBindViewHolder(holder, position)
        }
    }

    // Each layout is inflated and its child views are looked up by id; a missing view fails with its resource name.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {
            MANTRA_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mantra, parent, false)
                var missingId = R.id.mantraDescription
                val mantraDescription = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.mantraDescription) as TextView?
                if (mantraDescription != null) {
                    missingId = R.id.mantraInfoBackground
                    if (androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.mantraInfoBackground) != null) {
                        missingId = R.id.mantraPreview
                        val mantraPreview = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.mantraPreview) as ImageView?
                        if (mantraPreview != null) {
                            missingId = R.id.mantraTitle
                            val mantraTitle = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.mantraTitle) as TextView?
                            if (mantraTitle != null) {
                                missingId = R.id.previewViews
                                val previewViews = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.previewViews) as CornerView?
                                if (previewViews != null) {
                                    val binding = ItemMantraBinding(
                                        view as ConstraintLayout,
                                        mantraDescription,
                                        mantraPreview,
                                        mantraTitle,
                                        previewViews
                                    )
                                    return SimpleViewHolder(binding)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            SETTINGS_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_settings, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                val button = view as AppCompatButton
                return ButtonViewHolder(ItemSettingsBinding(button, button, 0))
            }
            SETTINGS_LIST_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_settings_list, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                val textView = view as TextView
                return SettingsListViewHolder(ItemSettingsListBinding(textView, textView, 1))
            }
            STREAM_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_stream, parent, false)
                var missingId = R.id.backgroundButton
                val backgroundButton = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.backgroundButton) as View?
                if (backgroundButton != null) {
                    missingId = R.id.buttonPlay
                    val buttonPlay = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.buttonPlay) as ImageView?
                    if (buttonPlay != null) {
                        missingId = R.id.cloud1
                        val cloud1 = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.cloud1) as AppCompatImageView?
                        if (cloud1 != null) {
                            missingId = R.id.cloud2
                            val cloud2 = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.cloud2) as AppCompatImageView?
                            if (cloud2 != null) {
                                missingId = R.id.loadingView
                                val loadingView = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.loadingView) as TextView?
                                if (loadingView != null) {
                                    missingId = R.id.motionLayout
                                    val motionLayout = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.motionLayout) as MotionLayout?
                                    if (motionLayout != null) {
                                        val binding = ItemStreamBinding(
                                            view as ConstraintLayout,
                                            backgroundButton,
                                            buttonPlay,
                                            cloud1,
                                            cloud2,
                                            loadingView,
                                            motionLayout
                                        )
                                        return StreamViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            MEDITATION_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_timer_top, parent, false)
                var missingId = R.id.description
                val description = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.description) as TextView?
                if (description != null) {
                    missingId = R.id.duration
                    val duration = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.duration) as TextView?
                    if (duration != null) {
                        missingId = R.id.guideline
                        val guideline = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.guideline) as Guideline?
                        if (guideline != null) {
                            missingId = R.id.photoBackground
                            val photoBackground = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.photoBackground) as View?
                            if (photoBackground != null) {
                                missingId = R.id.preview
                                val preview = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.preview) as ImageView?
                                if (preview != null) {
                                    missingId = R.id.ratingBar
                                    val ratingBar = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.ratingBar) as BaseRatingBar?
                                    if (ratingBar != null) {
                                        missingId = R.id.title
                                        val title = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                                        if (title != null) {
                                            val binding = RatingBreathBinding(
                                                view as ConstraintLayout,
                                                description,
                                                duration,
                                                guideline,
                                                photoBackground,
                                                preview,
                                                ratingBar,
                                                title
                                            )
                                            return MeditationViewHolder2(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_try_meditation, parent, false)
                var missingId = R.id.meditationPreview
                val meditationPreview = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.meditationPreview) as AppCompatImageView?
                if (meditationPreview != null) {
                    missingId = R.id.meditationTitle
                    val meditationTitle = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.meditationTitle) as TextView?
                    if (meditationTitle != null) {
                        val binding = GuidelineBinding(view as ConstraintLayout, meditationPreview, meditationTitle)
                        return TryMeditationViewHolder(binding)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    private fun bindItem(
        holder: MeditationViewHolder2,
        meditationModel: MeditationModel?,
        payloads: List<Any>
    ) {
        meditationModel?.let { holder.bindPayload(it, payloads) }
        val clickListener = CallbackClickListener(this, 0)
        holder.itemView.setOnClickListener(clickListener)
    }

    private fun bindItem(
        holder: TryMeditationViewHolder,
        meditationListener: MeditationListener,
        meditation: MeditationModel?
    ) {
        if (meditation != null) {
            val itemView = holder.itemView
            val binding = holder.itemBinding
            val meditationPreview = binding.meditationPreview as AppCompatImageView
            val preview = TimeFormatter.parsePreview(meditation.preview)
            val imageLoaderBuilder = coil.ImageLoader.Builder(itemView.context)
            imageLoaderBuilder.crossfade(true)
            val imageLoader = imageLoaderBuilder.build()
            val imageData: Any?
            // Drawable previews are resolved by resource name, remote ones load their address
            val request = when (preview) {
                is DrawablePreview -> {
                    imageData = ResourceUtils.getDrawableId(meditationPreview.context, preview.name)
                    coil.request.ImageRequest.Builder(meditationPreview.context)
                }
                is RemotePreview -> {
                    val builder = coil.request.ImageRequest.Builder(meditationPreview.context)
                    imageData = preview.url
                    builder
                }
            }
            request.data(imageData)
            request.target(meditationPreview)
            imageLoader.enqueue(request.build())
            (binding.manView as TextView).text = meditation.title
            itemView.setOnClickListener(MeditationItemClickListener(meditationListener, meditation, 2))
        }
    }

    private fun bindItem(
        holder: MeditationViewHolder2,
        meditation: MeditationModel?
    ) {
        meditation?.let { holder.bindPayload(it, emptyList()) }
        holder.itemView.setOnClickListener(CallbackClickListener(this, 1))
    }

    private fun bindButton(
        holder: ButtonViewHolder,
        settingsListener: SettingsListener,
        item: SettingsItem
    ) {
        val itemView = holder.itemView
        val button: TextView = holder.itemBinding.textView as AppCompatButton
        val title = item.title
        // The plans entry shows a credit line instead of its title
        if (title == "Plans") {
            button.text = Html.fromHtml("<b>Patched by:&nbsp;</b><font color=\"#FF9300\">examplename</font> \uD83D\uDC7B")
        } else {
            button.text = title
        }
        val clickListener = MainClickListener(settingsListener, 2, item)
        itemView.setOnClickListener(clickListener)
    }

    private fun bindItem(
        holder: SettingsListViewHolder,
        settingsListListener: SettingsItemClickListener,
        item: SettingsListItem
    ) {
        val itemView = holder.itemView
        holder.itemBinding.secondView.text = item.title
        val clickListener = MainClickListener(settingsListListener, 3, item)
        itemView.setOnClickListener(clickListener)
    }

    private fun bindMantra(defaultHolder: SimpleViewHolder, listener: MantraListener, item: MantraModel) {
        val itemView = defaultHolder.itemView
        val binding = defaultHolder.itemBinding
        val mantraPreview = binding.mantraPreview
        val preview = TimeFormatter.parsePreview(item.preview)
        val imageLoader = coil.Coil.imageLoader(mantraPreview.context)
        // Drawable previews are resolved by resource name, remote ones load their address
        val request = when (preview) {
            is DrawablePreview -> {
                val drawableId = ResourceUtils.getDrawableId(mantraPreview.context, preview.name)
                val builder = coil.request.ImageRequest.Builder(mantraPreview.context)
                builder.data(drawableId)
                builder.target(mantraPreview)
                builder.transformations(coil.transform.CircleCropTransformation())
                builder
            }
            is RemotePreview -> {
                val builder = coil.request.ImageRequest.Builder(mantraPreview.context)
                builder.data(preview.url)
                builder.target(mantraPreview)
                builder.transformations(coil.transform.CircleCropTransformation())
                builder
            }
        }
        imageLoader.enqueue(request.build())
        (binding.mantraTitle as TextView).text = item.title
        binding.mantraDescription.text = item.description
        val clickListener = MantraClickListener(listener, item, 0)
        itemView.setOnClickListener(clickListener)
    }

    companion object {

        private const val MANTRA_ITEM = 0
        private const val SETTINGS_ITEM = 1
        private const val SETTINGS_LIST_ITEM = 2
        private const val STREAM_ITEM = 3
        private const val MEDITATION_ITEM = 4
        private const val TRY_MEDITATION_ITEM = 5

    }

    fun setMeditation(meditation: MeditationModel) {
        if (viewType == MEDITATION_ITEM) {
            if (data != meditation) {
                data = meditation
                notifyItemChanged(0)
            }
        } else {
            data = meditation
            notifyItemChanged(0)
        }
    }


    /** The stream card's item, as ClickHandler reads it. */
    val streamItem: Any? get() = data

    /** The timer's top card: a click runs the onClick given to the constructor, kept in listener. */
    val callback: () -> Unit get() = { (listener as DispatchTask).invoke() }

    /** FragmentObserver's empty mantras section; the list is kept, so filling it later shows here. */
    constructor(mantras: MutableList<MantraModel>, mantrasListener: FragmentMain):
            this(MANTRA_ITEM, mantras, mantrasListener)
}
