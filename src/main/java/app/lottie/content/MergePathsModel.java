/*
 * Lottie merge-paths model holding a name, an integer merge mode and a hidden flag. toContent
 * returns a drawer only when the drawable enables merge paths. toString prints the mode's name
 * through DrmFactoryHolder.blendModeName.
 */
package app.lottie.content;

import com.airbnb.lottie.LottieDrawable;

public class MergePathsModel
    implements ContentModel {

  public final String name;
  public final int mode;
  public final boolean hidden;

  public MergePathsModel(String str, int i, boolean z) {
    this.name = str;
    this.mode = i;
    this.hidden = z;
  }

  @Override
  public com.airbnb.lottie.animation.content.Content toContent(
      LottieDrawable dialogVar, com.airbnb.lottie.model.layer.BaseLayer bVar) {
    // When merge paths are disabled, a warning is logged and null is returned, so callers must
    // handle missing content.
    if (dialogVar.isMergePathsEnabledForKitKatAndAbove()) {
      return new drawing.MergePathsDrawer(this);
    }
    com.airbnb.lottie.utils.Logger.warning("Animation contains merge paths but they are disabled.");
    return null;
  }

  @Override
  public String toString() {
    StringBuilder a = android.support.v4.media.c_2.a("MergePaths{mode=");
    a.append(DrmFactoryHolder.blendModeName( this.mode));
    a.append('}');
    return a.toString();
  }
}
