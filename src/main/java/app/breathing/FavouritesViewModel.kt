package app.breathing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.FavouritesRepository
import app.auth.SessionRepository
import app.location.CoroutineContextBuilder
import content.AchievementContentType
import kotlinx.coroutines.launch
import media.MediaFiles
import org.koin.java.KoinJavaComponent
import ru.garretia.talbenex.MainApplication
import ru.garretia.talbenex.data.model.MantraModel
import urls.fileNameFromUrl
import ui.screens.BaseViewModel

class FavouritesViewModel(
    val favouritesRepository: FavouritesRepository,
    private val sessionRepository: SessionRepository? = null
) : BaseViewModel() {
    /**
     * ModuleDefinition kind 8 builds this view model without the rates repository; only kind 10's
     * instance may read it.
     */
    val ratesRepository: SessionRepository get() = sessionRepository!!


    /**
     * When true, RateUpdateAction also writes the rate into the favourite row.
     */
    @JvmField
    val favouriteState = MutableLiveData<Boolean>()

    val rateState = MutableLiveData<Float?>()

    val isFavourite = MutableLiveData<Boolean>()

    /**
     * Whether the mantra that MantraMenuDialog shows is a favourite (isFavourite, which
     * collectMantraFavourite fills): MantraDownloadClickListener toggles by it.
     */
    val favourites get() = isFavourite

    /** The mantra menu's favourite toggle: a row in favourites_mantras. */
    suspend fun addToFavourites(mantra: MantraModel) = saveMantra(mantra)

    suspend fun removeFromFavourites(mantra: MantraModel) =
        favouritesRepository.database.favouritesMantrasDao().deleteByMantra(mantra)

    /**
     * MantraMenuDialog takes this view model from its own store (ViewModelProvider), which builds it
     * without arguments: the repository then comes from the app's Koin graph.
     */
    constructor() : this(KoinJavaComponent.get(FavouritesRepository::class.java))

    /** true when the mantra's file is on disk. */
    val downloadResult = MutableLiveData<Boolean>()

    /**
     * MantraMenuDialog starts this as it opens: a mantra whose file is already on disk reports it. The file itself
     * is fetched by the download dialog (DownloadDialogFragment) that the menu's download button opens, after its
     * size check.
     */
    suspend fun download(mantra: MantraModel) {
        if (MediaFiles.isLocal(MainApplication.instance, fileNameFromUrl(mantra.url))) downloadResult.postValue(true)
    }

    fun updateRate(url: String, type: AchievementContentType) {
        val c = CoroutineContextBuilder(0)
        // Runs on viewModelScope, so the job is cancelled when this ViewModel is cleared.
        viewModelScope.launch(c.build()) {
            RateLoadAction(this@FavouritesViewModel, type, url).run()
        }
    }
}
