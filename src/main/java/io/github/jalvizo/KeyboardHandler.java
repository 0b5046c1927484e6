/*
 * Shows or hides the soft keyboard for an EditText, using the InputMethodManager obtained from
 * that view's own context.
 */
package io.github.jalvizo;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardHandler {

    static void hideKeyboard(EditText feedbackTextView) {
        InputMethodManager imm = (InputMethodManager) feedbackTextView.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hiding is keyed to the view's window token and passes no flags.
        imm.hideSoftInputFromWindow(feedbackTextView.getWindowToken(), 0);
    }

    static void showKeyboard(EditText feedbackTextView) {
        InputMethodManager imm = (InputMethodManager) feedbackTextView.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(feedbackTextView, 0);
    }
}
