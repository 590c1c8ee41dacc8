/*
 * View ability to show a text message, used by BasePresenter.handleError.
 */
package com.talbetia.brother.ui.view2;

public interface MessageView extends BaseView {
    void showMessage(String msg);
}
