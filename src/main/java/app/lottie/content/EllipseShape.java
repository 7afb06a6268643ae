package app.lottie.content;

import com.airbnb.lottie.LottieDrawable;

/**
 * Here position and size are AnimatedFloat values and direction is an AnimatedTransform, all
 * stored as given.
 */
public class EllipseShape
    implements ContentModel {

  public final String name;
  public final animatable.AnimatedFloat position;
  public final animatable.AnimatedFloat size;
  public final animatable.AnimatedTransform direction;
  public final boolean hidden;

  public EllipseShape(
      String str,
      animatable.AnimatedFloat bVar1,
      animatable.AnimatedFloat bVar2,
      animatable.AnimatedTransform lVar,
      boolean z) {
    this.name = str;
    this.position = bVar1;
    this.size = bVar2;
    this.direction = lVar;
    this.hidden = z;
  }

  @Override
  public com.airbnb.lottie.animation.content.Content toContent(LottieDrawable dialogVar, com.airbnb.lottie.model.layer.BaseLayer bVar) {
    return new drawing.EllipseDrawer( dialogVar, bVar, this);
  }
}
