/*
 * Base screen for choosing which addresses or phones of several attendees to use. It resolves the
 * passed contactables through EventContactsMethodsPresenter and lists them vertically. The user
 * can then refine the choice for one attendee in a separate multiple-selection screen, and finally
 * sends the chosen values through the subclass. Subclasses supply the adapter and the actual send.
 * The protected adapter field is what addAttendee, selectMultiple and the menu read, while the
 * list shows getAdapter(), so both must refer to the same object.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.FragmentEventEmailContactsBinding;
import com.veldatia.forcemanager.model.ContactingField;
import com.veldatia.forcemanager.model.interfaces.IContactable;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.fragments.BaseFragment;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.presenter.implementation.EventContactsMethodsPresenter;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.ui.adapter.EventContactsContactMethodAdapter;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.view.IEventContactsMethodPresenterView;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ToastUtils;

import java.util.ArrayList;

public abstract class EventContactsMethodsFragment extends BaseFragment implements IEventContactsMethodPresenterView, EventContactsContactMethodAdapter.ItemClickListener {
    androidx.recyclerview.widget.RecyclerView mRecyclerContacts;
    private EventContactsMethodsPresenter presenter;
    private FragmentEventEmailContactsBinding binding;
    /**
     * getInt returns 0 for a missing key, which equals METHOD_EMAIL, so email stays the default
     * either way.
     */
    private int methodType = EventContactsMethodsActivity.METHOD_EMAIL;
    protected EventContactsContactMethodAdapter adapter;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEventEmailContactsBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        view.setPadding(0, (int) getContext().getResources().getDimension(R.dimen.toolbar_height), 0, 0);
        presenter = new EventContactsMethodsPresenter(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read here, before onViewCreated, so it is already set when selectMultiple opens the
            // next screen.
            methodType = arguments.getInt(EventContactsMethodsActivity.ARG_METHOD);
        }
        return view;
    }

    /**
     * Called while the view is being set up; its result is what the list displays.
     */
    protected abstract EventContactsContactMethodAdapter getAdapter();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed for onCreateOptionsMenu to run and show the send action.
        setHasOptionsMenu(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerContacts.setLayoutManager(layoutManager);
        binding.recyclerContacts.setAdapter(getAdapter());
        // The list written by EventContactsMethodsActivity is expected in the arguments; each
        // entry is resolved asynchronously through addAttendee.
        ArrayList<IContactable> contactables = (ArrayList<IContactable>) getArguments().getSerializable(EventContactsMethodsActivity.ARG_CONTACT_LIST);
        presenter.showDataFromContactables(contactables);
    }

    @Override
    public void addAttendee(IModel attendee) {
        adapter.addModel(attendee);
    }

    @Override
    public void selectMultiple(ArrayList<ContactingField> contactingFields) {
        Intent intent = EventContactsMultipleMethodsActivity
                .newInstance(getActivity(), contactingFields,
                        adapter.getSelectedMethods(), methodType);
        // request code for the multiple selection screen
        startActivityForResult(intent, 2010);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request and result codes are not checked. Any returned intent carrying an
        // ARG_SELECTED list replaces the adapter's whole selection.
        if (adapter != null && data != null) {
            ArrayList<String> methods = data.getStringArrayListExtra(EventContactsMultipleMethodsActivity.ARG_SELECTED);
            if (methods != null) {
                adapter.setSelectedMethods(methods);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.contact_send_emails_menu, menu);
        MenuItem mnuSend = menu.findItem(R.id.action_send_emails);
        mnuSend.setTitle(StringsManager.getString(getActivity(), R.string.key_action_next));
        mnuSend.setOnMenuItemClickListener(item -> {
            // With nothing selected, an error is shown and the screen stays open. Otherwise the
            // values are sent through the subclass and the host activity is closed.
            ArrayList<String> emails = adapter.getSelectedMethods();
            if (!emails.isEmpty()) {
                sendToTargetMethods(emails.toArray(new String[emails.size()]));
                getActivity().finish();
            } else {
                ToastUtils.showErrorInfoWithButton(getActivity(), StringsManager.getString(getContext(), R.string.key_action_contact));
            }
            return super.onOptionsItemSelected(item);
        });
    }

    /**
     * Subclasses turn the chosen values into an email or message intent; the array may hold phones
     * despite its name.
     */
    protected abstract void sendToTargetMethods(String[] emails);

}
