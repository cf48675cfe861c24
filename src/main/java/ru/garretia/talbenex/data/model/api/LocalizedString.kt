/*
 * Holds optional Russian and English strings from the server and picks one using the device's
 * default locale. get and getOr return the chosen language's field as it is, while getOrEmpty
 * falls back to the other language. The Parcel form writes ru then en, and CREATOR reads them back
 * in that order.
 */
package ru.garretia.talbenex.data.model.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import language.Language
import java.util.Locale

/**Сериализуемый класс для представления локализованных строк с сервера.**/
@Keep
@Serializable
class LocalizedString(val ru: String? = null, val en: String? = null) : Parcelable {

    /**
     * Returns null only when both fields are null or empty; otherwise the chosen field is returned
     * unchanged, so ru = "", en = "Hi" under a Russian locale gives "", not null.
     */
    fun get(): String? {
        if (ru.isNullOrEmpty() && en.isNullOrEmpty()) return null
        val language = Language.parseLanguage(Locale.getDefault())
        return when (language) {
            Language.RU -> this.ru
            Language.EN -> this.en
        }
    }

    /**
     * default replaces only a null from get, so an empty chosen string stays empty.
     */
    fun getOr(default: String = ""): String {
        return this.get() ?: default
    }

    fun getOrEmpty(): String {
        if (ru.isNullOrEmpty() && en.isNullOrEmpty()) return ""
        val language = Language.parseLanguage(Locale.getDefault())
        // Falls back to the other language when the preferred one is empty
        return when (language) {
            Language.RU -> this.ru.takeUnless { it.isNullOrEmpty() } ?: this.en.orEmpty()
            Language.EN -> this.en.takeUnless { it.isNullOrEmpty() } ?: this.ru.orEmpty()
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ru)
        parcel.writeString(en)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalizedString> = object : Parcelable.Creator<LocalizedString> {
            // Kotlin evaluates arguments left to right, so the first readString fills ru, matching
            // the write order.
            override fun createFromParcel(parcel: Parcel): LocalizedString {
                return LocalizedString(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<LocalizedString?> {
                return arrayOfNulls(size)
            }
        }
    }
}
