/*
 * Groups static helpers with an interface implementation that has no fields. The helpers style the
 * status bar, close a Closeable while keeping an earlier error, check a permission together with
 * its app op, double and pad 16-byte blocks, and read or write typed Bundle values. None of them
 * share state. As a SampleStream the instance is always ready and answers every read the same way.
 * It also releases the items it consumes and supplies an integer from UtilFlags.
 */
package app.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.Window;

import shared.FlagContext;
import shared.FlagContexts;
import shared.ValueSupplier;

import java.io.Closeable;
import java.util.Arrays;
import java.util.Objects;

import androidx.media3.exoplayer.FormatHolder;

import androidx.media3.exoplayer.source.SampleStream;

import ads2.ContextHelper;
import ads2.ItemConsumer;
import ads2.ReleasableItem;

import appops.AppOpsSupport;
import common.CommonUtils;
import compat.ContextSupport;
import config.UtilFlags;
import androidx.media3.decoder.DecoderInputBuffer;

public class AndroidUtils implements
    ValueSupplier,
    SampleStream,
    ItemConsumer
{

    public static final AndroidUtils INSTANCE_A = new AndroidUtils();

    public static final AndroidUtils INSTANCE_B = new AndroidUtils();

    public static final ContextHelper CONTEXT_HELPER_1_0 = new ContextHelper(1);
    public static final AndroidUtils INSTANCE_D = new AndroidUtils();
    /**
     * FIREBASE and appContext are the same object as INSTANCE. The other instances are distinct
     * objects but behave alike, since the class has no fields.
     */
    public static final AndroidUtils INSTANCE = new AndroidUtils(), FIREBASE = INSTANCE, appContext = INSTANCE;


    /**
     * Does nothing when the activity has no window. Only bit 8192 (0x2000) of the decor view's
     * visibility flags changes: it is set for a dark foreground and otherwise cleared by the
     * complement mask -8193, so all other flags are kept.
     */
    public static final void setStatusBarColor(Activity $this$setStatusBarColor, int color2, boolean hasDarkForeground) {
        Window window = $this$setStatusBarColor.getWindow();
        if (window != null) {
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            Object lock = ContextSupport.LOCK;
            window.setStatusBarColor(ContextSupport.ColorSupport.getColor($this$setStatusBarColor, color2));
            if (hasDarkForeground) {
                systemUiVisibility |= 8192;
            } else {
                systemUiVisibility &= -8193;
            }
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
    }

    /**
     * With no prior error, a failure from close reaches the caller unwrapped. With a prior error
     * e, a close failure is added to e as suppressed and swallowed, and e itself is not thrown
     * here, so the caller must rethrow it. A null closeable is ignored.
     */
    public static final void closeSuppressed(Closeable $this$closeSuppressed, Throwable e) {
        try {
            if ($this$closeSuppressed != null) {
                if (e == null) {
                    $this$closeSuppressed.close();
                    return;
                }
                try {
                    $this$closeSuppressed.close();
                } catch (Throwable closeError) {
                    CommonUtils.addSuppressed(e, closeError);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final boolean equalsNullable(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    /**
     * Returns -1 when the permission is denied or no package exists for this uid, and -2 when the
     * permission is held but its app op is not in mode 0. It returns 0 otherwise, including for a
     * permission with no app op. On API 29 and up the op is checked first for the Binder calling
     * uid and then for this process under its op package name. Earlier versions note a proxy op
     * instead.
     */
    public static int checkAppOpPermission(Context context, String permission) {
        int myPid = Process.myPid();
        int myUid = Process.myUid();
        String packageName2 = context.getPackageName();
        int noteOp = -1;
        if (context.checkPermission(permission, myPid, myUid) != -1) {
            String opStr = AppOpsManager.permissionToOp(permission);
            if (opStr != null) {
                if (packageName2 == null) {
                    String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                    if (packagesForUid == null || packagesForUid.length <= 0) {
                        return -1;
                    }
                    packageName2 = packagesForUid[0];
                }
                boolean equals = Process.myUid() == myUid;
                String packageName3 = context.getPackageName();
                if (equals && Objects.equals(packageName3, packageName2)) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        AppOpsManager appOpsManager = AppOpsSupport.getAppOpsManager(context);
                        noteOp = AppOpsSupport.checkOpNoThrow(appOpsManager, opStr, Binder.getCallingUid(), packageName2);
                        if (noteOp == 0) {
                            noteOp = AppOpsSupport.checkOpNoThrow(appOpsManager, opStr, myUid, AppOpsSupport.getOpPackageName(context));
                        }
                    } else {
                        noteOp = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(opStr, packageName2);
                    }
                } else {
                    noteOp = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(opStr, packageName2);
                }
                if (noteOp != 0) {
                    return -2;
                }
            }
            noteOp = 0;
        }
        return noteOp;
    }

    // Doubles a 16-byte block: shift left by one bit, folding 0x87 into the last byte on carry.
    public static byte[] doubleBlock(byte[] block) {
        int index = 0;
        if (block.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }
        byte[] doubled = new byte[16];
        while (true) {
            if (index >= 16) {
                break;
            }
            byte current = block[index];
            // Adding the byte to itself shifts it left one bit. The 0xfe mask drops the
            // sign-extended high bits and leaves bit 0 clear for the next byte's top bit, which is
            // XORed in below.
            doubled[index] = (byte) ((current + current) & 0xfe);
            if (index < 15) {
                doubled[index] = (byte) (doubled[index] ^ ((block[index + 1] >> 7) & 1));
            }
            index++;
        }
        // block[0] >> 7 is an arithmetic shift that gives -1 or 0, so masking with 135 gives 0x87
        // or 0. For example, block[0] = 0x80 folds 0x87 into the last byte.
        doubled[15] = (byte) (((block[0] >> 7) & 135) ^ doubled[15]);
        return doubled;
    }

    /**
     * An absent key or a null value gives the default. Bundle returns boxed values, so a numeric
     * type must be passed as its boxed class, such as Long.class. A mismatch throws
     * IllegalStateException naming the key and both types.
     */
    public static Object getBundleValue(Bundle bundle, String name, Class type, Object defaultValue) {
        Object value = bundle.get(name);
        if (value == null) {
            return defaultValue;
        }
        if (type.isAssignableFrom(value.getClass())) {
            return value;
        }
        throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", new Object[]{name, type.getCanonicalName(), value.getClass().getCanonicalName()}));
    }

    // Pads a partial block to 16 bytes with a single 0x80 byte followed by zeros.
    public static byte[] padBlock(byte[] block) {
        int length = block.length;
        if (length >= 16) {
            throw new IllegalArgumentException("x must be smaller than a block.");
        } else {
            // copyOf fills the tail with zeros, so only the marker byte needs setting. A 3-byte
            // input becomes its 3 bytes, then 0x80, then 12 zeros.
            byte[] padded = Arrays.copyOf(block, 16);
            padded[length] = Byte.MIN_VALUE;
            return padded;
        }
    }

    /**
     * Double and Long keep their type under the key "value". Anything else, Integer included, is
     * stored as its toString text, so 5 becomes "5". A null argument throws NullPointerException.
     */
    public static void putBundleValue(Bundle bundle, Object o) {
        if (o instanceof Double) {
            bundle.putDouble("value", ((Double) o).doubleValue());
        } else if (o instanceof Long) {
            bundle.putLong("value", ((Long) o).longValue());
        } else {
            bundle.putString("value", o.toString());
        }
    }

    @Override
    public void maybeThrowError() {
    }

    @Override
    public int readData(
        FormatHolder params,
        DecoderInputBuffer buffer,
        int readFlags
    ) {
        // Every read sets flag 4 on the buffer and returns -4, without reading any data or
        // touching the format holder.
        buffer.setFlags(4);
        return -4;
    }

    @Override
    public int skipData(long value) {
        return 0;
    }

    @Override
    public void consume(Object obj) {
        ((ReleasableItem)obj).release();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public Object createValue() {
        FlagContext Validation = FlagContexts.current;
        return (int)UtilFlags.SUPPLIER.get().utilSetting();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates unwrapped. The
        // RuntimeException return type exists only so that callers can write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

}
