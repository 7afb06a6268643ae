package app.editor.actions

/**
 * The sizes a remove-object result can be saved in. A quality is offered when the original's longer side
 * is above [minSize]; [maxSize] caps the saved image's longer side.
 */
enum class ImageQuality(val minSize: Int, val maxSize: Int) {
    NORMAL(0, 1200),
    HIGH(1200, 2400),
    BEST(2400, Int.MAX_VALUE)
}
