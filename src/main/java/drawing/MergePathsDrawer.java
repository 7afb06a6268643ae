package drawing;

import com.airbnb.lottie.animation.content.MergePathsContent;
import com.airbnb.lottie.model.content.MergePaths;

/** Lottie's merge-paths content from the app's model (modes 1 to 5, MERGE to EXCLUDE_INTERSECTIONS). */
public class MergePathsDrawer extends MergePathsContent {
  public MergePathsDrawer(app.lottie.content.MergePathsModel model) {
    super(new MergePaths(model.name, MergePaths.MergePathsMode.forId(model.mode), model.hidden));
  }
}
