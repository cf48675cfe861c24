/*
 * Shows one joint-meditation card in a RecyclerView, inflated from item_joint_meditation and
 * wrapped in a JointMeditationViewHolder. The adapter owns a main-looper Handler and an ExoPlayer
 * built from the application instance. It passes both, with the FragmentMain listener,
 * meditationItem, items and any payloads, to the holder's bind. Binding does nothing until
 * meditationItem is set. View creation checks each required child in a fixed order and fails with
 * the resource name of the first one absent.
 */
package app.adapters

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.recyclerview.widget.RecyclerView
import binding.ItemJointMeditationBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import androidx.media3.exoplayer.ExoPlayer
import ru.garretia.talbenex.MainApplication
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.JointMeditationItem
import ru.garretia.talbenex.ui.main.FragmentMain
import ru.garretia.talbenex.views.CornerView
import androidx.viewbinding.ViewBindings

/**
 * isPreview goes unchanged to every holder created, and mediationListener goes to every bind.
 */
class JointMeditationAdapter(private val mediationListener: FragmentMain, private val isPreview: Boolean): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One Handler on the main looper is shared by every bind, so work posted through it runs on
     * the UI thread.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * One player serves the whole adapter; it is built at construction, and every bound holder
     * receives this same instance.
     */
    val imageLoader = ExoPlayer.Builder(MainApplication.instance).build()
    /**
     * Passed to bind as it is; getItemCount ignores its size.
     */
    var items: List<Any> = emptyList()
    /**
     * While this is null, both bind overloads return without touching the holder, so the card
     * keeps what it last showed.
     */
    var meditationItem: JointMeditationItem? = null

    /**
     * Always exactly one row, whatever items or meditationItem hold.
     */
    override fun getItemCount(): Int = 1

    /**
     * Full bind, so the holder gets a null payload; the cast only succeeds because
     * onCreateViewHolder builds nothing but JointMeditationViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as JointMeditationViewHolder).bind(mediationListener, meditationItem ?: return, handler, imageLoader, items, null)
    }
    /**
     * RecyclerView passes the payloads from notifyItemChanged(position, payload), and an empty
     * list means a full rebind; the holder receives the list as it is.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payload: MutableList<Any>) {
        (holder as JointMeditationViewHolder).bind(mediationListener, meditationItem ?: return, handler, imageLoader, items, payload)
    }

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself; parent still supplies
        // the layout params.
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_joint_meditation, parent, false)
        // Every required child is looked up in turn; the first one that is absent is reported by its resource name
        var missingId = R.id.breathLine
        // The lookup order decides which id is reported: if both circle and title were absent,
        // circle is named because the chain stops there.
        val breathLine: View? = ViewBindings.findChildViewById(root, R.id.breathLine)
        if (breathLine != null) {
            missingId = R.id.circle
            // A view that exists under this id but has another class throws ClassCastException
            // here; only a missing view reaches the error below.
            val circle = ViewBindings.findChildViewById<View>(root, R.id.circle) as ImageView?
            if (circle != null) {
                missingId = R.id.jointMeditationListeners
                val listeners = ViewBindings.findChildViewById<View>(root, R.id.jointMeditationListeners) as TextView?
                if (listeners != null) {
                    missingId = R.id.jointMeditationListenersTitle
                    val listenersTitle = ViewBindings.findChildViewById<View>(root, R.id.jointMeditationListenersTitle) as TextView?
                    if (listenersTitle != null) {
                        missingId = R.id.jointMeditationPlayButton
                        val playButton = ViewBindings.findChildViewById<View>(root, R.id.jointMeditationPlayButton) as MaterialButton?
                        if (playButton != null) {
                            missingId = R.id.jointMeditationPreview
                            val preview = ViewBindings.findChildViewById<View>(root, R.id.jointMeditationPreview) as ImageView?
                            if (preview != null) {
                                missingId = R.id.jointMeditationProgress
                                val progress = ViewBindings.findChildViewById<View>(root, R.id.jointMeditationProgress) as LinearProgressIndicator?
                                if (progress != null) {
                                    missingId = R.id.jointMeditationTitle
                                    val title = ViewBindings.findChildViewById<View>(root, R.id.jointMeditationTitle) as TextView?
                                    if (title != null) {
                                        missingId = R.id.listenersFlow
                                        val listenersFlow = ViewBindings.findChildViewById<View>(root, R.id.listenersFlow) as Flow?
                                        if (listenersFlow != null) {
                                            // The inflated root must itself be a CornerView, or
                                            // this cast throws.
                                            val binding = ItemJointMeditationBinding(root as CornerView, breathLine, circle, listeners,
                                                listenersTitle, playButton, preview, progress, title, listenersFlow)
                                            return JointMeditationViewHolder(binding, isPreview)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The name comes back as package:id/entry, for example ending in id/circle.
        val resourceName = root.resources.getResourceName(missingId)
        // Reached only when a lookup returned null, so no holder is produced.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
