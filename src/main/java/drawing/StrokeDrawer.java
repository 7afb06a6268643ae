package drawing;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.GradientStrokeContent;
import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Lottie's gradient-stroke content from the app's stroke model: index 1 is linear, else radial;
 * dashPattern holds the width; lineCap and lineJoin count from 1 as in Lottie's files.
 */
public class StrokeDrawer extends GradientStrokeContent {
  public StrokeDrawer(LottieDrawable drawable, BaseLayer layer, app.lottie.content.StrokeModel stroke) {
    super(drawable, layer, new GradientStroke(stroke.name,
        stroke.index == 1 ? GradientType.LINEAR : GradientType.RADIAL, stroke.color,
        stroke.gradient, stroke.opacity, stroke.width, stroke.dashPattern,
        ShapeStroke.LineCapType.values()[stroke.lineCap - 1],
        ShapeStroke.LineJoinType.values()[stroke.lineJoin - 1], stroke.miterLimit,
        new java.util.ArrayList<>(stroke.dashList), stroke.dashOffset, stroke.hidden));
  }
}
