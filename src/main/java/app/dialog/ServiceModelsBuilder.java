/*
 * Runs as an Epoxy build callback. It adds one ServiceModel_ to the controller for each
 * SnapService, in list order. Each model gets an id based on the service string, the service
 * itself, a span size and a click listener. The click listener wraps ServiceSelectListener, so
 * taps report back to the owning SaveFinishDialogFragment.
 */
package app.dialog;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import models.ServiceModel_;
import ixvelio.app.remove.data.SnapService;

public final class ServiceModelsBuilder extends Lambda<Unit> implements Function1<EpoxyController, Unit> {
    public final List<SnapService> services;
    public final SaveFinishDialogFragment fragment;

    public ServiceModelsBuilder(List<SnapService> list, SaveFinishDialogFragment saveFinishDialogFragment) {
        super(1);
        this.services = list;
        this.fragment = saveFinishDialogFragment;
    }

    @Override
    public Unit invoke(EpoxyController obj) {
        EpoxyController controller = (EpoxyController) obj;
        // Two or more services give each model span 1. Zero or one service gives span 2. For
        // example, three services each get span 1, while a single service gets span 2.
        int spanSize = this.services.size() >= 2 ? 1 : 2;
        SaveFinishDialogFragment saveFinishDialogFragment = this.fragment;
        for (SnapService snapService : this.services) {
            ServiceModel_ model = new ServiceModel_();
            // The model id is keyed on the service string, so a service keeps the same identity
            // across rebuilds.
            model.id("ServiceView", snapService.getService());
            model.x();
            model.service = snapService;
            model.x();
            model.spanSize = spanSize;
            // A new listener is created per model, but all of them point to the same fragment.
            ServiceSelectListener serviceSelectListener = new ServiceSelectListener(saveFinishDialogFragment);
            model.x();
            model.clickListener = new WrappedEpoxyModelClickListener<>(serviceSelectListener);
            controller.add(model);
            model.onAddedTo(controller);
        }
        return Unit.INSTANCE;
    }
}
