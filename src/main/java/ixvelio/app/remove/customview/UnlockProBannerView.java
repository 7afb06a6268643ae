package ixvelio.app.remove.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ixvelio.app.remove.R;

/** The home "Unlock Pro" banner; it shows the best plan discount when there is one. */
public final class UnlockProBannerView extends FrameLayout {
    private final TextView tvDiscount;

    public UnlockProBannerView(Context context) {
        this(context, null);
    }

    public UnlockProBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_unlock_pro_banner, this);
        tvDiscount = findViewById(R.id.tvDiscount);
        setDiscount(0);
    }

    /** Shows "-percent%" on the banner, or hides the label when there is no discount (0 or less). */
    public void setDiscount(int percent) {
        if (percent > 0) {
            tvDiscount.setText(getResources().getString(R.string.home_unlock_pro_discount, percent));
            tvDiscount.setVisibility(View.VISIBLE);
        } else {
            tvDiscount.setVisibility(View.GONE);
        }
    }
}
