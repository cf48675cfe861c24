/*
 * A Coil Mapper whose behaviour is chosen by kind. handles decides whether the data qualifies, and
 * map then converts it.
 */
package app.uri

import android.content.ContentResolver
import android.net.Uri
import coil.map.Mapper

import java.io.File

// Kind 0 maps file Uris to Files; any other kind maps Strings to Uris.
internal class UriFileMapper(
    val kind: Int
) : Mapper<Any, Any> {

    override fun handles(data: Any): Boolean = when (kind) {
        0 -> (data as Uri).scheme == ContentResolver.SCHEME_FILE && data.pathSegments.firstOrNull()?.let {
            it != "android_asset"
        } ?: false
        else -> {
            // The cast throws ClassCastException for non-String data instead of returning false.
            data as String
            true
        }
    }

    override fun map(data: Any): Any = when (kind) {
        0 -> {
            data as Uri
            require(data.scheme == ContentResolver.SCHEME_FILE) { "Uri lacks 'file' scheme: $data" }
            // Uri.path can be null, so this throws IllegalArgumentException rather than building a
            // File.
            val path = requireNotNull(data.path) { "Uri path is null: $data" }
            File(path)
        }
        else -> Uri.parse(data as String)
    }
}
