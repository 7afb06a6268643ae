/*
 * Immutable Lottie stroke model. It holds a name, an index, gradient colors, an integer value, two
 * point values, a float value stored as dashPattern, line cap and join codes, a miter limit, a
 * dash list, a dash offset and a hidden flag. toContent wraps the model in a stroke drawer for the
 * given drawable and layer.
 */
package app.lottie.content;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

public class StrokeModel implements ContentModel {

  public final String name;
  public final int index;
  public final com.airbnb.lottie.model.animatable.AnimatableGradientColorValue color;
  public final com.airbnb.lottie.model.animatable.AnimatableIntegerValue gradient;
  public final com.airbnb.lottie.model.animatable.AnimatablePointValue opacity;
  public final com.airbnb.lottie.model.animatable.AnimatablePointValue width;
  public final com.airbnb.lottie.model.animatable.AnimatableFloatValue dashPattern;
  public final int lineCap;
  public final int lineJoin;
  public final float miterLimit;
  public final List<com.airbnb.lottie.model.animatable.AnimatableFloatValue> dashList;
  public final com.airbnb.lottie.model.animatable.AnimatableFloatValue dashOffset;
  public final boolean hidden;

  public StrokeModel(
      String str, int i, com.airbnb.lottie.model.animatable.AnimatableGradientColorValue cVar, com.airbnb.lottie.model.animatable.AnimatableIntegerValue dVar1,
      com.airbnb.lottie.model.animatable.AnimatablePointValue bVar1, com.airbnb.lottie.model.animatable.AnimatablePointValue bVar2,
      com.airbnb.lottie.model.animatable.AnimatableFloatValue bVar3, int i2, int i3,
      float f,
      List list, com.airbnb.lottie.model.animatable.AnimatableFloatValue bVar, boolean z) {
    // Each parameter is stored in the field at the same position, from str through z. list is a
    // raw List, so its element type is not checked when it is assigned to dashList. The list is
    // kept by reference, so later changes to it show through this model.
    this.name = str;
    this.index = i;
    this.color = cVar;
    this.gradient = dVar1;
    this.opacity = bVar1;
    this.width = bVar2;
    this.dashPattern = bVar3;
    this.lineCap = i2;
    this.lineJoin = i3;
    this.miterLimit = f;
    this.dashList = list;
    this.dashOffset = bVar;
    this.hidden = z;
  }

  @Override
  public com.airbnb.lottie.animation.content.Content toContent(LottieDrawable dialogVar, com.airbnb.lottie.model.layer.BaseLayer bVar) {
    // A new drawer is built on every call.
    return new drawing.StrokeDrawer(dialogVar, bVar, this);
  }
}
