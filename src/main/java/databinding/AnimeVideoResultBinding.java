/*
 * Holds the video result screen's views as passed in, with no lookup and no null checks. videoView
 * is a media3 PlayerView, which shows playback only once a player is set on it.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

/** Views of layout fragment_anime_video_result. */
public final class AnimeVideoResultBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView thumbnail;
    public final View thumbnailBackground;
    public final PlayerView videoView;

    public AnimeVideoResultBinding(ConstraintLayout root, ImageView thumbnail, View thumbnailBackground, PlayerView videoView) {
        this.root = root;
        this.thumbnail = thumbnail;
        this.thumbnailBackground = thumbnailBackground;
        this.videoView = videoView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
