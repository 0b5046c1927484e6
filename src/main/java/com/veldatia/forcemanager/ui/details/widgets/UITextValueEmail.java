/*
 * A row for email recipients that turns a recipient list into one StringMediator plus the link
 * type that setData then applies. More than one recipient shows the first address with a count and
 * opens the full list on tap. Exactly one shows the recipient's label as an email link, and an
 * empty list hides the row.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.UiTextValueFromToEmailBinding;
import com.veldatia.forcemanager.model.RelatedEntity;
import com.veldatia.forcemanager.ui.activity.EmailListActivity;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.ArrayList;

public class UITextValueEmail extends UITextValueBase<UiTextValueFromToEmailBinding> {
    public UITextValueEmail(Context context) {
        super(context);
    }

    public UITextValueEmail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UITextValueEmail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected UiTextValueFromToEmailBinding createViewBinding(LayoutInflater layoutInflater) {
        return UiTextValueFromToEmailBinding.inflate(layoutInflater, this, true);
    }


    /**
     * forceLinkType is set before calling setData(StringMediator) in each branch, because
     * checkLinkable reads it there.
     */
    public void setData(ArrayList<RelatedEntity.Recipient> recipients) {

        //with more than one email, a click opens the full list
        if (recipients.size() > 1) {
            forceLinkType = FORCED_LINK_TYPE.NOT_FORCED;
            String firstAdress = recipients.get(0).getEmail();
            String moreThanOne = ", +" + (recipients.size() - 1);
            String emailFirstAndMore = firstAdress + moreThanOne;
            setData(new StringMediator(emailFirstAndMore));
            image.setImageDrawable(UtilsFunctions.tintDrawable(getContext(), R.drawable.ic_chevron_right, R.color.grey_500));

            setOnClickListener(view -> getContext().startActivity(EmailListActivity.Companion.newInstance(getContext(), recipients, StringsManager.getString(R.string.key_label_emailsentto))));
        } else if (recipients.size() == 1) {
            // The label, not the address, becomes the displayed value, and the EMAIL click handler
            // builds its recipient from that displayed text.
            forceLinkType = FORCED_LINK_TYPE.EMAIL;
            setData(new StringMediator(recipients.get(0).getLabel()));

            // Restores the XML icon, or hides the image when none was given.
            if (imageResourceId != -1) {
                image.setImageDrawable(UtilsFunctions.tintDrawable(getContext(), imageResourceId, R.color.actionMajor_500));
            } else {
                image.setVisibility(GONE);
            }
        } else {
            // An empty list hides the row without changing its data.
            setVisibility(GONE);
        }
    }
}
