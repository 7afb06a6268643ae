/*
 * Shows albums as Epoxy models and reports the tapped one. buildModels makes one AlbumModel_ per
 * album, keyed by the album id, whose click handler hands that model's album to whatever
 * AlbumListener is stored when the tap happens. The setters only store state that later builds and
 * taps read.
 */
package ixvelio.app.remove.screen.picker;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import ik.AlbumModel;
import ik.AlbumModel_;

import java.util.List;

import kotlin.collections.CollectionsKt;

import mj.Album;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumPickerController extends EpoxyController {
   /**
    * Empty by default, so a build before setAlbum adds no models.
    */
   private List<Album> album = CollectionsKt.emptyList();
   private AlbumListener listener;

   @Override
   public void buildModels() {
      for (Album albumItem : this.album) {
         AlbumModel_ model = new AlbumModel_();
         model.id(albumItem.id);
         model.x();
         model.album = albumItem;
         OnModelClickListener<AlbumModel_, AlbumModel.Holder> clickListener = (clickedModel, holder, clickedView, position) -> {
            // Read at click time, so a listener set after building still receives taps; with none
            // set, the tap is ignored.
            AlbumListener listener = this.listener;
            if (listener != null) {
               Album selected = clickedModel.album;
               Intrinsics.checkNotNullExpressionValue(selected, "model.album()");
               listener.onAlbumSelected(selected);
            }
         };
         model.x();
         model.clickListener = new WrappedEpoxyModelClickListener<>(clickListener);
         this.add(model);
         model.k(this);
      }

   }

   public final List<Album> getAlbum() {
      return this.album;
   }

   public final AlbumListener getListener() {
      return this.listener;
   }

   public final void setAlbum(List<Album> album) {
      Intrinsics.checkNotNullParameter(album, "<set-?>");
      // Only stores the list; nothing here starts a model rebuild.
      this.album = album;
   }

   public final void setListener(AlbumListener listener) {
      this.listener = listener;
   }

   public interface AlbumListener {
      void onAlbumSelected(Album album);
   }
}
