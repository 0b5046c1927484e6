package com.veldatia.forcemanager.ui.widget.custom;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.snackbar.Snackbar;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.StringsUtils;

/**
 * Clase para crear un Snackbar con vista customizada.
 */
public class CustomSnackBar {


    // Constants
    public enum LENGTH {
        INDEFINITE,
        SHORT,
        LONG
    }

    // Context, system
    private Context context;
    private LayoutInflater layoutInflater;

    // Views
    private Snackbar snackbar;
    private Snackbar.SnackbarLayout snackbarView;
    private View contentView;

    // Variables
    private LENGTH duration;
    private int layout;


    private CustomSnackBar(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        duration = LENGTH.LONG;
        layout = -1;
    }

    public static CustomSnackBar Builder(Context context) {
        return new CustomSnackBar(context);
    }

    public CustomSnackBar layout(@LayoutRes int layout) {
        this.layout = layout;
        return this;
    }

    public CustomSnackBar duration(LENGTH duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Builds the Snackbar from the current layout and duration. layout(...) must be called first,
     * because the id set here is inflated as is and the constructor leaves it at -1. The steps run
     * in order: create, clear the background, zero the padding, insert the content view, then
     * apply insets.
     */
    public CustomSnackBar build(View rootView) {

        // Create the snackbar with the chosen duration
        switch (this.duration) {
            case INDEFINITE:
                this.snackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_INDEFINITE);
                break;
            case LONG:
                this.snackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_LONG);
                break;
            case SHORT:
            // SHORT and any unlisted value share this branch. A null duration throws
            // NullPointerException at the switch, so duration(null) must not be used.
            default:
                this.snackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_SHORT);
        }

        // The cast requires the Material Snackbar view to be a Snackbar.SnackbarLayout.
        this.snackbarView = (Snackbar.SnackbarLayout) this.snackbar.getView();
        this.snackbarView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));


        // Remove all the padding from the Snackbar
        this.snackbarView.setPadding(0, 0, 0, 0);

        // Get and add the custom view
        this.contentView = this.layoutInflater.inflate(this.layout, null);
        // Add the view to the Snackbar's layout
        this.snackbarView.addView(this.contentView, 0);


        // Adjust the Snackbar's size
        final View builtView = this.snackbarView;
        final ViewTreeObserver.OnGlobalLayoutListener sizeListener = () -> {
            // Stretches the inflated snackLayout to the Snackbar's measured width. The inflated
            // layout must contain R.id.snackLayout with FrameLayout params. The listener stays
            // registered until the snackbar is dismissed, so it runs again on every global layout pass.
            LinearLayout layout = snackbarView.findViewById(R.id.snackLayout);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
            params.width = snackbarView.getMeasuredWidth();
            layout.setLayoutParams(params);
        };
        builtView.getViewTreeObserver().addOnGlobalLayoutListener(sizeListener);
        this.snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                builtView.getViewTreeObserver().removeOnGlobalLayoutListener(sizeListener);
            }
        });

        // Apply edge-to-edge insets to handle system navigation UI
        applyEdgeToEdgeInsets(rootView, snackbarView);

        return this;
    }

    /**
     * build() must have run first, or snackbar is null. The inset adjustment is posted so it runs
     * after the shown view is attached and measured.
     */
    public void show() {
        this.snackbar.show();

        // Apply insets after the snackbar is shown and measured
        snackbarView.post(() -> applyEdgeToEdgeInsetsAfterShow());
    }

    public void dismiss() {
        if (this.snackbar != null) {
            this.snackbar.dismiss();
        }
    }

    /**
     * Gets the content view.
     *
     * @return View - The content view.
     */
    public View getContentView() {
        return contentView;
    }

    /**
     * Applies edge-to-edge insets to the Snackbar to handle system navigation UI margins.
     * Uses the WindowInsets API with fallback strategies when insets are not available.
     *
     * @param rootView    The root view containing the Snackbar.
     * @param snackbarView The Snackbar's view to apply insets to.
     */
    private void applyEdgeToEdgeInsets(final View rootView, final View snackbarView) {
        // Try to get system insets immediately
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(rootView);
        
        // Tries three sources in order: the root window insets, the framework
        // navigation_bar_height resource, and then one posted retry of both. If all of them give
        // nothing, no margin is applied.
        if (insets != null) {
            applyInsetsToSnackbar(snackbarView, insets);
        } else {
            // Fallback: Try to get navigation bar height and apply manual margin
            int navBarHeight = getNavigationBarHeight();
            if (navBarHeight > 0) {
                applyManualBottomMargin(snackbarView, navBarHeight);
            } else {
                // If insets are not available yet, post to get them when they're ready
                rootView.post(() -> {
                    // The retry runs only once. It happens after the current UI work, when the
                    // root view may be attached and its insets available.
                    WindowInsetsCompat delayedInsets = ViewCompat.getRootWindowInsets(rootView);
                    if (delayedInsets != null) {
                        applyInsetsToSnackbar(snackbarView, delayedInsets);
                    } else {
                        // Final fallback: apply manual margin if nav bar height is available
                        int navBarHeightDelayed = getNavigationBarHeight();
                        if (navBarHeightDelayed > 0) {
                            applyManualBottomMargin(snackbarView, navBarHeightDelayed);
                        }
                    }
                });
            }
        }
    }

    /**
     * Apply the system bars insets to the Snackbar's margins.
     * This handles the bottom navigation bar and other system UI elements.
     *
     * @param view     The Snackbar view to apply insets to.
     * @param insets   The window insets from the system.
     */
    private void applyInsetsToSnackbar(final View view, final WindowInsetsCompat insets) {
        // systemBars() covers both the status and navigation bars, but only the bottom value is
        // used. A zero bottom leaves any earlier margin in place rather than resetting it.
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        
        // Apply insets as margins
        if (systemBars.bottom > 0) {
            applyManualBottomMargin(view, systemBars.bottom);
        }
    }

    /**
     * Apply bottom margin manually to avoid overlap with navigation bar.
     * Uses MarginLayoutParams when available, bottom padding otherwise.
     *
     * @param view     The Snackbar view to apply margins to.
     * @param marginPx The margin in pixels to apply.
     */
    private void applyManualBottomMargin(final View view, final int marginPx) {
        // Try to use MarginLayoutParams for margin-based approach
        if (view.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams) {
            // The new value replaces the bottom margin; it is not added to it. The padding path
            // below keeps the other three sides unchanged.
            android.view.ViewGroup.MarginLayoutParams layoutParams = (android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.bottomMargin = marginPx;
            view.setLayoutParams(layoutParams);
        } else {
            // Final fallback: use padding if margins are not available
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), marginPx);
        }
    }

    /**
     * Get the navigation bar height in pixels.
     *
     * @return The navigation bar height in pixels, or 0 if not available.
     */
    private int getNavigationBarHeight() {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the framework has no such dimen, so a result of 0 means
        // "unknown" and not "no bar".
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Apply edge-to-edge insets after the Snackbar is shown and measured.
     * This ensures the Snackbar is properly positioned above the navigation bar.
     */
    private void applyEdgeToEdgeInsetsAfterShow() {
        // This runs after every show(), whatever the earlier inset path did. It overwrites the
        // bottom margin with the resource height and also shifts the view up by half of it using
        // integer division. For example, a 63px bar gives bottomMargin 63 and translationY -31.
        int navBarHeight = getNavigationBarHeight();
        android.util.Log.d("CustomSnackBar", "Navigation bar height: " + navBarHeight);
        
        if (navBarHeight > 0) {
            // Log current position before adjustment
            android.util.Log.d("CustomSnackBar", "Snackbar Y before: " + snackbarView.getY() + ", TranslationY: " + snackbarView.getTranslationY());
            
            // Force the Snackbar to move up even more to clear the navigation bar
            int additionalOffset = navBarHeight / 2; // Add half the navigation bar height as additional offset
            snackbarView.setTranslationY(-additionalOffset);
            
            // Log position after adjustment
            android.util.Log.d("CustomSnackBar", "Snackbar Y after: " + snackbarView.getY() + ", TranslationY: " + snackbarView.getTranslationY());
            
            // Also try the margin approach for additional reliability
            ViewGroup.LayoutParams layoutParams = snackbarView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginParams.bottomMargin = navBarHeight;
                snackbarView.setLayoutParams(marginParams);
                android.util.Log.d("CustomSnackBar", "Applied margin: " + navBarHeight);
            }
            
            // If the Snackbar has a parent, also set the bottom margin through CoordinatorLayout parameters
            android.view.ViewGroup parent = (android.view.ViewGroup) snackbarView.getParent();
            if (parent != null) {
                android.util.Log.d("CustomSnackBar", "Parent type: " + parent.getClass().getSimpleName());
                
                // Try to adjust the snackbar's position using CoordinatorLayout parameters
                ViewGroup.LayoutParams snackbarLayoutParams = snackbarView.getLayoutParams();
                if (snackbarLayoutParams instanceof androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) {
                    androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams coordParams = 
                        (androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) snackbarLayoutParams;
                    coordParams.bottomMargin = navBarHeight;
                    snackbarView.setLayoutParams(coordParams);
                    android.util.Log.d("CustomSnackBar", "Applied CoordinatorLayout margin: " + navBarHeight);
                }
            }
        } else {
            android.util.Log.d("CustomSnackBar", "Navigation bar height is 0 - no adjustment applied");
        }
    }

    /**
     * Converts a dp value to pixels.
     *
     * @param dp Value in dp.
     * @return Value in pixels.
     */
    private int dpToPx(final int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * GENERAL MANAGE LAYOUTS/*/


    public void manageLayout(View view, String title, String message, String buttonLabel, View.OnClickListener button, View.OnClickListener layout, LENGTH dimension) {
        // Uses the same instance, so the layout and duration set here replace earlier ones. The
        // cognitive_suggestion_layout must contain text, title, snackLayout, add_text and image.
        // buttonLabel must not be null.
        this.layout(R.layout.cognitive_suggestion_layout)
                .duration(dimension)
                .build(view);

        TextView msg = getContentView().findViewById(R.id.text);
        TextView matchTitle = (getContentView().findViewById(R.id.title));
        LinearLayout snackLayout = (LinearLayout) (getContentView().findViewById(R.id.snackLayout));
        TextView text = getContentView().findViewById(R.id.add_text);
        ImageView image = getContentView().findViewById(R.id.image);


        matchTitle.setText(title);
        msg.setText(StringsUtils.capitalize(message));
        // toUpperCase() uses the default locale.
        text.setText(buttonLabel.toUpperCase());
        // Here layout is the click-listener parameter, not the int field. The action text uses
        // that listener if given. If not, an INDEFINITE snackbar gets a dismiss action so it can
        // still be closed. Otherwise the action text uses button.
        if (layout != null) {
            text.setOnClickListener(layout);
        } else if (CustomSnackBar.LENGTH.INDEFINITE == dimension) {
            text.setOnClickListener(v -> dismiss());
        } else {
            text.setOnClickListener(button);
        }
        // The whole card always gets button, so a null button leaves the card without a click
        // listener.
        snackLayout.setOnClickListener(button);

        if (button == null) {
            msg.setTextColor(ContextCompat.getColor(context, R.color.primary_white));
        }

        show();
    }

    /**
     * Generalistic snackbar for goals feed back
     *
     * @param view     Anchor view for the snackbar.
     * @param message  Message to display.
     * @param progress Progress value to determine the style.
     */
    public void goalsFeedbackSnackBar(View view, String message, double progress) {
        // The duration is always LONG here, whatever duration(...) was set before.
        this.layout(R.layout.goal_feedback_snackbar_layout)
                .duration(CustomSnackBar.LENGTH.LONG)
                .build(view);

        TextView msg = getContentView().findViewById(R.id.text);
        TextView title = getContentView().findViewById(R.id.title);
        ImageView image = getContentView().findViewById(R.id.image);

        // The check is strictly greater than 75, so a progress of exactly 75 gets the "working on"
        // style.
        if (progress > 75) {
            title.setText(StringsManager.getString(context, R.string.key_title_kpi_message_well_done));
            title.setTextColor(ContextCompat.getColor(context, R.color.positive_500));
            image.setImageResource(R.drawable.ic_notifications_green_star);
        } else {
            title.setText(StringsManager.getString(context, R.string.key_title_kpi_message_working_on));
            title.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
            image.setImageResource(R.drawable.ic_notifications_yellow_star);
        }

        msg.setText(message);

        show();
    }


}
