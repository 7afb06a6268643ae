/*
 * Runs the anime result screen and the style picker through their view models under Robolectric.
 * FakeBackend serves queued transform answers and records what each transform call sent. Each test
 * first sets the data store's PRO_USER flag to false so the view models see a free user. The
 * result screen starts a transform as soon as it is built, so tests queue answers before building
 * it and then read uiState directly; a hold answer keeps a call in flight until the test resumes
 * its saved continuation. Rate limits arrive as HTTP 429 exceptions, with or without Retry-After.
 */
package quarovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Base64;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;
import datastore.DataStoreKt;
import events.EventSender;
import ixvelio.app.remove.data.Effect;
import ixvelio.app.remove.network.model.AnimeOutputImage;
import ixvelio.app.remove.network.model.AnimeStylesResponse;
import ixvelio.app.remove.network.model.AnimeTransformResponse;
import ixvelio.app.remove.repository.SubscriptionRepository;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.lang.reflect.Proxy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.TimeoutKt;
import okhttp3.MultipartBody;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import pelrolia.EffectCategory;
import pelrolia.PelroLiaViewModel;
import retrofit2.HttpException;
import retrofit2.Response;
import selection.AnimeSelection;
import state.ErrorType;
import state.ViewEvent;
import subscription.AnimeRepository;
import subscription.BitmapHandler;
import subscription.RemoteConfigRepository;
import types.EffectType;

/** The anime jobs through their view models, the backend being a local fake of EventSender. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimeFlowTest {

    /** Answers each transform with the next queued answer (a response, an exception, or "hold"). */
    static final class FakeBackend {
        /**
         * Consumed in order, one per processAnime call; a call with none queued makes removeFirst
         * throw NoSuchElementException.
         */
        final ArrayDeque<Object> answers = new ArrayDeque<>();
        /**
         * One entry per transform call, index-aligned with sentImages: the image-id part's text,
         * or null when that part was absent.
         */
        final List<String> sentImageIds = new ArrayList<>();
        final List<Boolean> sentImages = new ArrayList<>();
        /**
         * getAnimeStyles returns whatever this holds when called, so a test replaces it before
         * building a view model that loads styles.
         */
        AnimeStylesResponse styles = new AnimeStylesResponse(Collections.emptyList());
        /**
         * The continuation of the call answered with hold; resuming it completes that call.
         */
        Continuation<? super AnimeTransformResponse> held;

        /** The EventSender the view models get: the anime endpoints answered here, any other refused. */
        EventSender api() {
            return (EventSender) Proxy.newProxyInstance(EventSender.class.getClassLoader(), new Class<?>[] {EventSender.class},
                    (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "processAnime":
                                // A Kotlin suspend method receives its Continuation as the last
                                // argument, here the sixth; the first two are the image-id and
                                // image parts.
                                return processAnime((MultipartBody.Part) args[0], (MultipartBody.Part) args[1], (Continuation) args[5]);
                            case "getAnimeStyles":
                                return styles;
                            default:
                                throw new UnsupportedOperationException(method.getName());
                        }
                    });
        }

        @SuppressWarnings("unchecked")
        private Object processAnime(MultipartBody.Part imageId, MultipartBody.Part image, Continuation continuation) {
            sentImageIds.add(imageId == null ? null : text(imageId));
            sentImages.add(image != null);
            Object answer = answers.removeFirst();
            // A queued exception is thrown straight from the call, which the calling coroutine
            // sees as the request failing.
            if (answer instanceof RuntimeException) throw (RuntimeException) answer;
            if ("hold".equals(answer)) {
                held = continuation;
                // Returning COROUTINE_SUSPENDED leaves the caller suspended until the saved
                // continuation is resumed.
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
            return answer;
        }

        private static String text(MultipartBody.Part part) {
            // Writes the part's body into an in-memory buffer and reads it back as UTF-8; an
            // IOException there turns into a test failure.
            Buffer buffer = new Buffer();
            try {
                part.body().writeTo(buffer);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return buffer.readUtf8();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final FakeBackend backend = new FakeBackend();
    /**
     * Shared with the view models, so the test can set the selection and read it back.
     */
    private final AnimeRepository repository = new AnimeRepository(app);

    @Before
    public void freeUser() throws InterruptedException {
        // Blocks until the data store write completes, so PRO_USER is false before any view model
        // reads it.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) ->
                PreferencesKt.edit(DataStoreKt.getDataStore(app), (prefs, step) -> {
                    ((MutablePreferences) prefs).set(PreferencesKeys.booleanKey("PRO_USER"), false);
                    return Unit.INSTANCE;
                }, done));
    }

    private static AnimeTransformResponse variant(String serverImageId, String resultId) {
        // A 4x4 image encoded as PNG, then as Base64 without line breaks, gives each response
        // small but valid image data.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        String image = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        // One output image per response; resultId becomes the image id the state reports, and
        // serverImageId the id that later refreshes send.
        return new AnimeTransformResponse(serverImageId, Collections.singletonList(new AnimeOutputImage(image, resultId)));
    }

    private static HttpException tooManyRequests(String retryAfter) {
        okhttp3.Response.Builder raw = new okhttp3.Response.Builder().code(429).message("Too Many Requests")
                .protocol(Protocol.HTTP_1_1).request(new Request.Builder().url("http://localhost/anime/transform").build());
        // The header is added only when given, so passing null yields a 429 without Retry-After.
        if (retryAfter != null) raw.header("Retry-After", retryAfter);
        return new HttpException(Response.error(ResponseBody.create(null, ""), raw.build()));
    }

    private QuaroVikViewModel resultScreen() {
        // Set before the view model is built, since building it starts the first transform with
        // this selection.
        repository.selection = new AnimeSelection(new Effect("ghibli", false), EffectType.BEST_LOOK, "1");
        return new QuaroVikViewModel(new BitmapHandler(app), subscriptions(), app, backend.api(), repository);
    }

    private SubscriptionRepository subscriptions() {
        // Shares the same proxy, so any backend method beyond the two anime ones would throw.
        return new SubscriptionRepository(app, RemoteConfigRepository.INSTANCE, backend.api());
    }

    /**
     * Waits at most 200 ms for an error event and yields null if none arrives, which is how the
     * tests show none was sent.
     */
    private static ViewEvent nextError(QuaroVikViewModel viewModel) throws InterruptedException {
        return (ViewEvent) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) ->
                TimeoutKt.withTimeoutOrNull(200, (inner, step) -> viewModel.getErrorEvents().receive(step), done));
    }

    @Test
    public void eachTransformAddsAVariantUploadingThePhotoOnlyOnce() {
        backend.answers.add(variant("photo-1", "result-a"));
        backend.answers.add("hold");
        QuaroVikViewModel viewModel = resultScreen();

        ItemUiState first = viewModel.getUiState().getValue();
        assertEquals(1, first.getItems().size());
        assertSame(first.getItems().get(0), first.getSelectedItem());
        assertEquals("result-a", first.getSelectedItem().getImageId());
        assertEquals("photo-1", first.getImageId());
        assertNull(first.getLoading());
        // Only the first call so far, and it carried the photo.
        assertEquals(Collections.singletonList(true), backend.sentImages);

        // Refresh: the server's id goes instead of the photo; while it runs a second refresh is dropped
        viewModel.processAnime();
        assertNotNull(viewModel.getUiState().getValue().getLoading());
        // The held call is still running, so this refresh must not reach the backend: sentImages
        // stays at two.
        viewModel.processAnime();
        assertEquals(2, backend.sentImages.size());
        assertEquals(false, backend.sentImages.get(1));
        assertEquals("photo-1", backend.sentImageIds.get(1));

        // Completing the held call appends the new variant after the first and selects it.
        backend.held.resumeWith(variant("photo-1", "result-b"));
        ItemUiState second = viewModel.getUiState().getValue();
        assertEquals(2, second.getItems().size());
        assertEquals("result-a", second.getItems().get(0).getImageId());
        assertEquals("result-b", second.getSelectedItem().getImageId());
        assertSame(second.getItems().get(1), second.getSelectedItem());
        assertNull(second.getLoading());
    }

    @Test
    public void rateLimitWithRetryAfterIsShownAsAWaitNotAnError() throws InterruptedException {
        backend.answers.add(tooManyRequests("42"));
        QuaroVikViewModel viewModel = resultScreen();

        ItemUiState state = viewModel.getUiState().getValue();
        // The header's 42 becomes the state's retryAfter; the error area shows, yet no error event
        // is sent.
        assertEquals(Long.valueOf(42), state.getRetryAfter());
        assertTrue(state.isErrorVisible());
        assertNull(state.getLoading());
        assertTrue(state.getItems().isEmpty());
        assertNull(nextError(viewModel));
    }

    @Test
    public void rateLimitWithoutRetryAfterOffersRetry() throws InterruptedException {
        backend.answers.add(tooManyRequests(null));
        QuaroVikViewModel viewModel = resultScreen();

        assertNull(viewModel.getUiState().getValue().getRetryAfter());
        // Without the header the failure goes out as an API error event carrying ShowRetry, and
        // retryAfter stays null.
        assertEquals(new ViewEvent.ShowError(ErrorType.API, null, QuaroVikViewModel.UiEvent.ShowRetry.INSTANCE), nextError(viewModel));
    }

    @Test
    public void premiumStyleForAFreeUserAsksForPremiumAndPicksNothing() {
        Effect free = new Effect("sketch", false);
        Effect premium = new Effect("ghibli", true);
        backend.styles = new AnimeStylesResponse(Collections.singletonList(new EffectCategory("popular", java.util.Arrays.asList(free, premium))));
        PelroLiaViewModel viewModel = new PelroLiaViewModel(new BitmapHandler(app), subscriptions(), app, backend.api(), repository);
        // With one category in the styles, that category is selected once the view model loads.
        assertEquals("popular", viewModel.uiState.getValue().selectedCategory.getName());

        // A free user picking a premium effect gets the premium prompt; neither the state nor the
        // shared selection takes the effect.
        viewModel.selectEffect(premium);
        assertTrue(viewModel.uiState.getValue().showPremium);
        assertNull(viewModel.uiState.getValue().selectedEffect);
        assertNull(repository.selection.getEffect());

        viewModel.selectEffect(free);
        // The same instance, not a copy, ends up in both the state and the shared selection.
        assertSame(free, viewModel.uiState.getValue().selectedEffect);
        assertSame(free, repository.selection.getEffect());
        // The first type ANIME_TRANSFORM_CONFIG offers ("super")
        assertEquals(EffectType.BEST_LOOK, repository.selection.getEffectType());
        // With effect and type settled, the image picker opens and the render-type choice stays
        // hidden.
        assertTrue(viewModel.uiState.getValue().showImagePicker);
        assertFalse(viewModel.uiState.getValue().showRenderType);
    }
}
