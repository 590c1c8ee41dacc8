/*
 * Declares a single version check request whose VersionEntity result goes to VersionLoadView,
 * which also shows loading state and messages.
 */
package com.talbetia.brother.contract;

import com.talbetia.brother.model.entity.VersionEntity;
import com.talbetia.brother.ui.view2.LoadingView;
import com.talbetia.brother.ui.view2.MessageView;

public interface VersionView {
    interface VersionLoadView extends LoadingView, MessageView {

        void onVersionLoadSuccess(VersionEntity versionEntity);
    }

    void checkVersion();
}
