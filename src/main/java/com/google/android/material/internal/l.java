package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

/**
 * Keeps one TextPaint and caches the last measured text width while textWidthDirty is false.
 */
public class l {
    private final TextPaint textPaint;
    private final com.google.android.material.resources.TextAppearanceFontCallback fontCallback;
    private com.google.android.material.resources.TextAppearance textAppearance;
    boolean textWidthDirty;
    WeakReference<TextDrawableDelegate> delegate;
    private float textWidth;

    public l(final TextDrawableDelegate callback) {
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.fontCallback = new k(this);
        this.textWidthDirty = true;
        // Starts with an empty reference, so delegate.get() is null until a callback is set.
        this.delegate = new WeakReference<TextDrawableDelegate>(null);
        this.setDelegate(callback);
    }

    private float calculateTextWidth(final CharSequence charSequence) {
        if (charSequence == null) {
            return 0.0f;
        }
        return this.textPaint.measureText(charSequence, 0, charSequence.length());
    }

    /**
     * Only the first call after textWidthDirty is set measures s. Later calls return the cached
     * width even if s is different, until something sets textWidthDirty again.
     */
    public float getTextWidth(final String s) {
        if (!this.textWidthDirty) {
            return this.textWidth;
        }
        this.textWidth = this.calculateTextWidth(s);
        this.textWidthDirty = false;
        return this.textWidth;
    }

    public com.google.android.material.resources.TextAppearance getTextAppearance() {
        return this.textAppearance;
    }

    /**
     * Needs an appearance set through setTextAppearance first, because textAppearance starts null.
     */
    public void updateTextPaintDrawState(final Context context) {
        this.textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
    }

    public void setTextAppearance(final com.google.android.material.resources.TextAppearance textAppearance, final Context context) {
        // Does nothing when the same appearance is passed again. Passing null clears f and still
        // notifies the callback.
        if (this.textAppearance != textAppearance) {
            if ((this.textAppearance = textAppearance) != null) {
                textAppearance.updateMeasureState(context, this.textPaint, this.fontCallback);
                final TextDrawableDelegate callback = this.delegate.get();
                if (callback != null) {
                    // drawableState is copied from the callback between the two calls on
                    // textAppearance. A cleared callback leaves it unchanged.
                    this.textPaint.drawableState = callback.getState();
                }
                textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
                this.textWidthDirty = true;
            }
            final TextDrawableDelegate callback2 = this.delegate.get();
            if (callback2 != null) {
                callback2.onTextSizeChange();
                callback2.onStateChange(callback2.getState());
            }
        }
    }

    public void setDelegate(final TextDrawableDelegate callback) {
        // Held weakly, so this helper never keeps the callback alive. Every use must check get()
        // for null.
        this.delegate = new WeakReference<TextDrawableDelegate>(callback);
    }

    public void setTextWidthDirty(final boolean dirty) {
        this.textWidthDirty = dirty;
    }

    public TextPaint getTextPaint() {
        return this.textPaint;
    }

    public interface TextDrawableDelegate {
        void onTextSizeChange();

        int[] getState();

        boolean onStateChange(final int[] state);
    }
}
