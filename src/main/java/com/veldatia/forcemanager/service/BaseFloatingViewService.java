/*
 * Shows a draggable overlay window from a started service, using a layout that each subclass
 * chooses. onCreate marks the service as running and calls configViews. configViews inflates the
 * layout and adds it to the window manager at a saved position. It also wires the close button,
 * the optional collapse and open-app buttons, and a touch handler that drags the window or expands
 * it on a tap. Subclasses supply ids through the get methods, where -1 turns a button off.
 * onDestroy saves the position and removes the window.
 */
package com.veldatia.forcemanager.service;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.ui.SplashScreen;

public abstract class BaseFloatingViewService extends BaseService {

    /**
     * Static, so other code can check whether an overlay is up. It is set in onCreate and cleared
     * both when the close button is tapped and in onDestroy.
     */
    public static boolean IS_RUNNING = false;

    private View mFloatingView;
    private WindowManager mWindowManager;

    private WindowManager.LayoutParams params;

    private View collapsedView;
    private View expandedView;

    /**
     * Set to true once the user taps the collapse button; subclasses read it.
     */
    protected boolean hasInteracted = false;

    private ImageView collapse;

    public BaseFloatingViewService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IS_RUNNING = true;

        configViews();
    }

    /**
     * Searches the inflated overlay, so it works only after configViews has run in onCreate.
     */
    public View findViewById(int id) {
        return mFloatingView.findViewById(id);
    }


    protected void hide() {
        mFloatingView.setVisibility(View.GONE);
    }

    protected void show() {
        mFloatingView.setVisibility(View.VISIBLE);
    }

    /**
     * Layout resource inflated as the overlay content.
     */
    protected abstract int getViewRcs();

    protected void configViews() {
        // Inflate the floating view layout we created
        mFloatingView = LayoutInflater.from(this).inflate(getViewRcs(), null);

        final int LAYOUT_FLAG;
        // Android O and later accept only TYPE_APPLICATION_OVERLAY for app overlays, so the older
        // type is used only below O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
           LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }

        // Layout params for the overlay window
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // Specify the view position
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The display height gives the default vertical position when none has been saved.
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        params.gravity = Gravity.TOP;
        params.x = Settings.getXFloatingWindows(getBaseContext(), 0);
        // Coordinates saved by the last onDestroy take priority. Without them the window sits at x
        // 0 and a third of the way down, e.g. y 640 on a display 1920 pixels high.
        params.y = Settings.getYFloatingWindows(getBaseContext(), height / 3);

        // Add the view to the window
        mWindowManager.addView(mFloatingView, params);

        // Held for expand and collapse, which swap the visibility of these two views.
        collapsedView = mFloatingView.findViewById(getCollapseViewId());
        expandedView = mFloatingView.findViewById(getExpandedViewId());

        ((ImageView) mFloatingView.findViewById(getCloseViewId())).setOnClickListener(v -> {
            IS_RUNNING = false;
            stopSelf();
        });

        // -1 means the subclass has no collapse button, so the collapse field stays null and
        // setVisibleCollapseButton does nothing.
        if (getCollapseButtonId() != -1) {
            ImageView resume = mFloatingView.findViewById(getCollapseButtonId());
            collapse = resume;
            resume.setOnClickListener(v -> {
                collapse();
                hasInteracted = true;
            });
        }

        if (getOpenAppId() != -1) {
            mFloatingView.findViewById(getOpenAppId())
                    .setOnClickListener(v -> {
                        // Open the app
                        Intent intent = new Intent(BaseFloatingViewService.this, SplashScreen.class);
                        // Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK; the
                        // overlay then stops itself.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        stopSelf();
                    });
        }

        mFloatingView.findViewById(R.id.root_container).setOnTouchListener(
                new View.OnTouchListener() {

                    private int initialX;
                    private int initialY;
                    private float initialTouchX;
                    private float initialTouchY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // The window position and raw finger position at touch-down are
                                // the reference for both the drag and the tap test.
                                initialX = params.x;
                                initialY = params.y;
                                initialTouchX = event.getRawX();
                                initialTouchY = event.getRawY();
                                return true;
                            case MotionEvent.ACTION_UP:
                                int Xdiff = (int) (event.getRawX() - initialTouchX);
                                int Ydiff = (int) (event.getRawY() - initialTouchY);


                                // A release within 10 pixels of touch-down on both axes counts as
                                // a tap. Moving 5 by 3 expands a collapsed view, while moving 12
                                // by 0 is a drag and changes nothing.
                                if (Math.abs(Xdiff) < 10 && Math.abs(Ydiff) < 10) {
                                    if (isViewCollapsed()) {
                                        expand();
                                    }
                                }
                                return true;
                            case MotionEvent.ACTION_MOVE:

                                //Calculate the X and Y coordinates of the view.
                                params.x = initialX + (int) (event.getRawX() - initialTouchX);
                                params.y = initialY + (int) (event.getRawY() - initialTouchY);

                                //Update the layout with new X & Y coordinates
                                mWindowManager.updateViewLayout(mFloatingView, params);
                                return true;

                        }
                        // Other actions, such as cancel, are not consumed.
                        return false;
                    }
                });
    }

    protected int getCloseViewId() {
        return R.id.close_btn;
    }

    protected int getExpandedViewId() {
        return R.id.expanded_container;
    }

    protected int getCollapseViewId() {
        return R.id.collapse_view;
    }

    /**
     * If either id was not found, the view is null and the resulting exception is printed instead
     * of thrown.
     */
    protected void expand() {
        try {
            collapsedView.setVisibility(View.GONE);
            expandedView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void collapse() {
        try {
            collapsedView.setVisibility(View.VISIBLE);
            expandedView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int getCollapseButtonId() {
        return -1;
    }

    protected int getOpenAppId() {
        return -1;
    }

    /**
     * Reads R.id.collapse_view directly rather than getCollapseViewId(), and treats a missing
     * overlay as collapsed.
     */
    private boolean isViewCollapsed() {
        return mFloatingView == null ||
                mFloatingView.findViewById(R.id.collapse_view).getVisibility() == View.VISIBLE;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    protected void setVisibleCollapseButton(int visibility) {
        if (collapse != null) {
            collapse.setVisibility(visibility);
        }
    }

    protected void detachContentObservers() {
    }

    @Override
    public void onDestroy() {
        // The subclass hook runs first, before the running flag is cleared and the window is
        // removed.
        detachContentObservers();

        BaseFloatingViewService.IS_RUNNING = false;

        // params is null only if configViews never reached that point, and then no position is
        // saved.
        if (params != null) {
            Settings.saveXYFloatingWindows(getBaseContext(), params.x, params.y);
        }

        super.onDestroy();
        // The window is removed only if its view was inflated.
        if (mFloatingView != null) {
            mWindowManager.removeView(mFloatingView);
        }
    }
}
