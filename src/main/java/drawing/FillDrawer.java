package drawing;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.GradientFillContent;
import com.airbnb.lottie.model.content.GradientFill;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Lottie's gradient-fill content from the app's fill model: index 1 is linear, else radial; color
 * holds the stops, gradient the opacity, opacity and endOpacity the start and end points.
 */
public class FillDrawer extends GradientFillContent {
  public FillDrawer(LottieDrawable drawable, BaseLayer layer, app.lottie.content.FillModel fill) {
    super(drawable, layer, new GradientFill(fill.name,
        fill.index == 1 ? GradientType.LINEAR : GradientType.RADIAL, fill.fillType, fill.color,
        fill.gradient, fill.opacity, fill.endOpacity, null, null, fill.hidden));
  }
}
