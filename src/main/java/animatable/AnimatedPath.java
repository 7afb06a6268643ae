package animatable;

import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** The animated outline of a mask. */
public class AnimatedPath extends AnimatableShapeValue {
  public AnimatedPath(List<Keyframe<ShapeData>> keyframes) {
    super(keyframes);
  }
}
