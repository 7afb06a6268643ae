package app.lottie.content;

import com.airbnb.lottie.LottieDrawable;

import android.graphics.Path;

/**
 * Fill content that toContent turns into a FillDrawer.
 */
public class FillModel implements ContentModel {

  public final String name;
  public final int index;
  public final animatable.AnimatedColor color;
  public final animatable.AnimatedPoint opacity;
  public final boolean hidden;
  public final Path.FillType fillType;
  public final animatable.AnimatedPoint endOpacity;
  public final animatable.AnimatedInteger gradient;

  public FillModel(
      String str,
      int i,
      Path.FillType fillType,
      animatable.AnimatedColor cVar,
      animatable.AnimatedInteger dVar1,
      animatable.AnimatedPoint bVar1,
      animatable.AnimatedPoint bVar2,
      animatable.AnimatedFloat bVar3,
      animatable.AnimatedFloat bVar4,
      boolean z) {
    // Arguments map out of declaration order: dVar1 to gradient, bVar1 to opacity and bVar2 to
    // endOpacity.
    this.index = i;
    this.fillType = fillType;
    this.color = cVar;
    this.gradient = dVar1;
    this.opacity = bVar1;
    this.endOpacity = bVar2;
    this.name = str;
    this.hidden = z;
  }

  @Override
  public com.airbnb.lottie.animation.content.Content toContent(LottieDrawable dialogVar, com.airbnb.lottie.model.layer.BaseLayer bVar) {
    return new drawing.FillDrawer(dialogVar, bVar, this);
  }
}
