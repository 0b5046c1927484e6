/*
 * Shows one contact on a detail screen, with buttons to call it, email it, or send a "running
 * late" email. setData reads a contact id from the mediator and loads the contact. It then fills
 * the row and type label, and loads the contact's company to get a fallback phone and email. It
 * hides a button when neither the contact nor the company has that channel. The click handlers
 * read the shared contacto, companyPhone and companyEmail fields that those lookups set. They
 * prefer the contact's own phone or email, use the company's only after a yes/no confirmation, and
 * do nothing while no contact is loaded.
 */
package com.veldatia.forcemanager.ui.details.entities;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.viewbinding.ViewBinding;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldatia.forcemanager.AppDialogs;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.specifics.UIEntityRowWidget;
import com.veldatia.forcemanager.ui.details.widgets.IDetailBase;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.menu.BottomSheetManager;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

/**
 * Show company phones if no existing on the contact
 * Question popup using AppDialogs
 * Call contact entity
 */
public class UIContact extends BaseWidget implements IDetailBase {
    /**
     * Type code passed to EntitiesManager both to load the contact, whose result is cast to
     * Contacto, and to open its detail screen. The company lookup in setData passes 1 instead.
     */
    private static final int ENTITY_TYPE = 2;

    @BindView(R.id.ui_widget_contact_row)
    UIEntityRowWidget userRow;
    @BindView(R.id.ui_widget_contact_type)
    CustomTextView type;
    @BindView(R.id.ui_widget_contact_phone_button)
    ImageButton phoneButton;
    @BindView(R.id.ui_widget_contact_email_button)
    ImageButton emailButton;
    @BindView(R.id.ui_widget_contact_email_late_button)
    ImageButton lateEmailButton;
    /**
     * Set only by the setData lookup, and null before it or when nothing is found. Every click
     * handler checks it first, so taps before loading are ignored.
     */
    private Contacto contacto;

    /**
     * Fallback channels taken from the contact's company. They are reset to empty on each setData
     * and filled by the company lookup; an empty value means no fallback is offered.
     */
    String companyPhone = "";
    String companyEmail = "";

    public UIContact(Context context) {
        super(context);
    }

    public UIContact(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIContact(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initPresenter() {
        //nothing here
    }

    @Override
    protected void configViews() {
        super.configViews();

        // The email button is wired here rather than through @OnClick, so emailButton must already
        // be bound by createViewBinding when configViews runs. The null check protects
        // onEmailClicked, which reads contacto directly. This path sends an email with no subject
        // or body.
        emailButton.setOnClickListener(v -> {
            if (contacto != null) {
                onEmailClicked("", "");
            }
        });
    }

    @OnClick(R.id.ui_widget_contact_row)
    public void onUserRowClick() {
        openContactDetail();
    }

    @OnClick(R.id.ui_widget_contact_phone_button)
    public void onPhoneClick() {
        if (contacto != null) {
            // Uses the contact's own first phone when it has one. Otherwise, and only if the
            // company has a phone, it asks for confirmation and opens the options for the
            // company's number, passing the company id and the type code 1 that setData uses to
            // load the company. With both phones empty the tap does nothing.
            String phone = contacto.getFirstPhone().getMContacting();
            if (TextUtils.isEmpty(phone)) {
                if (!TextUtils.isEmpty(companyPhone)) {
                    launchSimpleDialog(R.string.key_title_call_contact, R.string.key_label_call_contact_desc, result -> {
                        if (result) {
                            launchPhoneIntent(companyPhone, contacto.getIdEmpresa(), 1);
                        }
                    });
                }
            } else {
                launchPhoneIntent(phone, contacto.getId(), contacto.getEntityType());
            }
        }
    }

    private void onEmailClicked(String subject, String message) {
        // Follows the same order as the phone: the contact's own address is used at once, and an
        // empty one falls back to the company email only after the user confirms. With neither,
        // nothing happens. subject and message reach both paths unchanged.
        String email = contacto.getEmail();
        if (TextUtils.isEmpty(email)) {
            if (!TextUtils.isEmpty(companyEmail)) {
                launchSimpleDialog(R.string.key_title_email_contact, R.string.key_label_email_contact_desc, result -> {
                    if (result) {
                        launchEmailIntent(companyEmail, subject, message);
                    }
                });
            }
        } else {
            launchEmailIntent(email, subject, message);
        }
    }

    private void launchEmailIntent(String email, String subject, String message) {
        UtilsFunctions.sendSimpleEmail(getContext(), email, subject, message);
    }

    private void launchPhoneIntent(String phone, long id, int entityType) {
        // Both the contact path and the company path of onPhoneClick end here; they differ only in
        // the number, record id and type code passed on.
        BottomSheetManager.displayEventContactOptions(getContext(), phone, null, id, entityType);
    }

    @OnClick(R.id.ui_widget_contact_email_late_button)
    public void onEmailLateClick() {
        if (contacto != null) {
            final String minutes = StringsManager.getString(getContext(), R.string.key_label_minutes);
            final String hour = StringsManager.getString(getContext(), R.string.key_common_hour);
            // Labels are built from the localized minute and hour words. The dialog's which index
            // points into this array, so the order here is the order shown.
            CharSequence[] lateMins = {
                    "10 " + minutes,
                    "30 " + minutes,
                    "45 " + minutes,
                    "1 " + hour,
                    ">1 " + hour
            };
            AlertDialog.Builder builder = AppDialogs.getBuilder(getContext());
            builder.setTitle(StringsManager.getString(getContext(), R.string.key_label_select_time));
            // The -1 leaves no item preselected, so the listener runs only on a real choice and
            // sends the email straight away.
            builder.setSingleChoiceItems(lateMins, -1, (dialog, which) -> {
                // The chosen label fills {0}. If the template already has the minutes word right
                // after {0}, the repeated pair is replaced by a space and a single word, so a
                // minute option does not print the unit twice.
                String finalText = StringsManager.getString(getContext(), R.string.key_placeholder_text_late)
                        .replace("{0}", String.valueOf(lateMins[which]))
                        .replace(minutes + " " + minutes, " " + minutes);
                // Hour options drop the minutes word and lowercase the hour word. For instance,
                // with minutes "min", hour "Hour" and a template "late {0} min", picking "1 Hour"
                // gives "late 1 Hour min" and then "late 1 hour ".
                if (finalText.contains(hour)) {
                    finalText = finalText.replace(minutes, "")
                            .replace(hour, hour.toLowerCase());
                }
                // Backslashes are removed from the subject template before it is used.
                String subject = StringsManager.getString(getContext(), R.string.key_placeholder_subject_late)
                        .replace("\\", "");
                // Goes through the same contact-then-company fallback as the plain email button.
                onEmailClicked(subject, finalText);
                dialog.dismiss();
            });
            builder.show();
        }
    }

    private void launchSimpleDialog(int titleId, int descriptionId, Callback.Success successCallback) {
        // The callback receives the yes/no answer, and both callers act only on true.
        AppDialogs.confirmDialog(getContext(), descriptionId, R.string.key_common_yes, R.string.key_common_no, successCallback, false, titleId);
    }

    @OnClick(R.id.ui_widget_contact_arrow_right)
    public void onArrowClick() {
        openContactDetail();
    }

    private void openContactDetail() {
        if (contacto != null) {
            // The contact id is sent as a string. On failure the only feedback is a general error
            // toast.
            EntitiesManager.getInstance().openDetail(getContext(), ENTITY_TYPE, String.valueOf(contacto.getId()), success -> {
                if (!success) {
                    ToastUtils.showInfo(getContext(), StringsManager.getString(getContext(), R.string.key_error_generalerror));
                }
            });
        }
    }

    @Override
    public void setData(IMediator mediator) {
        // Hidden first, so the widget stays gone when mediator is null or until a contact is
        // found.
        setVisibility(View.GONE);
        // The mediator must be a StringMediator; any other IMediator fails the cast.
        if (mediator != null) {
            // the mediator carries the contact id
            EntitiesManager.getInstance().getModelById(getContext(), ENTITY_TYPE, ((StringMediator) mediator).getText(),
                    (success, model, errorText) -> {
                        // A lookup that yields no model leaves contacto null, so the widget stays
                        // hidden and every click handler stays inert.
                        contacto = (Contacto) model;
                        if (contacto != null) {
                            setVisibility(View.VISIBLE);
                            userRow.setData(contacto.getId(), contacto.getFormattedFullname(), ENTITY_TYPE, -1, -1);
                            // Falls back to the generic contact label when the contact has no type
                            // text.
                            if (!TextUtils.isEmpty(contacto.getTipoContacto())) {
                                type.setText(contacto.getTipoContacto());
                            } else {
                                type.setTextKey(R.string.key_label_contact);
                            }
                            // Cleared before the company lookup, so a previous contact's phone or
                            // email cannot act as this contact's fallback.
                            companyPhone = "";
                            companyEmail = "";
                            // Loads the contact's company with type code 1, using the company id
                            // held by the contact.
                            EntitiesManager.getInstance().getModelById(getContext(), 1, String.valueOf(contacto.getIdEmpresa()), (success1, model1, errorText1) -> {
                                // If no Company comes back, the company values stay empty.
                                if (model1 instanceof Company) {
                                    Company company = (Company) model1;
                                    companyPhone = company.getFirstPhone().getMContacting();
                                    companyEmail = company.getFirstEmail().getMContacting();
                                }
                                // A channel button is hidden only when both the contact and its
                                // company lack that channel. The late button shares the email
                                // check because it also sends email.
                                if (TextUtils.isEmpty(contacto.getFirstPhone().getMContacting()) && TextUtils.isEmpty(companyPhone)) {
                                    phoneButton.setVisibility(View.GONE);
                                }

                                if (TextUtils.isEmpty(contacto.getFirstEmail().getMContacting()) && TextUtils.isEmpty(companyEmail)) {
                                    emailButton.setVisibility(View.GONE);
                                    lateEmailButton.setVisibility(View.GONE);
                                }
                            });

                        } else {
                            setVisibility(View.GONE);
                        }
                    });
        }
    }

    @Override
    protected ViewBinding createViewBinding(LayoutInflater inflater) {
        // Inflated without attaching, then bound with ButterKnife against this root to fill the
        // @BindView fields and @OnClick handlers. The returned lambda acts as the ViewBinding, and
        // its getRoot is that view.
        View root = inflater.inflate(getLayout(), this, false);
        ButterKnife.bind(this, root);
        return () -> root;
    }

    public int getLayout() {
        return R.layout.ui_widget_contact;
    }

    @Override
    public boolean hasPermission() {
        // No condition is checked, so every caller gets true.
        return true;
    }
}
