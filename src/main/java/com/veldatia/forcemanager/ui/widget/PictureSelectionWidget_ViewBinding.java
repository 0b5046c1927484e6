/*
 * Connects a PictureSelectionWidget to its child views. The constructor looks up six required
 * views under source and stores them in the widget's fields. It also attaches debounced click
 * listeners to five of them, and each listener forwards to one of the widget's onClick methods.
 * Those five views are also kept in this object's own fields, so that unbind can later detach
 * their listeners. unbind clears the target reference before anything else, so a second call
 * throws. It then nulls the widget's fields and removes each listener.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public final class PictureSelectionWidget_ViewBinding implements Unbinder {
  private PictureSelectionWidget target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the widget's own field for
   * the same view is nulled separately.
   */
  private View view7f0a0b9c;

  private View view7f0a0b9a;

  private View view7f0a0b9f;

  private View view7f0a0b9e;

  private View view7f0a0b9b;

  /**
   * Searches the widget's own view tree for the children.
   */
  public PictureSelectionWidget_ViewBinding(PictureSelectionWidget target) {
    this(target, target);
  }

  public PictureSelectionWidget_ViewBinding(final PictureSelectionWidget target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is absent
    // under source, so a missing child fails at bind time rather than as a later null field.
    view = Utils.findRequiredView(source, R.id.widget_picture_selection_gallery, "field 'mSelectGallery' and method 'onClickPhotos'");
    // castView fails here if the found view is not a PictureSelectionItemWidget.
    target.mSelectGallery = Utils.castView(view, R.id.widget_picture_selection_gallery, "field 'mSelectGallery'", PictureSelectionItemWidget.class);
    view7f0a0b9c = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap calls onClickPhotos once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhotos();
      }
    });
    view = Utils.findRequiredView(source, R.id.widget_picture_selection_camera, "field 'mSelectCamera' and method 'onClickCamera'");
    target.mSelectCamera = Utils.castView(view, R.id.widget_picture_selection_camera, "field 'mSelectCamera'", PictureSelectionItemWidget.class);
    view7f0a0b9a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.widget_picture_selection_search, "field 'mSelectSearch' and method 'onClickNet'");
    target.mSelectSearch = Utils.castView(view, R.id.widget_picture_selection_search, "field 'mSelectSearch'", PictureSelectionItemWidget.class);
    view7f0a0b9f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNet();
      }
    });
    view = Utils.findRequiredView(source, R.id.widget_picture_selection_remove, "field 'mSelectRemove' and method 'onClickClear'");
    target.mSelectRemove = Utils.castView(view, R.id.widget_picture_selection_remove, "field 'mSelectRemove'", PictureSelectionItemWidget.class);
    view7f0a0b9e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
    // mContainer is stored as a plain View with no cast, unlike the four item widgets, but it
    // still gets a listener.
    view = Utils.findRequiredView(source, R.id.widget_picture_selection_container, "field 'mContainer' and method 'onClickAnywhere'");
    target.mContainer = view;
    view7f0a0b9b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAnywhere();
      }
    });
    // mPanel is bound without a listener, so unbind nulls its field but has nothing to detach from
    // it.
    target.mPanel = Utils.findRequiredView(source, R.id.widget_picture_selection_panel, "field 'mPanel'");
  }

  @Override
  public void unbind() {
    PictureSelectionWidget target = this.target;
    // target is set to null just below, so a second call to unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectGallery = null;
    target.mSelectCamera = null;
    target.mSelectSearch = null;
    target.mSelectRemove = null;
    target.mContainer = null;
    target.mPanel = null;

    // Removing the listeners matters because each anonymous listener captures the final target, so
    // a view left with its listener would keep a reference to the widget.
    view7f0a0b9c.setOnClickListener(null);
    view7f0a0b9c = null;
    view7f0a0b9a.setOnClickListener(null);
    view7f0a0b9a = null;
    view7f0a0b9f.setOnClickListener(null);
    view7f0a0b9f = null;
    view7f0a0b9e.setOnClickListener(null);
    view7f0a0b9e = null;
    view7f0a0b9b.setOnClickListener(null);
    view7f0a0b9b = null;
  }
}
