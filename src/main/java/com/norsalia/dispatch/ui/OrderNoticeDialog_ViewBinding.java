/*
 * Connects an OrderNoticeDialog to its inflated view. The constructor finds each required view by
 * id, including the phone EditText, stores it in the dialog's fields, and sends clicks on the
 * cancel and sure views to onViewClicked. A lookup throws an exception naming the field when an id
 * is missing or has the wrong type. unbind clears every field and both listeners, and it throws if
 * it is called after the bindings are already cleared.
 */
package com.norsalia.dispatch.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class OrderNoticeDialog_ViewBinding<T extends OrderNoticeDialog> implements Unbinder {
    protected T target;

    /**
     * Keeps the cancel view so unbind can remove its click listener.
     */
    private View view2131230816;

    /**
     * Keeps the sure view so unbind can remove its click listener.
     */
    private View view2131231277;

    public OrderNoticeDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.dialogTitleTv = Utils.findRequiredViewAsType(source, R.id.dialog_title_tv, "field 'dialogTitleTv'", TextView.class);
        target.dialogContentTv = Utils.findRequiredViewAsType(source, R.id.dialog_content_tv, "field 'dialogContentTv'", TextView.class);
        // The raw View is needed here because the same reference is cast into the field, stored
        // for unbind and given the click listener.
        view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
        target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
        view2131230816 = view;
        // Debounced: a second tap arriving before the posted re-enable has run is ignored, so
        // onViewClicked runs once.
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
        target.dialogBtnFg = Utils.findRequiredViewAsType(source, R.id.dialog_btn_fg, "field 'dialogBtnFg'", ImageView.class);
        // The phone input gets no click listener; only its reference is stored for the dialog to
        // read and toggle.
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.dialogTitleTv = null;
        target.dialogContentTv = null;
        target.cancelTv = null;
        target.sureTv = null;
        target.dialogBtnFg = null;
        // Nulling phoneEt along with the other views leaves the dialog with no references to the
        // inflated hierarchy.
        target.phoneEt = null;

        // Removing the listeners breaks the path from the views back to the dialog.
        view2131230816.setOnClickListener(null);
        view2131230816 = null;
        view2131231277.setOnClickListener(null);
        view2131231277 = null;

        this.target = null;
    }
}
