package types

/**
 * How an anime transform is rendered. [typeName] is the name ANIME_TRANSFORM_CONFIG.types offers
 * ("super", "simple"); [runConfig] is what the transform request sends as run_config.
 */
enum class EffectType(@JvmField val typeName: String, val runConfig: String) {
    BEST_LOOK("super", "best_look"),
    FAST_RENDER("simple", "fast_render"),
}
