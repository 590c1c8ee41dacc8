package com.talbetia.brother.ui.view.wheel;

/**
 * 滚轮滚动监听
 */
public interface OnWheelChangedListener {

    /**
     * 开始滚动
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 停止滚动，当前项已更新
     */
    void onScrollingFinished(WheelView wheel);
}
