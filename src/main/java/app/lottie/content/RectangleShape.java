/*
 * Immutable Lottie rectangle model holding a name, an animatable position and size as point
 * values, an animatable corner radius and a hidden flag. toContent returns a rectangle drawer for
 * the given drawable and layer. toString prints a short summary for logging.
 */
package app.lottie.content;

import com.airbnb.lottie.LottieDrawable;

import android.graphics.PointF;

public class RectangleShape implements ContentModel {

  public final String name;
  public final com.airbnb.lottie.model.animatable.AnimatableValue<PointF, PointF> position;
  public final com.airbnb.lottie.model.animatable.AnimatableValue<PointF, PointF> size;
  public final com.airbnb.lottie.model.animatable.AnimatableFloatValue cornerRadius;
  public final boolean hidden;

  public RectangleShape(
      String str,
      com.airbnb.lottie.model.animatable.AnimatableValue<PointF, PointF> mVar1,
      com.airbnb.lottie.model.animatable.AnimatableValue<PointF, PointF> mVar2,
      com.airbnb.lottie.model.animatable.AnimatableFloatValue bVar,
      boolean z) {
    this.name = str;
    this.position = mVar1;
    this.size = mVar2;
    this.cornerRadius = bVar;
    this.hidden = z;
  }

  @Override
  public com.airbnb.lottie.animation.content.Content toContent(LottieDrawable dialogVar, com.airbnb.lottie.model.layer.BaseLayer bVar) {
    return new drawing.RectangleDrawer(dialogVar, bVar, this);
  }

  @Override
  public String toString() {
    // The output includes only position and size, as in "RectangleShape{position=..., size=...}".
    // The name, corner radius and hidden flag are left out.
    StringBuilder a = android.support.v4.media.c_2.a("RectangleShape{position=");
    a.append(this.position);
    a.append(", size=");
    a.append(this.size);
    a.append('}');
    return a.toString();
  }
}
