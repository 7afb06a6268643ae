/*
 * A dialog fragment shows an announcement whose message has an inline icon, and reports the user's
 * choice through two optional callbacks the host assigns. Its view binding is built lazily on the
 * first getBinding() call, which onCreateView makes, and every later lifecycle step reuses that
 * same binding. onStart sizes the window to the screen width less a margin on each side and clears
 * the decor background. The close button and a back press both cancel the dialog and reach
 * onCancelCallback, while the primary button runs onCloseCallback and then dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.i0_2;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import compat.ContextResources;
import databinding.AnnouncementDialogBinding;
import kotlin.jvm.functions.Function0;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import ixvelio.app.remove.R;
import kotlin.jvm.internal.Intrinsics;

public final class AnnouncementDialog extends DialogFragment {

    public static final int REQUEST_CODE = 0;

    /**
     * Holds the binding once created; the inflater inside runs at most once per dialog instance.
     */
    public final Lazy binding;

    /**
     * Run from onCancel; null means a cancel only closes the dialog.
     */
    public Function0<Unit> onCancelCallback;
    /**
     * Run by the primary button's listener before it dismisses the dialog; null is allowed and
     * then only the dismiss happens.
     */
    public Function0<Unit> onCloseCallback;

    public AnnouncementDialog() {
        final class BindingInflater extends Lambda implements Function0 {
            BindingInflater() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Inflated with no parent and not attached, so the framework adds the root once
                // onCreateView returns it.
                View inflate = AnnouncementDialog.this.getLayoutInflater().inflate(R.layout.anime_announcement_dialog, null, false);
                // Each lookup first stores its id in i, so when any lookup returns null the
                // exception below names that view; later lookups are skipped.
                int i = R.id.arrow;
                ImageView arrow = (ImageView) ViewBindings.findChildViewById(inflate, R.id.arrow);
                if (arrow != null) {
                    // The same ConstraintLayout fills two of the binding's constructor arguments.
                    ConstraintLayout root = (ConstraintLayout) inflate;
                    i = R.id.ibClose;
                    ImageButton ibClose = (ImageButton) ViewBindings.findChildViewById(inflate, R.id.ibClose);
                    if (ibClose != null) {
                        i = R.id.layoutImage;
                        LottieAnimationView layoutImage = (LottieAnimationView) ViewBindings.findChildViewById(inflate, R.id.layoutImage);
                        if (layoutImage != null) {
                            i = R.id.tvMessage;
                            TextView tvMessage = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvMessage);
                            if (tvMessage != null) {
                                i = R.id.vPrimary;
                                TextView vPrimary = (TextView) ViewBindings.findChildViewById(inflate, R.id.vPrimary);
                                if (vPrimary != null) {
                                    return new AnnouncementDialogBinding(root, arrow, root, ibClose, layoutImage, tvMessage, vPrimary);
                                }
                            }
                        }
                    }
                }
                // Reached only if one of the five lookups returned null; for example, a layout
                // without tvMessage gives a NullPointerException naming that id's resource.
                String resourceName = inflate.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        binding = LazyKt.lazy(new BindingInflater());
    }

    public final AnnouncementDialogBinding getBinding() {
        return (AnnouncementDialogBinding) binding.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Lets a back press cancel the dialog, which ends in onCancel and onCancelCallback.
        setCancelable(true);
        ConstraintLayout root = getBinding().root;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        int margin = getResources().getDimensionPixelSize(R.dimen.margin_2);
        // Example: a 1080-pixel-wide screen and a 32-pixel margin give a window width of 1080 - 2
        // * 32 = 1016.
        int widthWithMargin = getResources().getDisplayMetrics().widthPixels - (margin * 2);

        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        // Dialog and window may be null here, and then the width is left as it was.
        if (window != null) {
            window.setLayout(widthWithMargin, -2);
        }

        Dialog dialog2 = getDialog();
        Window window2 = dialog2 != null ? dialog2.getWindow() : null;
        View view = window2 != null ? window2.getDecorView() : null;
        if (view != null) {
            // With the decor view transparent, the window draws no background of its own behind
            // the layout.
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The close listener calls cancel() on the dialog, which leads to onCancel and onCancelCallback.
        // The primary listener runs onCloseCallback instead.
        getBinding().ibClose.setOnClickListener(new AnalyticsClickListener(this, 0));
        getBinding().vPrimary.setOnClickListener(new PopupClickListener(this, 0));
        // Clipping to the outline from RoundedOutlineProvider keeps the Lottie animation inside
        // that shape.
        getBinding().layoutImage.setOutlineProvider(new RoundedOutlineProvider(this));
        getBinding().layoutImage.setClipToOutline(true);

        // The icon is sized square to one text line so it sits at the height of the text.
        int lineHeight = getBinding().tvMessage.getLineHeight();
        String message = getResources().getString(R.string.popup_new_anime_subtitle_create_avatar);
        Intrinsics.checkNotNullExpressionValue(message, "getString(textRes)");
        String aiLogo = getString(R.string.ai_logo);
        Intrinsics.checkNotNullExpressionValue(aiLogo, "getString(R.string.ai_logo)");

        // Replaces the logo placeholder in the message with the AI icon.
        List strings = StringsKt.split(message, new String[]{aiLogo}, false, 0);

        // strings.get(0) is the text before the first placeholder, so its length is where the
        // placeholder starts; for message "Try X now" and placeholder "X", first is 4 and last is
        // 5.
        int first = ((String) strings.get(0)).length();
        int last = aiLogo.length() + first;

        SpannableString spannableString = new SpannableString(message);
        Context context = requireContext();
        Object lock = ContextResources.LOCK;
        // checkNotNull throws if the drawable lookup yields null, so no span is built without an
        // icon.
        Drawable drawable = ContextResources.Drawables.getDrawable(context, R.drawable.ic_ai);
        Intrinsics.checkNotNull(drawable);
        drawable.setBounds(0, 0, lineHeight, lineHeight);
        // If the message lacks the placeholder, the first piece is the whole message, so the range
        // starts at its end and runs past it; setSpan then throws and the catch leaves the text
        // without an icon.
        try {
            // Only the first placeholder is replaced; any later ones stay as plain text.
            spannableString.setSpan(new ImageSpan(drawable), first, last, 33);
        } catch (Throwable throwable) {
            i0_2.a(throwable);
        }

        // Set whether or not the span was applied, so the message always appears.
        getBinding().tvMessage.setText(spannableString);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Function0<Unit> onCancel = this.onCancelCallback;
        if (onCancel != null) {
            onCancel.invoke();
        }
    }
}
