package ixvelio.app.remove.data

/** One restyle effect the server offers; [isPremium] effects need a subscription. */
data class Effect(
    val styleId: String = "",
    val isPremium: Boolean = false
)

/** The effects list: `{styles: [Effect]}`. */
data class RestyleEffectsResponse(val styles: List<Effect>? = null)
