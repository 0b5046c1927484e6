/*
 * Text-style button that runs business card recognition through a CamCardPresenter and relays the
 * results. Each constructor calls inflateView, which creates a presenter bound to this view and
 * registers the widget as its own click listener. A click runs the optional runnable, asks the
 * presenter to recognise using the activity from setActivity, and then calls the secondary
 * listener from setOnClickListener2. The host must forward onActivityResult. Presenter callbacks
 * switch the label and enabled state and pass vCards or errors on to the CamCardInterface when one
 * is set.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.CrashImpl;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.VCardModel;
import com.veldatia.forcemanager.ui.presenter.CamCardPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.CamCardView;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class CamCardWidget extends CustomTextView implements CamCardView,View.OnClickListener{
    private CamCardInterface camCardInterface;
	private Activity activity;
	private CamCardPresenter camCardPresenter;
	/**
	 * Context stored here for the string lookups in the progress and error callbacks.
	 */
	private Context context;
	private View.OnClickListener clickListener;
	private Runnable camCardRunnable;

	public CamCardWidget(Context context) {
		super(context);
		inflateView(context);
	}

	public CamCardWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView(context);
	}

	public CamCardWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateView(context);
		
	}
	
	private void inflateView(Context context) {
        this.context = context;
		setPresenter(getContext());
        // The widget is its own click listener, so a normal setOnClickListener call would replace
        // it. Outside listeners go through setOnClickListener2.
        setOnClickListener(this);
	}
	
	public void setPresenter(Context context ) {
		camCardPresenter = new CamCardPresenter (context );
		camCardPresenter .setView(this);
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;	
	}
	
	@Override
	public void showProgress() {
		this.setText(StringsManager.getString(context, R.string.key_wait_uploading_photo));
		this.setEnabled(false);
	}

	@Override
	public void hideProgress() {
		this.setText(StringsManager.getString(context, R.string.key_action_scanBusinessCard));
		this.setEnabled(true);
	}

	@Override
	public void showError(Exception ex) {
		// A failing string lookup is swallowed so the error still reaches camCardInterface.
		try{
		this.setText(StringsManager.getString(context, R.string.key_error_uploading_photo));
		}catch(Exception e){}
		
		// The crash log is written only when an interface is set.
		if (camCardInterface != null) {
			camCardInterface.showError(this, ex);
			CrashImpl.logException(new Exception("CAMCARD - showError " + ex.getMessage()));
		}
	}

	@Override
	public void setAvailable(boolean status) {
		setEnabled(status);
	}

	@Override
	public void setVcard(VCardModel vc) {
         if (camCardInterface != null) {
        	 camCardInterface.setVcard(this,vc);
         }
	}
    
	public void setEntityType(int type) {
		this.entityType = type;
		
	}
	
	private int entityType;
	private int getEntityType() {
		return this.entityType;
	}

	public void setCamCardInterface(CamCardInterface camCardInterface) {
		this.camCardInterface = camCardInterface;
	}

	@Override
	public void onClick(View v) {
		// Order on click: the runnable first, then recognition, then the outside listener.
		if(camCardRunnable != null){
			camCardRunnable.run();
		}
		// Uses the activity from setActivity. If none was set, null is passed.
		camCardPresenter.recognize(activity);
		if (clickListener!= null){
			clickListener.onClick(v);
		}
	}
	
	/**
	 * The host forwards its result here so the presenter can process what recognition returned.
	 */
	public void onActivityResult(int requestCode, Intent data) {
		camCardPresenter.onActivityResult(requestCode, data);
	}

	public void setOnClickListener2(View.OnClickListener l) {
		this.clickListener = l;
	}

     @Override
    public void setContact(Contacto contact) {
        
    }

    public void setCamCardRunnable(Runnable camCardRunnable) {
        this.camCardRunnable = camCardRunnable;
    }

    public Runnable getCamCardRunnable() {
        return camCardRunnable;
    }
}
