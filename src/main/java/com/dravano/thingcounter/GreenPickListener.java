/*
 * Handles a tap on the green swatch: it moves the editor's highlight onto the tapped view and
 * stores the green colour resource id in the counter being edited.
 */
package com.dravano.thingcounter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

class GreenPickListener implements View.OnClickListener {
    final CounterEditorActivity editor;
    final AppCompatImageView colorView;

    GreenPickListener(CounterEditorActivity editor, AppCompatImageView colorView) {
        this.editor = editor;
        this.colorView = colorView;
    }

    @Override
    public void onClick(View view) {
        this.editor.selectColor(this.colorView.getId());
        this.editor.counter.setColor(R.color.colorGreen);
    }
}
