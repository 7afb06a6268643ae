/*
 * Draws either a prepared bitmap or two prepared StaticLayouts of text onto a canvas, with an
 * optional background box and one of several outline or shadow effects. The constructor reads line
 * spacing from the theme and derives a density-scaled stroke and shadow size. draw then reads the
 * public fields, which the caller must fill first, notably layout, shadowLayout, textX, textY and
 * the colors. The effects work by changing textPaint between drawing shadowLayout underneath and
 * layout on top, so they reach the layouts only when those were built with this textPaint. The
 * shadow layer is cleared at the end.
 */
package app.ui.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.Objects;

public final class OutlinedTextRenderer {
    public Layout.Alignment alignment;
    public Bitmap bitmap;
    public Rect bitmapBounds;
    public final Paint bitmapPaint;
    /**
     * 2dp in pixels, rounded: densityDpi 480 gives round(960/160) = 6. It is used as the outline
     * stroke width in mode 1.
     */
    public final float defaultShadowRadius;
    public final Paint fillPaint;
    public StaticLayout layout;
    public final float lineSpacingExtra;
    public final float lineSpacingMultiplier;
    /**
     * Drawn beneath layout for effect modes 1, 3 and 4; text drawing does nothing if either this
     * or layout is null.
     */
    public StaticLayout shadowLayout;
    public CharSequence text;
    public final TextPaint textPaint;
    public int textX;
    public int textY;
    public int baseOffset;
    public float textScale;
    public float scale;
    public float letterSpacing;
    public float textSize;
    public int textColor;
    public int backgroundColor;
    public int outlineColor;
    public int strokeMode;
    public float outlineWidth;
    public int shadowOffset;
    public int shadowRadius;
    public int highlightColor;
    /**
     * 0 or any value other than 1 to 4 draws plain text. 1 draws an outline, 2 a drop shadow, and
     * 3 and 4 draw opposite shadows offset up-left and down-right.
     */
    public int effectMode;
    public final float shadowSpread;
    public final float shadowDistance;
    public float verticalOffset;
    public float horizontalOffset;
    public int gravity;
    public int maxWidth;
    public int maxHeight;
    /**
     * Extra width added on both sides of the background box.
     */
    public int paddingX;

    public OutlinedTextRenderer(Context context) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, new int[]{android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier}, 0, 0);
        this.lineSpacingExtra = obtainStyledAttributes.getDimensionPixelSize(0, 0);
        // Absent attributes fall back to 0 extra pixels and a 1.0 multiplier.
        this.lineSpacingMultiplier = obtainStyledAttributes.getFloat(1, 1.0f);
        obtainStyledAttributes.recycle();
        this.defaultShadowRadius = Math.round((context.getResources().getDisplayMetrics().densityDpi * 2.0f) / 160.0f);
        // Shadow blur and offset both start at the same density-scaled value.
        this.shadowSpread = this.defaultShadowRadius;
        this.shadowDistance = this.shadowSpread;
        TextPaint textPaint = new TextPaint();
        this.textPaint = textPaint;
        textPaint.setAntiAlias(true);
        this.textPaint.setSubpixelText(true);
        Paint paint = new Paint();
        this.fillPaint = paint;
        paint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        Paint paint2 = new Paint();
        this.bitmapPaint = paint2;
        paint2.setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
    }

    public final void draw(Canvas canvas, boolean drawText) {
        StaticLayout outlineLayout;
        if (!drawText) {
            // Bitmap mode requires bitmap and bitmapBounds to be set; either being null throws
            // NullPointerException. With a null source rect, the whole bitmap is scaled into
            // bitmapBounds.
            Objects.requireNonNull(this.bitmapBounds);
            Objects.requireNonNull(this.bitmap);
            canvas.drawBitmap(this.bitmap, (Rect) null, this.bitmapBounds, this.bitmapPaint);
            return;
        }
        StaticLayout mainLayout = this.layout;
        if (mainLayout == null || (outlineLayout = this.shadowLayout) == null) {
            return;
        }
        // The save count lets restoreToCount undo the translate even if more saves happen in
        // between.
        int save = canvas.save();
        canvas.translate(this.textX, this.textY);
        // A fully transparent background color skips the box entirely.
        if (Color.alpha(this.backgroundColor) > 0) {
            this.fillPaint.setColor(this.backgroundColor);
            // The box spans paddingX past each side of the layout width and covers the full layout
            // height, in coordinates already shifted by textX and textY.
            canvas.drawRect(-this.paddingX, 0.0f, mainLayout.getWidth() + this.paddingX, mainLayout.getHeight(), this.fillPaint);
        }
        int mode = this.effectMode;
        if (mode == 1) {
            this.textPaint.setStrokeJoin(Paint.Join.ROUND);
            this.textPaint.setStrokeWidth(this.defaultShadowRadius);
            this.textPaint.setColor(this.outlineColor);
            this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // Outline: shadowLayout is drawn with a round-joined stroke of defaultShadowRadius in
            // outlineColor, and layout is drawn over it afterwards in textColor.
            outlineLayout.draw(canvas);
        } else if (mode == 2) {
            TextPaint textPaint = this.textPaint;
            float spread = this.shadowSpread;
            float distance = this.shadowDistance;
            // Drop shadow: only the paint's shadow layer is set here, so it applies to the main
            // layout drawn below, offset by shadowDistance down and right.
            textPaint.setShadowLayer(spread, distance, distance, this.outlineColor);
        } else if (mode == 3 || mode == 4) {
            boolean raised = mode == 3;
            // -1 is opaque white as an ARGB int. Mode 3 puts white up-left and outlineColor
            // down-right; mode 4 swaps them.
            int firstShadowColor = raised ? -1 : this.outlineColor;
            int secondShadowColor = raised ? this.outlineColor : -1;
            // Offsets are half the spread: a spread of 6 gives a shadow at (-3,-3) for
            // shadowLayout and at (3,3) for the main layout.
            float offset = this.shadowSpread / 2.0f;
            this.textPaint.setColor(this.textColor);
            this.textPaint.setStyle(Paint.Style.FILL);
            TextPaint textPaint2 = this.textPaint;
            float spread = this.shadowSpread;
            textPaint2.setShadowLayer(spread, -offset, -offset, firstShadowColor);
            outlineLayout.draw(canvas);
            this.textPaint.setShadowLayer(this.shadowSpread, offset, offset, secondShadowColor);
        }
        this.textPaint.setColor(this.textColor);
        this.textPaint.setStyle(Paint.Style.FILL);
        mainLayout.draw(canvas);
        // Clearing the shadow layer keeps the effect from carrying into the next draw that uses
        // textPaint.
        this.textPaint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
        canvas.restoreToCount(save);
    }
}
