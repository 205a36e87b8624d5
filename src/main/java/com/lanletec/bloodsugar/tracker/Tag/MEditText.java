/*
 * An autocomplete text field whose input connection turns a one-character backward delete from the
 * keyboard into a DEL key press and release, so key handling sees a backspace, while all other
 * editing passes through unchanged.
 */
package com.lanletec.bloodsugar.tracker.Tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.AutoCompleteTextView;

public class MEditText extends AutoCompleteTextView {
    public MEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        return new DeleteAwareInputConnection(super.onCreateInputConnection(editorInfo), true);
    }

    /**
     * A mutable wrapper around the default connection; every call not overridden here goes
     * straight to it.
     */
    private class DeleteAwareInputConnection extends InputConnectionWrapper {
        public DeleteAwareInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // a single backspace is sent as real DEL key events
            if (beforeLength == 1 && afterLength == 0) {
                // The && short-circuits, so the release is sent only if the press was accepted,
                // and false is returned if either fails. Deleting more text, or any text after the
                // cursor, takes the super path.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                        sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            } else {
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {

                }
            }
            return super.sendKeyEvent(event);
        }
    }
}
