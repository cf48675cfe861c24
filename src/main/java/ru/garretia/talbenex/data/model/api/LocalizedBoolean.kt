/*
 * Holds an optional Russian and English boolean from the server and picks one using the device's
 * default locale, without falling back to the other language. Its Parcel form must be read back by
 * CREATOR in the same int layout: ru first, then en.
 */
package ru.garretia.talbenex.data.model.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import language.Language
import java.util.Locale

/**Сериализуемый класс для представления локализованных boolean значений с сервера.**/
@Keep
@Serializable
data class LocalizedBoolean(val ru: Boolean? = null, val en: Boolean? = null) : Parcelable {


    /**
     * Returns null when both fields are null; otherwise it returns only the field for the locale's
     * language, so ru = null, en = true under a Russian locale still gives null.
     */
    fun get(): Boolean? {
        if (ru == null && en == null) return null
        val language = Language.parseLanguage(Locale.getDefault())
        return when (language) {
            Language.RU -> this.ru
            Language.EN -> this.en
        }
    }

    /**
     * Any null from get, including a missing value for the current language, becomes fallback.
     */
    fun getOr(fallback: Boolean = false) = get() ?: fallback

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalizedBoolean> = object : Parcelable.Creator<LocalizedBoolean> {
            override fun createFromParcel(parcel: Parcel): LocalizedBoolean {
                // For each field a presence int is read, then a value int only if that flag is
                // nonzero; ru comes before en to mirror writeToParcel.
                val ruUndef = parcel.readInt()
                val ru = if (ruUndef == 0) null else parcel.readInt() != 0
                val enUndef = parcel.readInt()
                val en = if (enUndef != 0) parcel.readInt() != 0 else null
                return LocalizedBoolean(ru, en)
            }

            override fun newArray(size: Int): Array<LocalizedBoolean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A null field writes 0; otherwise it writes 1 and then 1 or 0, so ru = true, en = null
     * becomes the ints 1, 1, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (ru == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (ru) 1 else 0)
        }
        if (en == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (en) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

}
