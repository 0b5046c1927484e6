/*
 * Fetches one entity matching an EntityBreadCrumb filter through SoapManager and reports the
 * outcome through BaseClient's notify callbacks. setFilter must be called before run, which does
 * the blocking call and keeps the first returned item as the model. getResult then gives that
 * model, or null when the run found nothing or failed. Outcomes are checked in order: a model
 * means finish, a caught exception is passed on, an error message of "No result\n" becomes an
 * EmptyValueException, and any other message becomes a plain Exception.
 */
package com.veldatia.forcemanager.client.specifics;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.client.BaseClient;
import com.veldatia.forcemanager.exceptions.EmptyValueException;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;

public class GEtEntityByIdClient extends BaseClient {

    IModel model;
    Context context;
    EntityBreadCrumb filter;


    public GEtEntityByIdClient(Context context,ThreadExecutor poolExecutor,MainThreadImpl mainThreadImpl){
    super(poolExecutor,mainThreadImpl);
        this.context=context;
}
    public void setFilter(EntityBreadCrumb filter){
        this.filter=filter;

    }
    @Override
    public Object getResult() {
        return model;
    }

    @Override
    public void run() {
        notifyInit();
        // Cleared first so a failed run never hands back the entity from an earlier run.
        model=null;
        ListResult result=null;
        // This status is not passed to the call, so the last two branches read the errorMessage it
        // was created with.
        WebServiceStatus status=new WebServiceStatus();
        Exception error=null;
        try {
            // Any exception is kept and reported to the caller.
            result = (ListResult) SoapManager.getEntityById(context,filter).execute(context);
        } catch (Exception e) {
            e.printStackTrace();
            error=e;
        }
        // Only the first returned item is kept. An empty or failed result leaves model null.
        if (result != null && (result.getItems() != null && result.getItems().size()>0)) {
            model=result.getItems().get(0);
        }

        // Success is checked before the exception, so a model found after a caught exception still
        // counts as finished.
        if (model!=null){
            notifyFinish();
        }else if(error!=null){
            notifyError(error);
        }else if(status.errorMessage.equalsIgnoreCase("No result\n")){
            // An empty answer gets its own exception type so callers can tell "nothing found"
            // apart from a failure.
            notifyError(new EmptyValueException(status.errorMessage));

        }else{

            notifyError(new Exception(status.errorMessage));

        }


    }
}
