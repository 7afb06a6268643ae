/*
 * Immutable Lottie shape model holding a name, an animatable point position, a second animatable
 * point value stored as cornerRadius, and hidden and reversed flags. toContent hands the model to
 * a drawer bound to the given drawable and layer.
 */
package app.lottie.content;

import com.airbnb.lottie.LottieDrawable;

import android.graphics.PointF;

public class AnimatedPointShape
    implements ContentModel {

  public final String name;
  
  public final com.airbnb.lottie.model.animatable.AnimatableValue<PointF, PointF> position;
  public final com.airbnb.lottie.model.animatable.AnimatablePointValue cornerRadius;
  public final boolean hidden;
  public final boolean reversed;

  public AnimatedPointShape(
      String str,
      com.airbnb.lottie.model.animatable.AnimatableValue<PointF, PointF> mVar
      , com.airbnb.lottie.model.animatable.AnimatablePointValue bVar
      , boolean z
      , boolean z2) {
    this.name = str;
    this.position = mVar;
    this.cornerRadius = bVar;
    this.hidden = z;
    this.reversed = z2;
  }

  @Override
  public com.airbnb.lottie.animation.content.Content toContent(LottieDrawable dialogVar, com.airbnb.lottie.model.layer.BaseLayer bVar) {
    // A new drawer is built on every call. It receives this model itself.
    return new drawing.PointShapeDrawer(dialogVar, bVar, this);
  }
}
