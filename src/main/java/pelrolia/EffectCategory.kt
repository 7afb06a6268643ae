package pelrolia

import com.google.gson.annotations.SerializedName
import ixvelio.app.remove.data.Effect

/** A page of the anime style picker: a category name and its styles. */
data class EffectCategory(
    @SerializedName("name") val name: String,
    @SerializedName("styles") val effects: List<Effect>,
)
