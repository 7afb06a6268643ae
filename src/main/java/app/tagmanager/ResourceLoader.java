/*
 * Finds a container's resource and reports where it came from: source 1 is the saved file, source
 * 2 is the bundled asset. A success also carries a CacheKey built from the container id and the
 * resource version. loadInto turns a successful result into a new Interpreter over the resource's
 * macros. It fills a fresh root EvaluationContext with the builtins and records the refresh time.
 * The macro builtin is handed that same interpreter, so the interpreter must exist before the
 * builtins are defined.
 */
package app.tagmanager;

import android.content.Context;

import app.core.CacheKey;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a container's resource: the saved file when there is one, else the default resource the
 * app ships in its assets (tagmanager/<containerId>.json).
 */
public final class ResourceLoader {
    public final Context context;
    public final core.EventManager eventManager;
    public final core.Settings settings;
    public final String containerId;

    public ResourceLoader(Context context, core.EventManager eventManager, core.Settings settings,
            String containerId) {
        this.context = context;
        this.eventManager = eventManager;
        this.settings = settings;
        this.containerId = containerId;
    }

    public ResourceResult load(ResourceStorage storage) {
        // A one-element array lets the anonymous callback pass its result out, because captured
        // locals must be effectively final. run() is called directly on the current thread, and
        // saved[0] is read right after it returns.
        Resource[] saved = new Resource[1];
        new FileLoadRunnable(storage, containerId, new ResourceCallback() {
            @Override
            public void onLoaded(Resource resource) {
                saved[0] = resource;
            }

            @Override
            public void onFailure(int reason, int source) {
                saved[0] = null; // the default resource is tried next
            }
        }).run();
        // Source 1 is the saved file, matching ResourceCallback's numbering.
        if (saved[0] != null) {
            return result(1, saved[0]);
        }
        Resource fallback = null;
        try {
            // For container id "abc" the asset path is "tagmanager/abc.json". ResourceStorage.read
            // closes the stream and returns null for bad JSON, so a malformed asset also leaves
            // fallback null.
            InputStream asset = context.getAssets().open("tagmanager/" + containerId + ".json");
            fallback = ResourceStorage.read(asset);
        } catch (FileNotFoundException e) {
            // the app ships no default resource for this container
        } catch (IOException e) {
            // unreadable, as if absent
        }
        if (fallback == null) {
            // Failure result: INTERNAL_ERROR status, source 2, and neither a resource nor a cache
            // key.
            return new ResourceResult(new Status(CommonStatusCodes.INTERNAL_ERROR, "No resource for " + containerId), 2, null, null);
        }
        // Source 2 is the bundled asset.
        return result(2, fallback);
    }

    /** Loads the resource and, when found, makes its macros the container's; returns success. */
    public boolean loadInto(TagContainer container) {
        ResourceResult result = load(container.storage);
        // On failure the container's current interpreter and refresh time are left untouched.
        if (!result.getStatus().isSuccess()) {
            return false;
        }
        // A null parent makes this the root scope that holds every builtin.
        EvaluationContext functions = new EvaluationContext(null);
        // No custom evaluator is supplied. The interpreter is created first because defineBuiltins
        // passes it to the macro builtin.
        container.interpreter = new Interpreter(functions, result.resource.macros, null);
        defineBuiltins(functions, container.interpreter);
        // The wall-clock time, not the HitStore clock, is recorded as the last refresh.
        container.preferences.setLastRefreshTime(System.currentTimeMillis());
        return true;
    }

    /** The built-in functions the macros call, each under one plain name; macro references go to interpreter. */
    private void defineBuiltins(EvaluationContext functions, Interpreter interpreter) {
        // Several classes serve two names, told apart by an int argument: typeof/decodeURI,
        // pop/if, identity/trim and run/eval. The run and eval builtins get this same scope.
        define(functions, "platformName", new PlatformNameFunction());
        define(functions, "platformVersion", new PlatformVersionFunction());
        define(functions, "appVersionName", new AppVersionNameFunction(context));
        define(functions, "appVersionCode", new AppVersionCodeFunction(context));
        define(functions, "log", new LogFunction());
        define(functions, "resetFlag", new ResetFlagFunction(new app.service.ServiceManager()));
        define(functions, "stringCompare", new StringCompareFunction());
        define(functions, "typeof", new TypeOrEncodeFunction(0));
        define(functions, "decodeURI", new TypeOrEncodeFunction(1));
        define(functions, "ternary", new TernaryFunction());
        define(functions, "push", new ArrayPush());
        define(functions, "pop", new ArrayOperation(0));
        define(functions, "if", new ArrayOperation(1));
        define(functions, "reduce", new ArrayReduce());
        define(functions, "get", new GetFunction());
        define(functions, "macro", new MacroReferenceFunction(interpreter));
        define(functions, "lt", new LessThanOperation());
        define(functions, "le", new LessOrEqualOperation());
        define(functions, "identity", new ValueTransform(0));
        define(functions, "trim", new ValueTransform(1));
        define(functions, "run", new JsonEvaluator(0, functions));
        define(functions, "eval", new JsonEvaluator(1, functions));
    }

    /**
     * The FunctionValue is named after its key, so Types prints it under that name.
     */
    private static void define(EvaluationContext functions, String name, BuiltinFunction function) {
        functions.define(name, new FunctionValue(name, function));
    }

    /**
     * For container "abc" with version "7", the cache key pairs "abc" with "7".
     */
    private ResourceResult result(int source, Resource resource) {
        return new ResourceResult(Status.RESULT_SUCCESS, source, resource,
                new CacheKey(containerId, resource.version));
    }
}
