package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.epoxy.EpoxyRecyclerView;
import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.BeforeAfterView;

/** Views of layout activity_enhance. */
public final class EnhanceBinding implements ViewBinding {
    public final LinearLayout root;
    public final BeforeAfterView vSnapPad;
    public final EpoxyRecyclerView faceList;
    public final TextView option1;
    public final TextView option2;
    public final TextView option3;
    public final Button buttonDownload;

    private EnhanceBinding(LinearLayout root) {
        this.root = root;
        this.vSnapPad = root.findViewById(R.id.vSnapPad);
        this.faceList = root.findViewById(R.id.faceList);
        this.option1 = root.findViewById(R.id.option1);
        this.option2 = root.findViewById(R.id.option2);
        this.option3 = root.findViewById(R.id.option3);
        this.buttonDownload = root.findViewById(R.id.buttonDownload);
    }

    public static EnhanceBinding inflate(LayoutInflater inflater) {
        return new EnhanceBinding((LinearLayout) inflater.inflate(R.layout.activity_enhance, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
