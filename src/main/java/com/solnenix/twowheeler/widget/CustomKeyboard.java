package com.solnenix.twowheeler.widget;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/**
 * Ties a MyKeyboardView to an EditText: a key replaces the selection at the cursor (the end when
 * there is none); delete removes the selection or the character before the cursor.
 */
public class CustomKeyboard {

    private final MyKeyboardView keyboardView;

    public CustomKeyboard(Activity activity, MyKeyboardView keyboardView, EditText editText) {
        this.keyboardView = keyboardView;
        keyboardView.setOnKeyPressListener(key -> {
            Editable text = editText.getText();
            int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
            int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
            if (start < 0) {
                start = end = text.length();
            }
            if (!MyKeyboardView.DELETE.equals(key)) {
                text.replace(start, end, key);
            } else if (end > start) {
                text.delete(start, end);
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        });
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }
}
