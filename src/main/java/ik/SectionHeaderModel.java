package ik;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import ixvelio.app.remove.R;

/** A gallery section header: an icon (none when iconRes is -1), a title and a count. */
@EpoxyModelClass
public abstract class SectionHeaderModel extends EpoxyModelWithHolder<SectionHeaderModel.Holder> {
    @EpoxyAttribute
    public String title;

    @EpoxyAttribute
    public int iconRes;

    @EpoxyAttribute
    public String count;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_picker_section_header;
    }

    @Override
    public void bind(@NonNull Holder holder) {
        holder.title.setText(title);
        holder.count.setText(count);
        if (iconRes == -1) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(iconRes);
        }
    }

    public static class Holder extends EpoxyHolder {
        ImageView icon;
        TextView title;
        TextView count;

        @Override
        protected void bindView(@NonNull View itemView) {
            icon = itemView.findViewById(R.id.ivIcon);
            title = itemView.findViewById(R.id.tvTitle);
            count = itemView.findViewById(R.id.tvCount);
        }
    }
}
