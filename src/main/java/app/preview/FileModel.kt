package app.preview

import app.model.Preview
import app.util.toPreview

/**
 * Reads a preview string: a drawable name gives a DrawablePreview, an image URL a RemotePreview.
 */
object FileModel {
    fun create(preview: String?): Preview = preview.toPreview()
}
