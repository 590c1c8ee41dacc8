/*
 * Marker for presenter views; their abilities come from sub-interfaces such as LoadingView.
 */
package com.talbetia.brother.ui.view2;

public interface BaseView {
}
