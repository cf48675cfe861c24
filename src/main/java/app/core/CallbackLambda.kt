/*
 * Builds one callback whose action is picked by `kind`, with `owner`, `second` and `third` holding
 * the captured values each branch casts to the types it needs. Branches cover several jobs:
 * mapping a back-stack entry through a navigator, attaching a view-lifecycle observer, preparing a
 * POST request, turning an `HttpURLConnection` into response data, and delivering a location
 * result. Kinds 2, 5 and 6 go through the `Throwable` overload, which cleans up a pre-draw
 * listener or runs a captured function and passes any failure to the context's exception handler.
 */
package app.core

import android.location.Location
import android.os.WorkSource
import android.support.v4.media.ThrowHelpers
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.fragment.app.ListenerLambda
import androidx.fragment.app.MappingLambda
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import api.ApiCallBuilder
import app.location.TimeDayProvider
import channels.BufferChannel
import channels.ChannelSymbols
import checks.Checks
import client.RequestBuilder
import client.RequestData
import client.ResponseData
import com.google.android.gms.internal.measurement.RemoteCallLambda
import content.EmptyBody
import continuations.SourceContinuation
import coroutines.CoroutineSupport
import exceptions.ExceptionHandlers
import fragments.FragmentScreenNavigator
import geo.GeoRequest
import helpers.PriorityChecks
import helpers.SharedHelpers
import http.HeaderMap
import http.ProtocolVersion
import http.RequestKind
import http.RequestOptions
import http.StatusCode
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.MappedByteChannel
import io.ktor.utils.io.jvm.javaio.InputStreamReadBlock
import json.JsonValue
import lambdas.ArityLambda
import outgoing.OutgoingBody
import platform.PlatformFlags
import pools.ByteArrayPools
import requests.RequestSetup
import sizing.PreDrawCallback
import sizing.RealViewSizer
import sizing.ViewSizer
import streams.CopyBlock
import support.GlobalCoroutineScope
import tasks.PendingTask
import tasks.TaskSource
import time.Timestamp
import tokens.CancellationHolder
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Each `kind` expects its own types in the three captured fields; a value of the wrong type fails
 * with a ClassCastException only when the callback runs. The opt-in covers the `javaType` calls
 * used in kind 3.
 */
@OptIn(ExperimentalStdlibApi::class)
class CallbackLambda(
    val owner: Any?, val second: Any?, val third: Any?, val kind: Int
) : ArityLambda(1), Function1<Any?, Any?> {
    /**
     * Kinds 2, 5 and 6 return Unit from the overload below, so every branch yields a value.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val context = p1 as BackStackEntry
            // A destination that is not a `Destination` skips navigation, and the result is null.
            val instanceKey = context.destination as? Destination
            var ret: BackStackEntry? = null
            if (instanceKey != null) {
                val instance = owner as DestinationNavigator
                val checkInstanceKey = instance.navigate(instanceKey, context.arguments(), second as NavigationOptions?)
                // A null result from `navigate` leaves `ret` null. If it returns the same
                // destination, the original entry is reused. Any other destination gets a new
                // entry whose arguments have that destination's defaults added.
                if (checkInstanceKey != null) {
                    ret = if (checkInstanceKey == instanceKey) context else instance.state()
                        .createEntry(checkInstanceKey, checkInstanceKey.addDefaultArguments(context.arguments()))
                }
            }
            ret
        }

        1 -> {
            val viewOwner = p1 as LifecycleOwner?
            val l = owner as FragmentScreenNavigator
            val f = second as Fragment
            // Entries in `pendingOperations` are pairs keyed by fragment tag; while this
            // fragment's tag is pending, no observer is added.
            val pending = l.pendingOperations.any { (it as Pair<*, *>).first == f.tag }
            if (viewOwner != null && !pending) {
                val lifecycle = f.viewLifecycleOwner.lifecycle
                // The observer is added only once the view lifecycle has reached at least CREATED.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    lifecycle.addObserver(l.viewObserverFactory.invoke(third as BackStackEntry) as LifecycleObserver)
                }
            }
            Unit
        }

        2, 5, 6 -> invoke(p1 as Throwable?)
        3 -> {
            // Kind 3: the method is set to POST, and a `redirect_to` query parameter is appended
            // only when `third` is non-null.
            val type = third as String?; val e = p1 as RequestBuilder; e.setMethod(RequestKind.POST)
            type?.let {
                e.url.parameters.append("redirect_to", it)
            }
            RequestSetup.applyOptions(e, owner as RequestOptions)
            // With no body, an empty body is still typed as `JsonValue`. An `OutgoingBody` is sent
            // as given with no type info. Any other object is typed as `JsonValue`.
            if (second == null) {
                e.body = EmptyBody.INSTANCE
                val bodyType = typeOf<JsonValue>()
                e.setBodyType(SharedHelpers.typeInfoOf(bodyType.javaType, JsonValue::class, bodyType))
            } else if (second is OutgoingBody) {
                e.body = second
                e.setBodyType(null)
            } else {
                e.body = second
                val bodyType = typeOf<JsonValue>()
                e.setBodyType(SharedHelpers.typeInfoOf(bodyType.javaType, JsonValue::class, bodyType))
            }
            Unit
        }

        4 -> {
            val f = p1 as HttpURLConnection
            val responseCode = f.responseCode
            val responseMessage = f.responseMessage
            // The connection's own message is used first; without one, the status table is tried,
            // and then a generic status. For example, 499 with a null message and no table entry
            // gives StatusCode(499, "Unknown Status Code").
            val status = if (responseMessage != null) {
                StatusCode(responseCode, responseMessage)
            } else {
                StatusCode.byValue[responseCode] as StatusCode? ?: StatusCode(responseCode, "Unknown Status Code")
            }
            val context = owner as CoroutineContext
            val requestData = second as RequestData
            // `getInputStream` throws IOException on error responses, so the error stream is read
            // instead; if both are null, the body becomes `ByteReadChannel.Empty`.
            val stream = try {
                f.inputStream?.buffered()
            } catch (e: IOException) {
                f.errorStream?.buffered()
            }
            val input: ByteReadChannel = if (stream != null) {
                val pool = ByteArrayPools.DEFAULT
                // The writer copies the buffered stream into a channel within `context`, using the
                // default byte-array pool.
                val source = SharedHelpers.writer(
                    GlobalCoroutineScope.INSTANCE, context, true, InputStreamReadBlock(pool, stream, null)
                ).channel
                if (source != null) {
                    val scope = CoroutineSupport.scopeOf(context)
                    val isNative = PlatformFlags.isNative
                    val mapper = MappingLambda(8, requestData)
                    // Copies the engine channel into one that maps its failures for this request.
                    val mapped = MappedByteChannel(mapper, false)
                    // The copy runs in a writer launched in the scope of `context`, so the
                    // returned channel fills as the copy goes on.
                    val block = CopyBlock(source, mapped, null)
                    SharedHelpers.launchWriter(scope, EmptyCoroutineContext, mapped, false, block)
                    mapped
                } else {
                    ByteReadChannel.Empty
                }
            } else {
                ByteReadChannel.Empty
            }
            ResponseData(
                status,
                third as Timestamp,
                HeaderMap(f.headerFields.mapKeys { e -> e.key?.lowercase(Locale.getDefault()).orEmpty() }
                    .filterKeys { it.isNotBlank() }),
                ProtocolVersion.DEFAULT,
                input,
                context
            )
        }

        else -> {
            // A null location starts a new location request; a non-null one is turned into the
            // result at once.
            val location = p1 as Location?
            if (location == null) {
                val provider = owner as TimeDayProvider
                val callback = third as Function1<*, *>
                val listener = ListenerLambda(provider, 23, callback)
                val client = provider.fusedLocationClient
                // The token is taken from the holder in `second` and may be null, in which case
                // the request runs without cancellation.
                val token = (second as CancellationHolder).target as CancellationHolder?
                PriorityChecks.validate(102)
                val request = GeoRequest(60000L, 0, 102, Long.MAX_VALUE, false, 0, null, WorkSource(null), null)
                // An already-completed token is rejected before any call is made.
                if (token != null) {
                    Checks.argument(
                        "cancellationToken may not be already canceled",
                        !(token.target as PendingTask).isComplete()
                    )
                }
                val call = ApiCallBuilder()
                call.executor = RemoteCallLambda(request, 23, token)
                call.methodKey = 2415
                var task = client.doRead(0, call.build())
                // With a token, the read task is linked to a `TaskSource` built on that token, and
                // the listener is attached to that source's task instead.
                if (token != null) {
                    val source = TaskSource(token)
                    task.continueWith(SourceContinuation(source))
                    task = source.task
                }
                // On success, the listener holds both the provider and the callback.
                task.addOnSuccessListener(listener)
            } else {
                TimeDayProvider.computeTimeDay(owner as TimeDayProvider, location, third as Function1<*, *>)
            }
            Unit
        }
    }

    /**
     * The `Throwable` argument is never read; each branch acts only on the captured fields.
     */
    fun invoke(e: Throwable?) {
        when (kind) {
            2 -> {
                val sizer = owner as ViewSizer
                val obs = second as ViewTreeObserver
                val listener = third as PreDrawCallback
                // Calling a dead `ViewTreeObserver` throws IllegalStateException, so removal then
                // goes through the view's current observer.
                if (obs.isAlive) {
                    obs.removeOnPreDrawListener(listener)
                } else {
                    (sizer as RealViewSizer).view.viewTreeObserver.removeOnPreDrawListener(listener)
                }
            }

            // The `NO_VALUE` sentinel means there is no element to hand back, so nothing is
            // reported.
            5 -> if (owner !== ChannelSymbols.NO_VALUE) {
                val onUndelivered = (second as BufferChannel).onUndeliveredElement as Function1<*, *>?
                if (onUndelivered != null) {
                    // A failure thrown by the undelivered-element callback is returned, not
                    // thrown, and goes to the handler for `third`'s context.
                    val failure = CoroutineSupport.callCatching(onUndelivered, owner, null)
                    if (failure != null) {
                        ExceptionHandlers.handle(third as CoroutineContext, failure)
                    }
                }
            }

            else -> {
                // Kind 6 calls `owner` with `second` as its argument, and any exception goes to
                // the context's handler instead of propagating.
                val function = owner as Function1<*, *>
                val context = third as CoroutineContext
                val failure = CoroutineSupport.callCatching(function, second, null)
                if (failure != null) {
                    ExceptionHandlers.handle(context, failure)
                }
            }
        }
    }
}
