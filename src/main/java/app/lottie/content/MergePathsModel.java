package app.lottie.content;

import ui.BottomSheetDialog;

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
  public drawing.Drawer toContent(
      BottomSheetDialog dialogVar, layers.DrawLayer bVar) {
    if (dialogVar.enableMergePaths) {
      return new drawing.MergePathsDrawer(this);
    }
    diagnostics.Warnings.warn("Animation contains merge paths but they are disabled.");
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
