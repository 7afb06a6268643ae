package app.lottie.content;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

/**
 * Stroke content that toContent turns into a StrokeDrawer.
 */
public class StrokeModel implements ContentModel {

  public final String name;
  public final int index;
  public final animatable.AnimatedColor color;
  public final animatable.AnimatedInteger gradient;
  public final animatable.AnimatedPoint opacity;
  public final animatable.AnimatedPoint width;
  public final animatable.AnimatedFloat dashPattern;
  public final int lineCap;
  public final int lineJoin;
  public final float miterLimit;
  public final List<animatable.AnimatedFloat> dashList;
  public final animatable.AnimatedFloat dashOffset;
  public final boolean hidden;

  public StrokeModel(
      String str, int i, animatable.AnimatedColor cVar, animatable.AnimatedInteger dVar1,
      animatable.AnimatedPoint bVar1, animatable.AnimatedPoint bVar2,
      animatable.AnimatedFloat bVar3, int i2, int i3,
      float f,
      List list, animatable.AnimatedFloat bVar, boolean z) {
    // Arguments map as follows: bVar3 to dashPattern, i2 to lineCap, i3 to lineJoin, f to
    // miterLimit, list to dashList and bVar to dashOffset. The list is kept as given.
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
    return new drawing.StrokeDrawer(dialogVar, bVar, this);
  }
}
