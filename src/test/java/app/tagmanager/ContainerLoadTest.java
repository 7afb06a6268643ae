/*
 * Writes one JSON resource to the file ContainerStorage gives a container id and checks two
 * loaders against it. Container.loadContainer reads the file, keeps its version, reaches state 3
 * and runs tasks queued before loading. An id with no file ends in state 4 with no resource.
 * ContainerFactory.createContainer builds a TagContainer whose loading runs on its own executor.
 * Once that work is done, the container is ready, has sent one load event and evaluates the
 * resource's macros.
 */
package app.tagmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Containers load the resource saved in a file. */
@RunWith(RobolectricTestRunner.class)
public class ContainerLoadTest {
    /**
     * Version "7" and two macros: platform calls platformName, and isAndroid compares the platform
     * macro's value with "Android" through stringCompare.
     */
    private static final String RESOURCE =
            "{\"version\": \"7\", \"macros\": {\"platform\": [\"platformName\"],"
                    + " \"isAndroid\": [\"stringCompare\", [\"macro\", \"platform\"], \"Android\"]}}";

    @Test
    public void containerLoadsItsSavedFileAndRunsQueuedTasks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContainerStorage storage = new ContainerStorage(context);
        // Created before the write, since Files.write does not create missing parent directories.
        storage.directory.mkdirs();
        Files.write(storage.getResourceFile("GTM-1").toPath(), RESOURCE.getBytes(StandardCharsets.UTF_8));
        // Runnable::run executes handed work inline, so loadContainer has finished everything when
        // it returns.
        Container container = new Container("GTM-1", storage, Runnable::run, new TagManagerServiceClient());
        List<String> ran = new ArrayList<>();
        // Queued before loading. The list shows it runs as part of loadContainer.
        container.pendingTasks.add(() -> ran.add("queued"));

        container.loadContainer(null);

        // A successful read leaves state 3. A missing file, below, leaves state 4.
        assertEquals(3, container.state);
        assertEquals("7", container.resource.version);
        assertEquals(List.of("queued"), ran);
        Container missing = new Container("GTM-2", storage, Runnable::run, new TagManagerServiceClient());
        missing.loadContainer(null);
        assertEquals(4, missing.state);
        assertNull(missing.resource);
    }

    @Test
    public void tagContainerLoadsMacrosAndFiresLoadEvent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new ContainerStorage(context).getResourceFile("GTM-3");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), RESOURCE.getBytes(StandardCharsets.UTF_8));
        List<String> events = new ArrayList<>();
        // Records "origin:name" for each event logged.
        core.EventManager manager = (origin, name, params, time) -> events.add(origin + ":" + name);

        TagContainer container = new ContainerFactory(context, manager, new core.Settings())
                .createContainer("GTM-3", "main", "app");
        // Waits on an empty task, so work queued ahead of it on the container's executor has run
        // before the assertions.
        container.executor.submit(() -> { }).get();

        assertTrue(container.ready);
        assertEquals(List.of("gtm:gtm.load"), events);
        assertEquals(new StringValue("Android"), container.interpreter.evaluateMacro("platform"));
        // stringCompare of "Android" with "Android" gives the number 0, the result
        // StringCompareFunction gives for equal operands.
        assertEquals(new NumberValue(0), container.interpreter.evaluateMacro("isAndroid"));
        assertTrue(container.pendingRefresh != null);
        // A refresh is scheduled after loading. It is cancelled so it does not run once the test
        // is over.
        container.pendingRefresh.cancel(false);
    }
}
