package animatable;

/** A Lottie animatable value as the content models hold it; the keyframes live in Lottie's own type. */
public interface AnimatedValue<K, A> extends com.airbnb.lottie.model.animatable.AnimatableValue<K, A> {}
