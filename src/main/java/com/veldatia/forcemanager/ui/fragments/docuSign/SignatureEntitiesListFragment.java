/*
 * Builds the list of signers, CC emails, subject and body for a signature request, using the
 * SignItemPropertiesResponse passed through newInstance. onCreateView fills the signer list from
 * the configured signers and shows the signature type picker only when multiple signer modes are
 * off. Signers are added or edited in AddSignUserActivity. Its result comes back under
 * CODE_ADD_SIGN_USER_ACTIVITY with either a signer to update or add, or an id to delete, and the
 * signer rows are then rebuilt from signUserArrayList. The host reads the data back through
 * getList, getBody, getSubject, getEmailsFromCcUsers and hasMandatoriesPending.
 */
package com.veldatia.forcemanager.ui.fragments.docuSign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.SignUser;
import com.veldatia.forcemanager.model.sign.SignItemPropertiesResponse;
import com.veldatia.forcemanager.model.sign.SignItemSignersResponse;
import com.veldatia.forcemanager.ui.activity.AddSignUserActivity;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudButton;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.menu.BottomSheetManager;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.SignUserRowWidget;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.ArrayList;

public class SignatureEntitiesListFragment extends Fragment implements View.OnClickListener{

	/**
	 * Request code for AddSignUserActivity; both its add and its edit results arrive under this
	 * code.
	 */
	private static final int CODE_ADD_SIGN_USER_ACTIVITY = 8000;
	/**
	 * Request code for a contact pick; the chosen contact is then sent on to AddSignUserActivity.
	 */
	private static final int CODE_ADD_SIGN_USER_FROM_CONTACT = 8100;

	private View content;
	private LinearLayout layoutSignUsers;
	private LinearLayout layoutCcUsers;
	private CrudButton buttonAddSignature;
	private CrudButton buttonAddCcUser;
	private CrudValueListView signatureType;
	private CrudTextView subject;
	private CrudTextView body;
	// list with selected items
	private ArrayList<SignUser> signUserArrayList = new ArrayList<>();
	/**
	 * Set only from the arguments. Most methods below dereference it, so the fragment must be
	 * created through newInstance.
	 */
	private SignItemPropertiesResponse signItemPropertiesResponse;
	private static final String ARG_CONFIG = "ARG_CONFIG";
	private UITitle signTypeTitle;

	public SignatureEntitiesListFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			signItemPropertiesResponse = getArguments().getParcelable(ARG_CONFIG);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		content = inflater.inflate(R.layout.fragment_signature_entities,null);
		findViews();
		setDefaultData();
		configViews();
		setListener();
		return content;

	}

	private void configViews() {
		buttonAddSignature.setText(StringsManager.getString(getActivity(), R.string.key_action_add_signer));
		buttonAddCcUser.setText(StringsManager.getString(getActivity(),R.string.key_label_signatures_add_user_cc));
		// Only when multiple signer modes are off is the signature type shown and made required.
		if(!signItemPropertiesResponse.isMultipleSignersModes()){
			signatureType.setVisibility(View.VISIBLE);
			signTypeTitle.setVisibility(View.VISIBLE);
			signatureType.setRequired(true);
		}else{
			signatureType.setVisibility(View.GONE);
			signTypeTitle.setVisibility(View.GONE);
			signatureType.setRequired(false);
		}
	}

	private void setDefaultData() {
		if(signItemPropertiesResponse.getSignersInfo()!= null && !signItemPropertiesResponse.getSignersInfo().isEmpty()){
			// With a base of 1000 and three configured signers, the ids become 1000, 999 and 998.
			long baseId = System.currentTimeMillis();
			for (SignItemSignersResponse signersResponse:signItemPropertiesResponse.getSignersInfo()) {
				SignUser signUser = new SignUser();
				// Configured signers are marked as not deletable.
				signUser.setCanDelete(0);
				// The id is the current time in milliseconds, one lower for each further signer so
				// every id is distinct. onActivityResult matches on it to update or delete a signer.
				signUser.setId(baseId--);
				signUser.setName(signersResponse.getFullName());
				signUser.setEmail(signersResponse.getDefaultEmail());
				signUser.setDescription(signersResponse.getDescription());
				signUser.setxPosition(signersResponse.getxPosition());
				signUser.setyPosition(signersResponse.getyPosition());
				signUser.setSignaturePage(signersResponse.getSignaturePage());
				signUser.setTag(signersResponse.getTag());
				addSignerToView(signUser);
				signUserArrayList.add(signUser);
			}
		}
	}

	private void setListener() {
		buttonAddSignature.setListener(this);
		// Each click appends another empty email row to the CC section.
		buttonAddCcUser.setListener(view1 -> addCcUserToView());
		signatureType.setOnClickListener(this);
	}

	private void findViews() {
		buttonAddSignature = content.findViewById(R.id.button_add_signer);
		buttonAddCcUser = content.findViewById(R.id.button_add_cc_user);
		layoutSignUsers = content.findViewById(R.id.layout_sign_users);
		layoutCcUsers = content.findViewById(R.id.layout_cc_users);
		signatureType = content.findViewById(R.id.signatureType);
		subject = content.findViewById(R.id.subject);
		body = content.findViewById(R.id.body);
		signTypeTitle = content.findViewById(R.id.signTypeTitle);
	}

	public static SignatureEntitiesListFragment newInstance(SignItemPropertiesResponse config) {
		Bundle args = new Bundle();
		args.putParcelable(ARG_CONFIG ,config);
		SignatureEntitiesListFragment fragment = new SignatureEntitiesListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onClick(View view) {
		// Checks the inner button's id, since the listener is attached through the CrudButton
		// wrapper.
		if(buttonAddSignature.getButton().getId() == view.getId()){
			BottomSheetManager.crudAddSigner(getActivity(), signItemPropertiesResponse);
		}
	}

	/**
	 * Splits the comma-separated sign types and replaces each with its display label. For
	 * "email,iframe" it returns the two localized labels. Any exception, such as a null sign type,
	 * yields an empty array.
	 */
	private String[] getSingTypesList(){
		try {
			String[] signTypes = signItemPropertiesResponse.getSignType().split(",");
			for (int i = 0; i < signTypes.length; i++) {
				signTypes[i] = getLiteral(signTypes[i]);
			}
			return signTypes;
		}catch (Exception e){
			e.printStackTrace();
			return new String[]{};
		}
	}

	private String getLiteral(String text) {
		// Matching ignores case but not surrounding spaces, so a token like " email" is returned
		// unchanged.
		if(text.equalsIgnoreCase("email"))
			return StringsManager.getString(getActivity(), R.string.key_label_email_signature);
		else if(text.equalsIgnoreCase("iframe"))
			return StringsManager.getString(getActivity(), R.string.label_webview_signature);
		return text;
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == CODE_ADD_SIGN_USER_ACTIVITY){
			if(data != null && data.getExtras() != null){
				// getLong gives 0 when the key is absent, so only a positive id means a delete.
				if(data.getExtras().getLong("deleteUserId")>0){
					Long deleteUserId =  data.getExtras().getLong("deleteUserId");
					// All rows are cleared and redrawn from the list once the signer has been
					// removed.
					layoutSignUsers.removeAllViews();
					for (SignUser signUser : signUserArrayList) {
						if(signUser.getId() == deleteUserId.longValue()){
							// The break ends the loop right after the removal, so iteration never
							// continues over the changed list.
							signUserArrayList.remove(signUser);
							break;
						}
					}
					for (SignUser signUser : signUserArrayList) {
						addSignerToView(signUser);
					}
				}else if(data.getExtras().getParcelable("signUser")!=null) {
					SignUser signUser = data.getExtras().getParcelable("signUser");
					if (signUser != null) {
						layoutSignUsers.removeAllViews();
						boolean finded = false;
						// Rows are redrawn in list order. The signer with a matching id takes the
						// returned values in place and keeps its position.
						for (SignUser signUser1 : signUserArrayList) {
							if(signUser1.getId() == signUser.getId()){
								finded = true;
								signUser1.copy(signUser);
							}
							addSignerToView(signUser1);
						}
						// No id matched, so the returned signer is new and is appended to the list
						// and the layout.
						if(!finded) {
							signUserArrayList.add(signUser);
							addSignerToView(signUser);
						}
					}
				}
			}
		}else if(requestCode == CODE_ADD_SIGN_USER_FROM_CONTACT){
			if(data != null){
				Contacto contacto = (Contacto) IntentManager.getEntityObject(getContext(), data);
				if(contacto != null) {
					// The signer's name joins the contact's first name and surname with one space.
					// The result returns under the add-signer code, so it goes through the
					// update-or-add branch above.
					Intent intent =
							AddSignUserActivity
									.newInstance(
											getContext(),
											new SignUser(
													contacto.getNombre() + " " + contacto.getApellidos(),
													contacto.getEmail()),
											signItemPropertiesResponse);
					startActivityForResult(intent, CODE_ADD_SIGN_USER_ACTIVITY);
				}
			}
		}else {
			// Any other request code is passed to the signature type picker with an empty string.
			signatureType.onActivityResult(requestCode, "", data);
		}
	}

	private void addSignerToView(SignUser signUser) {
		SignUserRowWidget signUserRowWidget = new SignUserRowWidget(getActivity());
		signUserRowWidget.setData(signUser);
		// Started from the host activity rather than the fragment, so the result is delivered to
		// the activity's onActivityResult.
		signUserRowWidget.setOnClickListener(view -> getActivity().startActivityForResult(AddSignUserActivity.newInstance(getActivity(), signUser, signItemPropertiesResponse),CODE_ADD_SIGN_USER_ACTIVITY));
		layoutSignUsers.addView(signUserRowWidget);
	}

	private void addCcUserToView() {
		// Each CC row is an email-typed text field that takes focus and opens the keyboard.
		CrudTextView crudTextView = new CrudTextView(getActivity());
		crudTextView.setToEmail(getActivity());
		layoutCcUsers.addView(crudTextView);
		crudTextView.requestFocus();
		UtilsFunctions.showKeyboard(getActivity(),getView());
	}

	public ArrayList<SignUser> getList() {
		// Returns the live list, so changes by the caller affect what this fragment redraws.
		return this.signUserArrayList;
	}

	public String getBody(){
		try{
			// Any exception from reading the body yields an empty string.
			return body.getData().getText();
		}catch (Exception e){
			e.printStackTrace();
		}
		return "";
	}

	public String getSubject(){
		try{
			// Only ValueCrudException is caught here, unlike getBody, which catches every
			// exception.
			return subject.getData().getText();
		}catch (ValueCrudException e){
			e.printStackTrace();
		}
		return "";
	}

	public boolean hasMandatoriesPending() {
		// Returns true at the first signer that lacks a field the config requires. With no signers
		// it returns false without checking the signature type.
		for (SignUser signUser:signUserArrayList) {
			// we validate the mandatories
			if(signItemPropertiesResponse.isShowName() && TextUtils.isEmpty(signUser.getName()))
				return true;
			if(signItemPropertiesResponse.isEmail() && TextUtils.isEmpty(signUser.getEmail()))
				return true;
			if(signItemPropertiesResponse.isPhone() && TextUtils.isEmpty(signUser.getPhone()))
				return true;

			try {
				// getData throwing ValueCrudException shows the error on the field and counts as a
				// pending mandatory.
				signatureType.getData();
			}catch (ValueCrudException e){
				signatureType.showError(e);
				return true;
			}
		}
		// we return validation
		return false;
	}

	public SignItemPropertiesResponse getSignItemPropertiesResponse() {
		return signItemPropertiesResponse;
	}

	public CrudValueListView getSignatureType() {
		return signatureType;
	}

	/**
	 *
	 * @return list of emails for create users
	 */
	public ArrayList<String> getEmailsFromCcUsers() {
		ArrayList<String> result = new ArrayList<>();
		if(layoutCcUsers != null){
			for (int i = 0; i < layoutCcUsers.getChildCount(); i++) {
				String editTextValue = String.valueOf(((CrudTextView) layoutCcUsers.getChildAt(i)).getEditText().getText());
				if(!TextUtils.isEmpty(editTextValue)) {
					if(!UtilsFunctions.isValidEmail(editTextValue.trim())){
						try{
							((CrudTextView) layoutCcUsers.getChildAt(i)).throwException();
						}catch (Exception e){
							e.printStackTrace();
							return new ArrayList<>();
						}
					}
					result.add(editTextValue.trim());
				}
			}
		}
		return result;
	}
}
