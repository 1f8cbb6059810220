/*
 * Connects a NoticeDialog to its inflated view. The constructor finds each required view by id,
 * stores it in the dialog's fields, and sends clicks on the cancel and sure views to
 * onViewClicked. A lookup throws an exception naming the field when an id is missing or has the
 * wrong view type. unbind reverses all of this by clearing the fields and listeners, and it may
 * run only once.
 */
package com.norsalia.dispatch.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class NoticeDialog_ViewBinding<T extends NoticeDialog> implements Unbinder {
    protected T target;

    /**
     * Keeps the cancel view so unbind can remove its click listener.
     */
    private View view2131230816;

    /**
     * Keeps the sure view so unbind can remove its click listener.
     */
    private View view2131231277;

    public NoticeDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.dialogTitleTv = Utils.findRequiredViewAsType(source, R.id.dialog_title_tv, "field 'dialogTitleTv'", TextView.class);
        target.dialogContentTv = Utils.findRequiredViewAsType(source, R.id.dialog_content_tv, "field 'dialogContentTv'", TextView.class);
        // Looked up as a plain View first because the same reference is cast into the field, kept
        // for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
        target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
        view2131230816 = view;
        // ButterKnife's debouncing listener ignores further clicks until a re-enable posted to the
        // main thread has run, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
        target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
        view2131231277 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Bound after both buttons; a missing dialog_btn_fg still fails the whole constructor.
        target.dialogBtnFg = Utils.findRequiredViewAsType(source, R.id.dialog_btn_fg, "field 'dialogBtnFg'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.dialogTitleTv = null;
        target.dialogContentTv = null;
        target.cancelTv = null;
        target.sureTv = null;
        target.dialogBtnFg = null;

        // Clearing the listeners means the views no longer hold a reference to this binding or to
        // the dialog.
        view2131230816.setOnClickListener(null);
        view2131230816 = null;
        view2131231277.setOnClickListener(null);
        view2131231277 = null;

        this.target = null;
    }
}
