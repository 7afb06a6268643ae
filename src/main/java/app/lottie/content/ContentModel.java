package app.lottie.content;

import ui.BottomSheetDialog;

/**
 * Turns shape data into a drawer for one layer. An implementation may return null.
 */
public interface ContentModel {

  drawing.Drawer toContent(BottomSheetDialog dialogVar, layers.DrawLayer bVar);
}
