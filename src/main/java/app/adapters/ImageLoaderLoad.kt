package app.adapters

import coil.ImageLoader
import coil.request.Disposable
import coil.request.ImageRequest

/** Starts loading the request into its target. */
internal fun ImageLoader.load(request: ImageRequest): Disposable = enqueue(request)
