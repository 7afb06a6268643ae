package app.tagmanager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Saved container resources, one file per resource name in a folder. A file holds JSON:
 * {"version": "...", "macros": {"name": ["function", arguments...]}}.
 */
public class ResourceStorage {
    public final File directory;

    public ResourceStorage(File directory) {
        this.directory = directory;
    }

    public File getResourceFile(String name) {
        return new File(directory, "resource_" + name);
    }

    /** Reads and closes the stream; null when it cannot be read or is not a resource. */
    public static Resource read(InputStream input) {
        try (InputStream in = input) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            Map<String, Value> macros = new HashMap<>();
            JSONObject definitions = json.optJSONObject("macros");
            if (definitions != null) {
                for (Iterator<String> names = definitions.keys(); names.hasNext(); ) {
                    String name = names.next();
                    JSONArray definition = definitions.getJSONArray(name);
                    macros.put(name, FunctionParser.parse(definition).body);
                }
            }
            return new Resource(json.optString("version", ""), macros);
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
