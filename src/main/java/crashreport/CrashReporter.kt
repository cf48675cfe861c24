package crashreport

import android.content.Context
import android.util.Log
import androidx.appcompat.widget.l4_2
import androidx.appcompat.widget.v_2
import androidx.fragment.app.f_2
import com.google.firebase.crashlytics.internal.persistence.FileStore
import appinfo.AppDetails
import appinfo.AppInfo
import appinfo.AppStatus
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.datatransport.cct.CCTDestination
import collect.CollectionUtils
import com.google.firebase.messaging.o_2
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportDataCapture
import com.google.firebase.crashlytics.internal.common.IdManager
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import descriptors.ModuleDescriptor
import org.koin.core.error.DefinitionOverrideException
import extension.ExtensionManager
import handlers.ResultHandler
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.Executor
import jobs.ScheduleTask
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import app.logging.LogLevel
import app.logging.Logger
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import org.koin.core.module.Module
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import org.koin.core.registry.PropertyRegistry
import org.koin.core.registry.InstanceRegistry
import com.google.firebase.crashlytics.internal.metadata.LogFileManager
import report.ExceptionEntry
import report.ExceptionInfo
import report.FrameList
import resolve.ResolverComponents
import resolve.TypeParameterResolver
import ru.garretia.talbenex.data.local.TalbeNexDatabase
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.TransportInternal
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.android.datatransport.runtime.scheduling.Scheduler
import app.di.scope.ScopeRegistry
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.crashlytics.internal.settings.SettingsProvider
import storage.Converters
import com.google.android.datatransport.runtime.time.Clock
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.Event
import com.google.android.datatransport.Priority
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.Transport
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
import types.TypeQualifiers

/**
 * Holder whose five slots take a different role depending on the constructor that created it:
 * dependency container, database access, type resolution context, report transport or report coordinator.
 */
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
        CollectionUtils.toCollection(modules, flattened)
        val registry = typeResolver as InstanceRegistry
        for (module in flattened) {
            for (entry in module.mappings.entries) {
                val key = entry.key as String
                val value = entry.value as InstanceFactory
                // A key that is already registered is an error unless allowOverride is set. With
                // overriding allowed, a warning is logged and the new factory replaces the old
                // one.
                if ((registry.mappings as Map<*, *>).containsKey(key)) {
                    if (!allowOverride) {
                        throw DefinitionOverrideException("Already existing definition for ${value.beanDefinition} at $key", 10)
                    }
                    val registryLogger = (registry.owner as CrashReporter).logger as Logger
                    val message = "(+) override index '$key' -> '${value.beanDefinition}'"
                    registryLogger.log(LogLevel.WARNING, message)
                }
                ((registry.owner as CrashReporter).logger as Logger)
                    .debug("(+) index '$key' -> '${value.beanDefinition}'")
                (registry.mappings as MutableMap<String, InstanceFactory>)[key] = value
            }
            // Eager factories are keyed by hash code, so one factory queued by two modules is
            // stored once.
            val iterator = module.eagerInstances.iterator()
            while (iterator.hasNext()) {
                val factory: InstanceFactory = iterator.next() as SingleInstanceFactory
                (registry.eagerInstances as HashMap<Int, InstanceFactory>)[factory.hashCode()] = factory
            }
        }
        val scopes = components as ScopeRegistry
        for (module in flattened) {
            scopes.scopeDefinitions.addAll(module.scopes)
        }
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
        if (reportStore as FrameList? == null) {
            missing = missing + " frames"
        }
        if (logger as Int? == null) {
            missing = missing + " overflowCount"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return ExceptionEntry(
            components as String?,
            typeResolver as String?,
            reportStore as FrameList?,
            transformer as ExceptionInfo?,
            logger as Int?
        )
    }

    /**
     * In transport mode, components holds the TransportContext, typeResolver the transport name,
     * transformer the payload converter, reportStore the encoding and logger the runtime.
     */
    override fun schedule(event: Event<Any?>?, callback: TransportScheduleCallback?) {
        val transportInternal = logger as TransportInternal
        val builder = SendRequestBuilder(1)
        val transportContext = components as TransportContext?
            ?: throw NullPointerException("Null transportContext")
        builder.transportContext = transportContext
        builder.event = event
        val transportName = typeResolver as String?
            ?: throw NullPointerException("Null transportName")
        builder.transportName = transportName
        val payloadTransformer = transformer as Transformer<Any?, ByteArray>?
            ?: throw NullPointerException("Null transformer")
        builder.transformer = payloadTransformer
        val payloadEncoding = reportStore as Encoding?
            ?: throw NullPointerException("Null encoding")
        builder.encoding = payloadEncoding
        var missing = ""
        if (builder.encoding as Encoding? == null) {
            missing = missing + " encoding"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        val requestContext = builder.transportContext as TransportContext
        val requestName = builder.transportName as String
        val requestEvent = builder.event as Event<Any?>
        val requestTransformer = builder.transformer as Transformer<Any?, ByteArray>
        val requestEncoding = builder.encoding as Encoding
        val runtime = transportInternal as TransportRuntime
        val priority = requestEvent.priority
        // Backend name and extras are copied from the transport's context, but priority comes from
        // the event. This lets each event be scheduled at its own priority.
        val contextBuilder = TransportContext.builder()
        contextBuilder.setBackendName(requestContext.backendName)
        contextBuilder.setPriority(priority)
        contextBuilder.setExtras(requestContext.extras)
        val scheduledContext = contextBuilder.build()
        val eventBuilder = v_2(2)
        eventBuilder.f = HashMap<String, String>()
        eventBuilder.d = (runtime.eventClock as Clock).getTime()
        eventBuilder.e = (runtime.uptimeClock as Clock).getTime()
        eventBuilder.l(requestName)
        // The payload is turned into bytes on the calling thread, before the task reaches the
        // executor.
        eventBuilder.j(EncodedPayload(requestEncoding, requestTransformer.apply(requestEvent.payload) as ByteArray))
        eventBuilder.b = null
        val eventInternal: EventInternal = eventBuilder.d()
        val scheduler = runtime.scheduler as Scheduler
        val task = ScheduleTask(scheduler, scheduledContext, callback, eventInternal)
        // Delivery is asynchronous, and the callback is reported from the scheduled task rather
        // than here.
        scheduler.executor.execute(task)
    }

    // Mode 6 creates the container registries; any other mode leaves every slot empty.
    constructor(mode: Int) {
        if (mode == 6) {
            this.components = ScopeRegistry(this)
            this.typeResolver = InstanceRegistry(this)
            this.reportStore = PropertyRegistry(this)
            this.transformer = ExtensionManager(this)
            this.logger = Logger()
        }
    }

    fun buildApp(): AppInfo {
        return AppInfo(
            components as String?,
            typeResolver as String?,
            reportStore as String?,
            transformer as AppDetails?,
            logger as AppStatus?
        )
    }

    /**
     * Creates each queued eager singleton once, then empties the queue, so a second call creates
     * nothing.
     */
    fun initEagerInstances() {
        (logger as Logger).debug("Create eager instances ...")
        val startTime = System.nanoTime()

        val registry = typeResolver as InstanceRegistry

        val instances = (registry.eagerInstances as HashMap<*, *>).values
        if (instances.isNotEmpty()) {
            val owner = registry.owner as CrashReporter
            // Eager instances are resolved against the root scope.
            val context = InstanceRegistry(owner.logger as Logger, (owner.components as ScopeRegistry).rootScope, null)
            for (factory in instances) {
                (factory as SingleInstanceFactory).get(context)
            }
        }
        (registry.eagerInstances as HashMap<*, *>).clear()

        // A nanosecond difference divided by 1E06 gives fractional milliseconds: 2,500,000 ns logs
        // as 2.5.
        val elapsedMs = (System.nanoTime() - startTime) / 1E06
        (logger as Logger).debug("Koin created eager instances in $elapsedMs ms")

    }

    val defaultTypeQualifiers: TypeQualifiers
        get() = (this.components as ResolverComponents).typeQualifiers

    val moduleDescriptor: ModuleDescriptor
        get() = (this.components as ResolverComponents).moduleDescriptor

    /**
     * In resolution-context mode, the same lazy delegate fills both reportStore and transformer.
     */
    constructor(
        components: ResolverComponents,
        typeParameterResolver: TypeParameterResolver,
        delegateForDefaultTypeQualifiers: Lazy<*>
    ) {
        this.components = components
        this.typeResolver = typeParameterResolver
        this.reportStore = delegateForDefaultTypeQualifiers
        this.transformer = delegateForDefaultTypeQualifiers
        this.logger = o_2(this, typeParameterResolver)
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
        val files: MutableList<File> = CrashlyticsReportPersistence.listFiles((typeResolver as CrashlyticsReportPersistence).directory, null)
        Collections.sort(
            files,
            CrashlyticsReportPersistence.fileComparator
        )
        val reportNames = ArrayList<String>()
        for (f in files) {
            reportNames.add(f.name)
        }
        return reportNames
    }

    fun sendReports(executor: Executor?): Task<*> {
        val store = typeResolver as CrashlyticsReportPersistence
        // This first listing only sizes the result list. The loop lists the directory again.
        val reports = store.listReportFiles()
        val reportsToSend = ArrayList<CrashlyticsReportWithSessionId>()
        reportsToSend.ensureCapacity(reports.size)
        for (reportFile in store.listReportFiles()) {
            // Only IOException is caught, and that file is deleted so it is not retried on every
            // send. Any other exception thrown while parsing stops the whole call.
            try {
                val report = CrashlyticsReportJsonTransform.parseReport(CrashlyticsReportPersistence.readTextFile(reportFile))
                val next2 = CrashlyticsReportWithSessionId(report, reportFile.name)
                reportsToSend.add(next2)
            } catch (e: IOException) {
                Log.w("FirebaseCrashlytics", "Could not load report file $reportFile; deleting", e)
                reportFile.delete()
            }
        }
        val tasks = ArrayList<Task<*>>()
        for (report in reportsToSend) {
            val sender = reportStore as DataTransportCrashlyticsReportSender
            val crashReport = report.report
            val source = TaskCompletionSource<Any?>()
            // Every crash report is sent at the highest priority.
            val event = Event.ofUrgent(crashReport)
            // Each report gets its own completion source, which the schedule callback completes.
            // The continuation then runs on the given executor.
            val callback = f_2(source, 20, report)
            (sender.transport as CrashReporter).schedule(event, callback)
            val continuation = ResultHandler(26, this)
            tasks.add(source.task.continueWith(executor, continuation))
        }
        return Tasks.whenAll(tasks)
    }

    companion object {
        @JvmStatic
        fun create(
            context: Context,
            idManager: IdManager,
            contextProvider: FileStore,
            appData: l4_2,
            logManager: LogFileManager,
            userMetadata: UserMetadata,
            stackTrimmer: StackTraceTrimmingStrategy,
            settingsProvider: SettingsProvider
        ): CrashReporter {
            // Reports are kept in a hidden directory under the app's files directory.
            val reportsDir = File(File(contextProvider.context.filesDir, ".com.google.firebase.crashlytics").path)
            val dataCapture = CrashlyticsReportDataCapture(context, idManager, appData, stackTrimmer)
            val reportStore = CrashlyticsReportPersistence(reportsDir, settingsProvider)
            val reportTransform = DataTransportCrashlyticsReportSender.reportTransform
            // The runtime must be initialized before getInstance is called.
            TransportRuntime.initialize(context)
            val transport: CrashReporter = TransportRuntime.getInstance()
                .newFactory(CCTDestination(DataTransportCrashlyticsReportSender.endpoint, DataTransportCrashlyticsReportSender.apiKey))
                .getTransport("FIREBASE_CRASHLYTICS_REPORT", Encoding.of("json"), DataTransportCrashlyticsReportSender.transform)
            val sender = DataTransportCrashlyticsReportSender(transport)
            // Slot mapping: dataCapture goes to components, store to typeResolver, sender to
            // reportStore, logManager to transformer and userMetadata to logger. listReportNames
            // and sendReports cast these slots back to the same types.
            return CrashReporter(dataCapture, reportStore, sender, logManager, userMetadata)
        }
    }
}
