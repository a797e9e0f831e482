package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

/**
 * Keeps one TextPaint and caches the last measured text width in c while d is false.
 */
public class l {
    private final TextPaint a;
    private final com.google.android.material.resources.TextAppearanceFontCallback b;
    private com.google.android.material.resources.TextAppearance f;
    boolean d;
    WeakReference<a_2> e;
    private float c;

    public l(final a_2 callback) {
        this.a = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.b = new k(this);
        this.d = true;
        // Starts with an empty reference, so e.get() is null until a callback is set.
        this.e = new WeakReference<a_2>(null);
        this.a(callback);
    }

    private float a(final CharSequence charSequence) {
        if (charSequence == null) {
            return 0.0f;
        }
        return this.a.measureText(charSequence, 0, charSequence.length());
    }

    /**
     * Only the first call after d is set measures s. Later calls return the cached width even if s
     * is different, until something sets d again.
     */
    public float a(final String s) {
        if (!this.d) {
            return this.c;
        }
        this.c = this.a((CharSequence) s);
        this.d = false;
        return this.c;
    }

    public com.google.android.material.resources.TextAppearance a() {
        return this.f;
    }

    /**
     * Needs an appearance set through a(textAppearance, context) first, because f starts null.
     */
    public void a(final Context context) {
        this.f.updateDrawState(context, this.a, this.b);
    }

    public void a(final com.google.android.material.resources.TextAppearance textAppearance, final Context context) {
        // Does nothing when the same appearance is passed again. Passing null clears f and still
        // notifies the callback.
        if (this.f != textAppearance) {
            if ((this.f = textAppearance) != null) {
                textAppearance.updateMeasureState(context, this.a, this.b);
                final a_2 callback = this.e.get();
                if (callback != null) {
                    // drawableState is copied from the callback between the two calls on
                    // textAppearance. A cleared callback leaves it unchanged.
                    this.a.drawableState = callback.getState();
                }
                textAppearance.updateDrawState(context, this.a, this.b);
                this.d = true;
            }
            final a_2 callback2 = this.e.get();
            if (callback2 != null) {
                callback2.a();
                callback2.onStateChange(callback2.getState());
            }
        }
    }

    public void a(final a_2 callback) {
        // Held weakly, so this helper never keeps the callback alive. Every use must check get()
        // for null.
        this.e = new WeakReference<a_2>(callback);
    }

    public void a(final boolean dirty) {
        this.d = dirty;
    }

    public TextPaint b() {
        return this.a;
    }

    public interface a_2 {
        void a();

        int[] getState();

        boolean onStateChange(final int[] state);
    }
}
