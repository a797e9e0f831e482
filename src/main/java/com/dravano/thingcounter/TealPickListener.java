/*
 * Handles a tap on the teal swatch: it moves the editor's highlight onto the tapped view and
 * stores the teal colour resource id in the counter being edited.
 */
package com.dravano.thingcounter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

class TealPickListener implements View.OnClickListener {
    final CounterEditorActivity editor;
    final AppCompatImageView colorView;

    TealPickListener(CounterEditorActivity editor, AppCompatImageView colorView) {
        this.editor = editor;
        this.colorView = colorView;
    }

    @Override
    public void onClick(View view) {
        this.editor.selectColor(this.colorView.getId());
        this.editor.counter.setColor(R.color.colorTeal);
    }
}
