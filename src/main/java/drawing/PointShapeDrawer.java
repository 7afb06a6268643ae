package drawing;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.EllipseContent;
import com.airbnb.lottie.model.content.CircleShape;
import com.airbnb.lottie.model.layer.BaseLayer;

/** Lottie's ellipse content: the point shape is an ellipse at a position with a point-valued size. */
public class PointShapeDrawer extends EllipseContent {
  public PointShapeDrawer(LottieDrawable drawable, BaseLayer layer, app.lottie.content.AnimatedPointShape shape) {
    super(drawable, layer,
        new CircleShape(shape.name, shape.position, shape.cornerRadius, shape.reversed, shape.hidden));
  }
}
