/*
 * Extends Lottie's PolystarContent. The constructor copies each field of the app's polystar model
 * into a new Lottie PolystarShape, field for field.
 */
package drawing;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.PolystarContent;
import com.airbnb.lottie.model.content.PolystarShape;
import com.airbnb.lottie.model.layer.BaseLayer;

/** Lottie's star/polygon content, built from the app's polystar model (type 1 star, 2 polygon). */
public class PolystarDrawer extends PolystarContent {
  public PolystarDrawer(LottieDrawable drawable, BaseLayer layer, app.lottie.content.PolystarShape shape) {
    // The type is turned into Lottie's enum by forValue. All other values, including hidden and
    // reversed, pass through in Lottie's argument order.
    super(drawable, layer, new PolystarShape(shape.name, PolystarShape.Type.forValue(shape.type),
        shape.points, shape.position, shape.rotation, shape.innerRadius, shape.outerRadius,
        shape.innerRoundedness, shape.outerRoundedness, shape.hidden, shape.reversed));
  }
}
