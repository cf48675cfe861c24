/*
 * Collects unrelated helpers under one open class whose instance methods are pass-through or empty
 * defaults for a menu presenter callback, a Play services remote call and two Kotlin reflection
 * deserialization hooks. The companion holds static helpers: Style colors and backgrounds, a
 * meditation score, day-part detection from stored sunrise and sunset, emoji-aware text deletion,
 * search-term highlighting, saved-state restoration and a lazily built shared ImageLoader.
 * getClient guards that loader with the companion's lock instance and the volatile client field.
 * initLifecycle and ReportLifecycleCallbacks feed activity lifecycle events into an activity's
 * LifecycleRegistry through dispatchLifecycleEvent.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.graphics.Color
import android.graphics.Typeface
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.format.DateFormat
import android.text.method.KeyListener
import android.text.method.TransformationMethod
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.emoji2.text.EmojiSpan
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ReportFragment
import androidx.lifecycle.SavedStateHandle
import app.download2.ViewUtils
import app.listeners.Analytics
import model.DayTime
import app.theme.Style
import coil.ImageLoader
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.common.internal.BaseGmsClient
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import android.app.Application
import androidx.annotation.RequiresApi
import com.google.android.gms.location.LastLocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import kotlin.math.roundToInt
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.AdditionalClassPartsProvider
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.RawTypeImpl
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.FlexibleTypeDeserializer
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils
import ru.garretia.talbenex.R

/**
 * Shared helpers of the app; the instance methods are defaults that subclasses override.
 */
open class MeditationHelper() : MenuPresenter.Callback, RemoteCall<Any, Any>, AdditionalClassPartsProvider, FlexibleTypeDeserializer {

    /**
     * The argument is ignored, so this builds the same object as the no-argument constructor.
     */
    constructor(@Suppress("UNUSED_PARAMETER") variant: Int) : this()

    /**
     * Both flags default to false; subclasses override them to report a different state.
     */
    open val isActive: Boolean
        get() = false

    open val isAvailable: Boolean
        get() = false

    /**
     * Hands back the same connection unwrapped, so callers get the editor's own InputConnection.
     */
    open fun wrapInputConnection(
        inputConnection: InputConnection,
        editorInfo: EditorInfo
    ): InputConnection? {
        return inputConnection
    }

    /**
     * Returns an empty list without querying the PackageManager, so by default no activity matches
     * any intent.
     */
    open fun queryIntentActivities(packageManager: PackageManager, intent: Intent): List<ResolveInfo> {
        return Collections.emptyList()
    }

    /**
     * Looks the package up with GET_SIGNATURES and returns its signatures array; a package that is
     * not installed surfaces as NameNotFoundException to the caller.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSigningSignatures(pm: PackageManager, packageName: String): Array<Signature>? {
        return pm.getPackageInfo(
            packageName,
            PackageManager.GET_SIGNATURES
        ).signatures
    }

    /**
     * These state setters and pause/resume are empty hooks, so calling them on a plain instance
     * has no effect.
     */
    open fun setShowing(showing: Boolean) = Unit

    open fun setPlaying(isPlaying: Boolean) = Unit

    open fun setTracking(tracking: Boolean) = Unit

    /**
     * Reports that no span is present in any Spannable.
     */
    open fun hasSpan(sp: Spannable) = false

    open fun setAnimating(animating: Boolean) = Unit

    open fun pause() = Unit

    open fun resume() = Unit

    /**
     * Returns the given transformation unchanged.
     */
    open fun wrapTransformation(transform: TransformationMethod): TransformationMethod? {
        return transform
    }

    /**
     * Closing a menu needs no handling here.
     */
    override fun onCloseMenu(rootMenu: MenuBuilder, toggleAllVisible: Boolean) = Unit

    open fun b(): Any {
        // play-services-measurement keeps its flag suppliers internal (no public reader), so the flag stays unset: 0
        return 0
    }

    /**
     * Adds no supertypes, functions, function names or constructors to any deserialized class.
     */
    override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<Nothing> = emptyList()

    override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<Nothing> = emptyList()

    override fun getFunctionsNames(classDescriptor: ClassDescriptor): Collection<Nothing> = emptyList()

    override fun getConstructors(classDescriptor: ClassDescriptor): Collection<Nothing> = emptyList()

    /**
     * Only the platform flexible id is turned into a real type. Any other id becomes an
     * ERROR_FLEXIBLE_TYPE error type that carries both bounds as text. A platform type whose proto
     * has the JVM isRaw extension becomes a raw type, and every other one becomes an ordinary
     * flexible type spanning lowerBound to upperBound.
     */
    override fun create(
        proto: ProtoBuf.Type,
        flexibleId: String,
        lowerBound: SimpleType,
        upperBound: SimpleType
    ): KotlinType {
        return if (flexibleId != "kotlin.jvm.PlatformType") {
            ErrorUtils.createErrorType(ErrorTypeKind.ERROR_FLEXIBLE_TYPE, flexibleId, lowerBound.toString(), upperBound.toString())
        } else if (proto.hasExtension(JvmProtoBuf.isRaw)) {
            RawTypeImpl(lowerBound, upperBound)
        } else {
            KotlinTypeFactory.flexibleType(lowerBound, upperBound)
        }
    }

    /**
     * Both arguments are cast without checks, so any client other than a BaseGmsClient or any
     * callback other than a TaskCompletionSource throws ClassCastException. The request accepts a
     * location of any age, and the result, which may be null, is passed to the task source.
     */
    override fun accept(client: Any, callback: Any) {
        val locationClient = client as BaseGmsClient<*>
        val taskSource = callback as TaskCompletionSource<Location?>
        val geofencingRequest = LastLocationRequest.Builder().setMaxUpdateAgeMillis(Long.MAX_VALUE).setGranularity(0).build()
        // The service lists the features it supports, and the request-based call is used only when
        // the feature with this exact name is among them.
        if (locationClient.availableFeatures.orEmpty().any { it.name == "get_last_location_with_request" }) {
            val geofencingRequestParcel = LocationServices.getFusedLocationProviderClient(locationClient.context)
            // A successful task forwards its result, which may be null. A failed task forwards its
            // exception, which the code expects to be present.
            val binderCallback = OnCompleteListener<Location?> { if (it.isSuccessful) taskSource.setResult(it.result) else taskSource.setException(it.exception!!) }
            val parcelRequest = geofencingRequestParcel.getLastLocation(geofencingRequest)
            parcelRequest.addOnCompleteListener(binderCallback)
        } else {
            // Without that feature the code talks to the service binder directly, writing only the
            // interface token as the request body.
            val geofencingRequestParcel = locationClient.service.asBinder()
            val parcelRequest = Parcel.obtain().apply { writeInterfaceToken(geofencingRequestParcel.interfaceDescriptor!!) }
            val parcelReply = Parcel.obtain()
            try {
                geofencingRequestParcel.transact(7, parcelRequest, parcelReply, 0)
                // readException rethrows any exception the remote side wrote into the reply,
                // before the reply payload is read.
                parcelReply.readException()
            } catch (e: RuntimeException) {
                // On failure the reply is recycled here because the normal path recycles it only
                // after reading; the request is recycled in finally on both paths.
                parcelReply.recycle()
                throw e
            } finally {
                parcelRequest.recycle()
            }
            // A non-zero int in the reply means a Location parcel follows; zero means the service
            // had no location, and the task completes with null.
            val last = if (parcelReply.readInt() != 0) Location.CREATOR.createFromParcel(parcelReply) else null
            parcelReply.recycle()
            taskSource.setResult(last)
        }
    }

    /**
     * Returning false tells the menu presenter that sub-menu opening was not handled here.
     */
    override fun onOpenSubMenu(item: MenuBuilder) = false

    /**
     * Filters and key listeners pass through unchanged.
     */
    open fun getFilters(filters: Array<InputFilter>) = filters

    open fun getKeyListener(input: KeyListener) = input

    /**
     * Always throws, so any caller that needs provider info must use an override.
     */
    open fun getProviderInfo(resolveInfo: ResolveInfo): ProviderInfo {
        throw IllegalStateException("Unable to get provider info prior to API 19")
    }

    companion object {
        @JvmField
        var instance: MeditationHelper? = null

        /**
         * Volatile so that a loader published by one thread in getClient is seen fully built by
         * threads that read it outside the lock.
         */
        @JvmField
        @Volatile
        var client: ImageLoader? = null

        @JvmField
        val factory = MeditationHelper()

        @JvmField
        val resolver = MeditationHelper()

        @JvmField
        val provider = MeditationHelper()

        /**
         * getClient synchronizes on this instance while it creates the shared ImageLoader.
         */
        @JvmField
        val lock = MeditationHelper()

        @JvmField
        val callback = MeditationHelper()

        @JvmField
        val delegate = MeditationHelper()

        @JvmField
        val supplier = MeditationHelper()

        @JvmField
        val deserializer = MeditationHelper()

        /**
         * NIGHT and MORNING each map to a fixed color, and every other Style, DAY included, gets
         * the third.
         */
        @JvmStatic
        fun getStyleColor(style: Style) = when (style) {
            Style.NIGHT -> Color.parseColor("#4E36BB")
            Style.MORNING -> Color.parseColor("#8A57A9")
            else -> Color.parseColor("#5C92E2")
        }

        /**
         * The eight-digit values are parsed as #AARRGGBB, so the first two digits set the shadow's
         * alpha.
         */
        @JvmStatic
        fun getStyleShadowColor(style: Style) = when (style) {
            Style.NIGHT -> Color.parseColor("#4A1D327B")
            Style.MORNING -> Color.parseColor("#33382B87")
            else -> Color.parseColor("#331D327B")
        }

        // Ordinals follow the declaration order of Style
        @JvmStatic
        fun getStyleBackground(style: Style) = when (style.ordinal) {
            // Reordering the Style constants changes which drawable each style gets, and any
            // ordinal above 2 gets day_background_main.
            0 -> R.drawable.day_background
            1 -> R.drawable.main_background_night
            2 -> R.drawable.morning_background
            else -> R.drawable.day_background_main
        }

        /**
         * Each entry counts at most 60; an entry following a non-empty one earns
         * the previous bonus plus 10.
         */
        @JvmStatic
        fun calculateScore(meditations: IntArray): Int {
            // points[i] holds the streak bonus for entry i, so each positive entry that follows a
            // positive one adds 10 to the previous bonus.
            val points = IntArray(meditations.size) { 0 }
            var sum = 0
            meditations.forEachIndexed { index, value ->
                val value2Score = if (index > 0 && meditations[index - 1] > 0 && value > 0) points[index - 1] + 10 else 0
                points[index] = value2Score
                // Values are capped above only. A negative entry is not clamped, lowers the sum
                // and also breaks the streak.
                val v = if (value > 60) 60 else value
                sum += v
            }
            val s2 = points.sum()

            // Example: [30, 90, 0, 20] gives bonuses 0, 10, 0, 0 and capped sum 30+60+0+20 = 110,
            // so (110+10)/6.3 = 19.05 rounds to 19. [10, 10, 10] gives bonuses 0+10+20 = 30, so
            // (30+30)/6.3 rounds to 10, and an empty array scores 0.
            return ((sum + s2) / 6.3f).roundToInt()
        }

        /**
         * Maps a Java class name to the matching built-in Kotlin class, if any.
         */
        @JvmStatic
        fun findBuiltInClass(name: MeditationHelper, fqName: FqName, builtIns: KotlinBuiltIns): ClassDescriptor? {
            // mapJavaToKotlin returns null for a Java name with no built-in counterpart, and the
            // lookup is then skipped.
            val primitiveType1 = JavaToKotlinClassMap.INSTANCE.mapJavaToKotlin(fqName)
            return if (primitiveType1 != null) builtIns.getBuiltInClassByFqName(primitiveType1.asSingleFqName()) else null
        }

        @JvmStatic
        fun deleteSurroundingText(
            inputConnection: InputConnection?, editable: Editable?,
            beforeLength: Int, afterLength: Int, fromDelete: Boolean
        ): Boolean {
            // Return quickly if input is invalid
            if (editable == null || inputConnection == null) {
                return false
            }
            if (beforeLength < 0 || afterLength < 0) {
                return false
            }

            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)

            // Only a collapsed cursor is handled
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false
            }

            var start: Int
            var end: Int
            // With fromDelete the lengths count code points, so a surrogate pair counts as one.
            // Otherwise they count chars and are clamped to the text bounds.
            if (fromDelete) {
                // Walk back over beforeLength code points; -1 marks a broken surrogate pair
                start = selectionStart
                var remaining = Math.max(beforeLength, 0)
                if (start >= 0 && editable.length >= start && remaining >= 0) {
                    var waitingHighSurrogate = false
                    while (remaining != 0) {
                        start--
                        if (start < 0) {
                            // Reaching the start of the text while a low surrogate still waits for
                            // its high half fails the request. Otherwise the walk stops at 0 with
                            // fewer code points than asked.
                            start = if (waitingHighSurrogate) -1 else 0
                            break
                        }
                        val c = editable[start]
                        if (waitingHighSurrogate) {
                            if (!Character.isHighSurrogate(c)) {
                                start = -1
                                break
                            }
                            remaining--
                            waitingHighSurrogate = false
                        } else if (!Character.isSurrogate(c)) {
                            remaining--
                        } else if (Character.isHighSurrogate(c)) {
                            start = -1
                            break
                        } else {
                            // A low surrogate alone does not use up a code point; the loop moves
                            // on to consume its high half.
                            waitingHighSurrogate = true
                        }
                    }
                } else {
                    start = -1
                }

                // Walk forward over afterLength code points; -1 marks a broken surrogate pair
                end = selectionEnd
                var remainingAfter = Math.max(afterLength, 0)
                val inputCount = editable.length
                if (end >= 0 && inputCount >= end && remainingAfter >= 0) {
                    var waitingLowSurrogate = false
                    while (remainingAfter != 0) {
                        if (end >= inputCount) {
                            // Running past the end of the text with a high surrogate still
                            // unmatched fails the request. Otherwise the range is clamped to the
                            // length.
                            end = if (waitingLowSurrogate) -1 else inputCount
                            break
                        }
                        val c = editable[end]
                        if (waitingLowSurrogate) {
                            if (!Character.isLowSurrogate(c)) {
                                end = -1
                                break
                            }
                            remainingAfter--
                            end++
                            waitingLowSurrogate = false
                        } else if (!Character.isSurrogate(c)) {
                            remainingAfter--
                            end++
                        } else if (Character.isLowSurrogate(c)) {
                            end = -1
                            break
                        } else {
                            // A high surrogate is stepped over, and its low half must come next
                            // for the code point to count.
                            end++
                            waitingLowSurrogate = true
                        }
                    }
                } else {
                    end = -1
                }

                // Example: in "a😀b" with the cursor at 3 and beforeLength 1, the walk reads the
                // low surrogate at 2 and then the high at 1, so start = 1.
                if (start == -1 || end == -1) {
                    return false
                }
            } else {
                start = Math.max(selectionStart - beforeLength, 0)
                end = Math.min(selectionEnd + afterLength, editable.length)
            }

            // Text is deleted only when at least one EmojiSpan span overlaps or touches the range.
            // Otherwise false is returned and the editable is left unchanged.
            val spans = editable.getSpans(
                start,
                end,
                EmojiSpan::class.java
            )
            if (spans != null && spans.isNotEmpty()) {
                // Widen the deletion range so that no span is cut in half
                for (i in spans.indices) {
                    val span = spans[i]
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)
                    // Example: with fromDelete false, a cursor at 3 and beforeLength 1, start is
                    // 2. An EmojiSpan over 1..3 widens it to 1, so the whole emoji is deleted.
                    start = Math.min(spanStart, start)
                    end = Math.max(spanEnd, end)
                }

                // The widened range is clamped again in case a span lies partly outside the text
                // bounds.
                val newStart = Math.max(start, 0)
                val newEnd = Math.min(end, editable.length)

                // The deletion is wrapped in a batch edit so the editor treats it as one change;
                // true tells the caller the key event was consumed.
                inputConnection.beginBatchEdit()
                editable.delete(newStart, newEnd)
                inputConnection.endBatchEdit()
                return true
            }

            return false
        }

        @JvmStatic
        fun currentTimeOfDay(): DayTime {

            // Sunset and sunrise are compared with System.currentTimeMillis(), so they are
            // absolute epoch instants, and both must be positive for this path to run.
            val sunSet = Analytics.sunset
            if (sunSet > 0L) {
                val sunRise = Analytics.sunrise
                if (sunRise > 0L) {
                    val now = System.currentTimeMillis()

                    // The windows are inclusive at both ends and built from these instants, so
                    // they match only around the day those instants belong to. Example: sunrise
                    // 06:00 and sunset 20:00 give morning 05:00 to 10:00, day 10:00 to 18:30 and
                    // evening 18:30 to 22:00, and any other moment is night.
                    val morning = sunRise - TimeUnit.HOURS.toMillis(1)
                    val morningEnd = sunRise + TimeUnit.HOURS.toMillis(4)
                    if (now >= morning && now <= morningEnd) {
                        return DayTime.TIME_DAY_MORNINNG
                    } else {
                        val dayStart = sunRise + TimeUnit.HOURS.toMillis(4)
                        val dayEnd = sunSet - TimeUnit.MINUTES.toMillis(90)
                        if (now >= dayStart && now <= dayEnd) {
                            return DayTime.TIME_DAY_DAY
                        } else {
                            val evening = sunSet - TimeUnit.MINUTES.toMillis(90)
                            val eveningEnd = sunSet + TimeUnit.HOURS.toMillis(2)
                            if (now >= evening && now <= eveningEnd) {
                                return DayTime.TIME_DAY_EVENING
                            } else {
                                return DayTime.TIME_DAY_NIGHT
                            }
                        }
                    }

                }
            }
            // Without stored sun times the local hour from 0 to 23 decides.
            val hour = Integer.parseInt(DateFormat.format("HH", Date()).toString())
            // The ranges share their edges and the first match wins, so hour 6 is night, 11 is
            // morning and 18 is day.
            return when {
                hour in 0..6 -> DayTime.TIME_DAY_NIGHT
                hour in 6..11 -> DayTime.TIME_DAY_MORNINNG
                hour in 11..18 -> DayTime.TIME_DAY_DAY
                hour in 18..23 -> DayTime.TIME_DAY_EVENING
                else -> DayTime.TIME_DAY_UNKNOWN
            }
        }

        @JvmStatic
        fun styleForProgress(progress: Float): Style {
            // Example: 0.2 gives NIGHT, 0.5 gives MORNING and 0.8 gives DAY.
            return if (progress >= 0.66)
                Style.DAY
            else if (progress >= 0.33)
                Style.MORNING
            else
                Style.NIGHT
        }

        @JvmStatic
        fun runAnimation(view: View, animation: Animation, onStart: () -> Unit = {}, onEnd: () -> Unit = {}) {
            ViewUtils.startAnimationWithListeners(view, animation, onStart, onEnd)
        }

        @JvmStatic
        fun startAnimation(
            context: Context,
            view: View,
            resourceId: Int,
            mills: Long = 0L,
            onStart: () -> Unit = {},
            onEnd: () -> Unit = {}
        ) {
            // The arguments are passed to ViewUtils in its own order, with mills defaulting to 0.
            ViewUtils.startDelayedAnimation(resourceId, mills, context, view, onStart, onEnd)
        }

        /**
         * Returns the corresponding mutable type for the passed-in read-only type.
         */
        @JvmStatic
        fun toMutableType(readOnly: ClassDescriptor): ClassDescriptor {
            // Example: the descriptor of kotlin.collections.List maps to MutableList. Any class
            // with no read-only-to-mutable mapping, such as String, throws
            // IllegalArgumentException.
            val fqName = JavaToKotlinClassMap.INSTANCE.readOnlyToMutable(
                DescriptorUtils.getFqName(readOnly)
            ) ?: throw IllegalArgumentException("Given class $readOnly is not a read-only collection")

            return DescriptorUtilsKt.getBuiltIns(readOnly).getBuiltInClassByFqName(fqName)
        }

        @JvmStatic
        fun restoreState(inState: Bundle?, general: Bundle?): SavedStateHandle = when {
            // Saved state takes precedence, and general is read only when there is none. With
            // neither, the result is an empty SavedStateHandle.
            inState == null -> {
                // Each key of general is copied into a HashMap, so the entry order of general is
                // not kept.
                if (general == null) SavedStateHandle() else {
                    val state = HashMap<String, Any?>()
                    for (key in general.keySet()) {
                        state[key] = general.get(key)
                    }
                    SavedStateHandle(state)
                }
            }
            else -> {
                val loader = SavedStateHandle::class.java.classLoader
                // The class loader must be set before the lists are read, so the stored Parcelable
                // values unmarshal with SavedStateHandle's loader.
                inState.classLoader = loader!!

                val keys: ArrayList<*>? = inState.getParcelableArrayList<Parcelable>(
                    "keys"
                )
                val values: ArrayList<*>? = inState.getParcelableArrayList<Parcelable>(
                    "values"
                )
                // The two lists are parallel; if either is missing or their sizes differ, check
                // throws IllegalStateException.
                check(keys != null && values != null && keys.size == values.size) {
                    "Invalid bundle passed as restored state"
                }

                val state = LinkedHashMap<String, Any?>()
                for (i in keys.indices) {
                    // Each key must be a String, or the cast throws ClassCastException. The
                    // LinkedHashMap keeps the saved order of the pairs.
                    state[keys[i] as String] = values[i]
                }
                SavedStateHandle(state)
            }
        }

        @JvmStatic
        fun highlightText(text: String, textToStyle: String): SpannableStringBuilder {

            val ssb = SpannableStringBuilder()
            var i = 0
            var i2 = textToStyle.length - 1
            var firstNonspaceSpottedperFirst = false
            // Moves i past leading chars at or below ' ' and then i2 back past trailing ones, so
            // i..i2 is the trimmed term; for a blank term it ends with i > i2.
            while (i <= i2) {
                val nonspaceFormattedTextPartOne = if (!firstNonspaceSpottedperFirst) i else i2
                val isNonspaceSpottedperFirst = textToStyle[nonspaceFormattedTextPartOne] <= ' '
                if (!firstNonspaceSpottedperFirst) {
                    if (!isNonspaceSpottedperFirst) {
                        firstNonspaceSpottedperFirst = true
                    } else {
                        i++
                    }
                } else if (!isNonspaceSpottedperFirst) {
                    break
                } else {
                    i2--
                }
            }

            // A blank term leaves the text unstyled.
            if (textToStyle.subSequence(i, i2 + 1).toString() != "") {
                val styleLower = textToStyle.lowercase(Locale.ROOT)
                val textLower = text.lowercase(Locale.ROOT)
                // The search uses the untrimmed term and ignores case, and only its first
                // occurrence is styled.
                val ri = textLower.indexOf(styleLower)
                if (ri >= 0 && ri + styleLower.length >= 0) {
                    if (ri >= 0 && ri + styleLower.length >= 0) {
                        ssb.append(text)
                        // Example: text "Deep Breath" and term "breath" give ri = 5, so chars 5 to
                        // 11 become bold and 1.1 times larger.
                        ssb.setSpan(
                            StyleSpan(Typeface.BOLD),
                            ri,
                            ri + styleLower.length,
                            0
                        )
                        ssb.setSpan(
                            RelativeSizeSpan(1.1f),
                            ri,
                            ri + styleLower.length,
                            0
                        ) // Make the string a bit bigger.
                    }
                    return ssb
                }
                // When the term is not found the text is returned without spans.
                return ssb.append(text)
            }
            return ssb.append(text)
        }

        @JvmStatic
        fun getSharedInstance(): ViewModelProvider.NewInstanceFactory {

            // Returns the lifecycle library's shared NewInstanceFactory.
            return ViewModelProvider.NewInstanceFactory.instance
        }

        @JvmStatic
        fun getClient(context: Context): ImageLoader {
            // Double-checked locking means the first caller's context builds the loader, and later
            // calls return that loader whatever context they pass.
            var imageLoader = client
            if (imageLoader == null) {
                synchronized(lock) {
                    imageLoader = client
                    // Reading client again inside the lock stops a second loader from being built
                    // when two threads miss the first check together.
                    if (imageLoader == null) {
                        imageLoader = ImageLoader.Builder(context).build()
                        client = imageLoader
                    }
                }
            }
            return imageLoader!!
        }

        /**
         * Registers the lifecycle callbacks on API 29+ and attaches the report fragment
         * to the activity if it is not there yet.
         */
        @JvmStatic
        fun initLifecycle(activity: Activity) {
            // The callbacks through registerActivityLifecycleCallbacks are registered only on API 29 and above, while the
            // fragment check runs on every level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activity.registerActivityLifecycleCallbacks(ReportLifecycleCallbacks())
            }
            // The tag matches the one the lifecycle library uses, so a ReportFragment that is
            // already there is found and not added twice.
            val manager = activity.fragmentManager
            val fragment = manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag")
            if (fragment == null) {
                manager.beginTransaction().add(ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit()
                // Runs the commit at once, so the fragment is attached before this method returns
                // and a second call finds it by tag.
                manager.executePendingTransactions()
            }
        }

        @JvmStatic
        fun dispatchLifecycleEvent(activity: Activity, event: Lifecycle.Event) {
            // Does nothing unless the activity is a LifecycleOwner whose lifecycle is a LifecycleRegistry.
            if (activity is LifecycleOwner) {
                val lifecycle = activity.lifecycle
                if (lifecycle is LifecycleRegistry) {
                    // handleLifecycleEvent moves the registry to the state the event leads to, and
                    // its observers are notified.
                    lifecycle.handleLifecycleEvent(event)
                }
            }
        }

    }
}

/**
 * The lifecycle library keeps ReportFragment.LifecycleCallbacks package-private; this is the same
 * callback set: on API 29+ each event reaches the activity's LifecycleRegistry around the activity's own call.
 */
@RequiresApi(Build.VERSION_CODES.Q)
class ReportLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Create, start and resume are dispatched from the Post callbacks, so they fire after the
     * activity's own method has run.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) = Unit
    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) =
        MeditationHelper.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_CREATE)
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityPostStarted(activity: Activity) = MeditationHelper.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_START)
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPostResumed(activity: Activity) = MeditationHelper.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_RESUME)
    /**
     * Pause, stop and destroy are dispatched from the Pre callbacks, so observers see them before
     * the activity's own method runs.
     */
    override fun onActivityPrePaused(activity: Activity) = MeditationHelper.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_PAUSE)
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityPreStopped(activity: Activity) = MeditationHelper.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_STOP)
    override fun onActivityStopped(activity: Activity) = Unit
    /**
     * Saving instance state dispatches no event.
     */
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) = Unit
    override fun onActivityPreDestroyed(activity: Activity) = MeditationHelper.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_DESTROY)
    override fun onActivityDestroyed(activity: Activity) = Unit
}
