package animatable;

import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** An animated float (a radius, a count, an offset) held by the content models. */
public class AnimatedFloat extends AnimatableFloatValue {
  public AnimatedFloat(List<Keyframe<Float>> keyframes) {
    super(keyframes);
  }
}
