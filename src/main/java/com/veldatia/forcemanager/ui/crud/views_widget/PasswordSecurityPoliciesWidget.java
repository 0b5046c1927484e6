/*
 * Shows a list of password policies in a two-column grid and checks a candidate password against
 * their regular expressions. setInitData has to be called first: it stores the list and binds the
 * adapter, and until then every check returns false. Each check writes a met or unmet state into
 * every policy object and refreshes the adapter, so the grid follows the password as it is
 * checked.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.PasswordSecurityPolicy;
import com.veldatia.forcemanager2.ui.adapter.TickTextCursorAdapter;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class PasswordSecurityPoliciesWidget extends RelativeLayout {

    TickTextCursorAdapter adapter;
    ArrayList<PasswordSecurityPolicy> policies;
    private Context context;
    private RecyclerView content;

    public PasswordSecurityPoliciesWidget(Context context) {
        super(context);
        inflateView(context);
    }

    public PasswordSecurityPoliciesWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public PasswordSecurityPoliciesWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView(context);
    }

    /**
     * The layout is inflated and attached to this view before the recycler view is looked up and
     * given its grid layout.
     */
    private void inflateView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_policies_security_password, this, true);
        findViews();
        configViews();
    }

    private void configViews() {
        GridLayoutManager manager2 = new GridLayoutManager(context, 2);
        content.setLayoutManager(manager2);
        content.setHasFixedSize(true);
    }

    private void findViews() {
        content = findViewById(R.id.recycler_view);
    }



    /**
     * The adapter receives the same list object, so states written by checkAccomplishedPolicies
     * appear after notifyDataSetChanged.
     */
    public void setInitData(ArrayList<PasswordSecurityPolicy> policies) {
        this.policies = policies;
        adapter = new TickTextCursorAdapter(context, policies);
        content.setAdapter(adapter);
    }

    public boolean checkAccomplishedPolicies(String password) {
        boolean passed = false;
        if (policies != null) {
            int accomplishedPolicies = 0;
            for (PasswordSecurityPolicy policy : policies) {
                // lookingAt needs a match only at the start of the password, not across all of it;
                // a pattern [0-9] passes "1abc" but fails "abc1".
                boolean lookingAt =Pattern.compile(policy.getRegex()).matcher(password).lookingAt();
                // State 2 marks a policy as met and state 1 as unmet.
                policy.setState(lookingAt?2:1);
                if (lookingAt) {
                    accomplishedPolicies++;
                }
            }
            adapter.notifyDataSetChanged();
            // Passes only when every policy matched; an empty list gives 0 >= 0 and passes.
            passed=accomplishedPolicies >= policies.size();
        }
        return passed;
    }

}
