package drawing;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.RepeaterContent;
import com.airbnb.lottie.model.content.Repeater;
import com.airbnb.lottie.model.layer.BaseLayer;

/** Lottie's repeater content: position holds the copies, size the offset, direction the transform. */
public class EllipseDrawer extends RepeaterContent {
  public EllipseDrawer(LottieDrawable drawable, BaseLayer layer, app.lottie.content.EllipseShape shape) {
    super(drawable, layer,
        new Repeater(shape.name, shape.position, shape.size, shape.direction, shape.hidden));
  }
}
