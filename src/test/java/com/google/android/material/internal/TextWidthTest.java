/*
 * Robolectric tests of getTextWidth, setTextWidthDirty and the font callbacks, as the caller sees
 * them through a counting delegate. The first test asserts that a width, once measured, is
 * returned for any text until the helper is marked dirty. The second asserts how onFontRetrieved
 * and onFontRetrievalFailed affect that stored width and the delegate's count, depending on the
 * boolean and on failure.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextWidthTest {

    /** The delegate that the library's caller hands in; counts how often it is told. */
    static class Delegate implements l.TextDrawableDelegate {
        /**
         * Counts onTextSizeChange calls; the second test checks it after each callback.
         */
        int told;

        @Override
        public void onTextSizeChange() {
            told++;
        }

        @Override
        public int[] getState() {
            return new int[0];
        }

        @Override
        public boolean onStateChange(int[] state) {
            return false;
        }
    }

    @Test
    public void measuresThenKeepsTheWidthUntilMarkedDirty() {
        l helper = new l(new Delegate());
        helper.getTextPaint().setTextSize(20f);
        float shortWidth = helper.getTextWidth("ab");
        assertEquals(helper.getTextPaint().measureText("ab"), shortWidth, 0f);
        // Longer text still yields the short width, which shows the stored value is reused rather
        // than measured again.
        assertEquals(shortWidth, helper.getTextWidth("a much longer text"), 0f);
        helper.setTextWidthDirty(true);
        float longWidth = helper.getTextWidth("a much longer text");
        assertEquals(helper.getTextPaint().measureText("a much longer text"), longWidth, 0f);
        assertNotEquals(shortWidth, longWidth, 0f);
    }

    @Test
    public void fontCallbackMarksDirtyAndTellsTheDelegate() {
        Delegate delegate = new Delegate();
        l helper = new l(delegate);
        k callback = new k(helper);
        float width = helper.getTextWidth("ab");

        // With true as the second argument, the delegate must not be told and the stored width
        // must stay.
        callback.onFontRetrieved(Typeface.DEFAULT, true);
        assertEquals(0, delegate.told);
        assertEquals(width, helper.getTextWidth("a much longer text"), 0f);

        // With false, the delegate is told once and the next call measures the longer text anew.
        callback.onFontRetrieved(Typeface.DEFAULT, false);
        assertEquals(1, delegate.told);
        assertNotEquals(width, helper.getTextWidth("a much longer text"), 0f);

        // A failed retrieval also tells the delegate and marks the width dirty, so "ab" is
        // measured afresh.
        callback.onFontRetrievalFailed(1);
        assertEquals(2, delegate.told);
        assertEquals(helper.getTextPaint().measureText("ab"), helper.getTextWidth("ab"), 0f);
    }
}
