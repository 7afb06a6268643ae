package androidx.media3.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The part of media3's PlayerControlView that the app's listeners reach: its settings popup, the
 * popup's margin from the view's edges, the playback speed and the lists shown in the popup, the
 * main settings list's values and the full-screen button.
 */
public class c_2 extends FrameLayout {
    /** The settings popup. */
    public final PopupWindow M0;
    /** Space kept between the popup and the edges of this view. */
    public final int O0;
    /** The player the controls drive (r0, the name the click dispatchers read it by). */
    @Nullable
    public Player r0;
    /** The main settings list's rows: speed (0) and audio track (1), with their current values. */
    public final h_2 K0 = new h_2(new String[2]);
    /** The playback-speed list (settings row 0) and the audio-track list (settings row 1). */
    public RecyclerView.Adapter<?> L0;
    public RecyclerView.Adapter<?> Q0;
    @Nullable
    private PlayerControlView.OnFullScreenModeChangedListener fullScreenListener;
    private boolean fullScreen;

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
        Player player = view.r0;
        if (player == null || !player.isCommandAvailable(Player.COMMAND_SET_SPEED_AND_PITCH)) {
            return;
        }
        player.setPlaybackParameters(player.getPlaybackParameters().withSpeed(speed));
    }

    /** Shows [adapter]'s list in the settings popup, sized by s(), at this view's bottom end. */
    public final void f(RecyclerView.Adapter<?> adapter) {
        ((RecyclerView) this.M0.getContentView()).setAdapter(adapter);
        s();
        this.M0.dismiss();
        this.M0.showAsDropDown(this, getWidth() - this.M0.getWidth() - this.O0, -this.M0.getHeight() - this.O0);
    }

    public void setOnFullScreenModeChangedListener(@Nullable PlayerControlView.OnFullScreenModeChangedListener listener) {
        this.fullScreenListener = listener;
    }

    /** The full-screen button: flips full screen and tells the listener. */
    public static void a(c_2 view, View button) {
        view.fullScreen = !view.fullScreen;
        if (view.fullScreenListener != null) {
            view.fullScreenListener.onFullScreenModeChanged(view.fullScreen);
        }
    }

    /** The main settings list's values (e), shown under each row's title. */
    public static final class h_2 {
        public final String[] e;

        h_2(String[] values) {
            this.e = values;
        }
    }

    /** A row of the main settings list; f() is its position. */
    public final class g_2 extends RecyclerView.ViewHolder {
        public final c_2 this$0 = c_2.this;

        public g_2(View itemView) {
            super(itemView);
        }

        public int f() {
            return getBindingAdapterPosition();
        }
    }

    /** The audio-track list; its "Auto" row clears the audio overrides. */
    public final class b_2 {
        public final c_2 this$0$ = c_2.this;
    }

    /** The text-track list; its "None" row turns subtitles off. */
    public final class j_2 {
        public final c_2 this$0$ = c_2.this;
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
