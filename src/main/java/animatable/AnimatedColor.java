package animatable;

import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** The animated gradient colours of a gradient fill or stroke. */
public class AnimatedColor extends AnimatableGradientColorValue {
  public AnimatedColor(List<Keyframe<GradientColor>> keyframes) {
    super(keyframes);
  }
}
