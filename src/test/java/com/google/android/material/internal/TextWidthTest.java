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
    static class Delegate implements l.a_2 {
        int told;

        @Override
        public void a() {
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
        helper.b().setTextSize(20f);
        float shortWidth = helper.a("ab");
        assertEquals(helper.b().measureText("ab"), shortWidth, 0f);
        assertEquals(shortWidth, helper.a("a much longer text"), 0f);
        helper.a(true);
        float longWidth = helper.a("a much longer text");
        assertEquals(helper.b().measureText("a much longer text"), longWidth, 0f);
        assertNotEquals(shortWidth, longWidth, 0f);
    }

    @Test
    public void fontCallbackMarksDirtyAndTellsTheDelegate() {
        Delegate delegate = new Delegate();
        l helper = new l(delegate);
        k callback = new k(helper);
        float width = helper.a("ab");

        callback.onFontRetrieved(Typeface.DEFAULT, true);
        assertEquals(0, delegate.told);
        assertEquals(width, helper.a("a much longer text"), 0f);

        callback.onFontRetrieved(Typeface.DEFAULT, false);
        assertEquals(1, delegate.told);
        assertNotEquals(width, helper.a("a much longer text"), 0f);

        callback.onFontRetrievalFailed(1);
        assertEquals(2, delegate.told);
        assertEquals(helper.b().measureText("ab"), helper.a("ab"), 0f);
    }
}
