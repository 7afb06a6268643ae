/*
 * Feeds a paged grid of device images to Epoxy and puts fixed rows, chosen by the editing type,
 * ahead of it. Paging calls buildItemModel for each item, which turns an image into a
 * SnapImageModel_ tile and a null item into a loading model. addModels then puts an optional
 * section of three bundled sample images first, then an album header, then either an empty-state
 * tile or a camera tile, and finally the paged tiles. Every tap goes to the ImagePickerListener
 * given at construction, and image taps are also logged to Firebase Analytics through a shared,
 * lazily created instance. setAlbum only changes the header that the next addModels call builds.
 */
package ixvelio.app.remove.screen.picker;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.paging3.PagingDataEpoxyController;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.paging.PagingData;

import kotlin.collections.CollectionsKt;

import kotlin.Pair;

import ik.CameraModel;
import ik.CameraModel_;
import ik.EmptyImageModel;
import ik.EmptyImageModel_;
import ik.LoadingModel_;
import ik.SectionHeaderModel_;
import ik.SnapImageModel;
import ik.SnapImageModel_;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import mj.Album;
import mj.MediaImage;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;

import subscription.RemoteConfigRepository;
import analytics.AnalyticsHolder;

public final class ImagePickerController extends PagingDataEpoxyController<MediaImage> {
   private static final int FULL_ROW_SPAN_COUNT = 3;
   public static final ImagePickerController.Companion Companion = new ImagePickerController.Companion((DefaultConstructorMarker)null);
   private static final List<Integer> animeSamples;
   private final Context context;
   private Album album;
   /**
    * Size of the paged model list last passed to addModels, counted before any header or tile is
    * put in front of it.
    */
   private int itemCount;
   private final ImagePickerController.ImagePickerListener listener;
   private static final List<Integer> sampleImages;
   private static final List<Integer> restyleSamples;
   /**
    * Compared with ENHANCE, ANIME, REMOVAL and RESTYLE in addModels. Any other value is handled
    * like RESTYLE for the saved-count key and the samples, but it gets no camera tile.
    */
   private final String type;
   private static final List<Integer> enhanceSample;

   static {
      // Each list holds three raw resources. addModels picks one list by type: REMOVAL uses
      // sampleImages, and unknown types fall back to restyleSamples.
      List<Integer> resIds = CollectionsKt.listOf(new Integer[]{R.raw.ixvelio_demo_1, R.raw.ixvelio_demo_2, R.raw.ixvelio_demo_3});
      sampleImages = resIds;
      resIds = CollectionsKt.listOf(new Integer[]{R.raw.ixvelio_enhance_demo_1, R.raw.ixvelio_enhance_demo_2, R.raw.ixvelio_enhance_demo_3});
      enhanceSample = resIds;
      resIds = CollectionsKt.listOf(new Integer[]{R.raw.restyle_demo_1, R.raw.restyle_demo_2, R.raw.restyle_demo_3});
      restyleSamples = resIds;
      resIds = CollectionsKt.listOf(new Integer[]{R.raw.anime_demo_1, R.raw.anime_demo_2, R.raw.anime_demo_3});
      animeSamples = resIds;
   }

   public ImagePickerController(String type, Context context, ImagePickerController.ImagePickerListener listener) {
      super();
      // These Kotlin checks throw at once if any argument is null, so later code can use the
      // fields without null checks.
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.type = type;
      this.context = context;
      this.listener = listener;
   }

   // Section headers take the full row.
   private static int suggestionHeaderSpan(int totalSpanCount, int position, int modelCount) {
      return 3;
   }

   private static int albumHeaderSpan(int totalSpanCount, int position, int modelCount) {
      return 3;
   }

   private static int emptyImageSpan(int totalSpanCount, int position, int modelCount) {
      return 3;
   }

   /**
    * The empty-state tile opens the camera just as the camera tile does, so a user with no images
    * can still take one.
    */
   private static void handleEmptyClick(ImagePickerController controller, EmptyImageModel_ model, EmptyImageModel.Holder holder, View view, int position) {
      Intrinsics.checkNotNullParameter(controller, "this$0");
      controller.listener.onCameraRequested();
   }

   private static void handleCameraClick(ImagePickerController controller, CameraModel_ model, CameraModel.Holder holder, View view, int position) {
      Intrinsics.checkNotNullParameter(controller, "this$0");
      controller.listener.onCameraRequested();
   }

   /**
    * Reports the tapped gallery image with fromSuggestion false before logging
    * IMAGE_PICKER_GALLERY with an empty bundle.
    */
   private static void handleGalleryItemClick(ImagePickerController controller, SnapImageModel_ model, SnapImageModel.Holder holder, View view, int position) {
      Intrinsics.checkNotNullParameter(controller, "this$0");
      ImagePickerController.ImagePickerListener listener = controller.listener;
      Uri uri = model.imageUri;
      Intrinsics.checkNotNullExpressionValue(uri, "model.imageUri()");
      listener.onImagePicked(uri, false);
      Bundle bundle = new Bundle();
      // Double-checked lazy creation: the unlocked check skips the lock once the shared instance
      // exists, and the second check under AnalyticsHolder.lock stops two threads from both
      // creating it.
      if (AnalyticsHolder.analytics == null) {
         synchronized (AnalyticsHolder.lock) {
            if (AnalyticsHolder.analytics == null) {
               com.google.firebase.FirebaseApp firebaseApp = com.google.firebase.FirebaseApp.getInstance();
               firebaseApp.getApplicationContext();
               AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
            }
         }
      }
      FirebaseAnalytics analytics = AnalyticsHolder.analytics;
      Intrinsics.checkNotNull(analytics);
      analytics.logEvent("IMAGE_PICKER_GALLERY", bundle);
   }

   /**
    * index is the sample's 0-based place in the suggestion row, captured when the model was built.
    * It is logged as the string parameter position, so a tap on the third sample logs position 2.
    */
   private static void handleSuggestedImageClick(ImagePickerController controller, int index, SnapImageModel_ model, SnapImageModel.Holder holder, View view, int position) {
      Intrinsics.checkNotNullParameter(controller, "this$0");
      ImagePickerController.ImagePickerListener listener = controller.listener;
      Uri uri = model.imageUri;
      Intrinsics.checkNotNullExpressionValue(uri, "model.imageUri()");
      listener.onImagePicked(uri, true);
      Bundle bundle = new Bundle();
      Pair[] pairs = new Pair[1];
      String indexText = String.valueOf(index);
      pairs[0] = new Pair<>("position", indexText);
      bundle.putAll(androidx.core.os.BundleKt.bundleOf(pairs));
      if (AnalyticsHolder.analytics == null) {
         synchronized (AnalyticsHolder.lock) {
            if (AnalyticsHolder.analytics == null) {
               com.google.firebase.FirebaseApp firebaseApp = com.google.firebase.FirebaseApp.getInstance();
               firebaseApp.getApplicationContext();
               AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
            }
         }
      }
      FirebaseAnalytics analytics = AnalyticsHolder.analytics;
      Intrinsics.checkNotNull(analytics);
      analytics.logEvent("IMAGE_PICKER_SUGGESTED_IMAGE", bundle);
   }

   @Override
   public void addModels(List<? extends EpoxyModel<?>> models) {
      Intrinsics.checkNotNullParameter(models, "models");
      // Counts only the paged models; for example, 40 images give 40, not 40 plus the headers and
      // tiles added below.
      this.itemCount = models.size();
      ArrayList<EpoxyModel<?>> list = new ArrayList<>();
      String countKey;
      // Selects the preference key that holds how many images of this type have been saved.
      switch (this.type) {
      case "ENHANCE":
         countKey = "SAVED_ENHANCE_IMAGE_COUNT";
         break;
      case "ANIME":
         countKey = "SAVED_ANIME_IMAGE_COUNT";
         break;
      case "REMOVAL":
         countKey = "SAVED_REMOVE_IMAGE_COUNT";
         break;
      default:
         countKey = "SAVED_RESTYLE_IMAGE_COUNT";
      }

      Context appContext = IxveLioApplication.instance;
      if (appContext == null) {
         // Throws if the application instance has not been set yet, before any preferences are
         // read.
         Intrinsics.throwUninitializedPropertyAccessException("instance");
         throw null;
      }
      // Mode 0 is private. The count is 0 when the key was never written, so with the default
      // limit a user who has saved nothing sees suggestions.
      int savedCount = appContext.getSharedPreferences("snap_edit", 0).getInt(countKey, 0);

      // Remote config may leave this unset, in which case the limit falls back to 3.
      Integer hideSuggestionImagesAfterSaved = RemoteConfigRepository.INSTANCE.getFetchConfig().getHideSuggestionImagesAfterSaved();
      int hideAfter;
      if (hideSuggestionImagesAfterSaved != null) {
         hideAfter = hideSuggestionImagesAfterSaved.intValue();
      } else {
         hideAfter = 3;
      }

      // Suggestions show only while fewer images have been saved than the limit. With a limit of
      // 3, saved counts of 0 to 2 show them and 3 or more hide them; a limit of 0 or less always
      // hides them.
      if (savedCount < hideAfter) {
         SectionHeaderModel_ suggestionHeader = new SectionHeaderModel_();
         suggestionHeader.id("SUGGESTION_IMAGE_ID");
         String title = this.context.getString(R.string.image_picker_section_suggested_images);
         suggestionHeader.x();
         suggestionHeader.title = title;
         suggestionHeader.x();
         suggestionHeader.iconRes = R.drawable.ic_star_24dp;
         suggestionHeader.x();
         suggestionHeader.count = "";
         suggestionHeader.h = (totalSpanCount, position, modelCount) -> suggestionHeaderSpan(totalSpanCount, position, modelCount);
         list.add(suggestionHeader);
         List<Integer> samples;
         switch (this.type) {
         case "ENHANCE":
            samples = enhanceSample;
            break;
         case "ANIME":
            samples = animeSamples;
            break;
         case "REMOVAL":
            samples = sampleImages;
            break;
         default:
            samples = restyleSamples;
         }

         // The list is sized to the sample count. Each entry becomes an android.resource URI with
         // the app's authority and the numeric resource id as its path.
         ArrayList<Uri> sampleUris = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(samples, 10));
         for (int resId : samples) {
            sampleUris.add(new Uri.Builder().scheme("android.resource").authority("ixvelio.app.remove")
                    .appendEncodedPath(String.valueOf(resId)).build());
         }

         int index = 0;
         for (Uri uri : sampleUris) {
            int nextIndex = index + 1;
            // Guards against the index wrapping negative past Integer.MAX_VALUE; with three
            // samples per list it never triggers.
            if (index < 0) {
               CollectionsKt.throwIndexOverflow();
               throw null;
            }

            // Copied into a final local so each lambda keeps its own sample position rather than
            // the changing loop variable.
            final int suggestionIndex = index;
            SnapImageModel_ imageModel = new SnapImageModel_();
            // The id comes from the URI text, so each sample keeps the same id across rebuilds.
            imageModel.id("SnapImageModelView", uri.toString());
            imageModel.x();
            imageModel.imageUri = uri;
            OnModelClickListener<SnapImageModel_, SnapImageModel.Holder> suggestionClickListener = (clickedModel, holder, clickedView, clickPosition) -> handleSuggestedImageClick(this, suggestionIndex, clickedModel, holder, clickedView, clickPosition);
            imageModel.x();
            imageModel.clickListener = new WrappedEpoxyModelClickListener<>(suggestionClickListener);
            list.add(imageModel);
            index = nextIndex;
         }
      }

      // The title is the selected album's name, or the all-photos string when no album is set or
      // its name is null. The count is the album count as text, or empty when no album is set. For
      // example, an album named Trips with 12 images gives the title Trips and the count 12.
      SectionHeaderModel_ albumHeader = new SectionHeaderModel_();
      albumHeader.id("SELECTED_ALBUM_IMAGE_ID");
      Album album = this.album;
      String emptyCount = "";
      String albumName;
      if (album != null) {
         albumName = album.name;
      } else {
         albumName = null;
      }

      String headerTitle = albumName;
      if (albumName == null) {
         headerTitle = this.context.getString(R.string.image_picker_section_all_photos);
         Intrinsics.checkNotNullExpressionValue(headerTitle, "context.getString(R.stri\u2026icker_section_all_photos)");
      }

      albumHeader.x();
      albumHeader.title = headerTitle;
      albumHeader.x();
      albumHeader.iconRes = -1;
      album = this.album;
      String albumCount;
      if (album != null) {
         albumCount = Integer.valueOf(album.count).toString();
      } else {
         albumCount = null;
      }

      String headerCount = albumCount != null ? albumCount : emptyCount;

      albumHeader.x();
      albumHeader.count = headerCount;
      albumHeader.h = (totalSpanCount, position, modelCount) -> albumHeaderSpan(totalSpanCount, position, modelCount);
      list.add(albumHeader);
      // An empty paged list gets the empty-state tile for any type. A non-empty list gets a camera
      // tile only for REMOVAL, RESTYLE and ANIME, so ENHANCE then shows neither tile.
      if (models.isEmpty()) {
         EmptyImageModel_ emptyModel = new EmptyImageModel_();
         emptyModel.id("EmptyImageEpoxyModel");
         emptyModel.h = (totalSpanCount, position, modelCount) -> emptyImageSpan(totalSpanCount, position, modelCount);
         OnModelClickListener<EmptyImageModel_, EmptyImageModel.Holder> emptyClickListener = (clickedModel, holder, clickedView, clickPosition) -> handleEmptyClick(this, clickedModel, holder, clickedView, clickPosition);
         emptyModel.x();
         emptyModel.clickListener = new WrappedEpoxyModelClickListener<>(emptyClickListener);
         list.add(emptyModel);
      } else if (Intrinsics.areEqual(this.type, "REMOVAL") || Intrinsics.areEqual(this.type, "RESTYLE") || Intrinsics.areEqual(this.type, "ANIME")) {
         CameraModel_ cameraModel = new CameraModel_();
         cameraModel.id("CameraModelView");
         OnModelClickListener<CameraModel_, CameraModel.Holder> cameraClickListener = (clickedModel, holder, clickedView, clickPosition) -> handleCameraClick(this, clickedModel, holder, clickedView, clickPosition);
         cameraModel.x();
         cameraModel.clickListener = new WrappedEpoxyModelClickListener<>(cameraClickListener);
         list.add(cameraModel);
      }

      // Paged tiles always come after every row added above. toList copies the combined list
      // before it goes to the superclass.
      list.addAll(models);
      super.addModels(CollectionsKt.toList(list));
   }

   @Override
   public EpoxyModel<?> buildItemModel(int currentPosition, MediaImage item) {
      EpoxyModel<?> model;
      // Paging passes null for a placeholder that has not loaded yet; it gets a loading model with
      // a fixed id.
      if (item != null) {
         SnapImageModel_ imageModel = new SnapImageModel_();
         model = imageModel;
         Uri uri = item.uri;
         imageModel.x();
         imageModel.imageUri = uri;
         Number[] idParts = new Number[]{item.id};
         long hash = 0L;

         // 64-bit hash of the image id, used as the model id
         for(int index = 0; index < 1; ++index) {
            Number part = idParts[index];
            hash = 31L * hash;
            long partHash;
            if (part != null) {
               partHash = (long)part.hashCode();
            } else {
               partHash = 0L;
            }

            // The id's int hashCode is widened to long with sign extension and then mixed. For a
            // hashCode of 1, the shift by 21 gives 0x200001, the unsigned shift by 35 leaves it
            // unchanged, and the final step gives 0x2200011. Because the loop runs once, starting
            // from 0, that value becomes the model id.
            partHash ^= partHash << 21;
            partHash ^= partHash >>> 35;
            hash += partHash ^ partHash << 4;
         }

         imageModel.id(hash);
         OnModelClickListener<SnapImageModel_, SnapImageModel.Holder> galleryClickListener = (clickedModel, holder, clickedView, clickPosition) -> handleGalleryItemClick(this, clickedModel, holder, clickedView, clickPosition);
         imageModel.x();
         imageModel.clickListener = new WrappedEpoxyModelClickListener<>(galleryClickListener);
      } else {
         model = new LoadingModel_();
         model.id("LoadingEpoxyModel");
      }

      return model;
   }

   public final Album getAlbum() {
      return this.album;
   }

   public final int getItemCount() {
      return this.itemCount;
   }

   /**
    * Only stored; the header picks up the new name and count on the next addModels call.
    */
   public final void setAlbum(Album album) {
      this.album = album;
   }

   @Override
   public Object submitData(PagingData<MediaImage> pagingData, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
      // Passes on the coroutine suspension marker when the superclass suspends, and returns Unit
      // otherwise.
      Object result = super.submitData(pagingData, continuation);
      return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : kotlin.Unit.INSTANCE;
   }

   public interface ImagePickerListener {
      void onCameraRequested();

      /**
       * fromSuggestion is true for the bundled samples and false for gallery images.
       */
      void onImagePicked(Uri uri, boolean fromSuggestion);
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }
   }
}
