/*
 * Presenter that checks for an app version through VersionCheckCommand and reports the result to a
 * VersionLoadView.
 */
package com.talbetia.brother.ui.presenter;

import android.content.Context;

import com.talbetia.brother.model.entity.VersionEntity;
import com.talbetia.brother.model.auth.VersionCheckCommand;
import com.talbetia.brother.model.command.ResultCallback;
import com.talbetia.brother.ui.base.BasePresenter;
import com.talbetia.brother.contract.VersionView;
import com.talbetia.brother.ui.view2.BaseView;

public class VersionPresenter extends BasePresenter implements VersionView {

    public VersionPresenter(Context context, BaseView view) {
        super(context, view);
    }

    @Override
    public void checkVersion() {
        showLoading();
        // Both outcomes end in onVersionLoadSuccess, with null on failure, so the view continues
        // from one place.
        new VersionCheckCommand(context, new ResultCallback<VersionEntity>() {
            @Override
            public void onSuccess(VersionEntity versionEntity) {
                hideLoading();
                ((VersionLoadView) view).onVersionLoadSuccess(versionEntity);
            }

            @Override
            public void onError(int code, String message) {
                // hideLoading is not called here; handleError dismisses the loading view instead.
                handleError(code, message);
                ((VersionLoadView) view).onVersionLoadSuccess(null);
            }
        }).submit();
    }
}
