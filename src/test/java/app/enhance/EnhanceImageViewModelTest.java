/*
 * Loads an image through EnhanceImageViewModel against a fake API whose every call returns an
 * enhance response with no faces. It then reads the view model's event channel in order, expecting
 * Loading, Loaded and NoFacesDetected. Afterwards the face list is empty, and both image paths and
 * the image id are set from the response.
 */
package app.enhance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import event.ViewEvent;
import events.EventSender;
import ixvelio.app.remove.repository.SubscriptionRepository;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import subscription.BitmapHandler;
import subscription.RemoteConfigRepository;

@RunWith(RobolectricTestRunner.class)
public class EnhanceImageViewModelTest {
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @Test
    public void anImageWithoutFacesShowsTheEnhancedImageAndTellsTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every endpoint answers with this response, so the test does not depend on which call the
        // view model makes.
        EventSender api = ViewModelTestSupport.fakeApi(args ->
                new EnhanceImageResponse("img-1", PNG, PNG, 3, Collections.emptyList(), 0));
        EnhanceImageViewModel vm = new EnhanceImageViewModel(new BitmapHandler(app),
                new SubscriptionRepository(app, RemoteConfigRepository.INSTANCE, api), app, api);

        vm.loadInitialBitmap();

        // next receives off the main thread while the main looper runs, so each event is awaited
        // in the order it was sent.
        assertEquals(ViewEvent.Loading.INSTANCE, ViewModelTestSupport.next(vm.getEventChannel()));
        assertEquals(ViewEvent.Loaded.INSTANCE, ViewModelTestSupport.next(vm.getEventChannel()));
        assertEquals(ViewEvent.NoFacesDetected.INSTANCE, ViewModelTestSupport.next(vm.getEventChannel()));
        assertTrue(vm.uiState.getValue().faces.isEmpty());
        assertNotNull(vm.getEnhanceImagePath().getValue());
        assertNotNull(vm.getFilteredImagePath().getValue());
        assertEquals("img-1", vm.getCurrentImage());
    }
}
