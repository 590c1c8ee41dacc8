/*
 * View ability to show and dismiss a loading indicator, driven by BasePresenter.
 */
package com.talbetia.brother.ui.view2;

public interface LoadingView extends BaseView {

    void showLoadingView();

    void dismissLoadingView();
}
