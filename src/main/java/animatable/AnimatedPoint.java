package animatable;

import android.graphics.PointF;

import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** An animated point (a position, a size, a gradient end) held by the content models. */
public class AnimatedPoint extends AnimatablePointValue implements AnimatedValue<PointF, PointF> {
  public AnimatedPoint(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }
}
