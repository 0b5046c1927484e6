package com.veldatia.forcemanager.ui.details.objectsMediators;

/**
 * The action a detail button runs when tapped.
 */
public class UIButtonMediator implements IMediator {

    private final Runnable action;

    public UIButtonMediator(Runnable action) {
        this.action = action;
    }

    public void onClick() {
        if (action != null) {
            action.run();
        }
    }
}
