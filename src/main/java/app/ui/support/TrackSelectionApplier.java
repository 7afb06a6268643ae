package app.ui.support;

import android.view.View;

import app.crash.f1_2;
import app.crash.h1_2;
import app.crash.r0_2;

public final class TrackSelectionApplier implements View.OnClickListener {
    public final androidx.media3.ui.c_2.l_2 option;
    public final r0_2 player;
    public final f1_2 trackSelector;
    public final androidx.media3.ui.c_2.k_2 override;

    public TrackSelectionApplier(androidx.media3.ui.c_2.l_2 option, r0_2 player, f1_2 trackSelector, androidx.media3.ui.c_2.k_2 override) {
        this.option = option;
        this.player = player;
        this.trackSelector = trackSelector;
        this.override = override;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        androidx.media3.ui.c_2.l_2 option = this.option;
        r0_2 player = this.player;
        f1_2 trackSelector = this.trackSelector;
        androidx.media3.ui.c_2.k_2 override = this.override;
        // Player, trackSelector and override are captured when the listener is built, so a click
        // applies the override from that time.
        player.B(player.Q().b().f(new h1_2(trackSelector, com.google.common.collect.r_2.C(override.b))).h(override.a.B.C, false).a());
        option.r(override.c);
        option.this$0.M0.dismiss();
    }
}
