/*
 * Hosts an entity detail screen as an abstract base: onCreate checks the login timeout, inflates
 * the layout, reads the id and sqlId extras, reports the opening to tracking, sets up the photo
 * picker and filter result launchers, then posts setFragment so the subclass's fragment is
 * attached 100 ms later. Most callbacks (activity results, search, breadcrumb filter, permissions,
 * menu items) reach that fragment only when it implements the matching interface or is a
 * BaseDetailTabsTopViewFragment. Until it is attached they do nothing or return null. Quick
 * creation through the fragment's add button is wired in configCognitive once the fragment exists.
 */
package com.veldatia.forcemanager.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.AccountManager;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.IActivityResultHandler;
import com.veldatia.forcemanager.managers.PhotoPickerManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.quickCreation.QuickCreationResponse;
import com.veldatia.forcemanager.ui.activity.base.ActivityDefault;
import com.veldatia.forcemanager.ui.animation.AnimationUtils;
import com.veldatia.forcemanager.ui.details.widgets.cognitive.QuickCreationWidget;
import com.veldatia.forcemanager.ui.fragments.BaseDetailTabsTopViewFragment;
import com.veldatia.forcemanager.ui.fragments.interfaces.IBreadCrumbFilterMod;
import com.veldatia.forcemanager.ui.menu.MenuDataFactory;
import com.veldatia.forcemanager.ui.menu.MenuManager;
import com.veldatia.forcemanager.ui.presenter.interfaces.IBreadCrumbFilter;
import com.veldatia.forcemanager.ui.presenter.interfaces.IDeleteFromDeleteButton;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.actionProvider.EntityOptionsActionProvider;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ModelUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.adapter.interfaces.IAdapterSearchListener;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public abstract class BaseDetailActivity2 extends MapPermissionActivity
        implements IDeleteFromDeleteButton,
        EntityOptionsActionProvider.OnMenuTargetSelectedListener,
        ActivityDefault, IAdapterSearchListener, IBreadCrumbFilterMod, IBreadCrumbFilter {

	public static final int REQUEST_CODE_CRUD = 1;
	public static final String ARG_CRUD_TYPE = "ARG_CRUD_TYPE";
	/**
	 * Intent extra keys read by getData; a key that is absent reads as 0.
	 */
	protected static final String ARG_ID = "ARG_ID";
	protected static final String ARG_SQLID = "ARG_SQLID";

	/**
	 * Starts as the ARG_ID extra; updateCurrentEntityId replaces it and also writes the new value
	 * back into the intent.
	 */
	private long id;

	private long sqlId;

	/**
	 * Assigned only by setFragment, so it stays null from onCreate until the delayed post runs.
	 */
	protected Fragment fragment;

	/**
	 * Written by setDeletedFromDeleteButton and reported through isDeletedFromDeleteButton() for
	 * the IDeleteFromDeleteButton contract.
	 */
	public boolean isDeletedFromDeleteButton;
	
	protected void findViews()
	{
		/* Not Implemented. */
	}
	
	/**
	 * Called once by setFragment; returning null leaves the container empty and skips the
	 * delete-button and quick creation wiring.
	 */
	protected abstract Fragment getFragment();
	/**
	 * Also sent to tracking together with id when the detail is opened.
	 */
	public abstract int getCurrentEntityType();

	/**
	 * Koin resolves the AccountManager only on the first getValue(), which happens only when the
	 * login timeout has expired.
	 */
	private Lazy<AccountManager> accountManagerLazy = KoinJavaComponent.inject(AccountManager.class);
	/**
	 * Registered at field initialisation because launchers must be registered before the activity
	 * starts. The callback forwards only when the fragment is a BaseDetailTabsTopViewFragment;
	 * a result arriving before setFragment has attached it is dropped.
	 */
	private ActivityResultLauncher<Intent> cognitiveLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			result -> {
				if (fragment instanceof BaseDetailTabsTopViewFragment)
					((BaseDetailTabsTopViewFragment) fragment).getAddButton()
							.mQuickCreationWidget
							.handleVoiceInputResult(result.getResultCode(), result.getData());
			});


	/**
	 * Order matters: getData must run before tracking so the tracked id is the extra's value, and
	 * the fragment is attached last, after the launchers exist, through a delayed post on the main
	 * looper.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any layout work so an expired session starts logout at once; the activity
		// finishes only if logout reports success.
		checkIfUserHasToLogout();
		setContentView(getLayout());
		findViews();
		configViews();
		getData();
		TrackerGlobalManager.trackBackendDetailOpened(this, getCurrentEntityType(), id);
		// The picker callback repackages the picked uris as a RESULT_OK ActivityResult under the
		// IMAGE_PICKER key, so the fragment handles them like any other result.
		photoPickerManager = new PhotoPickerManager(this, getActivityResultRegistry(),
				uris -> {
			Intent intent = new Intent();
			// If it's only one uri. Set it as data.
			if (uris.size() == 1) {
				// This is done because getData is the standard
				// way to get data from  onActivityResult callback (some may also try
				// getClipData). This way fragments don't need to implement manual processing
				// of multiple uris (although some of them may not support that actually).
				intent.setData(uris.get(0));
			} else {
				// With zero or several uris the list goes under the "uris" extra and getData stays
				// null; an empty selection still yields RESULT_OK.
				intent.putParcelableArrayListExtra("uris", uris);
			}
			ActivityResult activityResult = new ActivityResult(
					Activity.RESULT_OK,
					intent);
			if(fragment instanceof IActivityResultHandler)
				((IActivityResultHandler) fragment).onActivityResultReceived(ActivityResultContractManager.ActivityResultKey.IMAGE_PICKER,
						activityResult);
		}, getClass().getName());

		// If a manager already exists only the FILTER launcher is added to it; otherwise a new
		// manager is created for this activity with FILTER.
		if(activityResultManager != null){
			activityResultManager.registerLaunchers(ActivityResultContractManager.ActivityResultKey.FILTER);
		} else {
			activityResultManager = ActivityResultContractManager.Companion.createForActivity(this,
					this, ActivityResultContractManager.ActivityResultKey.FILTER);
		}

		// Anything forwarded to fragment before this 100 ms post has run is skipped, because
		// fragment is still null.
		new Handler().postDelayed(this::setFragment, 100);
	}

	/**
	 * Only RESULT_OK results reach the fragment; cancelled or failed results, and any that arrive
	 * before setFragment, are not forwarded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == Activity.RESULT_OK && fragment != null)
			fragment.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rechecked on every resume so the timeout also applies when the user returns to a screen
		// that was already open.
		checkIfUserHasToLogout();
	}

	/**
	 * Returns null both before the fragment is attached and when it is not a
	 * BaseDetailTabsTopViewFragment.
	 */
	protected IModel getModel() {
		if (fragment instanceof BaseDetailTabsTopViewFragment) {
			return ((BaseDetailTabsTopViewFragment) fragment).getMModel();
		} else {
			return null;
		}
	}

	protected void configViews()
	{
		UtilsFunctions.changeStatusBarColor(this, R.color.primary_black);
		UtilsFunctions.changeStatusBarColor(this, R.color.primary_black);
	}

	/**
	 * commitAllowingStateLoss lets the transaction run even if the delayed post fires after state
	 * has been saved, in which case the change can be lost on restore.
	 */
	private void setFragment()
	{
		fragment = getFragment();
		if (fragment != null) {
			// Gives the fragment this activity as its IDeleteFromDeleteButton before the
			// transaction is committed.
			setIDeleteFromDeleteButton(fragment);

			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.fragment_container, fragment);
			ft.commitAllowingStateLoss();
			// Needs fragment already assigned, since configCognitive checks its type.
			configCognitive();
		}
	}

	private void setIDeleteFromDeleteButton(Fragment fragment) {
		if (fragment instanceof BaseDetailTabsTopViewFragment) {
			((BaseDetailTabsTopViewFragment) fragment).setiDeleteFromDeleteButton(this);
		}
	}

	public long getId()
	{
		return id;
	}
	
	public long getSqlId()
	{
		return sqlId;
	}

	@Override
	public void onBack()
	{/*Not implemented*/}

	@Override
	public void onFragmentChangedClearFocus() {/*Not implemented*/}

	@Override
	public void showLoading() {/*Not implemented*/ }

	@Override
	public void hiddenLoading() {/*Not implemented*/}
	
	/**
	 * Without extras, id and sqlId keep their 0 defaults; a missing key inside existing extras
	 * also reads as 0.
	 */
	protected void getData()
	{
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			return;
		}
		id = extras.getLong(ARG_ID);
		sqlId = extras.getLong(ARG_SQLID);

	}

	/**
	 * The superclass handles the result first; the fragment then gets the same key and result only
	 * if it implements IActivityResultHandler.
	 */
	@Override
	public void onActivityResultReceived(ActivityResultContractManager.ActivityResultKey key,
										 ActivityResult result) {
		super.onActivityResultReceived(key, result);
		if(fragment != null && fragment instanceof IActivityResultHandler)
			((IActivityResultHandler) fragment).onActivityResultReceived(key, result);
	}

	@Override
	public void onMenuTargetSelected(MenuManager.IMenuData menu) {
		menu.doAction();
	}
	

	@Override
	protected void handleOnBackPressed()
	{
		// Hide the keyboard before going back.
		UtilsFunctions.hideKeyboard(this);
		
		FMExtensionsKt.pushFromLeft(this);
		super.handleOnBackPressed();
	}
	

	@Override
	public void onItemSearched(String query) {
		if (fragment instanceof IAdapterSearchListener) {
			((IAdapterSearchListener) fragment).onItemSearched(query);
		}
	}

	@Override
	public void onItemStartSearched() {
		if (fragment instanceof IAdapterSearchListener) {
			((IAdapterSearchListener) fragment).onItemStartSearched();
		}
	}

	/**
	 * Unlike the other search callbacks this one is not forwarded; it only hides the soft keyboard
	 * from the focused view, and does nothing when no view has focus.
	 */
	@Override
	public void onItemFinishSearched() {
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Example: a userTimeout of 8 gives 8 h = 28,800,000 ms, so a login 9 h ago triggers logout. A
	 * parameter of 0 or the -1 default turns the check off, and users who are not logged in are
	 * never checked.
	 */
	public void checkIfUserHasToLogout() {
		if(Settings.getLogged(this)) {
			Long currentTime = Calendar.getInstance().getTimeInMillis();
			Long loginTime = Settings.getLoginTimeInMillis(this);
			int userTimeoutParam = Settings.getParameterInteger(this, "userTimeout", -1);
			long userTimeout = TimeUnit.HOURS.toMillis(userTimeoutParam);
			if(userTimeoutParam > 0 && (currentTime - loginTime) >= userTimeout){
				// finish is called only when the callback reports that logout succeeded.
				accountManagerLazy.getValue().logout(this, isLogouted -> {
					if (isLogouted) {
						finish();
					}
				}, false);
			}
		}
	}

	public void setDeletedFromDeleteButton(boolean deletedFromDeleteButton) {
		isDeletedFromDeleteButton = deletedFromDeleteButton;
	}

	@Override
	public boolean isDeletedFromDeleteButton() {
		return isDeletedFromDeleteButton;
	}

	/**
	 * data must be non-null because its extras are read before the check-in completion dialog is
	 * shown.
	 */
	protected void fireCheckInDialog(Intent data){
		String[] mApplicationsNamesOfInstalledApps = data.getStringArrayExtra("ARG_CAMPAIGN_DIALOG_INFO");
		showCheckDialogAnimation(this, StringsManager.getString(this, R.string.key_label_checkin_action_completed_notification));
		if(mApplicationsNamesOfInstalledApps != null){
			int length = mApplicationsNamesOfInstalledApps.length;
		}
	}

	public void handleCheckInCase(Intent data){
		fireCheckInDialog(data);
	}

	/**
	 * After check-out the dialog appears only when the check-in form setting is off.
	 */
	public void handleCheckOutCase(Intent data){
		if(!Settings.getShowCheckinForm(this)){
			fireCheckInDialog(data);
		}
	}

	protected void addOptionMenu(MenuItem item, boolean isEnabled){
		MenuDataFactory.addOptionMenu(item, isEnabled, this);
	}

	/**
	 * A read-only model refuses update and delete before the superclass check; with no fragment or
	 * no model the superclass decides.
	 */
	@Override
	protected boolean hasUpdatePermission(int type) {
		if(isModelReadOnly()){
			return false;
		}
		return super.hasUpdatePermission(type);
	}

	@Override
	protected boolean hasDeletePermission(int type) {
		if(isModelReadOnly()){
			return false;
		}
		return super.hasDeletePermission(type);
	}

	/**
	 * False when the fragment is missing, is of another type, or has no model yet.
	 */
	private boolean isModelReadOnly(){
		boolean result = false;
		if(fragment instanceof BaseDetailTabsTopViewFragment){
			IModel model = ((BaseDetailTabsTopViewFragment) fragment).getMModel();
			result = model != null ? model.isReadOnly() : false;
		}
		return result;
	}

	/**
	 * For edit, the breadcrumb first records its current entity type and id before it goes to
	 * ModelUtils.modifyEntity. The superclass is called afterwards for every item, handled or not.
	 */
	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		if(fragment instanceof BaseDetailTabsTopViewFragment){
			IModel model = ((BaseDetailTabsTopViewFragment) fragment).getMModel();
			int itemId = item.getItemId();
			if (itemId == R.id.action_edit) {
				EntityBreadCrumb crumb = ((BaseDetailTabsTopViewFragment) fragment).getFilter();
				crumb.put(crumb.getCurrentEntityType(), crumb.getCurrentEntityID());
				ModelUtils.modifyEntity(this, crumb, model);
			} else if (itemId == R.id.action_delete) {
				ModelUtils.deleteEntity(this, model);
			} else if (itemId == R.id.action_share) {
				ModelUtils.share(this, model);
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Keeps every holder of the entity id in step: this field, the fragment's breadcrumb current
	 * id and any filter values equal to oldId, the intent extra, and last the fragment's own
	 * handler.
	 */
	@Override
	public void updateCurrentEntityId(long oldId, long newId) {
		this.id = newId;
		if(fragment instanceof IBreadCrumbFilter){
			((IBreadCrumbFilter) fragment).getFilter().setCurrentEntityId(newId);
			UtilsFunctions.replaceValueOnFilter(((IBreadCrumbFilter) fragment).getFilter(),
					oldId, newId);
		}
		if(getIntent().getExtras() != null){
			// getExtras() returns a copy, so the value is written on the intent itself
			getIntent().putExtra(ARG_ID, newId);
		}
		if(fragment instanceof IBreadCrumbFilterMod){
			((IBreadCrumbFilterMod) fragment).updateCurrentEntityId(oldId, newId);
		}
	}

	@Override
	protected void onRecordAudioPermissionGranted() {
		super.onRecordAudioPermissionGranted();
		if(fragment instanceof BaseDetailTabsTopViewFragment){
			((BaseDetailTabsTopViewFragment) fragment).onRecordAudioPermissionGranted();
		}
	}

	/**
	 * Shows the check animation in a dialog and dismisses it after 5000 ms unless the activity has
	 * been destroyed. An IllegalStateException on dismissal is logged, not thrown.
	 */
	private  void showCheckDialogAnimation(Activity activity, String message) {
		AnimationDrawable animation = loadAnimation(activity);
		View view = LayoutInflater.from(activity)
				.inflate(R.layout.campaign_created_animation, null, false);
		ImageView imageView = view.findViewById(R.id.campaign_created_animation_view);
		CustomTextView title = view.findViewById(R.id.campaign_created_animation_title);
		title.setText(message);
		imageView.setImageDrawable(animation);
		AlertDialog dialog = DialogManager.createDialog(activity, "", "", false, "", "",
				"", null, null, null, null, -1, view, null, null);
		dialog.show();
		animation.start();

		view.postDelayed(() -> {
			try {
				if (!activity.isDestroyed())
					dialog.dismiss();
			} catch (IllegalStateException e) {
				DebugLog.e(getClass().getSimpleName(), "showCheckDialogAnimation: " + e.getMessage());
			}
		}, 5000);
	}

	/**
	 * Builds a frame animation from the motion_done_ resource array; the AnimationDrawable created
	 * here is replaced by whatever configureAnimation returns.
	 */
	@NonNull
	private static AnimationDrawable loadAnimation(@NonNull Context context) {
		AnimationDrawable animation = new AnimationDrawable();
		animation = AnimationUtils.configureAnimation(context, animation, R.array.motion_done_,
				30, true, -1);
		return animation;
	}

	/**
	 * Null until the fragment is attached, or when it is not an IBreadCrumbFilter.
	 */
	@Override
	public EntityBreadCrumb getFilter() {
		if(fragment instanceof IBreadCrumbFilter){
			return ((IBreadCrumbFilter) fragment).getFilter();
		}
		return null;
	}

	/**
	 * Created in onCreate and null before that.
	 */
	public PhotoPickerManager photoPickerManager = null;

	/**
	 * Hands the fragment the cognitiveLauncher registered at construction, plus a listener. Each
	 * quick creation response becomes a new entity whose breadcrumb holds the response as JSON,
	 * the current environment id and the current tab's entity type.
	 */
	private void configCognitive() {
		if (fragment instanceof BaseDetailTabsTopViewFragment) {
			((BaseDetailTabsTopViewFragment) fragment)
					.setCognitiveResultLauncher(cognitiveLauncher);
			((BaseDetailTabsTopViewFragment) fragment).setCognitiveListener(
					new QuickCreationWidget.QuickCreationListener() {
						@Override
						public void onQuickCreationModelReceived(@NonNull QuickCreationResponse response) {
							EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
							entityBreadCrumb.setQuickCreationModel(new Gson().toJson(response));
							// getFilter() is used without a null check, so this needs the fragment
							// to also be an IBreadCrumbFilter with a non-null filter.
							entityBreadCrumb.setEnvironmentId(getFilter().getEnvironmentId());
							EntitiesManager.getInstance().addEntity(BaseDetailActivity2.this,
									((BaseDetailTabsTopViewFragment) fragment)
											.getCurrentTabEntityTypeId(), entityBreadCrumb);
						}

						@Override
						public void onQuickCreationWidgetCollapsed() {
							((BaseDetailTabsTopViewFragment) fragment)
									.getAddButton().show();
						}

						@Override
						public void onRecordAudioPermissionGranted() {
							((BaseDetailTabsTopViewFragment) fragment)
									.getAddButton().onRecordAudioPermissionGranted();
						}
					});
		}
	}

	/**
	 * Subclasses may return another layout, but it must contain R.id.fragment_container for the
	 * replace in setFragment.
	 */
	protected int getLayout(){
		return R.layout.activity_tabs_top_detail_base;
	}
}
