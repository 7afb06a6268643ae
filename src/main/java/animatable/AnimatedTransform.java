package animatable;

import com.airbnb.lottie.model.animatable.AnimatableTransform;

/** The transform a repeater applies between its copies (here the identity: no move, scale or turn). */
public class AnimatedTransform extends AnimatableTransform {}
