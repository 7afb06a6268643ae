package task

/** An image saved to the gallery, under the name the editor uses. */
typealias SaveImageTask = model.SavedImageData
