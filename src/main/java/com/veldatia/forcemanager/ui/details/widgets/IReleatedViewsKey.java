package com.veldatia.forcemanager.ui.details.widgets;

/**
 * A view that names, as "id1|id2", the views to hide together with it.
 */
public interface IReleatedViewsKey {
    String getRelatedViewsKey();
}
