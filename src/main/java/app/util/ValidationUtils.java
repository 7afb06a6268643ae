/*
 * Holds small formatting, clamping, view lookup and argument checks. It also provides an instance
 * that acts as a Signature source, as a Glide transcoder from GIF drawables to raw bytes, and as a
 * ValueSupplier backed by ValidationFlags. The static helpers are independent of each other, and
 * the static instances are created once when the class loads.
 */
package app.util;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import shared.FlagContext;
import shared.FlagContexts;
import shared.ValueSupplier;

import androidx.media3.common.util.Util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;
import java.util.concurrent.atomic.AtomicReference;

import ads2.CryptoEngine;
import com.google.crypto.tink.subtle.EngineWrapper;
import ads2.ModeCallback;
import ads2.ModeListener;
import ads2.SharedListener;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import buffers.BufferUtils;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import providers.ProviderHolder;

import config.ValidationFlags;

public class ValidationUtils implements
    ValueSupplier,
    ResourceTranscoder,
    EngineWrapper,
    CryptoEngine
{

    public static final ValidationUtils INSTANCE_A = new ValidationUtils();
    public static final SharedListener INSTANCE_B = new SharedListener();
    public static final ModeListener INSTANCE_C = new ModeListener(0);

    public static final ModeCallback INSTANCE_D = new ModeCallback(2);
    public static final ValidationUtils INSTANCE_E = new ValidationUtils();

    public static ProviderHolder sProvider;

    /**
     * For "foo" this yields ".foo,.foo *", which matches the element itself and all of its
     * descendants.
     */
    public static String buildSelector(String str) {
        return "." + str + ",." + str + " *";
    }

    /**
     * Alpha is scaled to the range 0 to 1 with three decimals, so 0x80FF0000 gives
     * "rgba(255,0,0,0.502)". formatInvariant keeps a dot as the decimal separator in any locale.
     */
    public static String colorToRgbaString(int color) {
        return Util.formatInvariant("rgba(%d,%d,%d,%.3f)", Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0);
    }

    /**
     * A NaN value fails both comparisons and is returned unchanged.
     */
    public static float clampFloat(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    public static int clampInt(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Searches only the children, each through its own findViewById, and returns the first match
     * in child order. The view itself is never matched, and a view that is not a group gives null.
     */
    public static View findViewById2(View view, int id) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View findViewById = viewGroup.getChildAt(index).findViewById(id);
            if (findViewById != null) {
                return findViewById;
            }
        }
        return null;
    }

    public static View findChildViewById(View view, int id) {
        return findViewById2(view, id);
    }

    public static int requireNonNegative(int value, String str) {
        if (value >= 0) {
            return value;
        }
        // Zero passes. A value of -3 with "count" gives "count cannot be negative but was: -3".
        throw new IllegalArgumentException(new StringBuilder(str.length() + 40).append(str).append(" cannot be negative but was: ").append(value).toString());
    }

    /**
     * A null provider lets Signature.getInstance pick the first installed provider that supports
     * the algorithm. Either path throws NoSuchAlgorithmException when no provider does.
     */
    @Override
    public Object getInstance(
        String str,
        Provider provider
    ) throws NoSuchAlgorithmException {
        if (provider == null) {
            return Signature.getInstance(str);
        }
        return Signature.getInstance(str, provider);
    }

    /**
     * Gets bytes from the GIF drawable's buffer and shares the backing array only when it covers
     * the whole buffer. Otherwise it copies from position 0 to the limit through a separate view,
     * leaving the source buffer's position untouched.
     */
    @Override
    public Resource transcode(
        Resource resource,
        Options decodeOptions
    )
    {
        AtomicReference atomicReference;
        BufferUtils.ArrayView arrayView;
        ByteBuffer asReadOnlyBuffer = ((GifDrawable) resource.get()).getBuffer().asReadOnlyBuffer();
        atomicReference = BufferUtils.BUFFER_REF;
        if (!asReadOnlyBuffer.isReadOnly() && asReadOnlyBuffer.hasArray()) {
            arrayView = new BufferUtils.ArrayView(asReadOnlyBuffer.array(), asReadOnlyBuffer.arrayOffset(), asReadOnlyBuffer.limit());
        } else {
            arrayView = null;
        }
        byte[] array;
        // Use the backing array directly only when it spans the whole buffer; otherwise copy.
        if (arrayView != null && arrayView.offset == 0 && arrayView.limit == arrayView.data.length) {
            array = asReadOnlyBuffer.array();
        } else {
            ByteBuffer copy = asReadOnlyBuffer.asReadOnlyBuffer();
            array = new byte[copy.limit()];
            ((Buffer) copy).position(0);
            copy.get(array);
        }
        return new BytesResource(array);
    }

    @Override
    public Object createValue() {
        FlagContext Validation = FlagContexts.current;
        return ValidationFlags.SUPPLIER.get().validationSetting();
    }


    /**
     * The key is checked first, so with both null the message is "null key in entry: null=null". A
     * null value with key "a" gives "null value in entry: a=null".
     */
    public static void requireNonNullEntry(Object key, Object value) {
        if (key == null) {
            String valueText = String.valueOf(value);
            StringBuilder builder = new StringBuilder(valueText.length() + 24);
            builder.append("null key in entry: null=");
            builder.append(valueText);
            throw new NullPointerException(builder.toString());
        } else if (value == null) {
            String keyText = String.valueOf(key);
            StringBuilder builder = new StringBuilder(keyText.length() + 26);
            builder.append("null value in entry: ");
            builder.append(keyText);
            builder.append("=null");
            throw new NullPointerException(builder.toString());
        }
    }

}
