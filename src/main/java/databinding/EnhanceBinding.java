/*
 * Holds the views of the enhance screen. inflate builds a FrameLayout root with no parent, and the
 * private constructor then looks up each child by id once, so callers read fields instead of
 * searching the tree again. getRoot returns that same root. The root is not attached anywhere yet,
 * so the caller must add it, for example as the activity's content view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.epoxy.EpoxyRecyclerView;
import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.BeforeAfterView;

/** Views of layout activity_enhance. */
public final class EnhanceBinding implements ViewBinding {
    public final FrameLayout root;
    public final BeforeAfterView vSnapPad;
    public final EpoxyRecyclerView faceList;
    public final TextView option1;
    public final TextView option2;
    public final TextView option3;
    public final Button buttonDownload;
    public final FrameLayout topBar;
    public final TextView btnSave;
    public final LinearLayout modelBar;
    public final TextView vUnlockPro;
    public final View blockView;
    public final Button btnRetry;
    public final ViewStub tutorialStub;
    public final TextView selectModelButton;
    public final TextView vZoom2x;
    public final TextView vZoom4x;
    public final TextView btnRecover;
    public final TextView btnBack;

    /**
     * The constructor is private, so inflate is the only way to build a binding. findViewById
     * searches root and all its descendants and returns null for an id the layout lacks, so such a
     * field would stay null with no error here.
     */
    private EnhanceBinding(FrameLayout root) {
        this.root = root;
        this.vSnapPad = root.findViewById(R.id.vSnapPad);
        this.faceList = root.findViewById(R.id.faceList);
        this.option1 = root.findViewById(R.id.option1);
        this.option2 = root.findViewById(R.id.option2);
        this.option3 = root.findViewById(R.id.option3);
        this.buttonDownload = root.findViewById(R.id.buttonDownload);
        this.topBar = root.findViewById(R.id.topBar);
        this.btnSave = root.findViewById(R.id.btnSave);
        this.modelBar = root.findViewById(R.id.modelBar);
        this.vUnlockPro = root.findViewById(R.id.vUnlockPro);
        this.blockView = root.findViewById(R.id.blockView);
        this.btnRetry = root.findViewById(R.id.btnRetry);
        // This field keeps pointing at the stub. Once the stub is inflated, it leaves the
        // hierarchy and its layout takes its place, so the inflated views must be reached another
        // way, for example through the stub's inflate listener.
        this.tutorialStub = root.findViewById(R.id.tutorialStub);
        this.selectModelButton = root.findViewById(R.id.selectModelButton);
        this.vZoom2x = root.findViewById(R.id.vZoom2x);
        this.vZoom4x = root.findViewById(R.id.vZoom4x);
        this.btnRecover = root.findViewById(R.id.btnRecover);
        this.btnBack = root.findViewById(R.id.btnBack);
    }

    public static EnhanceBinding inflate(LayoutInflater inflater) {
        // Inflating with a null parent and attachToRoot false gives a detached tree. The cast
        // throws ClassCastException if the layout's top element is not a FrameLayout.
        return new EnhanceBinding((FrameLayout) inflater.inflate(R.layout.activity_enhance, null, false));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
