/*
 * Applies one track choice on click. It rebuilds the player's track selection parameters with an
 * override that selects a single track index of the TrackGroup and re-enables that track type. It
 * then passes override.c to option.r and dismisses M0. All inputs are fixed at construction.
 */
package app.ui.support;

import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;

import com.google.common.collect.ImmutableList;

public final class TrackSelectionApplier implements View.OnClickListener {
    public final androidx.media3.ui.c_2.l_2 option;
    public final Player player;
    public final TrackGroup trackSelector;
    public final androidx.media3.ui.c_2.k_2 override;

    public TrackSelectionApplier(androidx.media3.ui.c_2.l_2 option, Player player, TrackGroup trackSelector, androidx.media3.ui.c_2.k_2 override) {
        this.option = option;
        this.player = player;
        this.trackSelector = trackSelector;
        this.override = override;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        androidx.media3.ui.c_2.l_2 option = this.option;
        Player player = this.player;
        TrackGroup trackSelector = this.trackSelector;
        androidx.media3.ui.c_2.k_2 override = this.override;
        // setOverrideForType replaces any existing override for the same track type, and
        // ImmutableList.of(override.b) selects just that one index within trackSelector; other
        // settings are kept from the current parameters.
        player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setOverrideForType(new TrackSelectionOverride(trackSelector, ImmutableList.of(override.b))).setTrackTypeDisabled(override.a.getType(), false).build());
        option.r(override.c);
        option.this$0.M0.dismiss();
    }
}
