/*
 * Koin definition factories and a few helper functions share one two-argument function class. The
 * index fixed at construction decides which branch invoke runs. Indices 4 to 29 build app objects
 * from a Koin Scope and resolve their dependencies with scope.get. The database from index 6, the
 * preferences from 7 and the repositories from 15 to 17 and 19 to 21 feed the view models built by
 * the rest. Indices 0 to 3 compare visibilities, test equality or look up kotlinx serializers
 * through the serializer method, which switches on the same index.
 */
package app.di3

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import app.auth.AuthRepository
import app.auth.ContentRepository
import app.auth.FavouritesRepository
import app.auth.HistoryRepository
import app.auth.PlaybackRepository
import app.auth.SessionRepository
import app.breathing.ApiViewModel
import app.breathing.ApiViewModel2
import app.breathing.BreathingViewModel
import app.breathing.DeeplinkViewModel
import app.breathing.FavouritesViewModel
import app.breathing.FavouritesViewModel2
import app.breathing.HomeViewModel
import app.breathing.NavigationViewModel
import app.breathing.PreferencesViewModel
import app.breathing.SettingsViewModel
import app.breathing.StartupViewModel
import app.breathing.StatisticsViewModel2
import app.breathing.SubscriptionViewModel
import app.breathing.SupabaseViewModel
import app.breathing.SupabaseViewModel2
import app.database.DatabaseCallback
import app.location.CoroutineContextBuilder
import app.network.ConnectivityObserver
import app.preferences.DailyPreferences
import app.result.ClientHolder
import app.result.ContentApi
import kotlin.jvm.internal.Intrinsics
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializer
import org.koin.android.ext.koin.androidContext
import ru.garretia.talbenex.data.local.TalbeNexDatabase
import ru.garretia.talbenex.workers.AudioPlayerService
import java.util.BitSet

/**
 * Each instance is a two-argument function whose behaviour is fixed by index. The class holds no
 * other state, so one shared instance per index is enough and calls on it do not affect each
 * other.
 */
class ModuleDefinition(val index: Int) : kotlin.jvm.internal.Lambda<Any?>(2),
    kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    /**
     * There is one prebuilt instance for each index from 0 to 29. The when in invoke sends every
     * index other than 0 to 28 to its else branch, so an instance made with 29, 30 or a negative
     * number builds a HomeViewModel.
     */
    companion object {
        @JvmField val definition0 = ModuleDefinition(0)
        @JvmField val definition1 = ModuleDefinition(1)
        @JvmField val definition2 = ModuleDefinition(2)
        @JvmField val definition3 = ModuleDefinition(3)
        @JvmField val definition4 = ModuleDefinition(4)
        @JvmField val definition5 = ModuleDefinition(5)
        @JvmField val definition6 = ModuleDefinition(6)
        @JvmField val definition7 = ModuleDefinition(7)
        @JvmField val definition8 = ModuleDefinition(8)
        @JvmField val definition9 = ModuleDefinition(9)
        @JvmField val definition10 = ModuleDefinition(10)
        @JvmField val definition11 = ModuleDefinition(11)
        @JvmField val definition12 = ModuleDefinition(12)
        @JvmField val definition13 = ModuleDefinition(13)
        @JvmField val definition14 = ModuleDefinition(14)
        @JvmField val definition15 = ModuleDefinition(15)
        @JvmField val definition16 = ModuleDefinition(16)
        @JvmField val definition17 = ModuleDefinition(17)
        @JvmField val definition18 = ModuleDefinition(18)
        @JvmField val definition19 = ModuleDefinition(19)
        @JvmField val definition20 = ModuleDefinition(20)
        @JvmField val definition21 = ModuleDefinition(21)
        @JvmField val definition22 = ModuleDefinition(22)
        @JvmField val definition23 = ModuleDefinition(23)
        @JvmField val definition24 = ModuleDefinition(24)
        @JvmField val definition25 = ModuleDefinition(25)
        @JvmField val definition26 = ModuleDefinition(26)
        @JvmField val definition27 = ModuleDefinition(27)
        @JvmField val definition28 = ModuleDefinition(28)
        @JvmField val definition29 = ModuleDefinition(29)
    }

    /**
     * Indices 4 and above cast p1 to Scope and p2 to ParametersHolder even when the holder is
     * never read. Passing any other types therefore fails with ClassCastException before anything
     * is built.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (index) {
            0 -> {
                // Both arguments must be DescriptorVisibility, or the cast throws before compare
                // runs.
                val first = p1 as kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
                val second = p2 as kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
                // A null result from DescriptorVisibilities.compare is reported as 0.
                kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities.compare(first, second) ?: 0
            }
            1 -> {
                // This returns a Boolean from equals. Two nulls give true, and null against a
                // non-null value gives false.
                p1 == p2
            }
            2 -> {
                // This delegates to serializer with this instance's index, 2. The result is the
                // plain serializer, or null when none is found for the class.
                serializer(p1 as kotlin.reflect.KClass<*>, p2 as List<*>)
            }
            3 -> {
                // With index 3, serializer takes its else branch. A found serializer comes back
                // wrapped as nullable, and a missing one still gives null.
                serializer(p1 as kotlin.reflect.KClass<*>, p2 as List<*>)
            }
            4 -> {
                p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // The builder is created with the argument 0 and depends on nothing in the scope.
                CoroutineContextBuilder(0)
            }
            5 -> {
                p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // The service is constructed directly with no scope dependencies.
                AudioPlayerService()
            }
            6 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // The database needs the Application from the scope. If none is registered,
                // scope.get throws and no database is built.
                val context: Context = scope.get(Application::class, null, null) as Application
                if ("TalbeNexDatabase.db".isBlank()) {
                    throw IllegalArgumentException(
                        "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
                    )
                }
                // The empty container supplies no migrations, so this configuration registers
                // none.
                val container = androidx.room.RoomDatabase.MigrationContainer()
                val callbacks = ArrayList<androidx.room.RoomDatabase.Callback>()
                // DatabaseCallback is the only callback handed to Room in this configuration.
                callbacks.add(DatabaseCallback())
                // The same IO executor object is passed twice into the configuration below.
                val ioExecutor = androidx.arch.core.executor.ArchTaskExecutor.getIOThreadExecutor()
                val openHelperFactory = androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory()
                val writeAheadLogging = androidx.room.RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING
                // Low-RAM devices fall back to TRUNCATE journaling
                val activityManager = context.getSystemService("activity") as? ActivityManager
                // An ActivityManager that is null, or not of that type because of the as? cast,
                // also leads to TRUNCATE. WAL is chosen only when the manager exists and the
                // device is not low-RAM.
                val journalMode = if (activityManager != null) {
                    if (!activityManager.isLowRamDevice) writeAheadLogging else androidx.room.RoomDatabase.JournalMode.TRUNCATE
                } else {
                    androidx.room.RoomDatabase.JournalMode.TRUNCATE
                }
                val config = androidx.room.DatabaseConfiguration(
                    context, "TalbeNexDatabase.db", openHelperFactory, container, callbacks, false, journalMode,
                    ioExecutor, ioExecutor, null, true, false, LinkedHashSet(), null, null, null, null, ArrayList(), ArrayList()
                )

                // Load the generated <Name>_Impl class for the database
                val packageName = TalbeNexDatabase::class.java.getPackage()!!.name
                var canonicalName = TalbeNexDatabase::class.java.canonicalName!!
                // This strips the package prefix and its dot before the nested-class dots become
                // underscores. For example, "ru.garretia.talbenex.data.local.TalbeNexDatabase"
                // becomes "TalbeNexDatabase_Impl", which is loaded as
                // "ru.garretia.talbenex.data.local.TalbeNexDatabase_Impl".
                if (packageName.length != 0) {
                    canonicalName = canonicalName.substring(packageName.length + 1)
                }
                val implName = canonicalName.replace('.', '_') + "_Impl"
                val instance: Any?
                try {
                    // The class is initialised on load and looked up through TalbeNexDatabase's
                    // own class loader, so the generated class must sit beside it.
                    val implClass = Class.forName(
                        if (packageName.length == 0) implName else "$packageName.$implName",
                        true,
                        TalbeNexDatabase::class.java.classLoader
                    )
                    // newInstance needs an accessible no-argument constructor on the generated
                    // class. If it is missing or cannot be reached, one of the catches below
                    // reports the failure.
                    instance = implClass.newInstance()
                } catch (e: ClassNotFoundException) {
                    throw RuntimeException(
                        "Cannot find implementation for " + TalbeNexDatabase::class.java.canonicalName + ". " +
                            implName + " does not exist"
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Cannot access the constructor " + TalbeNexDatabase::class.java + ".canonicalName")
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to create an instance of " + TalbeNexDatabase::class.java + ".canonicalName")
                }
                val database = instance as androidx.room.RoomDatabase
                // RoomDatabase.init creates the open helper, then matches the required auto migration specs
                // and type converters against the configured ones, and starts the invalidation tracker.
                database.init(config)
                // The configured instance is returned as TalbeNexDatabase. Factories 15, 16, 17
                // and 19 resolve it from the scope.
                database as TalbeNexDatabase
            }
            7 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // Mode 0 is Context.MODE_PRIVATE. Android returns the same SharedPreferences
                // instance for the same name within a process, so each DailyPreferences built here
                // reads and writes the same stored values.
                val sharedPreferences = scope.androidContext().getSharedPreferences("preferences", 0)
                DailyPreferences(sharedPreferences)
            }
            8 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // The FavouritesRepository comes from index 17, which in turn needs the database
                // from index 6.
                FavouritesViewModel2(scope.get(FavouritesRepository::class, null, null) as FavouritesRepository)
            }
            9 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // This view model combines three scope objects: the preferences from index 7, the
                // playback repository from 15 and the history repository from 16.
                StatisticsViewModel2(
                    scope.get(DailyPreferences::class, null, null) as DailyPreferences,
                    scope.get(PlaybackRepository::class, null, null) as PlaybackRepository,
                    scope.get(HistoryRepository::class, null, null) as HistoryRepository
                )
            }
            10 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // The repositories come from index 17 (favourites) and index 19 (sessions), and
                // both share the database built by index 6.
                FavouritesViewModel(
                    scope.get(FavouritesRepository::class, null, null) as FavouritesRepository,
                    scope.get(SessionRepository::class, null, null) as SessionRepository
                )
            }
            11 -> {
                p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // This view model takes no constructor dependencies from the scope.
                NavigationViewModel()
            }
            12 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // The arguments are resolved from top to bottom. If any definition is missing,
                // scope.get throws before the view model is built.
                BreathingViewModel(
                    apiRepository = scope.get(ContentRepository::class, null, null) as ContentRepository,
                    preferences = scope.get(DailyPreferences::class, null, null) as DailyPreferences,
                    favouritesRepository = scope.get(FavouritesRepository::class, null, null) as FavouritesRepository,
                    historyRepository = scope.get(HistoryRepository::class, null, null) as HistoryRepository
                )
            }
            13 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // This view model and the one at index 14 each take the ContentRepository that
                // index 20 builds.
                ApiViewModel2(scope.get(ContentRepository::class, null, null) as ContentRepository)
            }
            14 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                ApiViewModel(scope.get(ContentRepository::class, null, null) as ContentRepository)
            }
            15 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // Index 15 and the repositories at 16, 17 and 19 each wrap the database from index
                // 6. This is how the view models end up sharing its tables.
                PlaybackRepository(scope.get(TalbeNexDatabase::class, null, null) as TalbeNexDatabase)
            }
            16 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                HistoryRepository(scope.get(TalbeNexDatabase::class, null, null) as TalbeNexDatabase)
            }
            17 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                FavouritesRepository(scope.get(TalbeNexDatabase::class, null, null) as TalbeNexDatabase)
            }
            18 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // This view model takes the Application itself, the same scope object that index 6
                // uses as the database context.
                SubscriptionViewModel(scope.get(Application::class, null, null) as Application)
            }
            19 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                SessionRepository(scope.get(TalbeNexDatabase::class, null, null) as TalbeNexDatabase)
            }
            20 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // The connectivity observer and the content API are resolved from the scope and
                // are not built in this class. Without those definitions, building this repository
                // throws.
                ContentRepository(
                    connectivity = scope.get(ConnectivityObserver::class, null, null) as ConnectivityObserver,
                    contentApi = scope.get(ContentApi::class, null, null) as ContentApi
                )
            }
            21 -> {
                p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // The client comes from the ClientHolder.client property rather than from the
                // scope. The scope's parameters are not used here.
                AuthRepository(ClientHolder.client)
            }
            22 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // This view model and those at 23 and 24 are built on the AuthRepository from
                // index 21.
                SupabaseViewModel2(scope.get(AuthRepository::class, null, null) as AuthRepository)
            }
            23 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                SupabaseViewModel(scope.get(AuthRepository::class, null, null) as AuthRepository)
            }
            24 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // The named arguments pass the DailyPreferences object into a parameter called
                // sharedPreferences, beside the auth repository.
                DeeplinkViewModel(
                    supabaseRepository = scope.get(AuthRepository::class, null, null) as AuthRepository,
                    sharedPreferences = scope.get(DailyPreferences::class, null, null) as DailyPreferences
                )
            }
            25 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                val context = scope.androidContext()
                // The image loader is built on the Android context from the scope.
                val builder = coil.ImageLoader.Builder(context)
                builder.crossfade(100)
                // Each crossfade call sets the builder's crossfade duration. Because this call
                // comes second, the loader is built with 200 ms.
                builder.crossfade(200)
                val firstComponents = ArrayList<Any>()
                val secondComponents = ArrayList<Any>()
                val thirdComponents = ArrayList<Any>()
                val decoders = ArrayList<coil.decode.Decoder>()
                // API level 28 and above registers ImageDecoderDecoder, and older levels register GifDecoder.
                // Exactly one decoder is added either way.
                if (Build.VERSION.SDK_INT >= 28) {
                    // ImageDecoderDecoder relies on the platform ImageDecoder, which first
                    // appeared in API level 28. That is why the version check guards this call.
                    decoders.add(coil.decode.ImageDecoderDecoder())
                } else {
                    decoders.add(coil.decode.GifDecoder())
                }
                // The registry contains only the single decoder chosen above, and it is copied
                // into the builder before build.
                val registry = coil.ComponentRegistry.Builder().apply { decoders.toList().forEach { add(it) } }.build()
                builder.componentRegistry(registry)
                // The result is a coil ImageLoader with the crossfade and decoder settings applied
                // above.
                builder.build()
            }
            26 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // Index 27 and index 28 below build the same kind of view model input: only the
                // DailyPreferences from index 7.
                StartupViewModel(scope.get(DailyPreferences::class, null, null) as DailyPreferences)
            }
            27 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                PreferencesViewModel(scope.get(DailyPreferences::class, null, null) as DailyPreferences)
            }
            28 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                SettingsViewModel(scope.get(DailyPreferences::class, null, null) as DailyPreferences)
            }
            else -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // Index 29, and any index with no branch of its own, builds the home view model
                // from the preferences and three repositories. Those are index 7, 15, 16 and 19,
                // each resolved from the scope.
                HomeViewModel(
                    preferences = scope.get(DailyPreferences::class, null, null) as DailyPreferences,
                    statistics = scope.get(PlaybackRepository::class, null, null) as PlaybackRepository,
                    history = scope.get(HistoryRepository::class, null, null) as HistoryRepository,
                    rates = scope.get(SessionRepository::class, null, null) as SessionRepository
                )
            }
        }
    }

    /**
     * Index 2 returns the serializer found for the class, or null. Any other index makes a
     * non-null result nullable and leaves null as null. A type argument with no serializer throws.
     * (The library's own cache calls its internal serializersForParameters and
     * parametrizedSerializerOrNull; these are the public calls that do the same for non-array classes.)
     */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
    fun serializer(clazz: kotlin.reflect.KClass<*>, types: List<*>): KSerializer<*>? {
        // Only the exact value 2 takes the first branch. Index 3 and every other index wrap the
        // result as nullable.
        return when (index) {
            2 -> {
                // An empty module has no contextual or polymorphic registrations, so only
                // serializers that the library can find for the classes themselves are available.
                val module = kotlinx.serialization.modules.EmptySerializersModule()
                // Each element of types must be a KType, or the cast throws. This happens outside
                // runCatching, so the exception reaches the caller.
                val serializers = types.map { module.serializer(it as kotlin.reflect.KType) }
                // The false asks for the non-nullable serializer. If lookup for the class fails,
                // runCatching turns the exception into a null result.
                runCatching { module.serializer(clazz, serializers, false) }.getOrNull()
            }
            else -> {
                val module = kotlinx.serialization.modules.EmptySerializersModule()
                val serializers = types.map { module.serializer(it as kotlin.reflect.KType) }
                val serializer = runCatching { module.serializer(clazz, serializers, false) }.getOrNull()
                // For example, Int yields a serializer whose descriptor reports isNullable as
                // true. A class with no serializer gives null, not a nullable wrapper.
                if (serializer != null) (serializer as KSerializer<Any>).nullable else null
            }
        }
    }
}
