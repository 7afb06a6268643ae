/*
 * Converts drawables to bitmaps, builds view models from a Koin scope, reads string lists from
 * JSON, and offers small byte and equality checks. drawableToBitmap returns the drawable's own
 * bitmap when its config and size already fit. Otherwise it renders the drawable into a new bitmap
 * of the computed size. The instance methods pass through a task result, return a long unchanged
 * and read a value from ImageFlags, and none of the methods use shared state.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.ScopedSavedStateFactory;
import app.viewmodel.ScopedViewModelFactory;

import kotlin.math.MathKt;

import shared.FlagContext;
import shared.FlagContexts;
import shared.ScaleUtils;
import shared.ValueSupplier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads2.DefaultHelper;
import ads2.LongMapper;

import org.koin.core.scope.Scope;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import params.ViewModelParams;
import org.koin.androidx.viewmodel.ViewModelOwner;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import dispatch.EventDispatcher;
import sizing.ImageSize;
import pixels.PixelUtils;
import common.CommonUtils;

import config.ImageFlags;

public final class ImageUtils implements
    ValueSupplier,
    LongMapper,
    Continuation
{

    public static final ImageUtils INSTANCE_B = new ImageUtils();
    public static final DefaultHelper DEFAULT_HELPER = new DefaultHelper(0);

    public static final ImageUtils INSTANCE_D = new ImageUtils();

	/**
	 * The backing bitmap is reused only when its config equals the normalized config and either an
	 * inexact size is allowed or the size multiplier is exactly 1.0. When isOriginalSize(size)
	 * holds, the source's own dimensions are the target. Otherwise size is converted with toPx at
	 * the given scale.
	 */
	public static Bitmap drawableToBitmap(
			Drawable drawable, Bitmap.Config config, ImageSize size, int scale, boolean allowInexactSize) {
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			Bitmap bitmap = bitmapDrawable.getBitmap();
			if (bitmap.getConfig() == AppUtils.normalizeConfig(config)
					&& (allowInexactSize
					|| ScaleUtils.computeSizeMultiplier(
							bitmap.getWidth(),
							bitmap.getHeight(),
							CommonUtils.isOriginalSize(size) ? bitmap.getWidth() : PixelUtils.toPx(size.width, scale),
							CommonUtils.isOriginalSize(size) ? bitmap.getHeight() : PixelUtils.toPx(size.height, scale),
							scale)
							== 1.0)) {
				return bitmap;
			}
		}

		int width;
		int height;

		Drawable mutableDrawable = drawable.mutate();
		Bitmap.Config[] configs = PixelUtils.CONFIGS;
		// Prefer the backing bitmap's size, then the intrinsic size, falling back to 512.
		Integer width1 = null;
		if (mutableDrawable instanceof BitmapDrawable) {
			Bitmap source = ((BitmapDrawable) mutableDrawable).getBitmap();
			if (source != null) {
				width1 = source.getWidth();
			}
		}
		if (width1 == null) {
			width1 = mutableDrawable.getIntrinsicWidth();
		}
		// A drawable with no backing bitmap whose intrinsic width is -1 falls back to 512, and
		// height is handled the same way below.
		if (width1 > 0) {
			width = width1;
		} else {
			width = 512;
		}
		Integer height1 = null;
		if (mutableDrawable instanceof BitmapDrawable) {
			Bitmap source = ((BitmapDrawable) mutableDrawable).getBitmap();
			if (source != null) {
				height1 = source.getHeight();
			}
		}
		if (height1 == null) {
			height1 = mutableDrawable.getIntrinsicHeight();
		}
		if (height1 > 0) {
			height = height1;
		} else {
			height = 512;
		}

		double scale2 = ScaleUtils.computeSizeMultiplier(
				width,
				height,
				CommonUtils.isOriginalSize(size) ? width : PixelUtils.toPx(size.width, scale),
				CommonUtils.isOriginalSize(size) ? height : PixelUtils.toPx(size.height, scale),
				scale);
		// For a 300x200 source and a multiplier of 0.5, roundToInt gives a 150x100 target bitmap.
		int dstW = MathKt.roundToInt(width * scale2);
		int dstH = MathKt.roundToInt(height * scale2);
		Bitmap bitmap2 = Bitmap.createBitmap(dstW, dstH, AppUtils.normalizeConfig(config));
		Rect rect = mutableDrawable.getBounds();
		int oldLeft = rect.left;
		int oldTop = rect.top;
		int oldRight = rect.right;
		int oldBottom = rect.bottom;
		mutableDrawable.setBounds(0, 0, dstW, dstH);
		Canvas canvas = new Canvas(bitmap2);
		mutableDrawable.draw(canvas);
		// Restores the bounds the drawable had before drawing, so its layout is unchanged for the
		// caller.
		mutableDrawable.setBounds(oldLeft, oldTop, oldRight, oldBottom);

		return bitmap2;
	}

    public static EventDispatcher sDispatcher;

	@Override
	public Object then(Task _this) {
		return _this.getResult();
	}


    @Override
    public long identity(long value) {
        return value;
    }

    @Override
    public Object createValue() {
        FlagContext source = FlagContexts.current;
        return ImageFlags.SUPPLIER.get().imageSetting();
    }


    public static boolean isAsciiByte(byte value) {
        // Java bytes are signed, so 0 to 127 count as ASCII and 0x80 to 0xFF are negative.
        return value >= 0;
    }

    public static boolean isContinuationByte(byte value) {
        // Returns true for every byte except -128 to -65, which are 0x80 to 0xBF when read as
        // unsigned.
        return value > -65;
    }

	public static final boolean equalsNullable(Object a, Object b) {
		return a == b || (a != null && a.equals(b));
	}

	/**
	 * params must yield a ViewModelOwner, whose store owner and state registry go into
	 * ViewModelParams, while extras is optional. A saved-state factory is used only when both
	 * stateOwner and state are set. With a qualifier, its string form is the store key, so one
	 * class under different qualifiers gets separate instances. clazz must be class-based, or the
	 * cast throws ClassCastException.
	 */
	public static final ViewModel createViewModel(
			Scope $this$createViewModel,
			Qualifier qualifier,
			Function0 extras,
			Function0 params,
			KClass clazz,
			Function0 factory) {
		ViewModelOwner holder = (ViewModelOwner) params.invoke();
		ViewModelParams viewModelParams = new ViewModelParams(
				clazz,
				qualifier,
				factory,
				extras == null ? null : (Bundle) extras.invoke(),
				holder.getStoreOwner(),
				holder.getStateRegistry());
		ViewModelProvider provider;
		if (viewModelParams.stateOwner != null && viewModelParams.state != null) {
			provider = new ViewModelProvider(
					viewModelParams.store, new ScopedSavedStateFactory(
							$this$createViewModel, viewModelParams));
		} else {
			provider = new ViewModelProvider(
					viewModelParams.store, new ScopedViewModelFactory(
							$this$createViewModel, viewModelParams));
		}
		KClass kClass = viewModelParams.clazz;
		Qualifier qualifier2 = viewModelParams.qualifier;
		java.lang.Class javaClass = ((ClassBasedDeclarationContainer) kClass).getJClass();
		if (viewModelParams.qualifier != null) {
			return provider.get(String.valueOf(qualifier2), javaClass);
		}
		return provider.get(javaClass);
	}

	/**
	 * Returns null when the key is missing or does not hold an array. Otherwise it returns an
	 * unmodifiable list in array order, and an empty array gives an empty list.
	 */
	public static final List<String> optStringList(JSONObject _this, String key)
			throws JSONException {
		List unmodifiableList;
		JSONArray jsonArray = _this.optJSONArray(key);

		if (jsonArray != null) {
			ArrayList javaList = new ArrayList(jsonArray.length());

			for (int i = 0; i < jsonArray.length(); i++) {
				javaList.add(jsonArray.getString(i));
			}

			unmodifiableList = Collections.unmodifiableList(javaList);
		} else {
			unmodifiableList = null;
		}

		return unmodifiableList;
	}

}
