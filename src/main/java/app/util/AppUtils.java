/*
 * Groups unrelated static helpers with two interface callbacks. The helpers cover APK
 * signer-certificate checking, in-place list range removal, opening a mail app, bitmap size and
 * config handling, two small int mappings, first-element and array iterator helpers, keyframe
 * parsing wrappers around BaseViewModel.parse, a Binder identity retry and a script-object method
 * call. The static helpers keep no state of their own, and verifyApkSignature only reads the two
 * static digest arrays. An AppUtils instance can also serve as a FlagSupplier that returns a
 * feature-flag setting and as an ItemConsumer that runs PendingTask items.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Build.VERSION;

import com.google.common.collect.l0_2;
import com.google.common.collect.m0_2;

import ads2.ApkVerifier;
import ads2.ItemConsumer;
import ads2.ItemFilter;
import kotlin.jvm.internal.Intrinsics;
import ads2.NotSignedException;
import ads2.Scale;

import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;

import com.airbnb.lottie.LottieComposition;

import common.FlagHolder;
import common.FlagState;
import common.FlagSupplier;
import common.FrameSetParser;
import common.PlainFrameParser;
import common.ScaledFrameParser;
import common.SingleFrameParser;

import com.airbnb.lottie.utils.Utils;

import com.google.common.base.Predicate;

import iterators.ArrayIterator;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import com.airbnb.lottie.parser.moshi.JsonReader;

import timber.log.Timber;

import measurement.Arguments;
import measurement.Evaluator;
import measurement.FeatureFlags;
import measurement.Identifier;
import measurement.IdentityTask;
import measurement.ScriptFunction;
import measurement.ScriptObject;
import measurement.ScriptValue;

import parser.BaseViewModel;
import parser.ValueParser;

import tasks.PendingTask;

public class AppUtils implements FlagSupplier, ItemConsumer {
  public static final Scale emptyScale = new Scale(0);

  /**
   * Two separate instances exist, but the class has no instance fields, so both behave the same in
   * get and consume.
   */
  public static final AppUtils defaultInstance = new AppUtils();
  public static final AppUtils instance = new AppUtils();
  /**
   * Compared byte for byte with a SHA-256 digest in verifyApkSignature, so it must hold 32 bytes
   * to ever match; it does.
   */
  public static final byte[] releaseCertDigest = {61, 122, 18, 35, 1, -102, -93, -99, -98, -96, -29, 67, 106, -73, -64, -119, 107, -5, 79, -74, 121, -12, -34, 95, -25, -62, 63, 50, 108, -113, -103, 74};
  /**
   * Checked the same way as releaseCertDigest, subject to the build-type condition in
   * verifyApkSignature.
   */
  public static final byte[] debugCertDigest = {16, 57, 56, -18, 69, 55, -27, -98, -114, -25, -110, -10, 84, 80, 79, -72, 52, 111, -58, -77, 70, -48, -69, -60, 65, 95, -61, 57, -4, -4, -114, -63};

  /**
   * Returns true only when the APK has a single signer whose first certificate hashes to an
   * accepted digest, and false for any other single signer. It throws GeneralSecurityException for
   * unsigned files, for IOException or RuntimeException from the verifier, and for any signer
   * count other than one.
   */
  public boolean verifyApkSignature(File apk) throws GeneralSecurityException {

    String filePath = apk.getAbsolutePath();
    X509Certificate[][] certChains;
    try {
      certChains = ApkVerifier.verify(filePath);
    } catch (NotSignedException e) {
      throw new GeneralSecurityException("Package is not signed", e);
    } catch (RuntimeException | IOException e) {
      throw new GeneralSecurityException("Failed to verify signatures", e);
    }

    if (certChains.length != 1) {
      throw new GeneralSecurityException("APK has more than one signature.");
    } else {
      // Only the first certificate of the one chain is hashed, so any further certificates in that
      // chain do not affect the result.
      X509Certificate certificate = certChains[0][0];

      // getEncoded yields the certificate's DER bytes, so the digest depends on the exact encoding
      // and not on the parsed fields.
      byte[] hash = MessageDigest.getInstance("SHA-256").digest(certificate.getEncoded());
      // Release certificate always passes; the debug certificate only on non-"user" builds.
      if (!Arrays.equals(releaseCertDigest, hash) && ("user".equals(Build.TYPE) || !Arrays.equals(debugCertDigest, hash))) {
        return false;
      } else {
        return true;
      }
    }
  }

  /**
   * Indices above toIndex are kept or removed by the predicate, indices fromIndex to toIndex-1 are
   * always removed, and the element at toIndex is neither tested nor removed. Example: size 6,
   * fromIndex 1, toIndex 3 tests 5 and 4, then removes 2 and 1.
   */
  public static void removeMatchingRange(List list, Predicate es, int fromIndex, int toIndex) {
    int size = list.size();
    while (--size > toIndex) {
      if (es.apply(list.get(size))) {
        // Walking from the end means a removal shifts only elements already visited, so the next
        // lower index is still valid.
        list.remove(size);
      }
    }
    // Also runs from the top down, so every removal leaves the lower indices still to be removed
    // in place.
    while (--toIndex >= fromIndex) {
      list.remove(toIndex);
    }
  }

  /**
   * Same algorithm and index rules as removeMatchingRange, but elements are tested with
   * ItemFilter.matches instead of a Guava Predicate.
   */
  public static void removeMatchingRangeByPredicate(List list, ItemFilter pred, int from, int to) {
    int size = list.size();
    while (--size > to) {
      if (pred.matches(list.get(size))) {
        list.remove(size);
      }
    }
    while (--to >= from) {
      list.remove(to);
    }
  }

  @Override
  public void consume(Object item) {
    ((PendingTask) item).run();
  }

  @Override
  public Object get() {
    FlagState state = FlagHolder.state;
    return FeatureFlags.INSTANCE.flags().settingValue();
  }

  /**
   * Builds a mailto intent with one recipient and a subject prefixed "[Android] ", then opens it
   * if some app can handle it.
   */
  public static final void sendFeedbackEmail(Context c, String email, String subject) {
    Intent emailIntent = new Intent("android.intent.action.SENDTO");
    // A SENDTO intent with a bare mailto: URI matches only apps that handle mailto links, which
    // limits the choice to mail clients.
    emailIntent.setData(Uri.parse("mailto:"));
    emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{email});
    emailIntent.putExtra("android.intent.extra.SUBJECT", "[Android] " + subject);
    // The body starts with blank lines for the user's own text. Then come a separator and one
    // diagnostic line with a fixed app label, the device model, the Android release and the
    // default locale.
    emailIntent.putExtra("android.intent.extra.TEXT", "\n\n\n-------------\nIxveLio 3.5.1, " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + ", " + Locale.getDefault());
    // Checking resolveActivity first avoids an ActivityNotFoundException from startActivity when
    // no mail app is installed; that case is only logged.
    if (emailIntent.resolveActivity(c.getPackageManager()) != null) {
      c.startActivity(emailIntent);
    } else {
      Timber.Forest logger = Timber.Forest;
      // Timber applies a tag only to the next log call, so it has to come right before e.
      logger.tag("LogService");
      logger.e((Throwable) null, "Cannot open mail client");
    }

  }

  public static final void sendEmail(Context c, String email, String subject) {
    sendFeedbackEmail(c, email, subject);
  }

  /**
   * Asks the bitmap for its allocation size and estimates width × height × bytes per pixel only if
   * that call throws. A recycled bitmap is rejected up front with IllegalStateException, whose
   * message holds its size and config.
   */
  public static final int bitmapByteCount(Bitmap $this$bitmapByteCount) {
    boolean recycled = $this$bitmapByteCount.isRecycled();
    int bytesPerPixel = 1;
    if (recycled) {
      String message = "Cannot obtain size for recycled bitmap: " + $this$bitmapByteCount + " [" + $this$bitmapByteCount.getWidth() + " x " + $this$bitmapByteCount.getHeight() + "] + " + $this$bitmapByteCount.getConfig();
      throw new IllegalStateException(message.toString());
    }
    int allocationByteCount;
    try {
      allocationByteCount = $this$bitmapByteCount.getAllocationByteCount();
    } catch (Exception e) {
      int width = $this$bitmapByteCount.getWidth();
      int pixelCount = $this$bitmapByteCount.getHeight() * width;
      Config config = $this$bitmapByteCount.getConfig();
      // ALPHA_8 counts 1 byte, RGB_565 and ARGB_4444 count 2, RGBA_F16 counts 8 on API 26+, and
      // every other config, null included, counts 4. Example: a 100 × 50 RGB_565 bitmap gives 5000
      // × 2 = 10000.
      allocationByteCount = pixelCount * (config != Config.ALPHA_8
          ? config == Config.RGB_565 || config == Config.ARGB_4444 ? 2
          : VERSION.SDK_INT >= 26 && config == Config.RGBA_F16 ? 8 : 4 : bytesPerPixel);
    }
    return allocationByteCount;
  }

  public static final Config configOrDefault(Bitmap $this$bitmapByteCount) {
    Config config;
    // getConfig can return null for bitmaps whose format matches no Config; ARGB_8888 is assumed
    // then.
    if ($this$bitmapByteCount.getConfig() != null) {
      config = $this$bitmapByteCount.getConfig();
    } else {
      config = Config.ARGB_8888;
    }

    return config;
  }

  public static final boolean isHardwareConfig(Config $this$isHardwareConfig) {
    // The SDK check comes first because Config.HARDWARE exists only from API 26, so this is always
    // false on older devices.
    return VERSION.SDK_INT >= 26 && $this$isHardwareConfig == Config.HARDWARE;
  }

  /**
   * Maps null and HARDWARE to ARGB_8888 and returns any other config unchanged, e.g. RGB_565 stays
   * RGB_565.
   */
  public static final Config normalizeConfig(Config $this$isHardwareConfig) {
    Config config;
    if ($this$isHardwareConfig != null && !isHardwareConfig($this$isHardwareConfig)) {
      config = $this$isHardwareConfig;
    } else {
      config = Config.ARGB_8888;
    }

    return config;
  }

  /**
   * Shifts 0..3 up by one to 1..4 and maps every other input, negatives included, to 0; e.g. 2
   * becomes 3 and 7 becomes 0.
   */
  public static int encodeFlag(int $this$encodeFlag) {
    byte flag;
    switch($this$encodeFlag) {
      default:
        flag = 0;
        break;
      case 0:
        flag = 1;
        break;
      case 1:
        flag = 2;
        break;
      case 2:
        flag = 3;
        break;
      case 3:
        flag = 4;
    }

    return flag;
  }

  /**
   * Covers one value fewer than encodeFlag: 0..2 become 1..3 and everything else, 3 included,
   * becomes 0.
   */
  public static int decodeFlag(int $this$decodeFlag) {
    byte flag;
    switch($this$decodeFlag) {
      default:
        flag = 0;
        break;
      case 0:
        flag = 1;
        break;
      case 1:
        flag = 2;
        break;
      case 2:
        flag = 3;
    }

    return flag;
  }

  public static <T> T firstNonNull(T a, T b) {
    // Returns b whenever a is null, even when b is null too; nothing is thrown.
    return a != null ? a : b;
  }

  /**
   * Returns the first element the wrapping iterator yields, or b when it yields none. The argument
   * must be an m0_2.a, otherwise the cast throws ClassCastException.
   */
  public static Object firstOrDefault(Iterable $this$firstOrDefault, Object b) {
    m0_2.e_2 entries = (m0_2.a) $this$firstOrDefault;
    com.google.common.collect.UnmodifiableIterator<Object> iterator = new l0_2(entries);
    return iterator.hasNext() ? iterator.next() : b;
  }

  public static final <T> Iterator<T> arrayIterator(T[] array) {
    // A null array fails Kotlin's parameter check with an exception that names "array".
    Intrinsics.checkNotNullParameter(array, "array");
    return new ArrayIterator<>(array);
  }

  /**
   * Parses at scale 1.0 instead of Utils.dpScale().
   */
  public static List loadFrames(JsonReader document, LottieComposition description, ValueParser bitmapLoader) throws IOException {
    return BaseViewModel.parse(document, description, 1.0F, bitmapLoader, false);
  }

  public static AnimatableIntegerValue loadSingleFrame(JsonReader document, LottieComposition description) throws IOException {

    // Parses at scale 1.0 through loadFrames with SingleFrameParser and wraps the keyframe list in
    // an AnimatableIntegerValue.
    return new AnimatableIntegerValue(loadFrames(document, description, SingleFrameParser.INSTANCE));
  }

  public static AnimatableFloatValue loadDefaultFrames(JsonReader $this$toTypedArray, LottieComposition $this$loadDefaultFrames) throws IOException {
    // Always applies the device dp scale by passing true to loadScaledFrames.
    return loadScaledFrames($this$toTypedArray, $this$loadDefaultFrames, true);
  }

  /**
   * With scaleIfNeeded false, parsing uses scale 1.0; with true, it applies Utils.dpScale().
   */
  public static AnimatableFloatValue loadScaledFrames(JsonReader $this$toTypedArray, LottieComposition $this$loadDefaultFrames, boolean scaleIfNeeded) throws IOException {
    return new AnimatableFloatValue(BaseViewModel.parse($this$toTypedArray, $this$loadDefaultFrames, scaleIfNeeded ? Utils.dpScale() : 1.0F, ScaledFrameParser.INSTANCE, false));
  }

  public static AnimatableColorValue loadFrameSet(JsonReader document, LottieComposition description) throws IOException {

    // Unscaled like loadSingleFrame, but parsed with FrameSetParser into an AnimatableColorValue.
    return new AnimatableColorValue(loadFrames(document, description, FrameSetParser.INSTANCE));
  }

  public static AnimatablePointValue loadPlainFrames(JsonReader document, LottieComposition description) throws IOException {

    // Unlike loadFrames, this applies Utils.dpScale() and passes true as the last parse flag.
    return new AnimatablePointValue(BaseViewModel.parse(document, description, Utils.dpScale(), PlainFrameParser.INSTANCE, true));
  }

  /**
   * Runs the task once and, only on SecurityException, retries it once with the Binder calling
   * identity cleared. A second SecurityException, or any other exception from either call,
   * propagates to the caller.
   */
  public static Object callWithClearedIdentity(IdentityTask task) {
    Object result;
    try {
      result = task.call();
    } catch (SecurityException e) {
      long identity = Binder.clearCallingIdentity();

      try {
        result = task.call();
      } finally {
        // Restoring in finally puts the caller's identity back even when the retry throws.
        Binder.restoreCallingIdentity(identity);
      }
    }
    return result;
  }

  /**
   * Calls the named method on a script object: an existing member must be a ScriptFunction, and
   * hasOwnProperty is built in as a fallback. Any other name fails with IllegalArgumentException.
   */
  public static ScriptValue invokeObjectMethod(ScriptObject jo, ScriptValue arg1, Evaluator evals, List params) {
    // arg1 must be an Identifier, otherwise the cast throws ClassCastException.
    Identifier method = (Identifier)arg1;
    if (jo.has(method.name)) {
      ScriptValue member = jo.get(method.name);
      if (!(member instanceof ScriptFunction)) {
        throw new IllegalArgumentException(String.format("%s is not a function", method.name));
      } else {
        // The one-element array is built and read straight back, so the function's return value
        // passes through unchanged.
        return (ScriptValue)(new ScriptValue[]{((ScriptFunction)member).invoke(evals, params)}[0]);
      }
    } else if ("hasOwnProperty".equals(method.name)) {
      Arguments.requireCount("hasOwnProperty", 1, params);
      // The argument count is checked first. The single argument is then evaluated and converted
      // with asString, so the key can come from any expression, and the answer is the shared TRUE
      // or FALSE value.
      return jo.has(evals.evaluate((ScriptValue)params.get(0)).asString()) ? ScriptValue.TRUE : ScriptValue.FALSE;
    } else {
      throw new IllegalArgumentException(String.format("Object has no function %s", method.name));
    }
  }
}
