/*
 * Drives the main screen's list from LiveData through one Observer class, where the integer type
 * chooses which emission each instance handles. Type 0 receives the title pair and builds every
 * section adapter. It chains them with header adapters into one ConcatAdapter on the RecyclerView,
 * registers fifteen more instances with types 1 to 15, and starts the loaders that feed them. The
 * other types update data in place and then notify, finding adapters through the fragment's
 * adapter fields or by position in that ConcatAdapter. Type 0 must therefore run before any other
 * type, and the adapter order it builds must match the indexes read later.
 */
package app.guide

import android.content.Intent
import android.graphics.Color
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.recyclerview.widget.ConcatAdapter
import app.adapters.FooterAdapter
import app.adapters.HeaderAdapter
import app.adapters.ItemsAdapter
import app.adapters.JointMeditationAdapter
import app.adapters.MultiTypeAdapter
import app.breathing.ConnectionCheck
import app.breathing.FavouriteMantrasCollector
import app.breathing.FavouritesFlowCollector
import app.breathing.MeditationListLoader
import app.breathing.StreakCounter
import app.breathing.exercisesLiveData2
import app.listeners.Analytics
import app.playback.PlaybackStatus
import app.playback.StreamState
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.Footer
import ru.garretia.talbenex.data.model.Header
import ru.garretia.talbenex.data.model.JointMeditationItem
import ru.garretia.talbenex.data.model.ListenedHistoryItem
import ru.garretia.talbenex.data.model.MeditationModel
import ru.garretia.talbenex.data.model.ShowMore
import ru.garretia.talbenex.data.model.StreamItem
import ru.garretia.talbenex.ui.StartActivity
import ru.garretia.talbenex.ui.main.FragmentMain

// Each type handles one of the LiveData values observed by FragmentMain.
class FragmentObserver(val fragment: FragmentMain, val type: Int) : Observer<Any?> {

    /**
     * The type field, not the value, decides the branch, and any type outside 0 to 14 falls to the
     * else branch, which type 0 registers as 15. Each branch casts value to the shape it expects,
     * so an emission of another shape throws ClassCastException.
     */
    override fun onChanged(value: Any?) {

        when (type) {
            0 -> {
                value as Pair<*, *>
                val (title, descr) = value
                val binding = fragment.binding
                // The nullable casts accept null entries in the pair, but an entry that is not a
                // CharSequence throws.
                binding.titleText.text = title as CharSequence?
                binding.descriptionText.text = descr as CharSequence?
                binding.contentLayout.post(MainScreenSetup(fragment, 0))
                fragment.updateFingerView()

                binding.root.postDelayed(MainScreenSetup(fragment, 1), 350)

                var streamState: StreamState? =
                    fragment.soundViewModel.loadingLiveData.value
                // With no loading value yet, the stream card starts as STREAM_PLAYING, so the !!
                // below cannot throw.
                if (streamState == null)
                    streamState = StreamState.STREAM_PLAYING

                val streamResource: Int
                val streamColor: String
                // Maps the current mode's ordinal to the stream card's icon and cloud colour.
                // Ordinal 1 and the else case share values, and 3 and 4 share the moon icon. Type
                // 8 repeats this mapping, so both must change together.
                when (Analytics.currentMode.ordinal) {
                    1 -> {
                        streamResource = R.drawable.stream_item_button_background
                        streamColor = "#E1F5FF"
                    }
                    2 -> {
                        streamResource = R.drawable.stream_item_button_background
                        streamColor = "#FFB9B3"
                    }
                    3, 4 -> {
                        streamResource = R.drawable.ic_moon
                        streamColor = "#4C6467"
                    }
                    else -> {
                        streamResource = R.drawable.stream_item_button_background
                        streamColor = "#E1F5FF"
                    }
                }
                val cloudsColor = Color.parseColor(streamColor)
                val stream = StreamItem(streamState!!, streamResource, cloudsColor)
                fragment.streamAdapter = MultiTypeAdapter(stream, fragment)
                // Three blank models fill the day's meditation section until type 13 replaces
                // them. The current result value, or an empty list if there is none, seeds the
                // listened history.
                val meditations = arrayListOf(MeditationModel(), MeditationModel(), MeditationModel())
                fragment.meditationsAdapter = ItemsAdapter(
                    meditations,
                    fragment.soundViewModel.resultLiveData.value ?: emptyList(), fragment
                )
                fragment.exercisesAdapter = ItemsAdapter(arrayListOf(), fragment)
                fragment.tryMeditationsAdapter = MultiTypeAdapter(fragment)
                fragment.mantrasAdapter = MultiTypeAdapter(arrayListOf(), fragment)
                fragment.getPreferences().customPreferences.getBoolean("KEY_DEEPLINK_ACTIVATED", false)
                fragment.jointMeditationsAdapter = JointMeditationAdapter(fragment, true)
                // The show-more title starts with a count of 0, and type 4 rewrites it when the
                // count arrives.
                val showMore = ShowMore(
                    fragment.getString(R.string.show_more, 0),
                    MainFragmentActions(fragment, 1)
                )
                fragment.showMoreAdapter = ShowMoreAdapter(showMore)
                val footer = Footer(0)
                fragment.footerAdapter = FooterAdapter(footer)
                val stream1 = Header(
                    fragment.getString(R.string.item_stream_title),
                    fragment.getString(R.string.item_stream_description)
                )
                val meditation1 = Header(fragment.getString(R.string.item_day_mediation_title))
                val joint =
                    Header(
                        fragment.getString(R.string.item_joint_meditation_title),
                        fragment.getString(R.string.item_joint_meditation_description)
                    )
                // Each rebuild picks one of two exercise header titles at random.
                val mantras = if (Random().nextBoolean())
                    Header(fragment.getString(R.string.item_joint_exercises_title1))
                else
                    Header(fragment.getString(R.string.item_joint_exercises_title2))
                val stream2 = Header(fragment.getString(R.string.item_try_title))
                val mantras1 = Header(fragment.getString(R.string.item_mantras_title))

                // Order matters here. Types 7, 13, else, 14 and 2 read header adapters at indexes
                // 0, 2, 4, 8 and 10, and type 5 takes the last entry as the footer. Each
                // single-adapter ConcatAdapter still counts as one entry, and adding or moving a
                // section shifts every later index.
                fragment.adapter = ConcatAdapter(
                    HeaderAdapter(stream1),
                    fragment.streamAdapter,
                    HeaderAdapter(meditation1),
                    ConcatAdapter(fragment.meditationsAdapter),
                    HeaderAdapter(joint),
                    fragment.jointMeditationsAdapter,
                    HeaderAdapter(mantras),
                    ConcatAdapter(fragment.exercisesAdapter),
                    HeaderAdapter(stream2),
                    fragment.tryMeditationsAdapter,
                    HeaderAdapter(mantras1),
                    fragment.mantrasAdapter,
                    fragment.showMoreAdapter,
                    fragment.footerAdapter
                )
                fragment.binding.recyclerView.adapter = fragment.adapter

                // Observers are registered only after fragment.adapter and every section adapter
                // are assigned, because each other type reads them. Each time type 0 runs, it
                // registers a new set on the current view.
                fragment.mainViewModel.dailyGoalLiveData.observe(
                    fragment.viewLifecycleOwner,
                    FragmentObserver(fragment, 7)
                )
                fragment.soundViewModel.statusLiveData.observe(
                    fragment.viewLifecycleOwner,
                    FragmentObserver(fragment, 8)
                )
                fragment.soundViewModel.refreshLiveData.observe(
                    fragment.viewLifecycleOwner,
                    FragmentObserver(fragment, 9)
                )
                fragment.soundViewModel.errorLiveData.observe(
                    fragment.viewLifecycleOwner,
                    FragmentObserver(fragment, 10)
                )
                fragment.soundViewModel.targetTime.value.observe(
                    fragment.viewLifecycleOwner,
                    FragmentObserver(fragment, 11)
                )
                fragment.soundViewModel.resultLiveData.observe(
                    fragment.viewLifecycleOwner,
                    FragmentObserver(fragment, 12)
                )
                fragment.mainViewModel.favouritesLiveData.observe(
                    fragment.viewLifecycleOwner,
                    FragmentObserver(fragment, 13)
                )
                fragment.mainViewModel.totalTimeLiveData.observe(
                    fragment.viewLifecycleOwner,
                    FragmentObserver(fragment, 14)
                )
                fragment.mainViewModel.historyLiveData.observe(
                    fragment.viewLifecycleOwner,
                    FragmentObserver(fragment, 15)
                )
                fragment.mainViewModel.exercisesLiveData2.observe(
                    fragment.viewLifecycleOwner,
                    FragmentObserver(fragment, 1)
                )
                fragment.mainViewModel.mantrasLiveData.observe(
                    fragment.viewLifecycleOwner,
                    FragmentObserver(fragment, 2)
                )
                fragment.mainViewModel.streakLiveData.observe(
                    fragment.viewLifecycleOwner,
                    FragmentObserver(fragment, 3)
                )
                fragment.mainViewModel.mantrasCountLiveData.observe(
                    fragment.viewLifecycleOwner,
                    FragmentObserver(fragment, 4)
                )
                fragment.mainViewModel.settingsLiveData.observe(
                    fragment.viewLifecycleOwner,
                    FragmentObserver(fragment, 5)
                )
                fragment.mainViewModel.recentLiveData.observe(
                    fragment.viewLifecycleOwner,
                    FragmentObserver(fragment, 6)
                )
                // StreakCounter runs in the sound view model's viewModelScope, while the loaders
                // below run in the main view model's scope.
                fragment.soundViewModel.let { viewModel ->
                    viewModel.viewModelScope.launch(EmptyCoroutineContext) {
                        StreakCounter(viewModel).run()
                    }
                }
                // The catch sees only failures thrown synchronously in this block, such as from
                // requireContext, loadExercises or loadMantras. Exceptions inside the launched
                // coroutines go to their scopes instead. On failure it opens StartActivity in a
                // new, cleared task and finishes the current activity.
                try {
                    fragment.mainViewModel.let { viewModel ->
                        val context = fragment.requireContext()
                        viewModel.scope.launch {
                            FavouritesFlowCollector(viewModel, context).run()
                        }
                    }
                    fragment.mainViewModel.let { viewModel ->
                        val context = fragment.requireContext()
                        viewModel.scope.launch {
                            MeditationListLoader(viewModel, context).run()
                        }
                    }
                    fragment.mainViewModel.loadExercises()
                    fragment.mainViewModel.loadMantras(fragment.requireContext())
                    fragment.mainViewModel.let { viewModel ->
                        viewModel.scope.launch {
                            FavouriteMantrasCollector(viewModel).run()
                        }
                    }
                } catch (e: Exception) {
                    Log.e("Main", e.message, e)
                    fragment.requireContext().startActivity(
                        Intent(
                            fragment.requireContext(),
                            StartActivity::class.java
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        })
                    fragment.requireActivity().finish()
                }
            }

            1 -> {
                val mantras = value as List<Any>
                // The language is set before the items change so the rebind from
                // notifyDataSetChanged picks it up. Items are cleared and refilled in place, so
                // the adapter keeps reading the same list instance.
                fragment.exercisesAdapter.apply {
                    language = fragment.mainViewModel.preferences.language()
                    (items as MutableList<Any?>).clear()
                    (items as MutableList<Any?>).addAll(mantras)
                    notifyDataSetChanged()
                }
            }

            2 -> {
                value as Pair<*, *>
                // Index 10 is the header placed just before mantrasAdapter in type 0. The pair's
                // second entry then replaces the mantras adapter's data in place.
                val header = fragment.adapter.adapters[10] as HeaderAdapter
                val (mantraTitle, stream) = value
                header.updateTitle(mantraTitle as String)
                fragment.mantrasAdapter.apply {
                    (data as MutableList<Any>).clear()
                    (data as MutableList<Any>).addAll(stream as List<Any>)
                    notifyDataSetChanged()
                }
            }

            3 -> {

                val jointList = value as List<JointMeditationItem>

                fragment.jointMeditationsAdapter.apply {
                    items = jointList
                    val date = Date()
                    // Pattern h yields the hour on a 12-hour clock, 1 to 12, here taken in GMT.
                    // The day of month below uses the device's default time zone, so the two parts
                    // can come from different calendar days.
                    val simpleDateFormat: DateFormat = SimpleDateFormat("h", Locale.ROOT)
                    simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT+0")
                    val hours = simpleDateFormat.format(date).toString().toInt()
                    val listSize = jointList.size
                    // Today's item: day of month plus the GMT hour, wrapped into 1..listSize
                    var jointDay =
                        android.text.format.DateFormat.format("d", Date()).toString()
                            .toInt() + hours
                    // Wraps into 1..listSize. For day 20 at hour 3 with 10 items, 23 becomes (22 %
                    // 10) + 1 = 3. Sums already within the list size are kept, so day 2 at hour 3
                    // gives 5. With an empty list the modulo divides by zero and throws
                    // ArithmeticException.
                    if (jointDay > listSize) {
                        jointDay = (jointDay - 1) % listSize + 1
                    }
                    // Converts the one-based day to a zero-based index: the 3 from the example
                    // above selects jointList[2].
                    jointDay -= 1
                    val items = jointList.map { item ->
                        MediaItem.fromUri(item.url)
                    }
                    // The player receives every URL in list order and is told to start at today's
                    // index, position 0.
                    imageLoader.apply {
                        setMediaItems(items, jointDay, 0L)
                        setRepeatMode(1)
                    }
                    val jointItem = jointList[jointDay]
                    val meditationItem = JointMeditationItem(
                        jointItem.title,
                        jointItem.description,
                        jointItem.preview,
                        jointItem.url,
                        0
                    )
                    // The first emission stores the item and rebinds the whole section. Later
                    // emissions pass the new item only as a change payload for position 0, leaving
                    // the stored meditationItem unchanged.
                    if (this@apply.meditationItem == null) {
                        this@apply.meditationItem = meditationItem
                        notifyDataSetChanged()
                    } else {
                        notifyItemChanged(0, meditationItem)
                    }

                }
                // A fresh ConnectionCheck is launched on every emission of this branch, not just
                // the first.
                fragment.mainViewModel.let { viewModel ->
                    viewModel.scope.launch {
                        ConnectionCheck(viewModel).run()
                    }
                }
            }

            4 -> {
                value as Int
                val showMoreAdapter = fragment.showMoreAdapter
                // The count is the format argument of R.string.show_more, so an emission of 12
                // puts 12 into the title.
                val title = fragment.getString(R.string.show_more, value)
                (showMoreAdapter.data as ShowMore).title = title
                showMoreAdapter.notifyItemChanged(0)
            }

            5 -> {
                value as Int
                // Takes the last entry of the concatenation, which type 0 fills with the footer
                // adapter.
                val footer =
                    fragment.adapter.adapters[fragment.adapter.adapters.size - 1] as FooterAdapter
                footer.footer.counter = value
                footer.notifyItemChanged(0)
            }

            6 -> {
                value as Int
                // Marks the first value rows of the joint section as changed. A value of 0 changes
                // no rows.
                fragment.jointMeditationsAdapter.notifyItemRangeChanged(0, value)
            }

            7 -> {
                value as Pair<*, *>

                // Index 0 is the header above the stream card. Its title and description are
                // replaced, then the single header row is rebound.
                val header = fragment.adapter.adapters[0] as HeaderAdapter
                val (headerTitle, headerDescription) = value
                header.updateTitle(headerTitle as String)
                header.header.description = headerDescription as String
                header.notifyItemChanged(0)
            }

            8 -> {
                // The Int is only cast, never read. The icon and colour come from the current
                // mode, so this branch just restyles the card after a status emission.
                value as Int
                val streamAdapter = fragment.streamAdapter
                val streamResource: Int
                val streamColor: String
                when (Analytics.currentMode.ordinal) {
                    1 -> {
                        streamResource = R.drawable.stream_item_button_background
                        streamColor = "#E1F5FF"
                    }
                    2 -> {
                        streamResource = R.drawable.stream_item_button_background
                        streamColor = "#FFB9B3"
                    }
                    3, 4 -> {
                        streamResource = R.drawable.ic_moon
                        streamColor = "#4C6467"
                    }
                    else -> {
                        streamResource = R.drawable.stream_item_button_background
                        streamColor = "#E1F5FF"
                    }
                }

                val cloudsColor = Color.parseColor(streamColor)
                (streamAdapter.data as StreamItem).apply {
                    this.icon = streamResource
                    this.clouds = cloudsColor
                }
                streamAdapter.notifyItemChanged(0)
            }

            9 -> {
                value as PlaybackStatus

                // Only a card that shows STREAM_PLAYING switches to STREAM_PAUSED, and only when
                // the status is INIT or PLAYING. The new state goes along as the change payload.
                if ((fragment.streamAdapter.data as StreamItem).state == StreamState.STREAM_PLAYING &&
                    (value == PlaybackStatus.INIT || value == PlaybackStatus.PLAYING)
                ) {
                    val state = StreamState.STREAM_PAUSED
                    fragment.streamAdapter.apply {
                        (data as StreamItem).state = state
                        notifyItemChanged(0, state)
                    }
                }
                // A joint meditation that is playing is paused and then stopped. Otherwise the
                // player is left alone.
                if (fragment.jointMeditationsAdapter.imageLoader.isPlaying()) {
                    fragment.jointMeditationsAdapter.imageLoader.apply {
                        pause()
                        stop()
                    }
                }
            }

            10 -> {
                // The emitted StreamState is written directly into the card and sent as the change
                // payload, with no check of the previous state.
                value as StreamState
                fragment.streamAdapter.apply {
                    (data as StreamItem).state = value
                    notifyItemChanged(0, value)
                }
            }

            11 -> {
                value as Int
                // The value is divided by the target from preferences. For example, 300 against a
                // target of 600 gives 0.5. A target of 0 makes the float division return Infinity,
                // or NaN when the value is also 0.
                val progress = value / fragment.soundViewModel.preferences.targetValue().toFloat()
                fragment.binding.fingerView.setCurrentProgress(progress)
                val date = Date()
                // Builds the day of month and month name in the default locale, then upper-cases
                // them. In an English locale, March 5 reads "5 MARCH".
                val month = "${android.text.format.DateFormat.format("d", date)} ${
                    android.text.format.DateFormat.format(
                        "MMMM",
                        date
                    )
                }".uppercase(Locale.ROOT)
                fragment.binding.fingerView.setText(month, false)
            }

            12 -> {
                value as List<ListenedHistoryItem>
                fragment.meditationsAdapter.apply {
                    value.forEach { historyItem ->
                        items.find { (it as? MeditationModel)?.url == historyItem.token }?.let {
                            notifyItemRangeChanged(items.indexOf(it), historyItem.count)
                        }
                    }
                    // The new history is stored after the notifications. The rows rebind on the
                    // next layout pass, so they already see this list.
                    listenedHistory = value
                }
            }

            13 -> {
                value as Pair<*, *>
                val header = fragment.adapter.adapters[2] as HeaderAdapter
                val (headerTitle, meditation) = value
                header.updateTitle(headerTitle as String)
                fragment.meditationsAdapter.apply {
                    // Null entries are dropped, and the filtered favourites replace the
                    // placeholder models in place.
                    val meditations = (meditation as Iterable<MeditationModel?>).filterNotNull()
                    (items as MutableList<Any?>).clear()
                    (items as MutableList<Any?>).addAll(meditations)
                    notifyDataSetChanged()
                }
            }

            14 -> {
                value as Pair<*, *>
                val header = fragment.adapter.adapters[8] as HeaderAdapter
                val (headerTitle, meditation) = value
                // The header title always updates, but a null meditation leaves the try section's
                // content as it was.
                header.updateTitle(headerTitle as String)
                (meditation as MeditationModel?)?.let { fragment.tryMeditationsAdapter.setMeditation(it) }
            }

            else -> {
                value as Pair<*, *>
                // Index 4 is the header above the joint meditation section. Its title and
                // description are replaced, then the header row is rebound.
                val header = fragment.adapter.adapters[4] as HeaderAdapter
                val (headerTitle, headerDescription) = value
                header.updateTitle(headerTitle as String)
                header.header.description = headerDescription as String
                header.notifyItemChanged(0)
            }
        }
    }
}
