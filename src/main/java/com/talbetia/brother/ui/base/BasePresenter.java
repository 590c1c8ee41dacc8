/*
 * Base for presenters that hold a Context and a view, with shared loading and error handling.
 * Subclasses show the loading indicator before a request and hide it when the request completes.
 * handleError dismisses the indicator again, ignores cancellations, and otherwise logs the error
 * and shows its message.
 */
package com.talbetia.brother.ui.base;

import android.content.Context;

import com.talbetia.brother.ui.view2.BaseView;
import com.talbetia.brother.ui.view2.LoadingView;
import com.talbetia.brother.ui.view2.MessageView;
import com.talbetia.brother.util.LogUtils;

import org.apache.commons.lang3.StringUtils;

public abstract class BasePresenter {

    public Context context;
    public BaseView view;
    protected String tag = getClass().getSimpleName();

    public BasePresenter(Context context, BaseView view){
        this.context = context;
        this.view = view;
    }

    /**
     * A non-null view must implement LoadingView, or the cast throws; hideLoading has the same
     * requirement.
     */
    protected void showLoading() {
        if (view != null) {
            ((LoadingView) view).showLoadingView();
        }
    }

    protected void hideLoading() {
        if (view != null) {
            ((LoadingView) view).dismissLoadingView();
        }
    }

    public void handleError(int code, String message) {
        if (view instanceof LoadingView) {
            ((LoadingView) view).dismissLoadingView();
        }
        // A message equal to "Canceled", in any letter case, stops here, so cancelled requests
        // show nothing.
        if (StringUtils.equalsIgnoreCase("Canceled", message) ) return;
        if (view instanceof MessageView) {
            LogUtils.logError(tag, String.format("%s(code:%s)", message, code));
            String msg = message;
            // A null or empty message is shown as an empty string.
            if ( !StringUtils.isNotEmpty(msg) ) {
                msg = "";
            }
            ((MessageView) view).showMessage(msg);
        }
    }

}
