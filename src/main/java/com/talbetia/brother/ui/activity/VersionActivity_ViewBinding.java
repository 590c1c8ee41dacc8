/*
 * Connects VersionActivity's annotated fields to views found under a root view and routes clicks
 * on the cancel and update views to its onClick, in the form ButterKnife uses. The one-argument
 * constructor takes the window's decor view as root, which is the path ButterKnife.bind(this) in
 * onCreate takes. unbind clears every field and listener and may run only once.
 */
package com.talbetia.brother.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetia.brother.R;

public class VersionActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as already cleared.
     */
    private VersionActivity target;

    /**
     * Kept so unbind can detach the click listeners after the target's fields have been nulled.
     */
    private View tvCancelView;
    private View btnUpdateView;

    public VersionActivity_ViewBinding(VersionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VersionActivity_ViewBinding(final VersionActivity target, View source) {
        this.target = target;

        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
        target.tvVersionContent = Utils.findRequiredViewAsType(source, R.id.tv_version_content, "field 'tvVersionContent'", TextView.class);

        // findRequiredView throws with this description when the id is absent, so the layout must
        // contain every bound id.
        View view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        // DebouncingOnClickListener ignores further clicks until its reset is posted to the main
        // thread, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_update, "field 'btnUpdate' and method 'onClick'");
        target.btnUpdate = Utils.castView(view, R.id.tv_update, "field 'btnUpdate'", Button.class);
        btnUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_progress, "field 'seekBar'", SeekBar.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_download_progress, "field 'tvProgress'", TextView.class);
    }

    @Override
    public void unbind() {
        VersionActivity target = this.target;
        // A second call throws instead of clearing already-null fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersionName = null;
        target.tvVersionContent = null;
        target.tvCancel = null;
        target.btnUpdate = null;
        target.seekBar = null;
        target.tvProgress = null;

        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        btnUpdateView.setOnClickListener(null);
        btnUpdateView = null;
    }
}
