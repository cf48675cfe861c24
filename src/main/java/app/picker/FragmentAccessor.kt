package app.picker

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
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
 * snap to one value each (BasePickerDialogFragment fixes the order of its steps). A wheel that comes
 * to rest records its snapped value (SnapScrollListener types 0 to 2); the preselected time is
 * scrolled to once the wheels are laid out (ScrollToPositionTask). The confirm button
 * (ViewClickDispatcher, selector 24) reads the snapped values, hands them to onTimePickedListener
 * and to the target fragment, and dismisses the dialog. Arguments use the
 * "ru.garretia.talbenex.snaptimepicker." keys that TimePickerBuilder writes.
 */
class FragmentAccessor : BasePickerDialogFragment() {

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

    override fun readArguments(args: Bundle?) {
        args?.let {
            preselectedTime = it.getParcelable("$KEY_PREFIX.preselected_time")
            withoutHour = it.getBoolean("$KEY_PREFIX.without_hour", false)
            timeInterval = it.getInt("$KEY_PREFIX.time_interval", 1).coerceAtLeast(1)
            prefix = it.getInt("$KEY_PREFIX.prefix", -1)
            suffix = it.getInt("$KEY_PREFIX.suffix", -1)
        }
    }

    override fun restoreState(savedInstanceState: Bundle) {
        readArguments(savedInstanceState)
        selectedHour = savedInstanceState.getInt("$KEY_PREFIX.selected_hour", -1)
        selectedMinute = savedInstanceState.getInt("$KEY_PREFIX.selected_minute", -1)
        selectedSeconds = savedInstanceState.getInt("$KEY_PREFIX.selected_seconds", -1)
    }

    override fun saveState(outState: Bundle) {
        outState.putParcelable("$KEY_PREFIX.preselected_time", preselectedTime)
        outState.putBoolean("$KEY_PREFIX.without_hour", withoutHour)
        outState.putInt("$KEY_PREFIX.time_interval", timeInterval)
        outState.putInt("$KEY_PREFIX.prefix", prefix)
        outState.putInt("$KEY_PREFIX.suffix", suffix)
        outState.putInt("$KEY_PREFIX.selected_hour", selectedHour)
        outState.putInt("$KEY_PREFIX.selected_minute", selectedMinute)
        outState.putInt("$KEY_PREFIX.selected_seconds", selectedSeconds)
    }

    override fun createContainer(): FrameLayout = binding().root

    override fun initViews() {
        val binding = binding()
        val context = requireContext()

        hourLayoutManager = LinearLayoutManager(context)
        minuteLayoutManager = LinearLayoutManager(context)
        secondsLayoutManager = LinearLayoutManager(context)
        hourAdapter = WheelAdapter((0 until 24).toList())
        minuteAdapter = WheelAdapter((0 until 60 step timeInterval).toList())
        secondsAdapter = WheelAdapter((0 until 60).toList())

        setUpWheel(binding.hourRecyclerView, hourLayoutManager, hourAdapter, hourSnapHelper, 0)
        setUpWheel(binding.minuteRecyclerView, minuteLayoutManager, minuteAdapter, minuteSnapHelper, 1)
        setUpWheel(binding.secondsRecyclerView, secondsLayoutManager, secondsAdapter, secondsSnapHelper, 2)

        if (withoutHour) {
            binding.hourRecyclerView.visibility = View.GONE
            binding.hourDivider.visibility = View.GONE
        }
        if (prefix != -1) binding.textViewTimePrefix.setText(prefix)
        if (suffix != -1) binding.textViewTimeSuffix.setText(suffix)
    }

    override fun initDefaults() {
        preselectedTime?.let { scrollTo(it.hour, it.minute, it.seconds) }
    }

    override fun restore() {
        scrollTo(selectedHour, selectedMinute, selectedSeconds)
    }

    override fun bindViews() {
        binding().buttonConfirm.setOnClickListener(ViewClickDispatcher(24, this))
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
        snapHelper: LinearSnapHelper,
        type: Int
    ) {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // One item's height of padding above and below lets the first and last values snap to
        // the middle row, and makes a scroll to a position end with it there.
        val itemHeight = itemHeight(recyclerView)
        recyclerView.setPadding(0, itemHeight, 0, itemHeight)
        recyclerView.clipToPadding = false
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(SnapScrollListener(type, this))
    }

    /** Scrolls each wheel to its value once the wheels are laid out; a value not on a wheel leaves it. */
    private fun scrollTo(hour: Int, minute: Int, seconds: Int) {
        val binding = binding()
        binding.hourRecyclerView.post(ScrollToPositionTask(hourAdapter.positionOf(hour), this, 0))
        binding.minuteRecyclerView.post(ScrollToPositionTask(minuteAdapter.positionOf(minute), this, 1))
        binding.secondsRecyclerView.post(ScrollToPositionTask(secondsAdapter.positionOf(seconds), this, 2))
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
