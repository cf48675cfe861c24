package app.download2

import android.content.Context
import android.graphics.Bitmap

/** The id of the app's drawable of this name, as MediaMetadataUpdater calls it: [String.getDrawableResId]. */
fun getDrawableResId(context: Context, name: String): Int = name.getDrawableResId(context)

/** The artwork scaled for the media session, as MediaMetadataUpdater calls it: [Bitmap.scaleBitmap]. */
fun scaleBitmap(bitmap: Bitmap): Bitmap = bitmap.scaleBitmap()
