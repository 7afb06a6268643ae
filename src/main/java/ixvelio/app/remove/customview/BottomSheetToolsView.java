package ixvelio.app.remove.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.remove.ui.ActionClickListener;
import app.remove.ui.AnalyticsClickListener;
import app.remove.ui.HomeClickListener;
import app.remove.ui.SettingsLinkClickListener;
import app.remove.ui.SlideAnimator;
import app.remove.ui.ToolsClickListener;

import ixvelio.app.remove.R;

/**
 * The home tools sheet that the add-photo button opens: one button a tool, the service cards
 * ({@code rvServicesBottomSheet}, filled by Home) and a close button. It slides up from the bottom edge through
 * {@link #animator}; a tool button hides the sheet, then tells {@link #listener} which tool was picked.
 */
public final class BottomSheetToolsView extends FrameLayout {

    public enum Tool {
        REMOVE_OBJECT,
        ENHANCE,
        RESTYLE,
        ANIME
    }

    public interface Listener {
        void onToolSelected(Tool tool);
    }

    /** Slides the sheet in and out; it starts hidden (GONE, past the bottom edge). */
    public final SlideAnimator animator;
    public Listener listener;

    public BottomSheetToolsView(Context context) {
        this(context, null);
    }

    public BottomSheetToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_bottom_sheet_tools, this);
        findViewById(R.id.btnToolRemoveObject).setOnClickListener(new ToolsClickListener(this, 0));
        findViewById(R.id.btnToolEnhance).setOnClickListener(new SettingsLinkClickListener(this, 0));
        findViewById(R.id.btnToolRestyle).setOnClickListener(new HomeClickListener(this, 0));
        findViewById(R.id.btnToolAnime).setOnClickListener(new AnalyticsClickListener(this, 0));
        findViewById(R.id.ibCloseTools).setOnClickListener(new ActionClickListener(this, 0));
        animator = new SlideAnimator(this, SlideAnimator.Edge.BOTTOM, false, 0);
    }

    public void setCallback(Listener listener) {
        this.listener = listener;
    }

    /** Slides the sheet out past the bottom edge; the animator leaves it GONE. */
    public void hide() {
        animator.animateVisibility(false, null);
    }
}
