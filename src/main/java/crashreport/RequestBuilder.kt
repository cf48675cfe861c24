/*
 * Acts as several unrelated builders that share five untyped slots: an OkHttp Request builder,
 * builders for Crashlytics events and stack frames, a ClientSettings builder, a Room DAO for
 * favourite mantras, and a Dagger factory for TransportRuntime. The chosen constructor decides
 * what each slot holds. Each later method casts the slots back to the types that constructor
 * stored, so calling a method from another mode fails on a cast. For requests, the order is a
 * constructor, then url, method, tag, cacheControl or removeHeader, then build. In DAO mode, every
 * suspend and Flow method runs through the RoomDatabase held in url.
 */
package crashreport

import android.accounts.Account
import converters.MantraJsonConverter
import java.util.Collections
import ru.garretia.talbenex.data.local.TalbeNexDatabase

/**
 * Holds five values whose meaning depends on the constructor that was used.
 */
class RequestBuilder : com.google.android.datatransport.runtime.dagger.internal.Factory<Any> {
    /**
     * By mode, this holds the request HttpUrl, the event timestamp, the frame pc, the Account, the
     * database, the Supabase conversion method, or the event clock factory.
     */
    @JvmField
    var url: Any? = null

    /**
     * By mode, this holds the HTTP method name, the event type, the frame symbol, the scope set,
     * the insert adapter, or the uptime clock factory.
     */
    @JvmField
    var method: Any? = null

    /**
     * By mode, this holds the request body, the event device, the frame offset, the string passed
     * to zac, the delete statement, or the Uploader provider.
     */
    @JvmField
    var body: Any? = null

    /**
     * By mode, this holds the request tags keyed by class, the event log, the frame importance,
     * the sign-in options, the rate statement, or the WorkInitializer provider.
     */
    @JvmField
    var tags: Any? = null

    /**
     * By mode, this holds the request Headers.Builder, the event app, the frame file, the real
     * client package name, the JSON converter, or the Scheduler provider.
     */
    @JvmField
    var headers: Any? = null

    /**
     * Kind 4 sets only tags. Kind 8 starts a GET with empty tags and a fresh Headers.Builder. Any other
     * kind leaves every field null.
     */
    constructor(kind: Int) {
        if (kind == 4) {
            tags = com.google.android.gms.signin.SignInOptions.zaa
        } else if (kind == 8) {
            // emptyMap cannot be written to, which is why tag() swaps in a LinkedHashMap before
            // its first put.
            tags = Collections.emptyMap<Any?, Any?>()
            method = "GET"
            headers = okhttp3.Headers.Builder()
        }
    }

    /**
     * Copies the parts of an existing event so that buildEvent can assemble an event from them
     * again; log may be null, and the other four are checked there.
     */
    constructor(source: com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event) {
        url = source.timestamp
        method = source.type
        headers = source.app
        body = source.device
        tags = source.log
    }

    /**
     * In Supabase mode, body starts as an empty LinkedHashMap and tags as a ktor HeadersBuilder,
     * while method stays null.
     */
    constructor(propertyConversionMethod: io.github.jan.supabase.postgrest.PropertyConversionMethod) {
        url = propertyConversionMethod
        headers = io.github.jan.supabase.postgrest.query.Returning.Minimal
        body = LinkedHashMap<Any?, Any?>()
        tags = io.ktor.http.HeadersBuilder()
    }

    constructor(request: okhttp3.Request) {
        tags = Collections.emptyMap<Any?, Any?>()
        url = request.url
        method = request.method
        body = request.body
        // Request.tags is internal to OkHttp; its public JVM accessor is read instead.
        val requestTags: Map<*, *> = okhttp3.Request::class.java.getMethod("getTags\$okhttp").invoke(request) as Map<*, *>
        // A nonempty map is copied, so later tag() calls never write into the request's own map.
        tags = if (requestTags.isEmpty()) Collections.emptyMap<Any?, Any?>() else LinkedHashMap<Any?, Any?>(requestTags)
        // newBuilder gives an editable copy, so cacheControl and removeHeader leave the source
        // request unchanged.
        headers = request.headers.newBuilder()
    }

    /**
     * A null database is accepted here, but the cast in the database getter then throws on the
     * first DAO call.
     */
    constructor(database: TalbeNexDatabase?) {
        headers = MantraJsonConverter()
        url = database
        method = DaoInsertAdapter(this, database, 0)
        body = DaoStatement(this, database, 0)
        tags = DaoStatement(this, database, 1)
    }

    /*
     * Database mode (the favourites_mantras DAO): url holds the database, headers the JSON
     * converter, method the insertion adapter, body the delete statement and tags the rate
     * statement (DaoStatement kinds 0 and 1). The mantra column is compared as its JSON text.
     */
    val database: androidx.room.RoomDatabase
        get() = url as androidx.room.RoomDatabase

    /**
     * Runs as a write (inTransaction true); endTransaction in the finally block rolls the insert
     * back unless setTransactionSuccessful was reached.
     */
    suspend fun setMantra(entity: FavouriteMantraEntity) {
        androidx.room.CoroutinesRoom.execute(database, true, java.util.concurrent.Callable {
            database.beginTransaction()
            try {
                (method as DaoInsertAdapter).insert(entity)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    fun getAll(): kotlinx.coroutines.flow.Flow<List<ru.garretia.talbenex.data.model.MantraModel>> {
        val statement = androidx.room.RoomSQLiteQuery.acquire("SELECT mantra FROM favourites_mantras ORDER BY id", 0)
        // createFlow reruns the kind 0 query and emits a fresh list each time favourites_mantras
        // is invalidated; rows come back in id order.
        @Suppress("UNCHECKED_CAST")
        return androidx.room.CoroutinesRoom.createFlow(
            database, false, arrayOf("favourites_mantras"),
            MantraQuery(this, statement, 0) as java.util.concurrent.Callable<List<ru.garretia.talbenex.data.model.MantraModel>>
        )
    }

    suspend fun getMantra(mantra: ru.garretia.talbenex.data.model.MantraModel): List<ru.garretia.talbenex.data.model.MantraModel> {
        // The match is on the stored JSON text, so a mantra is found only if fromMantra encodes it
        // to exactly the same string.
        val statement = androidx.room.RoomSQLiteQuery.acquire("SELECT mantra FROM favourites_mantras WHERE mantra = ?", 1)
        statement.bindString(1, (headers as MantraJsonConverter).fromMantra(mantra))
        // This is a one-shot read with inTransaction false; unlike getAll, it does not watch the
        // table.
        @Suppress("UNCHECKED_CAST")
        return androidx.room.CoroutinesRoom.execute(
            database, false,
            MantraQuery(this, statement, 0) as java.util.concurrent.Callable<List<ru.garretia.talbenex.data.model.MantraModel>>
        )
    }

    fun isFavouritedMantra(mantra: ru.garretia.talbenex.data.model.MantraModel): kotlinx.coroutines.flow.Flow<Boolean?> {
        // EXISTS returns 0 or 1, and MantraQuery kind 1 turns that into false or true; the flow
        // emits again on every change to favourites_mantras.
        val statement = androidx.room.RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM favourites_mantras WHERE mantra = ?)", 1)
        statement.bindString(1, (headers as MantraJsonConverter).fromMantra(mantra))
        @Suppress("UNCHECKED_CAST")
        return androidx.room.CoroutinesRoom.createFlow(
            database, false, arrayOf("favourites_mantras"),
            MantraQuery(this, statement, 1) as java.util.concurrent.Callable<Boolean?>
        )
    }

    suspend fun deleteByMantra(mantra: ru.garretia.talbenex.data.model.MantraModel) {
        // body keeps a reusable delete statement; it is borrowed inside the callable and handed
        // back in the finally block.
        val deleteStatement = body as DaoStatement
        androidx.room.CoroutinesRoom.execute(database, true, java.util.concurrent.Callable {
            val stmt = deleteStatement.acquire()
            stmt.bindString(1, (headers as MantraJsonConverter).fromMantra(mantra))
            database.beginTransaction()
            try {
                // Deletes every row whose JSON equals the bound text, so all duplicates of one
                // mantra go together.
                stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                // Released after endTransaction and even when the delete throws, so the shared
                // statement is always returned.
                deleteStatement.release(stmt)
            }
        })
    }

    /**
     * In Dagger mode, url and method get the event and uptime clock factories, and the three
     * providers fill the other slots for get().
     */
    constructor(
        headersProvider: javax.inject.Provider<com.google.android.datatransport.runtime.scheduling.Scheduler>?,
        bodyProvider: javax.inject.Provider<com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader>?,
        tagsProvider: javax.inject.Provider<com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer>?
    ) {
        url = com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory.create()
        method = com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory.create()
        headers = headersProvider
        body = bodyProvider
        tags = tagsProvider
    }

    fun buildEvent(): com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event {
        // Collects the name of every missing required slot. For example, with url and body null,
        // missing becomes " timestamp device", and check throws "Missing required properties:
        // timestamp device".
        var missing: String = if ((url as Long?) == null) " timestamp" else ""
        if ((method as String?) == null) {
            missing = missing + " type"
        }
        if ((headers as com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application?) == null) {
            missing = missing + " app"
        }
        if ((body as com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Device?) == null) {
            missing = missing + " device"
        }
        check(missing.isEmpty()) { "Missing required properties:$missing" }
        // The four checked slots are set unconditionally; tags, the log, is added afterwards only
        // when it is non-null.
        val builder = com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.builder().setTimestamp(url as Long).setType(method as String).setApp(headers as com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application)
            .setDevice(body as com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Device)
        (tags as com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Log?)?.let { builder.setLog(it) }
        return builder.build()
    }

    /**
     * A frame follows the same pattern: pc, symbol, offset and importance are required and are
     * read from url, method, body and tags, while headers, the file, is optional. With only tags
     * null, the error is "Missing required properties: importance".
     */
    fun buildFrame(): com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame {
        var missing: String = if ((url as Long?) == null) " pc" else ""
        if ((method as String?) == null) {
            missing = missing + " symbol"
        }
        if ((body as Long?) == null) {
            missing = missing + " offset"
        }
        if ((tags as Int?) == null) {
            missing = missing + " importance"
        }
        check(missing.isEmpty()) { "Missing required properties:$missing" }
        val builder = com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame.builder().setPc(url as Long).setSymbol(method as String)
            .setOffset(body as Long).setImportance(tags as Int)
        (headers as String?)?.let { builder.setFile(it) }
        return builder.build()
    }

    /**
     * url supplies the Account; the scope set, the real client package name and the body string
     * are each skipped when null.
     */
    fun buildClientSettings(): com.google.android.gms.common.internal.ClientSettings {
        // ClientSettings' public builder takes the sign-in options from SignInOptions.zaa, the value
        // that kind 4 puts in tags; the cast of tags is kept.
        tags as com.google.android.gms.signin.SignInOptions?
        val builder = com.google.android.gms.common.internal.ClientSettings.Builder().zab(url as Account?)
        (method as androidx.collection.ArraySet<com.google.android.gms.common.api.Scope>?)?.let { builder.zaa(it) }
        (headers as String?)?.let { builder.setRealClientPackageName(it) }
        (body as String?)?.let { builder.zac(it) }
        return builder.build()
    }

    /**
     * Only url is checked up front; a null headers or method fails in the casts that follow, and
     * Request.Builder.method validates the method and body again.
     */
    fun build(): okhttp3.Request {
        check((url as okhttp3.HttpUrl?) != null) { "url == null" }
        // Request's constructor is internal to OkHttp; its public builder is filled instead.
        val builder = okhttp3.Request.Builder().url(url as okhttp3.HttpUrl).headers((headers as okhttp3.Headers.Builder).build())
            .method(method as String, body as okhttp3.RequestBody?)
        // Each tag is re-added under its class key, so the built request carries what tag()
        // stored.
        @Suppress("UNCHECKED_CAST")
        for ((type, tag) in tags as Map<Class<Any>, Any>) builder.tag(type, tag)
        return builder.build()
    }

    fun cacheControl(cacheControl: okhttp3.CacheControl) {
        // An empty CacheControl string means no directives, so the header is removed rather than
        // set to an empty value.
        val value = cacheControl.toString()
        if (value.isEmpty()) {
            removeHeader("Cache-Control")
            return
        }
        (headers as okhttp3.Headers.Builder).set("Cache-Control", value)
    }

    fun method(method: String?, body: okhttp3.RequestBody?) {
        if (method == null) {
            throw NullPointerException("method == null")
        }
        // Empty names are rejected before any body check.
        require(!method.isEmpty()) { "method.length() == 0" }
        // A body is allowed only for methods that HttpMethod.permitsRequestBody accepts.
        if (body != null && !okhttp3.internal.http.HttpMethod.permitsRequestBody(method)) {
            throw IllegalArgumentException("method $method must not have a request body.")
        }
        // These five methods need a body. For example, method("POST", null) throws here, while
        // method("GET", someBody) was already rejected above.
        if (body == null && (method == "POST" || method == "PUT" || method == "PATCH" || method == "PROPPATCH" || method == "REPORT")) {
            throw IllegalArgumentException("method $method must have a request body.")
        }
        // Both values are stored only after every check passes, so a rejected call leaves the
        // previous method and body in place.
        this.method = method
        this.body = body
    }

    /**
     * removeAll drops every value under the name, not only the first.
     */
    fun removeHeader(name: String) {
        (headers as okhttp3.Headers.Builder).removeAll(name)
    }

    /**
     * Every field must hold a Provider. Values are fetched in this order.
     */
    override fun get(): Any {
        // TransportRuntime's constructor is package-private; its Dagger factory calls it.
        return com.google.android.datatransport.runtime.TransportRuntime_Factory.newInstance(
            (url as javax.inject.Provider<*>).get() as com.google.android.datatransport.runtime.time.Clock,
            (method as javax.inject.Provider<*>).get() as com.google.android.datatransport.runtime.time.Clock,
            (headers as javax.inject.Provider<*>).get() as com.google.android.datatransport.runtime.scheduling.Scheduler,
            (body as javax.inject.Provider<*>).get() as com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader,
            (tags as javax.inject.Provider<*>).get() as com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
        )
    }

    /**
     * A null tag removes the entry for type. Otherwise the value is stored under its class after
     * type.cast checks it, and a mismatch throws ClassCastException.
     */
    fun tag(type: Class<*>?, tag: Any?) {
        if (type == null) {
            throw NullPointerException("type == null")
        }
        if (tag == null) {
            (tags as MutableMap<Any?, Any?>).remove(type)
        } else {
            // An empty map may be the immutable emptyMap from a constructor, so it is replaced by
            // a LinkedHashMap before the first put.
            if ((tags as Map<*, *>).isEmpty()) {
                tags = LinkedHashMap<Any?, Any?>()
            }
            (tags as MutableMap<Any?, Any?>)[type] = type.cast(tag)
        }
    }

    /**
     * Only stores the value; build() is where a url that was never set is reported.
     */
    fun url(url: okhttp3.HttpUrl?) {
        if (url == null) throw NullPointerException("url == null")
        this.url = url
    }
}
