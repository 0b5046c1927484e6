/*
 * Lets the window draw behind the system bars, then reinstalls an insets listener on the content
 * view after every setContentView. The listener tracks keyboard visibility from the IME inset,
 * hands both insets to applyWindowInsets, and consumes them.
 */
package com.veldatia.forcemanager.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Draws behind the system bars and pads the content view by the bar and keyboard insets.
 * Subclasses change the padding in applyWindowInsets or the whole listener in setupWindowInsets.
 */
public abstract class EdgeToEdgeActivity extends AppCompatActivity {

    /**
     * Starts false, so the first inset pass with a visible keyboard triggers the callback.
     */
    private boolean keyboardVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the super call so the new content is in place. Each call replaces the
        // previous listener.
        setupWindowInsets();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupWindowInsets();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setupWindowInsets();
    }

    protected void setupWindowInsets() {
        View content = findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(content, (v, windowInsets) -> {
            // Display cutouts are included so the padding also clears notches.
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()
                    | WindowInsetsCompat.Type.displayCutout());
            Insets ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime());
            boolean visible = ime.bottom > 0;
            if (visible != keyboardVisible) {
                keyboardVisible = visible;
                onKeyboardVisibilityChanged(visible, ime.bottom);
            }
            applyWindowInsets(v, systemBars, ime);
            // Consuming the insets keeps child views from applying them a second time.
            return WindowInsetsCompat.CONSUMED;
        });
        // This asks for an inset pass now instead of waiting for the next change.
        ViewCompat.requestApplyInsets(content);
    }

    /**
     * Called when the keyboard shows or hides (as seen by the insets listener).
     */
    protected void onKeyboardVisibilityChanged(boolean isKeyboardVisible, int keyboardHeight) {
    }

    protected void applyWindowInsets(View view, Insets systemBars, Insets ime) {
        // The bottom padding takes the larger of the two insets, not their sum. For example, a 48
        // px bar and a 900 px keyboard give 900, and 48 once the keyboard hides.
        view.setPadding(systemBars.left, systemBars.top, systemBars.right,
                Math.max(systemBars.bottom, ime.bottom));
    }
}
