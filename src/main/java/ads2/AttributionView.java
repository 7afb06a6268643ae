package ads2;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Shows an ad's attribution label, laid out with the given params. */
public final class AttributionView extends RelativeLayout {
    public final AttributionInfo info;

    public AttributionView(Context context, AttributionInfo info, RelativeLayout.LayoutParams params) {
        super(context);
        this.info = info;
        TextView label = new TextView(context);
        label.setText(info.text);
        addView(label);
        setLayoutParams(params);
    }
}
