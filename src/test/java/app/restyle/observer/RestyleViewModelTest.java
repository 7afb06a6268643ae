/*
 * Runs RestyleViewModel against a fake API from ViewModelTestSupport.fakeApi. Every call on it
 * records the Content-Disposition headers of its multipart parts and answers with a
 * RestyleImageResponse carrying "img-1" and the output given to viewModel. The same fake backs
 * both the SubscriptionRepository and the view model. One test restyles s1, then s2, then s1
 * again. It expects two requests, the first uploading the image and the second naming the stored
 * id, with the repeat of s1 served from cache. The other test feeds an empty output and expects an
 * API error that carries the failed style.
 */
package app.restyle.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.enhance.ViewModelTestSupport;
import events.EventSender;
import ixvelio.app.remove.network.model.RestyleImageResponse;
import ixvelio.app.remove.repository.SubscriptionRepository;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MultipartBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import state.ErrorType;
import state.ViewEvent;
import subscription.BitmapHandler;
import subscription.RemoteConfigRepository;

@RunWith(RobolectricTestRunner.class)
public class RestyleViewModelTest {
    /**
     * Base64 image data the fake API returns as the non-empty output of the first test.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** The form part names of each restyle request. */
    final List<String> requests = new ArrayList<>();

    /**
     * Builds a fresh view model per call. The requests list is an instance field, so it starts
     * empty for each test.
     */
    RestyleViewModel viewModel(String output) {
        Application app = RuntimeEnvironment.getApplication();
        EventSender api = ViewModelTestSupport.fakeApi(args -> {
            StringBuilder parts = new StringBuilder();
            for (Object arg : args) {
                // Only MultipartBody.Part arguments count. Their Content-Disposition headers hold
                // the form field names checked below, joined into one string per call.
                if (arg instanceof MultipartBody.Part) parts.append(((MultipartBody.Part) arg).headers().get("Content-Disposition"));
            }
            requests.add(parts.toString());
            return new RestyleImageResponse("img-1", output);
        });
        return new RestyleViewModel(new BitmapHandler(app), new SubscriptionRepository(app, RemoteConfigRepository.INSTANCE, api), app, api);
    }

    @Test
    public void aStyleAppliedAgainComesFromTheCache() throws Exception {
        RestyleViewModel vm = viewModel(PNG);
        vm.restyle("s1");
        // The path changes off the test thread, so each step waits for the state it expects before
        // the next restyle.
        ViewModelTestSupport.waitFor(() -> !vm.getUiStateFlow().getValue().getRestyledImagePath().isEmpty());
        String first = vm.getUiStateFlow().getValue().getRestyledImagePath();
        vm.restyle("s2");
        ViewModelTestSupport.waitFor(() -> !vm.getUiStateFlow().getValue().getRestyledImagePath().equals(first));
        vm.restyle("s1");
        // Back to the first path: the count below shows this came without a third request.
        ViewModelTestSupport.waitFor(() -> vm.getUiStateFlow().getValue().getRestyledImagePath().equals(first));

        // Two requests for three restyles: s1 and s2 reached the API, the second s1 did not.
        assertEquals(2, requests.size());
        // The first request uploads the image, the next names the server's copy
        assertTrue(requests.get(0).contains("\"input_image\""));
        assertTrue(requests.get(1).contains("\"image_id\""));
        assertFalse(requests.get(1).contains("\"input_image\""));
        assertEquals("s1", vm.getUiStateFlow().getValue().getSelectedStyle());
    }

    @Test
    public void anEmptyOutputIsReportedAsAnErrorOfThatStyle() throws Exception {
        RestyleViewModel vm = viewModel("");
        vm.restyle("s1");

        // next takes the next event emitted on the error flow.
        ViewEvent.ShowError error = (ViewEvent.ShowError) ViewModelTestSupport.next(vm.getErrorEvents());
        // 1400 is neither a server outage (1500) nor a network failure (1600)
        assertEquals(ErrorType.API, error.getTitle());
        // The info is a Restyle event for s1, compared by value.
        assertEquals(new RestyleViewModel.RestyleEvent.Restyle("s1"), error.getInfo());
        assertTrue(vm.getUiStateFlow().getValue().getRestyledImagePath().isEmpty());
    }
}
