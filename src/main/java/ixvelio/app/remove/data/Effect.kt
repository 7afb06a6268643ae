package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/** A style the backend offers; a premium style needs a premium user. */
data class Effect(
    @SerializedName("style_id") val styleId: String?,
    @SerializedName("is_premium") val isPremium: Boolean = false,
)
