package remoteconfig

import android.content.Context
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.serialization.json.Json
import model.SubscribeScreen
import org.xmlpull.v1.XmlPullParser
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.RemoteConfigPhrases
import ru.garretia.talbenex.data.model.RemoteConfigTags

/**
 * Remote config values: the paywall variant, the onboarding quiz, phrases and tags.
 *
 * No remote config service is served, so the values are the defaults that ship in
 * res/xml/remote_config_defaults.xml, loaded by [init]. Until then phrases() is null and the
 * live data hold no value, as before a fetch completes.
 */
object RemoteConfigProvider {

    const val KEY_SUBSCRIBE_SCREEN = "subscribe_screen"
    const val KEY_PHRASES = "phrases"
    const val KEY_TAGS = "tags"
    const val KEY_ONBOARDING_QUIZ_FLOW = "onboarding_quiz_flow"

    private const val TAG = "RemoteConfigProvider"

    private val json = Json { ignoreUnknownKeys = true }

    private val values = HashMap<String, String>()

    @Volatile
    private var loadedPhrases: RemoteConfigPhrases? = null

    private val phrasesLiveData = MutableLiveData<RemoteConfigPhrases?>()
    private val tagsLiveData = MutableLiveData<RemoteConfigTags>()

    /**
     * Emits the phrases once they are loaded.
     */
    val phrasesData: LiveData<RemoteConfigPhrases?>
        get() = phrasesLiveData

    /**
     * Emits the tags once they are loaded.
     */
    val tags: LiveData<RemoteConfigTags>
        get() = tagsLiveData

    /**
     * Loads the shipped defaults and publishes phrases and tags.
     */
    @JvmStatic
    fun init(context: Context) {
        val defaults = readDefaults(context, R.xml.remote_config_defaults)
        synchronized(values) {
            values.clear()
            values.putAll(defaults)
        }
        loadedPhrases = decode(KEY_PHRASES) { json.decodeFromString(RemoteConfigPhrases.serializer(), it) }
        publish(phrasesLiveData, loadedPhrases)
        decode(KEY_TAGS) { json.decodeFromString(RemoteConfigTags.serializer(), it) }?.let {
            publish(tagsLiveData, it)
        }
    }

    /**
     * The value for [key], or "" when there is none.
     */
    @JvmStatic
    fun getString(key: String): String = synchronized(values) { values[key] } ?: ""

    /**
     * The value for [key] as a number, or 0 when there is none or it is not a number.
     */
    @JvmStatic
    fun getLong(key: String): Long = getString(key).trim().toLongOrNull() ?: 0L

    @JvmStatic
    fun phrases(): RemoteConfigPhrases? = loadedPhrases

    @JvmStatic
    fun getPhrases(): RemoteConfigPhrases? = phrases()

    @JvmStatic
    fun getRemotePhrases(): RemoteConfigPhrases? = phrases()

    /**
     * The paywall to open, by SubscribeScreen ordinal; an unknown index gives the first one.
     */
    @JvmStatic
    fun subscribeScreen(): SubscribeScreen {
        val screens = SubscribeScreen.values()
        return screens.getOrNull(getLong(KEY_SUBSCRIBE_SCREEN).toInt()) ?: screens[0]
    }

    @JvmStatic
    fun getSubscribeScreenConfig(): SubscribeScreen = subscribeScreen()

    @JvmStatic
    fun paywallScreen(): SubscribeScreen = subscribeScreen()

    private fun <T> decode(key: String, parse: (String) -> T): T? {
        val text = getString(key)
        if (text.isEmpty()) return null
        return try {
            parse(text)
        } catch (e: Exception) {
            Log.e(TAG, "Cannot decode remote config value $key", e)
            null
        }
    }

    private fun <T> publish(liveData: MutableLiveData<T>, value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.value = value
        } else {
            liveData.postValue(value)
        }
    }

    /**
     * Reads a defaults file of the form
     * `<defaultsMap><entry><key>k</key><value>v</value></entry></defaultsMap>`.
     */
    private fun readDefaults(context: Context, resId: Int): Map<String, String> {
        val result = HashMap<String, String>()
        val parser = context.resources.getXml(resId)
        try {
            var tag: String? = null
            var key: String? = null
            var value: String? = null
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> tag = parser.name
                    XmlPullParser.END_TAG -> {
                        if (parser.name == "entry") {
                            if (key != null && value != null) result[key] = value
                            key = null
                            value = null
                        }
                        tag = null
                    }
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = parser.text
                        "value" -> value = parser.text
                    }
                }
                event = parser.next()
            }
        } finally {
            parser.close()
        }
        return result
    }
}
