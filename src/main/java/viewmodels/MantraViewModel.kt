package viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaFiles
import ru.garretia.talbenex.data.model.MantraModel
import urls.fileNameFromUrl

/**
 * The view model of MantraMenuDialog: downloads the mantra's file into the app's files (where
 * MediaFiles looks for it) and reports the outcome in downloadResult.
 */
class MantraViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * true once the file is on disk (downloaded now or before), false when the download failed.
     */
    val downloadResult = MutableLiveData<Boolean>()

    /**
     * An already downloaded file is not fetched again. The body goes to a temporary file first, so an
     * interrupted download leaves no partial file under the real name.
     */
    suspend fun download(mantra: MantraModel) {
        val context = getApplication<Application>()
        val fileName = fileNameFromUrl(mantra.url)
        if (mantra.url.isEmpty() || MediaFiles.isLocal(context, fileName)) {
            downloadResult.postValue(MediaFiles.isLocal(context, fileName))
            return
        }
        val ok = withContext(Dispatchers.IO) {
            val target = MediaFiles.file(context, fileName)
            val partial = File(target.parentFile, "$fileName.part")
            try {
                val connection = URL(mantra.url).openConnection() as HttpURLConnection
                try {
                    connection.inputStream.use { input ->
                        partial.outputStream().use { output -> input.copyTo(output) }
                    }
                } finally {
                    connection.disconnect()
                }
                partial.renameTo(target)
            } catch (e: Exception) {
                partial.delete()
                false
            }
        }
        downloadResult.postValue(ok)
    }
}
