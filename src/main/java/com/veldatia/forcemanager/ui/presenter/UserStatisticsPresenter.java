/*
 * Fetches statistics for one user and passes them to a UserStatisticsViewPresenter. The presenter
 * is itself the listener of a single GetUserStatisticsClient built in the constructor.
 * getUserStatisticsClient sets the user id and starts the client, and results come back through
 * successClient or errorClient. init, onPause, onResume, initClient and progressClient are empty.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.content.Context;

import com.veldatia.forcemanager.client.BaseClient;
import com.veldatia.forcemanager.client.GetUserStatisticsClient;
import com.veldatia.forcemanager.model.DTO.GetUserStatistics;
import com.veldatia.forcemanager.ui.presenter.interfaces.UserStatisticsViewPresenter;

public class UserStatisticsPresenter implements BaseClient.BaseClientListener {
    UserStatisticsViewPresenter<GetUserStatistics> userStatisticsViewPresenter;
    GetUserStatisticsClient getUserStatisticsClient;
    Context context;

    public UserStatisticsPresenter(Context context, UserStatisticsViewPresenter userStatisticsViewPresenter) {
        this.context = context;
        this.userStatisticsViewPresenter = userStatisticsViewPresenter;
        // One client is reused for every request, so each call overwrites its user id before
        // execute.
        this.getUserStatisticsClient = new GetUserStatisticsClient(BasePresenter.threadExecutor, BasePresenter.mainThread, context);
        this.getUserStatisticsClient.setListener(this);
    }

    public void init(Context context) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void getUserStatisticsClient(long idUser) {
        // Progress is shown here and hidden in both successClient and errorClient.
        userStatisticsViewPresenter.showProgress();
        getUserStatisticsClient.setIdUser(idUser);
        getUserStatisticsClient.execute();
    }


    @Override
    public void initClient(BaseClient client) {

    }

    @Override
    public void successClient(BaseClient client, Object data) {
        userStatisticsViewPresenter.hideProgress();
        // The data is cast to GetUserStatistics; a result of another type would throw
        // ClassCastException after progress was already hidden.
        userStatisticsViewPresenter.setData((GetUserStatistics) data);
    }

    @Override
    public void errorClient(BaseClient baseClient, Exception exception) {
        // getMessage can return null for exceptions built without a message, so showMessage may
        // receive null.
        userStatisticsViewPresenter.showMessage(exception.getMessage());
        userStatisticsViewPresenter.hideProgress();
    }

    @Override
    public void progressClient(BaseClient client, int current, int total) {

    }
}
