/*
 * Immutable Lottie fill model holding a name, an index, a path fill type, animatable gradient
 * colors, an animatable integer value, two animatable point values and a hidden flag. toContent
 * builds a fill drawer from the model for the given drawable and layer.
 */
package app.lottie.content;

import com.airbnb.lottie.LottieDrawable;

import android.graphics.Path;

public class FillModel implements ContentModel {

  public final String name;
  public final int index;
  public final com.airbnb.lottie.model.animatable.AnimatableGradientColorValue color;
  public final com.airbnb.lottie.model.animatable.AnimatablePointValue opacity;
  public final boolean hidden;
  public final Path.FillType fillType;
  public final com.airbnb.lottie.model.animatable.AnimatablePointValue endOpacity;
  public final com.airbnb.lottie.model.animatable.AnimatableIntegerValue gradient;

  public FillModel(
      String str,
      int i,
      Path.FillType fillType,
      com.airbnb.lottie.model.animatable.AnimatableGradientColorValue cVar,
      com.airbnb.lottie.model.animatable.AnimatableIntegerValue dVar1,
      com.airbnb.lottie.model.animatable.AnimatablePointValue bVar1,
      com.airbnb.lottie.model.animatable.AnimatablePointValue bVar2,
      com.airbnb.lottie.model.animatable.AnimatableFloatValue bVar3,
      com.airbnb.lottie.model.animatable.AnimatableFloatValue bVar4,
      boolean z) {
    // The fields are assigned in a different order from the parameters. The fourth parameter
    // becomes color, the fifth gradient, and the sixth and seventh become opacity and endOpacity,
    // so callers must pass the arguments in that order.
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
    // A new drawer is created on each call.
    return new drawing.FillDrawer(dialogVar, bVar, this);
  }
}
