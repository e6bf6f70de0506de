/*
 * EditText that keeps the caret at the end of its text: whenever the selection collapses to one
 * point, it is moved to the text length, while a range selection is left alone.
 */
package com.elrira.master.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class LastInputEditText extends EditText {
    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context) {
        super(context);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Tapping between the characters of a three-character text at offset 1 moves the caret to
        // 3.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }
}
