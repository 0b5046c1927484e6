/*
 * Shows an event's attendees in a horizontal list and offers bulk email or message actions for
 * them. EventContactsPresenter loads the event and calls back addAttendee once for each resolved
 * model, which fills the adapter. The send buttons read the adapter's contactables, keep those
 * that have at least one address or phone, and pick a target by how many fields were found.
 * Tapping a single attendee opens either an alert or the contacting options sheet.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.FragmentEventContactsBinding;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.ContactingField;
import com.veldatia.forcemanager.model.interfaces.IContactable;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.fragments.BaseFragment;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.presenter.implementation.EventContactsPresenter;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.presenter.interfaces.IEventContactsPresenter;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.ui.EventContactsMethodsActivity;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.ui.adapter.EventContactsAdapter;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.view.IEventContactsPresenterView;
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;
import java.util.List;

public class EventContactsFragment extends BaseFragment implements IEventContactsPresenterView, EventContactsAdapter.ItemClickListener {
    /**
     * Argument keys written by newInstance and read back in onViewCreated.
     */
    protected static final String ARG_ID = "ARG_ID";
    protected static final String ARG_SQLID = "ARG_SQLID";

    private IEventContactsPresenter presenter;
    private EventContactsAdapter adapter;
    private FragmentEventContactsBinding binding;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter and adapter are created here and not in the constructor, so they exist
        // before onViewCreated loads attendees into them.
        binding = FragmentEventContactsBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // The top padding is the toolbar height, so the list starts below the toolbar.
        view.setPadding(0, (int) getContext().getResources().getDimension(R.dimen.toolbar_height), 0, 0);
        presenter = new EventContactsPresenter(this);
        adapter = new EventContactsAdapter(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attendees scroll sideways, one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerContacts.setLayoutManager(layoutManager);
        binding.recyclerContacts.setAdapter(adapter);
        // newInstance stores both keys, and a missing key yields -1. getArguments() is expected to
        // be set, as newInstance does.
        long id = getArguments().getLong(ARG_ID, -1);
        long sqlId = getArguments().getLong(ARG_SQLID, -1);
        // Results come back through addAttendee rather than as a return value, so the adapter
        // fills as each model resolves.
        presenter.loadAttendees(id,sqlId);
        binding.tvSendEmail.setOnClickListener(v -> onSendEmail());
        binding.tvSendMessage.setOnClickListener(v -> onSendMessage());
    }

    /**
     * For example, with two attendees where one has two emails and the other none, mails holds 2
     * fields and contactableArrayList holds 1 attendee. sendEmails then sees size 2 and opens the
     * chooser screen for that one attendee.
     */
    public void onSendEmail() {
        ArrayList<IContactable> models = adapter.getContactables();
        List<ContactingField> mails = new ArrayList<>();
        ArrayList<IContactable> contactableArrayList = new ArrayList<>();
        for (IContactable m : models) {
            List<ContactingField> mEmails = m.getEmails();
            if (!mEmails.isEmpty()) {
                contactableArrayList.add(m);
                mails.addAll(mEmails);
            }
        }
        sendEmails(contactableArrayList, mails);
    }

    /**
     * The branch depends on the number of addresses, not of people. Zero opens a compose intent
     * with no recipients, one goes straight to that address, and more open
     * EventContactsMethodsActivity so the user can pick.
     */
    private void sendEmails(ArrayList<IContactable> contactableArrayList, List<ContactingField> emails) {
        if (emails.isEmpty()) {
            startActivity(IntentManager.getIntentSendEmails(getContext(), new String[0]));
        } else if (emails.size() == 1) {
            String mail = emails.get(0).getMContacting();
            startActivity(IntentManager.getIntentSendEmails(getContext(), new String[]{mail}));
        } else {
            startActivity(EventContactsMethodsActivity.newInstance(getActivity(), contactableArrayList, EventContactsMethodsActivity.METHOD_EMAIL));
        }
    }

    /**
     * Same filtering as onSendEmail, but over phone fields. Only attendees with at least one phone
     * are passed on.
     */
    public void onSendMessage() {
        ArrayList<IContactable> contactables = adapter.getContactables();
        List<ContactingField> phones = new ArrayList<>();
        ArrayList<IContactable> contactableArrayList = new ArrayList<>();
        for (IContactable m : contactables) {
            List<ContactingField> mPhones = m.getPhones();
            if (!mPhones.isEmpty()) {
                contactableArrayList.add(m);
                phones.addAll(mPhones);
            }
        }
        sendPhones(contactableArrayList, phones);
    }

    /**
     * Zero phones opens an empty message intent, exactly one fills it directly, and two or more,
     * even from one attendee, open the chooser screen in phone mode.
     */
    private void sendPhones(ArrayList<IContactable> contactableArrayList, List<ContactingField> phones) {
        if (phones.isEmpty()) {
            startActivity(IntentManager.getSendMultiplePhoneIntent(getContext(), new String[0]));
        } else if (phones.size() == 1) {
            String phone = phones.get(0).getMContacting();
            startActivity(IntentManager.getSendMultiplePhoneIntent(getContext(), new String[]{phone}));
        } else {
            startActivity(EventContactsMethodsActivity.newInstance(getActivity(), contactableArrayList, EventContactsMethodsActivity.METHOD_PHONE));
        }
    }

    /**
     * The only place ARG_ID and ARG_SQLID are written; creating the fragment another way leaves
     * getArguments() unset.
     */
    public static EventContactsFragment newInstance(long id, long sqlId) {
        EventContactsFragment fragment = new EventContactsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        args.putLong(ARG_SQLID, sqlId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setAttendees(List<IModel> users) {
        // Replaces the adapter's whole list, unlike addAttendee, which appends.
        adapter.setData(users);
        ToastUtils.makeTextAndShowLongSafeDebug(getContext(), "total attendees: " + users.size());
    }

    @Override
    public void addAttendee(IModel attendee) {
        adapter.addModel(attendee);
    }

    @Override
    public void onItemClick(ContactingField itemPhone, ContactingField itemEmail, long id, int entityType) {
        // Both fields must be empty for the alert. If only one is empty, the sheet still opens and
        // is passed an empty string for the other.
        if (TextUtils.isEmpty(itemPhone.getMContacting()) && TextUtils.isEmpty(itemEmail.getMContacting())) {
            String magicCard = StringsManager.getString(getActivity(), R.string.key_label_alert);
            String title = StringsManager.getString(getActivity(), R.string.key_label_magic_card_contact_number_invalid);
            String textPositiveButton = StringsManager.getString(getActivity(), R.string.key_succes_ok);
            DialogManager.createDialog(getActivity(), magicCard, title, true, textPositiveButton, "", "", null, null, null, null, -1, null, null, null).show();
        } else {
            BottomSheetDialogManager.showContactingOptions(getContext(), itemPhone.getMContacting(), itemEmail.getMContacting(), id, entityType, null, itemPhone.getMField(), new EntityBreadCrumb());
        }
    }
}
