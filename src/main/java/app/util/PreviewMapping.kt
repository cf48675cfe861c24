package app.util

import app.model.DrawablePreview
import app.model.RemotePreview
import ru.garretia.talbenex.data.model.Preview

/**
 * The models keep their preview as one string: an http(s) URL of a server image, or the name of
 * a drawable bundled with the app. A null or blank string gives an empty drawable name.
 */
fun String?.toPreview(): Preview {
    val value = this?.trim().orEmpty()
    return if (value.startsWith("http://", ignoreCase = true) || value.startsWith("https://", ignoreCase = true))
        RemotePreview(value)
    else
        DrawablePreview(value)
}

/**
 * Same as [toPreview]; some callers use this name.
 */
fun String?.normalizePreview(): Preview = toPreview()
