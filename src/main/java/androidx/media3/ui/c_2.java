package androidx.media3.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;

/**
 * The part of media3's PlayerControlView that the app's listeners reach: its settings popup, the
 * popup's margin from the view's edges, the playback speed and the lists shown in the popup.
 */
public class c_2 extends FrameLayout {
    /** The settings popup. */
    public final PopupWindow M0;
    /** Space kept between the popup and the edges of this view. */
    public final int O0;
    @Nullable
    public Player player;

    public c_2(Context context, View settingsView, int settingsWindowMargin) {
        super(context);
        this.M0 = new PopupWindow(settingsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.O0 = settingsWindowMargin;
    }

    /** Sizes the popup to its content, at most this view's size less the margin on both sides. */
    public final void s() {
        View settingsView = this.M0.getContentView();
        settingsView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        this.M0.setWidth(Math.min(settingsView.getMeasuredWidth(), getWidth() - this.O0 * 2));
        this.M0.setHeight(Math.min(getHeight() - this.O0 * 2, settingsView.getMeasuredHeight()));
    }

    /** Sets the player's playback speed, when there is a player that allows it. */
    public static void b(c_2 view, float speed) {
        Player player = view.player;
        if (player == null || !player.isCommandAvailable(Player.COMMAND_SET_SPEED_AND_PITCH)) {
            return;
        }
        player.setPlaybackParameters(player.getPlaybackParameters().withSpeed(speed));
    }

    /** The playback speed list: the speeds offered (e) and the index of the current one (f). */
    public static final class e_2 {
        public final c_2 this$0;
        public final float[] e;
        public int f;

        public e_2(c_2 view, float[] speeds, int selectedIndex) {
            this.this$0 = view;
            this.e = speeds;
            this.f = selectedIndex;
        }
    }

    /** A track list in the popup; r is told the name of the track the user picked. */
    public abstract static class l_2 {
        public final c_2 this$0;

        protected l_2(c_2 view) {
            this.this$0 = view;
        }

        public abstract void r(String trackName);
    }

    /** A listed track: its group (a), its index in the group (b) and its display name (c). */
    public static final class k_2 {
        public final Tracks.Group a;
        public final int b;
        public final String c;

        public k_2(Tracks.Group group, int trackIndex, String trackName) {
            this.a = group;
            this.b = trackIndex;
            this.c = trackName;
        }
    }
}
