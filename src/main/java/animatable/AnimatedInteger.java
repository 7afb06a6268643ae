package animatable;

import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** An animated integer (an opacity) held by the content models. */
public class AnimatedInteger extends AnimatableIntegerValue {
  public AnimatedInteger(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }
}
