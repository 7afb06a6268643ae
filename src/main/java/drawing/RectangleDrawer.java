/*
 * Extends Lottie's RectangleContent. The constructor copies the app's rectangle model into a
 * Lottie RectangleShape for drawing.
 */
package drawing;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.RectangleContent;
import com.airbnb.lottie.model.content.RectangleShape;
import com.airbnb.lottie.model.layer.BaseLayer;

/** Lottie's rectangle content, built from the app's rectangle model. */
public class RectangleDrawer extends RectangleContent {
  public RectangleDrawer(LottieDrawable drawable, BaseLayer layer, app.lottie.content.RectangleShape shape) {
    // Name, position, size, corner radius and the hidden flag pass through in the order that
    // RectangleShape's constructor expects.
    super(drawable, layer,
        new RectangleShape(shape.name, shape.position, shape.size, shape.cornerRadius, shape.hidden));
  }
}
