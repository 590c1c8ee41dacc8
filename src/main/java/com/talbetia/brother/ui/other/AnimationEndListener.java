/*
 * Leaves onAnimationStart and onAnimationRepeat empty, so a subclass has to write only
 * onAnimationEnd.
 */
package com.talbetia.brother.ui.other;

import android.view.animation.Animation;

/**
 * 只关心动画结束的监听对象
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
