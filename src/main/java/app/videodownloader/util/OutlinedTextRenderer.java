/*
 * Draws a block of text onto a Canvas in one of two ways. It either renders a StaticLayout with an
 * optional full background, per-line rounded highlights and one of several outline or shadow
 * effects, or stretches a ready bitmap into bitmapBounds. The constructor fixes spacing and effect
 * sizes from the theme and screen density. Callers set the public state (layout, colours, offsets,
 * effectType, bitmap) before calling draw. The effect settings made on textPaint reach the text
 * only if layout was built with that same paint, and draw clears the shadow at the end so one
 * call's effect does not carry into the next.
 */
package app.videodownloader.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class OutlinedTextRenderer {

    public final float lineSpacingMultiplier;
    public final float lineSpacingExtra;
    public final float outlineWidth;
    public final float shadowRadius;
    public final float shadowOffset;
    public final float cornerRadius;

    public final TextPaint textPaint;
    public final Paint backgroundPaint;

    public Bitmap bitmap;
    /**
     * Values 1 to 4 select outline, drop shadow, and the two embossed styles; any other value
     * draws plain filled text.
     */
    public int effectType;
    public CharSequence text;
    public StaticLayout layout;
    public int textColor;
    public int outlineColor;
    public int backgroundColor;
    public int highlightColor;
    public int maxWidth;
    public int maxHeight;
    public int translateX;
    public int translateY;
    public float rotation;
    public float scale;
    public float textSize;
    public Rect bitmapBounds;
    public boolean isBold;
    public boolean isItalic;
    public int gravity;
    public Layout.Alignment alignment;
    public int strokeJoin;
    public int lineCount;
    public int maxLines;
    public int paddingBottom;
    public float bottomSpacing;
    public int horizontalPadding;
    public float shadowOpacity;
    public float extraSpacing;

    /**
     * Reused for every highlighted line, so the highlight loop allocates nothing.
     */
    public final RectF lineRect = new RectF();

    public OutlinedTextRenderer(Context context) {
        // Reads the theme's lineSpacingExtra and lineSpacingMultiplier, falling back to 0 and 1.
        TypedArray a = context.obtainStyledAttributes(null, new int[]{android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier}, 0, 0);
        lineSpacingExtra = a.getDimensionPixelSize(0, 0);
        lineSpacingMultiplier = a.getFloat(1, 1);
        a.recycle();
        // Two dp rounded to whole pixels, since densityDpi / 160 is the density factor: a 480-dpi
        // screen gives round(2 * 3) = 6 px. Outline width, shadow radius and shadow offset all
        // reuse this value.
        cornerRadius = Math.round(2 * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
        outlineWidth = cornerRadius;
        shadowRadius = outlineWidth;
        shadowOffset = shadowRadius;
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }





    /**
     * With overlay set, text is drawn from layout, and a null layout draws nothing; otherwise
     * bitmap is drawn instead.
     */
    public final void draw(Canvas canvas, boolean overlay) {
        if (overlay) {
            StaticLayout staticLayout = layout;
            if (staticLayout != null) {
                // Layout coordinates start at (translateX, translateY) until the matching restore.
                int saveCount = canvas.save();
                canvas.translate(translateX, translateY);
                if (Color.alpha(backgroundColor) > 0) {
                    backgroundPaint.setColor(backgroundColor);
                    // Covers the layout's full height and its width plus horizontalPadding on each
                    // side.
                    canvas.drawRect(-horizontalPadding, 0, staticLayout.getWidth() + horizontalPadding, staticLayout.getHeight(), backgroundPaint);
                }
                float lastBottom;
                if (Color.alpha(highlightColor) > 0) {
                    backgroundPaint.setColor(highlightColor);
                    // Each line's rect starts where the previous one ended, so highlights join
                    // with no gap even when line spacing adds space. For example, line bottoms of
                    // 40 and 80 give rects from 0 to 40 and from 40 to 80.
                    lastBottom = staticLayout.getLineTop(0);
                    int lineCount = staticLayout.getLineCount();
                    for (int line = 0; line < lineCount; line++) {
                        // Horizontal extents come from each line's own text, so every highlight
                        // hugs its line.
                        lineRect.left = staticLayout.getLineLeft(line) - horizontalPadding;
                        lineRect.right = staticLayout.getLineRight(line) + horizontalPadding;
                        lineRect.top = lastBottom;
                        lineRect.bottom = staticLayout.getLineBottom(line);
                        lastBottom = lineRect.bottom;
                        canvas.drawRoundRect(lineRect, cornerRadius, cornerRadius, backgroundPaint);
                    }
                }
                // A first pass strokes the text in outlineColor; the fill pass after the branches
                // then covers its centre in textColor, leaving the rim as the outline.
                if (effectType == 1) {
                    textPaint.setStrokeJoin(Paint.Join.ROUND);
                    textPaint.setStrokeWidth(outlineWidth);
                    textPaint.setColor(outlineColor);
                    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    staticLayout.draw(canvas);
                } else if (effectType == 2) {
                    // This shadow applies only to the final fill pass, offset down and right by
                    // shadowOffset.
                    textPaint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, outlineColor);
                } else if (effectType == 3 || effectType == 4) {
                    // Two passes cast shadows offset half the radius in opposite directions. Style
                    // 3 puts white up-left and outlineColor down-right, and style 4 swaps them; a
                    // radius of 6 gives offsets of plus and minus 3.
                    boolean lightOnTop = effectType == 3;
                    int upShadowColor = lightOnTop ? Color.WHITE : outlineColor;
                    int downShadowColor = lightOnTop ? outlineColor : Color.WHITE;
                    lastBottom = shadowRadius / 2.0f;
                    textPaint.setColor(textColor);
                    textPaint.setStyle(Paint.Style.FILL);
                    textPaint.setShadowLayer(shadowRadius, -lastBottom, -lastBottom, upShadowColor);
                    staticLayout.draw(canvas);
                    textPaint.setShadowLayer(shadowRadius, lastBottom, lastBottom, downShadowColor);
                }
                textPaint.setColor(textColor);
                textPaint.setStyle(Paint.Style.FILL);
                staticLayout.draw(canvas);
                // Clearing the shadow stops styles 2 to 4 from affecting later drawing with this
                // paint.
                textPaint.setShadowLayer(0.0f, 0.0f, 0.0f, Color.TRANSPARENT);
                canvas.restoreToCount(saveCount);
            }
        } else {
            // The whole bitmap is the source and is scaled to fill bitmapBounds.
            canvas.drawBitmap(bitmap, null, bitmapBounds, null);
        }
    }

}
