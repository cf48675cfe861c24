package app.picker

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.binding.TimerPickerBinding
import app.binding.ViewTextBinding
import app.callbacks.SwitchRunnable
import app.listeners.ViewClickDispatcher
import app.source.DispatchTask
import java.util.Locale

/**
 * The snap time picker dialog that TimePickerBuilder builds: hour, minute and seconds wheels that
 * snap to one value each. The confirm button (ViewClickDispatcher, selector 24) reads the snapped
 * values, hands them to onTimePickedListener and to the target fragment, and dismisses the dialog.
 * Arguments use the "ru.garretia.talbenex.snaptimepicker." keys that TimePickerBuilder writes.
 */
class FragmentAccessor : DialogFragment() {

    /** The dialog's views, inflated on first use (DispatchTask kind 16). */
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE, DispatchTask(16, this))

    fun binding(): TimerPickerBinding = bindingLazy.value as TimerPickerBinding

    var onTimePickedListener: OnTimePickedListener? = null

    val hourSnapHelper = LinearSnapHelper()
    val minuteSnapHelper = LinearSnapHelper()
    val secondsSnapHelper = LinearSnapHelper()

    lateinit var hourLayoutManager: LinearLayoutManager
    lateinit var minuteLayoutManager: LinearLayoutManager
    lateinit var secondsLayoutManager: LinearLayoutManager

    lateinit var hourAdapter: WheelAdapter
    lateinit var minuteAdapter: WheelAdapter
    lateinit var secondsAdapter: WheelAdapter

    /** The values last snapped on each wheel; -1 before the first. */
    var selectedHour = -1
    var selectedMinute = -1
    var selectedSeconds = -1

    private var preselectedTime: TimeValue? = null
    private var withoutHour = false
    private var timeInterval = 1
    private var prefix = -1
    private var suffix = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            preselectedTime = args.getParcelable("$KEY_PREFIX.preselected_time")
            withoutHour = args.getBoolean("$KEY_PREFIX.without_hour", false)
            timeInterval = args.getInt("$KEY_PREFIX.time_interval", 1).coerceAtLeast(1)
            prefix = args.getInt("$KEY_PREFIX.prefix", -1)
            suffix = args.getInt("$KEY_PREFIX.suffix", -1)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = binding()
        val context = requireContext()

        hourLayoutManager = LinearLayoutManager(context)
        minuteLayoutManager = LinearLayoutManager(context)
        secondsLayoutManager = LinearLayoutManager(context)
        hourAdapter = WheelAdapter((0 until 24).toList())
        minuteAdapter = WheelAdapter((0 until 60 step timeInterval).toList())
        secondsAdapter = WheelAdapter((0 until 60).toList())

        setUpWheel(binding.hourRecyclerView, hourLayoutManager, hourAdapter, hourSnapHelper)
        setUpWheel(binding.minuteRecyclerView, minuteLayoutManager, minuteAdapter, minuteSnapHelper)
        setUpWheel(binding.secondsRecyclerView, secondsLayoutManager, secondsAdapter, secondsSnapHelper)

        if (withoutHour) {
            binding.hourRecyclerView.visibility = View.GONE
            binding.hourDivider.visibility = View.GONE
        }
        if (prefix != -1) binding.textViewTimePrefix.setText(prefix)
        if (suffix != -1) binding.textViewTimeSuffix.setText(suffix)

        val time = preselectedTime
        if (time != null) {
            scrollTo(hourLayoutManager, hourAdapter, time.hour)
            scrollTo(minuteLayoutManager, minuteAdapter, time.minute)
            scrollTo(secondsLayoutManager, secondsAdapter, time.seconds)
            updateSelectedTime(time.hour, time.minute, time.seconds)
        }

        binding.buttonConfirm.setOnClickListener(ViewClickDispatcher(24, this))

        val dialog = AlertDialog.Builder(context).setView(binding.root).create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Only the picker's own views show; the window behind them is transparent.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The blur overlay covers the screen behind the dialog once the dialog is up.
        binding().root.post(SwitchRunnable(14, this))
    }

    /** Records the snapped time (an hour of -1 when the hour wheel is hidden or not snapped). */
    fun updateSelectedTime(hour: Int, minute: Int, seconds: Int) {
        selectedHour = hour
        selectedMinute = minute
        selectedSeconds = seconds
    }

    private fun setUpWheel(
        recyclerView: RecyclerView,
        layoutManager: LinearLayoutManager,
        adapter: WheelAdapter,
        snapHelper: LinearSnapHelper
    ) {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // One item's height of padding above and below lets the first and last values snap to
        // the middle row.
        val itemHeight = itemHeight(recyclerView)
        recyclerView.setPadding(0, itemHeight, 0, itemHeight)
        recyclerView.clipToPadding = false
        snapHelper.attachToRecyclerView(recyclerView)
    }

    private fun scrollTo(layoutManager: LinearLayoutManager, adapter: WheelAdapter, value: Int) {
        val position = adapter.positionOf(value)
        if (position != -1) layoutManager.scrollToPositionWithOffset(position, 0)
    }

    /**
     * The values of one wheel, two digits each. w(position) is the value shown at that position.
     */
    class WheelAdapter(private val values: List<Int>) : RecyclerView.Adapter<PickerViewHolder>() {

        fun w(position: Int): Int = values[position]

        fun positionOf(value: Int): Int = values.indexOf(value)

        override fun getItemCount(): Int = values.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerViewHolder {
            val frame = FrameLayout(parent.context)
            frame.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, itemHeight(parent)
            )
            val text = TextView(parent.context)
            text.gravity = Gravity.CENTER
            frame.addView(
                text,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            return PickerViewHolder(ViewTextBinding(frame, text, 0))
        }

        override fun onBindViewHolder(holder: PickerViewHolder, position: Int) {
            holder.binding.textView.text = String.format(Locale.US, "%02d", values[position])
        }
    }

    companion object {
        private const val KEY_PREFIX = "ru.garretia.talbenex.snaptimepicker"

        /** A wheel row is 48dp high; the wheel shows three rows. */
        private fun itemHeight(view: View): Int =
            (48 * view.resources.displayMetrics.density).toInt()
    }
}
