/*
 * Immutable Lottie ellipse model holding a name, two animatable float values, an animatable
 * transform and a hidden flag. toContent wraps the model in an ellipse drawer for the given layer.
 */
package app.lottie.content;

import com.airbnb.lottie.LottieDrawable;

public class EllipseShape
    implements ContentModel {

  public final String name;
  public final com.airbnb.lottie.model.animatable.AnimatableFloatValue position;
  public final com.airbnb.lottie.model.animatable.AnimatableFloatValue size;
  public final com.airbnb.lottie.model.animatable.AnimatableTransform direction;
  public final boolean hidden;

  public EllipseShape(
      String str,
      com.airbnb.lottie.model.animatable.AnimatableFloatValue bVar1,
      com.airbnb.lottie.model.animatable.AnimatableFloatValue bVar2,
      com.airbnb.lottie.model.animatable.AnimatableTransform lVar,
      boolean z) {
    this.name = str;
    this.position = bVar1;
    this.size = bVar2;
    this.direction = lVar;
    this.hidden = z;
  }

  @Override
  public com.airbnb.lottie.animation.content.Content toContent(LottieDrawable dialogVar, com.airbnb.lottie.model.layer.BaseLayer bVar) {
    // Every call creates a new drawer, which receives this model.
    return new drawing.EllipseDrawer( dialogVar, bVar, this);
  }
}
