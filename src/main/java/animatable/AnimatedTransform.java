package animatable;

import com.airbnb.lottie.model.animatable.AnimatableTransform;

/** The transform each copy of a repeater applies; the identity unless Lottie's parts are given. */
public class AnimatedTransform extends AnimatableTransform {}
