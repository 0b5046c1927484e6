/*
 * Builds the share picker from three ShareEntityWidget sections: accounts, contacts and owners.
 * setModel gives each section the record's related model, and setActivity then has each section
 * build its rows. openDialog lets the user pick a section to open its multi-select list.
 * onActivityResult sends the result back to every section, and each one keeps only its own request
 * code. The shared `empty` flag is recalculated along this path and reported through
 * OnEmptyListener. getEmails collects the selected addresses in account, contact and owner order.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.MultiSelectEntity;
import com.veldatia.forcemanager.model.SalesOrder;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.interfaces.IShareWidget;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;
import java.util.List;

public class SelectShareWidget extends LinearLayout {
    private ShareEntityWidget textAccountLayout;
    private ShareEntityWidget textContactLayout;
    private ShareEntityWidget textOwnerLayout;
    private IShareWidget iShareWidget;
    private OnEmptyListener onEmptyListener;
    /**
     * Cached result of the last emptiness check. It is written by setModel, by onActivityResult
     * and as a side effect of every isEmpty call.
     */
    private boolean empty = false;
    /**
     * Kept so openDialog does not open a second dialog while this one is still showing.
     */
    private AlertDialog dialog;

    public SelectShareWidget(Context context) {
        super(context);
    }

    public SelectShareWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectShareWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflating runs onFinishInflate, which finds the three sections, so setModel can safely run
     * right after. Because attachToRoot is false, the parent only supplies layout parameters.
     */
    public static SelectShareWidget getView(final LayoutInflater inflater, final ViewGroup parent, IModel model) {
        View view = inflater.inflate(R.layout.widget_share_others, parent, false);
        SelectShareWidget selectShareWidget = view.findViewById(R.id.widget_share_others);
        selectShareWidget.setModel(model);
        return selectShareWidget;
    }

    public void setiShareWidget(IShareWidget iShareWidget) {
        this.iShareWidget = iShareWidget;
    }

    /**
     * Must run after setModel: each section builds its rows from its default entity here, and
     * those rows need the activity to load their data. One empty row is then appended after the
     * sections.
     */
    public void setActivity(FragmentActivity activity) {
        textAccountLayout.setActivity(activity);
        textContactLayout.setActivity(activity);
        textOwnerLayout.setActivity(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addView(ShareEntityEmptyRowWidget.getView(inflater, this));
    }

    public void setOnEmptyListener(OnEmptyListener onEmptyListener) {
        this.onEmptyListener = onEmptyListener;
        // Reports the current state at once, so the listener does not have to wait for the next
        // activity result.
        if (onEmptyListener != null)
            onEmptyListener.onShareEmpty(empty);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textAccountLayout = findViewById(R.id.textAccountLayout);
        textContactLayout = findViewById(R.id.textContactLayout);
        textOwnerLayout = findViewById(R.id.textOwnerLayout);
        // Sections start hidden. ShareEntityWidget.addShareList shows a section only when it adds
        // at least one row, and isEmpty treats a hidden section as empty.
        textAccountLayout.setVisibility(View.GONE);
        textContactLayout.setVisibility(View.GONE);
        textOwnerLayout.setVisibility(View.GONE);
        // Each type number picks the section's title and its request code (type × 100). So
        // accounts use 100, contacts 200 and owners 1200.
        textAccountLayout.setEntityType(1);
        textContactLayout.setEntityType(2);
        textOwnerLayout.setEntityType(12);
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            // All three sections get every OK result. Each section compares the request code with
            // its own, so only the section that opened the list rebuilds.
            textAccountLayout.onActivityResult(requestCode, resultCode, data);
            textContactLayout.onActivityResult(requestCode, resultCode, data);
            textOwnerLayout.onActivityResult(requestCode, resultCode, data);

            // Stays true only if no visible section has a model and the returned list holds no
            // entry with a name.
            empty = isEmpty() && checkIsEmpty(data);
            if (onEmptyListener != null)
                onEmptyListener.onShareEmpty(empty);

        }
    }

    // Empty when the returned list is empty or none of its entries has a name
    private boolean checkIsEmpty(@Nullable Intent data) {
        boolean empty = data == null || data.getParcelableArrayListExtra("list") == null || data.getParcelableArrayListExtra("list").isEmpty();
        if (!empty) {
            empty = true;
            // Once an entry with a name sets the flag to false, the else branch keeps it false.
            // For names "" then "a", the flag goes true, then false, so the list counts as not
            // empty.
            for (MultiSelectEntity shareEntity : data.<MultiSelectEntity>getParcelableArrayListExtra("list")) {
                if (empty && TextUtils.isEmpty(shareEntity.getName()))
                    empty = true;
                else
                    empty = false;
            }
        }
        return empty;
    }


    /**
     * Passes true so the record's own related entity is included. Addresses that appear in more
     * than one section are not merged.
     */
    public List<String> getEmails() {
        List<String> emailsList = new ArrayList<>();
        for (MultiSelectEntity shareEntity : textAccountLayout.getShareListSelected(true)) {
            emailsList.add(shareEntity.getEmail());
        }
        for (MultiSelectEntity shareEntity : textContactLayout.getShareListSelected(true)) {
            emailsList.add(shareEntity.getEmail());
        }
        for (MultiSelectEntity shareEntity : textOwnerLayout.getShareListSelected(true)) {
            emailsList.add(shareEntity.getEmail());
        }

        return emailsList;
    }

    public void openDialog() {
        // Opens a new dialog only when none is showing, so repeated taps do not stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = DialogManager.createDialog(getContext(), StringsManager.getString(getContext(), R.string.key_title_share_selection), StringsManager.getString(getContext(), R.string.key_helptext_share_selection), true, "", "", "", null, null, null, null, -1, null, new CharSequence[]{ForceManagerEntityManager.getCrudTranslationString(getContext(), 2),
                    ForceManagerEntityManager.getCrudTranslationString(getContext(), 1),
                    StringsManager.getString(getContext(), R.string.key_action_users),
                    StringsManager.getString(getContext(), R.string.key_label_other_contacts)
            }, (dialog, which) -> {
                // Each index follows the label order above: 0 is the type-2 label (contacts), 1 is
                // the type-1 label (accounts), 2 is users (owners), and 3 shares without email.
                // Option 3 does nothing when no IShareWidget is set.
                switch (which) {
                    case 0:
                        textContactLayout.goToList();
                        break;
                    case 1:
                        textAccountLayout.goToList();
                        break;
                    case 2:
                        textOwnerLayout.goToList();
                        break;
                    case 3:
                        if (iShareWidget != null)
                            iShareWidget.shareEntityWithoutEmail();
                        break;
                }
            });

            dialog.show();
        }
    }


    /**
     * A model type a getter does not cover gives that section null. Each section keeps only the
     * first non-null model it receives as its default entity.
     */
    public void setModel(IModel model) {

        textAccountLayout.setMode(getAccountModel(model));
        textContactLayout.setMode(getContactModel(model));
        textOwnerLayout.setMode(getOwnerModel(model));

        empty = isEmpty();

    }

    /**
     * Returns the related account for Activities, DocumentEntry, Expediente and SalesOrder, and
     * null for any other type or for null.
     */
    public IModel getAccountModel(IModel model) {
        if (model instanceof Activities)
            return ((Activities) model).getEmpresaModel();
        else if (model instanceof DocumentEntry)
            return ((DocumentEntry) model).getEmpresaModel();
        else if (model instanceof Expediente)
            return ((Expediente) model).getEmpresaModel();
        else if (model instanceof SalesOrder)
            return ((SalesOrder) model).getEmpresaModel();
        else
            return null;
    }

    /**
     * Only Activities and SalesOrder have a related contact; every other type returns null.
     */
    public IModel getContactModel(IModel model) {
        if (model instanceof Activities)
            return ((Activities) model).getContactoModel();
        else if (model instanceof SalesOrder)
            return ((SalesOrder) model).getContactoModel();
        else
            return null;
    }

    /**
     * Returns the responsible user for SalesOrder, Activities and Expediente, and null otherwise.
     */
    public IModel getOwnerModel(IModel model) {
        if (model instanceof SalesOrder)
            return ((SalesOrder) model).getResponsableModel();
        else if (model instanceof Activities)
            return ((Activities) model).getResponsableModel();
        else if (model instanceof Expediente)
            return ((Expediente) model).getResponsableModel();
        else
            return null;
    }


    /**
     * A section counts only if it has a model and is not GONE. For example, a section with an
     * account model but no rows stays GONE, so it still counts as empty.
     */
    public boolean isEmpty() {
        empty = !((textAccountLayout.getModel() != null && textAccountLayout.getVisibility() != View.GONE) || (textContactLayout.getModel() != null && textContactLayout.getVisibility() != View.GONE) || (textOwnerLayout.getModel() != null && textOwnerLayout.getVisibility() != View.GONE));
        return empty;
    }


    /**
     * Gets true when there is nothing to share with and false once some section or returned entry
     * has content.
     */
    public interface OnEmptyListener {
        void onShareEmpty(boolean emptyFind);
    }

}
