/*
 * Wraps one inflated row_usuario_map tree and keeps direct, typed references to its named views,
 * so callers do not have to search the hierarchy. Both inflate overloads build the tree and pass
 * it to bind. bind can also be called on a view that was inflated elsewhere. It looks up each
 * required descendant by ID and throws a NullPointerException naming the first one it cannot find.
 * The finished object never changes, and getRoot returns the same RelativeLayout that the
 * relativeLayout field holds.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowUsuarioMapBinding implements ViewBinding {
  /**
   * Root of the bound tree, reachable only through getRoot. The inflated root must be a
   * RelativeLayout, or bind fails when it casts it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageviewActivity;

  @NonNull
  public final CustomTextView lastTimeActivity;

  @NonNull
  public final LinearLayout layoutTextLeft;

  @NonNull
  public final LinearLayout layoutTextRight;

  /**
   * Not found by a child search: bind stores the root itself here, so this field and getRoot
   * return the same object.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final CapitalizedTextView textviewName;

  @NonNull
  public final CustomTextView textviewPosition;

  @NonNull
  public final CustomTextView textviewWorking;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private RowUsuarioMapBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView4,
      @NonNull ImageView imageviewActivity, @NonNull CustomTextView lastTimeActivity,
      @NonNull LinearLayout layoutTextLeft, @NonNull LinearLayout layoutTextRight,
      @NonNull RelativeLayout relativeLayout, @NonNull CapitalizedTextView textviewName,
      @NonNull CustomTextView textviewPosition, @NonNull CustomTextView textviewWorking) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.imageviewActivity = imageviewActivity;
    this.lastTimeActivity = lastTimeActivity;
    this.layoutTextLeft = layoutTextLeft;
    this.layoutTextRight = layoutTextRight;
    this.relativeLayout = relativeLayout;
    this.textviewName = textviewName;
    this.textviewPosition = textviewPosition;
    this.textviewWorking = textviewWorking;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUsuarioMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUsuarioMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater. The parent only supplies layout params for the root,
    // and adding the view happens below by hand. So attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_usuario_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUsuarioMapBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the ID that was not
      // found. With imageView4 and textview_name both absent, the message names imageView4, the
      // first one checked.
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageview_activity;
      ImageView imageviewActivity = ViewBindings.findChildViewById(rootView, id);
      if (imageviewActivity == null) {
        break missingId;
      }

      id = R.id.last_time_activity;
      CustomTextView lastTimeActivity = ViewBindings.findChildViewById(rootView, id);
      if (lastTimeActivity == null) {
        break missingId;
      }

      id = R.id.layoutTextLeft;
      LinearLayout layoutTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextLeft == null) {
        break missingId;
      }

      id = R.id.layoutTextRight;
      LinearLayout layoutTextRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextRight == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, because the child search does not match
      // the root itself. A root of another class throws ClassCastException here, but only after
      // the five lookups above have passed.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.textview_name;
      CapitalizedTextView textviewName = ViewBindings.findChildViewById(rootView, id);
      if (textviewName == null) {
        break missingId;
      }

      id = R.id.textview_position;
      CustomTextView textviewPosition = ViewBindings.findChildViewById(rootView, id);
      if (textviewPosition == null) {
        break missingId;
      }

      id = R.id.textview_working;
      CustomTextView textviewWorking = ViewBindings.findChildViewById(rootView, id);
      if (textviewWorking == null) {
        break missingId;
      }

      return new RowUsuarioMapBinding((RelativeLayout) rootView, imageView4, imageviewActivity,
          lastTimeActivity, layoutTextLeft, layoutTextRight, relativeLayout, textviewName,
          textviewPosition, textviewWorking);
    }
    // Reached only through a break. getResourceName turns the numeric ID held in id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
