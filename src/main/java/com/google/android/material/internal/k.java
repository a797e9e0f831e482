/*
 * Reacts to the end of a font load for l. On failure, or on a success that is not skipped, it
 * marks l's cached text width stale and tells l's delegate, if still referenced, that the text
 * size changed.
 */
package com.google.android.material.internal;

import android.graphics.Typeface;

class k extends com.google.android.material.resources.TextAppearanceFontCallback {
    final l helper;

    k(final l helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onFontRetrievalFailed(final int n) {
        this.helper.textWidthDirty = true;
        final l.TextDrawableDelegate callback = this.helper.delegate.get();
        if (callback != null) {
            callback.onTextSizeChange();
        }
    }

    @Override
    public void onFontRetrieved(final Typeface typeface, final boolean skipUpdate) {
        // A skipped update leaves the cached width and the delegate untouched.
        if (skipUpdate) {
            return;
        }
        this.helper.textWidthDirty = true;
        final l.TextDrawableDelegate callback = this.helper.delegate.get();
        if (callback != null) {
            callback.onTextSizeChange();
        }
    }
}
