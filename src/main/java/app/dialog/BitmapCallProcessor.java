/*
 * Builds a view model by passing its four dependencies unchanged to BaseViewModel, then calls
 * checkDiscount once as the last step of construction.
 */
package app.dialog;

import android.content.Context;

import app.base.observer.BaseViewModel;
import events.EventSender;
import ixvelio.app.remove.repository.SubscriptionRepository;
import subscription.BitmapHandler;

public final class BitmapCallProcessor extends BaseViewModel {
    public BitmapCallProcessor(BitmapHandler bitmapHandler, SubscriptionRepository subscriptionRepository,
            Context context, EventSender call) {
        super(bitmapHandler, subscriptionRepository, context, call);
        checkDiscount();
    }
}
