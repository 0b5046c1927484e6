/*
 * Binds the easter_egg_content layout into typed fields: a LinearLayout root, which also fills
 * easterEggContent, and five CheckBox children. inflate creates the view unattached, attaches it
 * only on request, and hands it to bind. bind finds the checkboxes by id in the order aws,
 * impersonal, pre, stagging, stealth, and throws a NullPointerException naming the first one
 * missing, so a returned binding never holds a null checkbox.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class EasterEggContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkboxAws;

  @NonNull
  public final CheckBox checkboxImpersonal;

  @NonNull
  public final CheckBox checkboxPre;

  @NonNull
  public final CheckBox checkboxStagging;

  @NonNull
  public final CheckBox checkboxStealth;

  /**
   * Same object as rootView, assigned from the cast root in bind rather than looked up by id.
   */
  @NonNull
  public final LinearLayout easterEggContent;

  private EasterEggContentBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkboxAws,
      @NonNull CheckBox checkboxImpersonal, @NonNull CheckBox checkboxPre,
      @NonNull CheckBox checkboxStagging, @NonNull CheckBox checkboxStealth,
      @NonNull LinearLayout easterEggContent) {
    this.rootView = rootView;
    this.checkboxAws = checkboxAws;
    this.checkboxImpersonal = checkboxImpersonal;
    this.checkboxPre = checkboxPre;
    this.checkboxStagging = checkboxStagging;
    this.checkboxStealth = checkboxStealth;
    this.easterEggContent = easterEggContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EasterEggContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EasterEggContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.easter_egg_content, parent, false);
    // attachToParent true with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EasterEggContentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before searching so the failure path below can report which view was
    // missing; the order of steps decides which id is reported when several are absent. Example:
    // if checkbox_pre and checkbox_stealth are both missing, the exception names checkbox_pre.
    missingId: {
      id = R.id.checkbox_aws;
      CheckBox checkboxAws = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAws == null) {
        break missingId;
      }

      id = R.id.checkbox_impersonal;
      CheckBox checkboxImpersonal = ViewBindings.findChildViewById(rootView, id);
      if (checkboxImpersonal == null) {
        break missingId;
      }

      id = R.id.checkbox_pre;
      CheckBox checkboxPre = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPre == null) {
        break missingId;
      }

      id = R.id.checkbox_stagging;
      CheckBox checkboxStagging = ViewBindings.findChildViewById(rootView, id);
      if (checkboxStagging == null) {
        break missingId;
      }

      id = R.id.checkbox_stealth;
      CheckBox checkboxStealth = ViewBindings.findChildViewById(rootView, id);
      if (checkboxStealth == null) {
        break missingId;
      }

      // Cast only after all five lookups succeed; a root of another type throws ClassCastException
      // here instead of the NullPointerException below.
      LinearLayout easterEggContent = (LinearLayout) rootView;

      return new EasterEggContentBinding((LinearLayout) rootView, checkboxAws, checkboxImpersonal,
          checkboxPre, checkboxStagging, checkboxStealth, easterEggContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
