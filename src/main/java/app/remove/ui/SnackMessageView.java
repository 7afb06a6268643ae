/*
 * Custom banner layout that inflates its content, binds four required child views and offers
 * setters for the message, icon, background color and close action. The constructor looks up each
 * child in turn and throws if one is absent, so once construction succeeds the binding is set. The
 * setters only write to the bound views, and the close callback is wrapped in a
 * BannerClickDispatcher.
 */
package app.remove.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import app.ui.support.BannerClickDispatcher;
import databinding.SnackMessageBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ixvelio.app.remove.R;

public final class SnackMessageView extends LinearLayout {
    public static final int DEFAULT_STATE = 0;
    public SnackMessageBinding binding;

    public SnackMessageView(Context context) {
        super(context);
        // Inflating with attachToRoot false and then calling addView makes the inflated view a
        // child of this layout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.snack_message_view, this, false);
        addView(inflate);
        // Id of the first child view that could not be found.
        int missingId = R.id.tsbIcon;
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.tsbIcon);
        // The nested checks stop at the first absent view, and missingId is updated just before
        // each lookup so it names that view. Example: if tsbMessage is missing, missingId holds
        // tsbMessage when the throw runs.
        if (icon != null) {
            missingId = R.id.tsbMessage;
            TextView message = (TextView) ViewBindings.findChildViewById(inflate, R.id.tsbMessage);
            if (message != null) {
                missingId = R.id.tsbPrimaryAction;
                AppCompatImageButton primaryAction =
                        (AppCompatImageButton) ViewBindings.findChildViewById(inflate, R.id.tsbPrimaryAction);
                if (primaryAction != null) {
                    missingId = R.id.tsbRoot;
                    CardView root = (CardView) ViewBindings.findChildViewById(inflate, R.id.tsbRoot);
                    if (root != null) {
                        this.binding = new SnackMessageBinding((FrameLayout) inflate, icon, message, primaryAction, root);
                        return;
                    }
                }
            }
        }
        // getResourceName turns the id into its package:type/name form for the error text.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void setOnClosePressedListener(Function0<Unit> onClose) {
        // Each call replaces any earlier click listener on the button.
        this.binding.primaryAction.setOnClickListener(new BannerClickDispatcher(onClose, 1));
    }

    public final void setMessage(CharSequence message) {
        this.binding.message.setText(message);
    }

    public final void setIcon(int iconRes) {
        this.binding.icon.setImageResource(iconRes);
    }

    public final void setColor(int colorRes) {
        CardView cardView = this.binding.root;
        Context context = getContext();
        // colorRes is a color resource id, resolved against this view's context before the card
        // uses it.
        cardView.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(context, colorRes));
    }

}
