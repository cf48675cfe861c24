package bitmaps

import android.graphics.Bitmap
import app.download2.scaleBitmap as scaleArtwork

/** The artwork scaling of app.download2, under the package MantraMenuClickListener imports it from. */
fun Bitmap.scaleBitmap(): Bitmap = scaleArtwork()
