/*
 * Binds the contacting options layout: a root LinearLayout and seven CustomTextView children named
 * for call, create contact, email, delayed email, SMS, WhatsApp and WhatsApp Business. Both
 * inflate overloads end in bind, which looks up the seven ids one after another and stops at the
 * first one it cannot find. On success, the private constructor stores every view in a public
 * final field. On failure, bind throws a NullPointerException that names the missing id. getRoot
 * exposes the root LinearLayout so it can be placed in a container.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class LayoutContactingOptionsBinding implements ViewBinding {
  /**
   * The root from bind. getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView layoutContactingOptionsCall;

  @NonNull
  public final CustomTextView layoutContactingOptionsCreateContact;

  @NonNull
  public final CustomTextView layoutContactingOptionsEmail;

  @NonNull
  public final CustomTextView layoutContactingOptionsEmailDelay;

  @NonNull
  public final CustomTextView layoutContactingOptionsSms;

  @NonNull
  public final CustomTextView layoutContactingOptionsWhatsapp;

  @NonNull
  public final CustomTextView layoutContactingOptionsWhatsappBusiness;

  /**
   * Takes the seven views in the same order bind looks them up. Only bind calls this constructor,
   * and it passes only non-null views.
   */
  private LayoutContactingOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView layoutContactingOptionsCall,
      @NonNull CustomTextView layoutContactingOptionsCreateContact,
      @NonNull CustomTextView layoutContactingOptionsEmail,
      @NonNull CustomTextView layoutContactingOptionsEmailDelay,
      @NonNull CustomTextView layoutContactingOptionsSms,
      @NonNull CustomTextView layoutContactingOptionsWhatsapp,
      @NonNull CustomTextView layoutContactingOptionsWhatsappBusiness) {
    this.rootView = rootView;
    this.layoutContactingOptionsCall = layoutContactingOptionsCall;
    this.layoutContactingOptionsCreateContact = layoutContactingOptionsCreateContact;
    this.layoutContactingOptionsEmail = layoutContactingOptionsEmail;
    this.layoutContactingOptionsEmailDelay = layoutContactingOptionsEmailDelay;
    this.layoutContactingOptionsSms = layoutContactingOptionsSms;
    this.layoutContactingOptionsWhatsapp = layoutContactingOptionsWhatsapp;
    this.layoutContactingOptionsWhatsappBusiness = layoutContactingOptionsWhatsappBusiness;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContactingOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false, so the inflated root is detached and
    // has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContactingOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent is passed only for layout params, and addView below
    // attaches when asked. A true attachToParent with a null parent throws a NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.layout_contacting_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContactingOptionsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
      // The order of these seven blocks decides which id is reported. For example, if sms and
      // whatsapp are both absent, call, create_contact, email and email_delay pass first, and id
      // is left at layout_contacting_options_sms.
      id = R.id.layout_contacting_options_call;
      CustomTextView layoutContactingOptionsCall = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactingOptionsCall == null) {
        break missingId;
      }

      id = R.id.layout_contacting_options_create_contact;
      CustomTextView layoutContactingOptionsCreateContact = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactingOptionsCreateContact == null) {
        break missingId;
      }

      id = R.id.layout_contacting_options_email;
      CustomTextView layoutContactingOptionsEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactingOptionsEmail == null) {
        break missingId;
      }

      id = R.id.layout_contacting_options_email_delay;
      CustomTextView layoutContactingOptionsEmailDelay = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactingOptionsEmailDelay == null) {
        break missingId;
      }

      // Each block assigns id before the lookup. After a break, id holds exactly the id that was
      // not found, with no extra bookkeeping.
      id = R.id.layout_contacting_options_sms;
      CustomTextView layoutContactingOptionsSms = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactingOptionsSms == null) {
        break missingId;
      }

      id = R.id.layout_contacting_options_whatsapp;
      CustomTextView layoutContactingOptionsWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactingOptionsWhatsapp == null) {
        break missingId;
      }

      id = R.id.layout_contacting_options_whatsapp_business;
      CustomTextView layoutContactingOptionsWhatsappBusiness = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactingOptionsWhatsappBusiness == null) {
        break missingId;
      }

      // Construction is reached only after all seven lookups return non-null views. The root is
      // cast to LinearLayout here, so a root of any other class throws a ClassCastException.
      return new LayoutContactingOptionsBinding((LinearLayout) rootView,
          layoutContactingOptionsCall, layoutContactingOptionsCreateContact,
          layoutContactingOptionsEmail, layoutContactingOptionsEmailDelay,
          layoutContactingOptionsSms, layoutContactingOptionsWhatsapp,
          layoutContactingOptionsWhatsappBusiness);
    }
    // Converts the int id into its package-qualified resource name, for example one ending in
    // id/layout_contacting_options_sms. This lets the exception text identify the view instead of
    // showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
