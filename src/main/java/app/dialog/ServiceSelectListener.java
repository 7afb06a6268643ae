/*
 * Handles a tap on a service model in the save-finish dialog. It maps the tapped service string to
 * a SaveFinishDialogFragment.BannerType and passes that type to the fragment's onBannerSelected
 * callback. The model must be a ServiceModel_, or the cast throws ClassCastException.
 */
package app.dialog;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import models.ServiceModel;
import models.ServiceModel_;

public final class ServiceSelectListener implements OnModelClickListener {
    public final SaveFinishDialogFragment fragment;

    public ServiceSelectListener(SaveFinishDialogFragment saveFinishDialogFragment) {
        this.fragment = saveFinishDialogFragment;
    }

    @Override
    public final void onClick(EpoxyModel model, Object parentView, View clickedView, int position) {
        SaveFinishDialogFragment saveFinishDialogFragment = this.fragment;
        ServiceModel serviceModel = (ServiceModel_) model;
        String service = serviceModel.getSnapService().getService();
        Function1 callback = saveFinishDialogFragment.getOnBannerSelected();
        // Without a callback the tap does nothing, and no lookup is done.
        if (callback != null) {
            // Find the service type whose value matches the clicked service
            SaveFinishDialogFragment.BannerType[] types = SaveFinishDialogFragment.BannerType.values();
            // A linear search over every BannerType, in declaration order. The first type whose
            // service equals the tapped one wins, and Objects.equals allows null on either side.
            int length = types.length;
            int index = 0;
            SaveFinishDialogFragment.BannerType type;
            while (true) {
                if (index >= length) {
                    type = null;
                    break;
                }
                type = types[index];
                if (Objects.equals(type.getService(), service)) {
                    break;
                }
                index++;
            }
            // A service with no matching type falls back to REMOVE_OBJECTS, so the callback always
            // receives a non-null value.
            callback.invoke(type == null ? SaveFinishDialogFragment.BannerType.REMOVE_OBJECTS : type);
        }
    }
}
