/*
 * Base LinearLayout for report widgets that acts as the view of a ReportsPresenter, switching
 * between a loading view, a parameters panel and a normal view. The constructors that take an
 * AttributeSet inflate the subclass layout, then find, configure and wire the views; the
 * one-argument constructor inflates nothing. When parameters arrive, createViewWithReportParams
 * filters them, hands them to ReportParamsWidget, and either shows the panel or moves straight to
 * the next step through iReportParams. saveParams writes the panel's XML into report, and signing
 * saves first, then opens the signature activity.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.res.ResourcesCompat;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.Report;
import com.veldatia.forcemanager.model.ReportParamFM3;
import com.veldatia.forcemanager.ui.activity.SignatureEntitiesListActivity;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.interfaces.IReportParams;
import com.veldatia.forcemanager.ui.presenter.ReportsPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.ReportsViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractReportWidget extends LinearLayout implements ReportsViewPresenter, View.OnClickListener {
	protected View paramsView;
	protected View normalView;
	protected View loading;
	protected ReportsPresenter reportsPresenter;
	protected long idFolder;
	protected long idProduct;
	protected long idUser;
	protected long idCompany;
	protected Long idSalesOrder;
	protected String docType = "";
	/**
	 * Stays true until createViewWithReportParams records whether the panel has anything to show.
	 */
	private boolean hasParametresToShow = true;
	/**
	 * Records whether the panel was on screen when progress started, so that hideProgress brings
	 * it back.
	 */
	private boolean isParamsViewVisible;
	protected Report report;
	protected IReportParams iReportParams;
	protected ReportParamsWidget reportParamsWidget;
	protected boolean isSign = false;
	protected ProgressBar progressBar;

	/**
	 * Inflates nothing, so every view field stays null.
	 */
	public AbstractReportWidget(Context context) {
		super(context);
	}

	public AbstractReportWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView(context);
	}

	public AbstractReportWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateView(context);
	}

	/**
	 * findViews must run before configViews, which reads the views it sets.
	 */
	protected void inflateView(Context context) {
		LayoutInflater.from(context).inflate(getContentView(), this, true);
		findViews();
		configViews();
		setListeners();
	}

	protected void findViews() {
		reportParamsWidget = (ReportParamsWidget) findViewById(R.id.report_params_widget);
		paramsView = findViewById(R.id.paramsview);
		normalView = findViewById(R.id.normalview);
		loading = findViewById(R.id.loading);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	protected abstract int getContentView();

	/**
	 * Starts in the loading state; the progress bar is tinted only when the layout has one.
	 */
	protected void configViews() {
		normalView.setVisibility(View.GONE);
		paramsView.setVisibility(View.GONE);
		loading.setVisibility(View.VISIBLE);
		if(progressBar != null) progressBar.getIndeterminateDrawable().setColorFilter(ResourcesCompat.getColor(getResources(),R.color.actionMajor_500, null), PorterDuff.Mode.SRC_IN);

	}

	protected void setListeners() {
	}

	@Override
	public void onClick(View view) {
	}


	/**
	 * idSalesOrder may be null and is stored as it is; docType goes in under its own string key.
	 */
	protected EntityBreadCrumb createFilter(){
		EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
		entityBreadCrumb.put(1, idCompany);
		entityBreadCrumb.put(3, idFolder);
		entityBreadCrumb.put(12, idUser);
		entityBreadCrumb.put(4, idProduct);
		entityBreadCrumb.put(31, idSalesOrder);
		entityBreadCrumb.put("docType", docType);
		return entityBreadCrumb;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent i) {
		reportParamsWidget.onActivityResult(requestCode, resultCode, i);
	}

	public void setiEnableDownloadButton(IReportParams iEnableDownloadButton) {
		this.iReportParams = iEnableDownloadButton;
	}

	@Override
	public void showEmptyValues() {
	}

	@Override
	public void showEmptyValuesWhileRefreshing() {
	}

	@Override
	public void createViewWithReportParams(List<ReportParamFM3> params) {

		// Removes entries from params in place; the method's boolean result is not used here.
		filterServerParamsWithFilter(params, createFilter());

		ListMediator<ReportParamFM3> serverValuesHelper = new ListMediator<ReportParamFM3>();
		// The cast requires the presenter to hand over an ArrayList.
		ArrayList<ReportParamFM3> reportsParamsArray = (ArrayList<ReportParamFM3>) params;
		serverValuesHelper.setList(reportsParamsArray);

		hasParametresToShow = reportParamsWidget.showParamsView(serverValuesHelper, idCompany, idFolder, idProduct, idUser,
				idSalesOrder);

		if (hasParametresToShow) {
			paramsView.setVisibility(View.VISIBLE);
		} else {
			paramsView.setVisibility(View.GONE);
			try {
				// With nothing to ask the user, the report goes on to its next step at once, and a
				// failure is shown in a dialog.
				iReportParams.doReportNextStep();
			} catch (Exception e) {
				DebugLog.e(getClass().getSimpleName(), e.getMessage());
				// The dialog is skipped only when the context is an Activity that is already
				// finishing.
				if (!(getContext() instanceof Activity) || !((Activity) getContext()).isFinishing()) {
					DialogManager.createDialog(getContext(), "", e.getMessage() != null ? e.getMessage() : "", true, StringsManager.getString(getContext(), R.string.key_label_accept), "",
							"", null, null, null, null, -1, null, null, null).show();
				}
			}
		}
	}

	protected void searchWithReportParameters() throws ValueCrudException {
		saveParams();
	}


	public void signWithReportParameters(EntityBreadCrumb entityBreadCrumb) throws ValueCrudException {
		saveParams();
		// The breadcrumb must carry ENTITY_TYPE_FROM and SIGN_ENTITY_FROM_ID for the signature
		// screen.
		Intent signIntent = SignatureEntitiesListActivity.newInstance(getContext(), report, 1, entityBreadCrumb.getInt("ENTITY_TYPE_FROM"),
				FormatsUtils.parseLong(entityBreadCrumb.getString("SIGN_ENTITY_FROM_ID")));

		getContext().startActivity(signIntent);

	}

	/**
	 * report must be set first. getParamsXML may throw ValueCrudException, and in that case report
	 * is left unchanged.
	 */
	public void saveParams() throws ValueCrudException {

		String reportsParamsXML = reportParamsWidget.getParamsXML();
		report.setReportsParams(reportsParamsXML);
	}

	/**
	 * This method filter the params received from server
	 */
	private boolean filterServerParamsWithFilter(List<ReportParamFM3> serverParams, EntityBreadCrumb crumb) {
		// Loops over a copy so that removing entries from serverParams does not shift the indexes
		// being read.
		ArrayList<ReportParamFM3> values = new ArrayList<>();
		values.addAll(serverParams);
        for (int i = 0; i < values.size(); i++) {
			String fieldName = values.get(i).getId();
            // Drops parameters whose id is in the fixed list; "[idexpediente]" is dropped only
            // when the crumb has an "opportunityId". The method returns true when any parameter is
            // left.
            if(!fieldName.equals("[fechaa]") && !fieldName.equals("[fechade]") && (fieldName.equals("[idclevel1]") || fieldName.equals("[idclevel2]") || fieldName.equals("[idclevel3]") || fieldName.equals("[idcountry]") || (fieldName.equals("List:")) || fieldName.equals("[idsucursal]") || (fieldName.equals("[idexpediente]") && crumb.containsKey("opportunityId")) || fieldName.equals("[idtipoempresa]"))) {
                serverParams.remove(values.get(i));
			   }
		}
        return serverParams.size() > 0;
	}

	@Override
	public void showProgress() {
		if (paramsView != null) {
			// isShown is true only when the panel and all its ancestors are visible.
			isParamsViewVisible = paramsView.isShown();
			paramsView.setVisibility(View.GONE);
		}
		
		loading.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideProgress() {
		loading.setVisibility(View.GONE);
		if (paramsView != null && isParamsViewVisible) {
			
			// new Handler() binds to the calling thread's Looper, so this must run on a Looper
			// thread such as the UI thread. The panel reappears 1000 ms later.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					paramsView.setVisibility(View.VISIBLE);
				}
			}, 1000);
		}
	}

	@Override
	public void showMessage(String message) {
		ToastUtils.showInfo(getContext(), message);
	}

	@Override
	public void showError(Exception e) {
		ToastUtils.showInfo(getContext(), e.getMessage());
		// When a listener is set, its download button is enabled again after an error.
		if(iReportParams != null){
			iReportParams.enableButton();
		}
	}

	/**
	 * Maps the docType extension to a MIME type without regard to case; an unknown type gives "".
	 */
	protected String getDocType() {
		if ("doc".equalsIgnoreCase(docType)) {
			return "application/msword";
		}
		if ("pdf".equalsIgnoreCase(docType)) {
			return "application/pdf";
		}
		if ("xls".equalsIgnoreCase(docType)) {
			return "application/msexcel";
		}
		return "";
	}

	@Override
	public boolean hasParametresToShow() {
		return hasParametresToShow;
	}

}
