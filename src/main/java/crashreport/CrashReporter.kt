package crashreport

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.internal.common.AppData
import com.google.firebase.crashlytics.internal.persistence.FileStore
import com.google.firebase.installations.remote.InstallationResponse
import com.google.firebase.installations.remote.TokenResult
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportDataCapture
import com.google.firebase.crashlytics.internal.common.IdManager
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import org.koin.core.error.DefinitionOverrideException
import org.koin.core.Koin
import org.koin.core.instance.InstanceContext
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import java.io.File
import java.util.concurrent.Executor
import org.koin.core.logger.Level
import app.logging.Logger
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import org.koin.core.module.Module
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import org.koin.core.registry.InstanceRegistry
import com.google.firebase.crashlytics.internal.metadata.LogFileManager
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.Execution.Exception as ExceptionEntry
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame
import com.google.firebase.crashlytics.internal.model.ImmutableList
import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeQualifiersByElementType
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver
import ru.garretia.talbenex.data.local.TalbeNexDatabase
import com.google.android.datatransport.runtime.EncodedDestination
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.TransportRuntime
import org.koin.core.registry.ScopeRegistry
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.crashlytics.internal.settings.SettingsProvider
import storage.Converters
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.Event
import com.google.android.datatransport.Priority
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.Transport
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
import com.google.firebase.crashlytics.internal.common.CrashlyticsAppQualitySessionsSubscriber
import com.google.firebase.crashlytics.internal.common.OnDemandCounter

/**
 * Holder whose five slots take a different role depending on the constructor that created it:
 * dependency container, database access, type resolution context, report transport or report coordinator.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class CrashReporter : Transport<Any?> {
    @JvmField
    var transformer: Any? = null

    @JvmField
    var logger: Any? = null

    @JvmField
    var typeResolver: Any? = null

    @JvmField
    var reportStore: Any? = null

    @JvmField
    var components: Any? = null

    // Koin's InstanceRegistry keeps its eager queue private, so container mode queues the eager
    // singletons here, keyed by hash code as the registry does.
    private val eagerInstances = HashMap<Int, SingleInstanceFactory<*>>()

    /**
     * Merges each module's mappings into the instance registry, then queues its eager singletons
     * and scope definitions. Eager instances are created only when createEagerInstances is true.
     */
    fun loadModules(
        modules: List<*>,
        allowOverride: Boolean,
        createEagerInstances: Boolean
    ) {
        // A LinkedHashSet keeps the given order and processes a module listed twice only once, so
        // later modules win overrides in list order.
        val flattened = LinkedHashSet<Module>()
        @Suppress("UNCHECKED_CAST")
        (modules as List<Module>).toCollection(flattened)
        val registry = typeResolver as InstanceRegistry
        for (module in flattened) {
            for (entry in module.mappings.entries) {
                val key = entry.key as String
                val value = entry.value as InstanceFactory<*>
                // A key that is already registered is an error unless allowOverride is set. With
                // overriding allowed, a warning is logged and the new factory replaces the old
                // one.
                if ((registry.instances as Map<*, *>).containsKey(key)) {
                    if (!allowOverride) {
                        throw DefinitionOverrideException("Already existing definition for ${value.beanDefinition} at $key")
                    }
                    val registryLogger = this.logger as Logger
                    val message = "(+) override index '$key' -> '${value.beanDefinition}'"
                    registryLogger.log(Level.WARNING, message)
                }
                (this.logger as Logger)
                    .debug("(+) index '$key' -> '${value.beanDefinition}'")
                (registry.instances as MutableMap<String, InstanceFactory<*>>)[key] = value
            }
            // Eager factories are keyed by hash code, so one factory queued by two modules is
            // stored once.
            val iterator = module.eagerInstances.iterator()
            while (iterator.hasNext()) {
                val factory: SingleInstanceFactory<*> = iterator.next() as SingleInstanceFactory<*>
                eagerInstances[factory.hashCode()] = factory
            }
        }
        val scopes = components as ScopeRegistry
        // Module.scopes is internal to Koin; ScopeRegistry.loadScopes adds each module's scopes.
        scopes.loadScopes(flattened)
        // Eager creation runs last, after every module's mappings and scopes are registered, so
        // each factory can resolve its dependencies.
        if (createEagerInstances) {
            initEagerInstances()
        }
    }

    /**
     * type, frames and overflowCount are required. All missing names go into one message; with
     * type and frames both null it reads "Missing required properties: type frames". The
     * typeResolver and transformer slots may be null.
     */
    fun buildFrame(): ExceptionEntry {
        var missing = if (components as String? == null) " type" else ""
        if (reportStore as ImmutableList<Frame>? == null) {
            missing = missing + " frames"
        }
        if (logger as Int? == null) {
            missing = missing + " overflowCount"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        // The report model's values are made by its public builder; the optional ones are set
        // only when present.
        val builder = ExceptionEntry.builder().setType(components as String)
            .setFrames(reportStore as ImmutableList<Frame>).setOverflowCount(logger as Int)
        (typeResolver as String?)?.let { builder.setReason(it) }
        (transformer as ExceptionEntry?)?.let { builder.setCausedBy(it) }
        return builder.build()
    }

    /**
     * In transport mode, components holds the TransportContext, typeResolver the transport name,
     * transformer the payload converter, reportStore the encoding and logger the runtime.
     */
    override fun schedule(event: Event<Any?>?, callback: TransportScheduleCallback?) {
        val transportInternal = logger as TransportRuntime
        // The runtime's send request and its builder are package-private in datatransport, so the
        // request's values are checked here as that builder checks them.
        val transportContext = components as TransportContext?
            ?: throw NullPointerException("Null transportContext")
        val transportName = typeResolver as String?
            ?: throw NullPointerException("Null transportName")
        val payloadTransformer = transformer as Transformer<Any?, ByteArray>?
            ?: throw NullPointerException("Null transformer")
        val payloadEncoding = reportStore as Encoding?
            ?: throw NullPointerException("Null encoding")
        var missing = ""
        if (payloadEncoding as Encoding? == null) {
            missing = missing + " encoding"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        val requestContext = transportContext
        val requestName = transportName
        val requestEvent = event as Event<Any?>
        val requestTransformer = payloadTransformer
        val requestEncoding = payloadEncoding
        val runtime = transportInternal
        // The runtime keeps its clocks and scheduler private. A transport that the runtime makes
        // for this context's backend name and extras hands the event to them as before: the
        // context takes the event's priority, the event is stamped with both clocks, the payload
        // is turned into bytes on the calling thread and the scheduler's executor delivers it
        // asynchronously, reporting to callback.
        val destination = object : EncodedDestination {
            override fun getName(): String = requestContext.backendName
            override fun getExtras(): ByteArray? = requestContext.extras
            override fun getSupportedEncodings(): Set<Encoding> = setOf(requestEncoding)
        }
        @Suppress("UNCHECKED_CAST")
        runtime.newFactory(destination)
            .getTransport(requestName, Any::class.java as Class<Any?>, requestEncoding, requestTransformer)
            .schedule(requestEvent, callback)
    }

    // As in datatransport's own transport, send schedules with a callback that ignores the result.
    override fun send(event: Event<Any?>?) {
        schedule(event) { }
    }

    // Mode 6 creates the container registries; any other mode leaves every slot empty.
    constructor(mode: Int) {
        if (mode == 6) {
            // Koin's registries take the Koin they serve, so a real Koin supplies them.
            val koin = Koin()
            this.components = koin.scopeRegistry
            this.typeResolver = koin.instanceRegistry
            this.reportStore = koin.propertyRegistry
            this.transformer = koin.extensionManager
            this.logger = Logger()
        }
    }

    fun buildApp(): InstallationResponse {
        // The installation response is made by its public builder; a null value is left unset.
        val builder = InstallationResponse.builder()
        (components as String?)?.let { builder.setUri(it) }
        (typeResolver as String?)?.let { builder.setFid(it) }
        (reportStore as String?)?.let { builder.setRefreshToken(it) }
        (transformer as TokenResult?)?.let { builder.setAuthToken(it) }
        (logger as InstallationResponse.ResponseCode?)?.let { builder.setResponseCode(it) }
        return builder.build()
    }

    /**
     * Creates each queued eager singleton once, then empties the queue, so a second call creates
     * nothing.
     */
    fun initEagerInstances() {
        (logger as Logger).debug("Create eager instances ...")
        val startTime = System.nanoTime()

        val registry = typeResolver as InstanceRegistry

        val instances = eagerInstances.values
        if (instances.isNotEmpty()) {
            // Eager instances are resolved against the root scope.
            val context = InstanceContext(registry._koin.logger, (components as ScopeRegistry).rootScope, null)
            for (factory in instances) {
                (factory as SingleInstanceFactory<*>).get(context)
            }
        }
        eagerInstances.clear()

        // A nanosecond difference divided by 1E06 gives fractional milliseconds: 2,500,000 ns logs
        // as 2.5.
        val elapsedMs = (System.nanoTime() - startTime) / 1E06
        (logger as Logger).debug("Koin created eager instances in $elapsedMs ms")

    }

    val defaultTypeQualifiers: JavaTypeQualifiersByElementType?
        get() = (this.reportStore as Lazy<*>).value as JavaTypeQualifiersByElementType?

    val moduleDescriptor: ModuleDescriptor
        get() = (this.components as JavaResolverComponents).module

    /**
     * In resolution-context mode, the same lazy delegate fills both reportStore and transformer.
     */
    constructor(
        components: JavaResolverComponents,
        typeParameterResolver: TypeParameterResolver,
        delegateForDefaultTypeQualifiers: Lazy<*>
    ) {
        this.components = components
        this.typeResolver = typeParameterResolver
        this.reportStore = delegateForDefaultTypeQualifiers
        this.transformer = delegateForDefaultTypeQualifiers
        // JavaTypeResolver takes the real resolution context, which builds it from the same values.
        @Suppress("UNCHECKED_CAST")
        this.logger = LazyJavaResolverContext(
            components, typeParameterResolver, delegateForDefaultTypeQualifiers as Lazy<JavaTypeQualifiersByElementType?>
        ).typeResolver
    }

    /**
     * In database mode, one insert adapter and two SQL statements share the given database.
     * reportStore holds the type converters.
     */
    constructor(database: TalbeNexDatabase) {
        this.reportStore = Converters()
        this.components = database
        this.typeResolver = DaoInsertAdapter(this, database, 1)
        this.transformer = DaoStatement(this, database, 3)
        this.logger = DaoStatement(this, database, 4)
    }

    /*
     * Database mode (the favourites_meditations DAO): components holds the database, reportStore
     * the JSON converter, typeResolver the insertion adapter, transformer the delete statement and
     * logger the rate statement (DaoStatement kinds 3 and 4). The meditation column is compared
     * as its JSON text.
     */
    val database: androidx.room.RoomDatabase
        get() = components as androidx.room.RoomDatabase

    suspend fun insert(entity: FavouriteMeditationEntity) {
        androidx.room.CoroutinesRoom.execute(database, true, java.util.concurrent.Callable {
            database.beginTransaction()
            try {
                (typeResolver as DaoInsertAdapter).insert(entity)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    suspend fun deleteByMeditation(meditation: ru.garretia.talbenex.data.model.MeditationModel) {
        val deleteStatement = transformer as DaoStatement
        androidx.room.CoroutinesRoom.execute(database, true, java.util.concurrent.Callable {
            val stmt = deleteStatement.acquire()
            stmt.bindString(1, (reportStore as Converters).fromMeditation(meditation))
            database.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                deleteStatement.release(stmt)
            }
        })
    }

    fun getFavouriteMeditations(): kotlinx.coroutines.flow.Flow<List<ru.garretia.talbenex.data.model.MeditationModel>> {
        val statement = androidx.room.RoomSQLiteQuery.acquire("SELECT meditation FROM favourites_meditations ORDER BY id", 0)
        @Suppress("UNCHECKED_CAST")
        return androidx.room.CoroutinesRoom.createFlow(
            database, false, arrayOf("favourites_meditations"),
            MeditationQuery(this, statement, 0) as java.util.concurrent.Callable<List<ru.garretia.talbenex.data.model.MeditationModel>>
        )
    }

    fun getByRate(rate: Float): kotlinx.coroutines.flow.Flow<List<ru.garretia.talbenex.data.model.MeditationModel>> {
        val statement = androidx.room.RoomSQLiteQuery.acquire("SELECT meditation FROM favourites_meditations WHERE rate = ? ORDER BY id", 1)
        statement.bindDouble(1, rate.toDouble())
        @Suppress("UNCHECKED_CAST")
        return androidx.room.CoroutinesRoom.createFlow(
            database, false, arrayOf("favourites_meditations"),
            MeditationQuery(this, statement, 1) as java.util.concurrent.Callable<List<ru.garretia.talbenex.data.model.MeditationModel>>
        )
    }

    fun isFavouritedMeditation(meditation: ru.garretia.talbenex.data.model.MeditationModel): kotlinx.coroutines.flow.Flow<Boolean?> {
        val statement = androidx.room.RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM favourites_meditations WHERE meditation = ?)", 1)
        statement.bindString(1, (reportStore as Converters).fromMeditation(meditation))
        @Suppress("UNCHECKED_CAST")
        return androidx.room.CoroutinesRoom.createFlow(
            database, false, arrayOf("favourites_meditations"),
            MeditationQuery(this, statement, 2) as java.util.concurrent.Callable<Boolean?>
        )
    }

    /**
     * Stores the five values in the order given. create relies on this order to put the store in
     * typeResolver and the sender in reportStore.
     */
    constructor(components: Any?, typeResolver: Any?, reportStore: Any?, transformer: Any?, logger: Any?) {
        this.components = components
        this.typeResolver = typeResolver
        this.reportStore = reportStore
        this.transformer = transformer
        this.logger = logger
    }

    fun listReportNames(): ArrayList<String> {
        // The store's directory, listing and sorting helpers are private to Crashlytics; its
        // finalized reports come back in the store's own order, each with its file.
        val files: MutableList<File> = (typeResolver as CrashlyticsReportPersistence).loadFinalizedReports().mapTo(ArrayList()) { it.reportFile }
        val reportNames = ArrayList<String>()
        for (f in files) {
            reportNames.add(f.name)
        }
        return reportNames
    }

    fun sendReports(executor: Executor): Task<*> {
        val store = typeResolver as CrashlyticsReportPersistence
        // The store reads and parses each report file itself; a file that fails to load is logged
        // and deleted there, so it is not retried on every send.
        val reportsToSend = store.loadFinalizedReports()
        val tasks = ArrayList<Task<*>>()
        for (report in reportsToSend) {
            val sender = reportStore as DataTransportCrashlyticsReportSender
            // Every crash report is sent at the highest priority. The sender completes each
            // report's task from its schedule callback; the continuation then runs on the given
            // executor and deletes the file of a report that was handed over.
            val task = sender.enqueueReport(report, true)
            val continuation = Continuation<CrashlyticsReportWithSessionId, Boolean> { sent ->
                if (sent.isSuccessful) {
                    sent.result.reportFile.delete()
                    true
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", sent.exception)
                    false
                }
            }
            tasks.add(task.continueWith(executor, continuation))
        }
        return Tasks.whenAll(tasks)
    }

    companion object {
        @JvmStatic
        fun create(
            context: Context,
            idManager: IdManager,
            contextProvider: FileStore,
            appData: AppData,
            logManager: LogFileManager,
            userMetadata: UserMetadata,
            stackTrimmer: StackTraceTrimmingStrategy,
            settingsProvider: SettingsProvider,
            sessionsSubscriber: CrashlyticsAppQualitySessionsSubscriber
        ): CrashReporter {
            // Reports are kept in FileStore's hidden directory under the app's files directory.
            val dataCapture = CrashlyticsReportDataCapture(context, idManager, appData, stackTrimmer, settingsProvider)
            val reportStore = CrashlyticsReportPersistence(contextProvider, settingsProvider, sessionsSubscriber)
            // The sender initializes the runtime and makes the CCT transport
            // "FIREBASE_CRASHLYTICS_REPORT" with JSON encoding; its constructor is package-private.
            val sender = DataTransportCrashlyticsReportSender.create(context, settingsProvider, OnDemandCounter())
            // Slot mapping: dataCapture goes to components, store to typeResolver, sender to
            // reportStore, logManager to transformer and userMetadata to logger. listReportNames
            // and sendReports cast these slots back to the same types.
            return CrashReporter(dataCapture, reportStore, sender, logManager, userMetadata)
        }
    }
}
