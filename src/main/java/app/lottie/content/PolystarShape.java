/*
 * Immutable Lottie polystar model holding a name, an integer type, an animatable position and six
 * animatable float values: the outer and inner radius, the outer and inner roundedness, rotation
 * and points. It also holds hidden and reversed flags. toContent hands the model to a polystar
 * drawer bound to the given drawable and layer, and the drawer receives this model.
 */
package app.lottie.content;

import com.airbnb.lottie.LottieDrawable;

import android.graphics.PointF;

public class PolystarShape
    implements ContentModel {

  public final String name;
  public final int type;
  public final com.airbnb.lottie.model.animatable.AnimatableFloatValue outerRadius;
  public final com.airbnb.lottie.model.animatable.AnimatableValue<PointF, PointF> position;
  public final com.airbnb.lottie.model.animatable.AnimatableFloatValue innerRadius;
  public final com.airbnb.lottie.model.animatable.AnimatableFloatValue outerRoundedness;
  public final com.airbnb.lottie.model.animatable.AnimatableFloatValue rotation;
  public final com.airbnb.lottie.model.animatable.AnimatableFloatValue points;
  public final com.airbnb.lottie.model.animatable.AnimatableFloatValue innerRoundedness;
  public final boolean hidden;
  public final boolean reversed;

  public PolystarShape(
      String str,
      int i,
      com.airbnb.lottie.model.animatable.AnimatableFloatValue bVar1,
      com.airbnb.lottie.model.animatable.AnimatableValue mVar,
      com.airbnb.lottie.model.animatable.AnimatableFloatValue bVar2,
      com.airbnb.lottie.model.animatable.AnimatableFloatValue bVar3,
      com.airbnb.lottie.model.animatable.AnimatableFloatValue bVar4,
      com.airbnb.lottie.model.animatable.AnimatableFloatValue bVar5,
      com.airbnb.lottie.model.animatable.AnimatableFloatValue bVar6,
      boolean z,
      boolean z2) {
    // The parameters are assigned by position: bVar1 to outerRadius, mVar to position, bVar2 to
    // innerRadius, bVar3 to outerRoundedness, bVar4 to rotation, bVar5 to points and bVar6 to
    // innerRoundedness. Swapped arguments are not detected. mVar is a raw AnimatableValue, so its
    // point type is not checked here.
    this.name = str;
    this.type = i;
    this.outerRadius = bVar1;
    this.position = mVar;
    this.innerRadius = bVar2;
    this.outerRoundedness = bVar3;
    this.rotation = bVar4;
    this.points = bVar5;
    this.innerRoundedness = bVar6;
    this.hidden = z;
    this.reversed = z2;
  }

  @Override
  public com.airbnb.lottie.animation.content.Content toContent(LottieDrawable dialogVar, com.airbnb.lottie.model.layer.BaseLayer bVar) {
    return new drawing.PolystarDrawer(dialogVar, bVar, this);
  }
}
