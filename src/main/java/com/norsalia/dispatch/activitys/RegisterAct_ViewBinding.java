/*
 * Fills each annotated view field of a RegisterAct from a source view and clears them again. The
 * constructor looks up every id in the source and assigns the result directly to the target's
 * package-visible fields, failing when a required view is missing or has another type. unbind()
 * sets those same fields to null and then drops its own reference to the target, so a binding can
 * be unbound only once.
 */
package com.norsalia.dispatch.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class RegisterAct_ViewBinding<T extends RegisterAct> implements Unbinder {
    /**
     * Holds the bound activity; it becomes null after unbind, and a second call checks exactly
     * that.
     */
    protected T target;

    public RegisterAct_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup passes the field's name in its description string, which ButterKnife uses in
        // its error message when the view is absent or has the wrong type.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
        // titleFg is declared as a plain View, so it uses findRequiredView with no type cast.
        target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
        target.accountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'accountEt'", EditText.class);
        target.clearAccountIv = Utils.findRequiredViewAsType(source, R.id.clear_account_iv, "field 'clearAccountIv'", ImageView.class);
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
        target.clearPasswordIv = Utils.findRequiredViewAsType(source, R.id.clear_password_iv, "field 'clearPasswordIv'", ImageView.class);
        target.showPasswordIv = Utils.findRequiredViewAsType(source, R.id.show_password_iv, "field 'showPasswordIv'", ImageView.class);
        target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'confirmPasswordEt'", EditText.class);
        target.clearConfirmPasswordIv = Utils.findRequiredViewAsType(source, R.id.clear_confirm_password_iv, "field 'clearConfirmPasswordIv'", ImageView.class);
        target.showConfirmPasswordIv = Utils.findRequiredViewAsType(source, R.id.show_confirm_password_iv, "field 'showConfirmPasswordIv'", ImageView.class);
        target.registerTv = Utils.findRequiredViewAsType(source, R.id.registerTv, "field 'registerTv'", TextView.class);
        target.register_protocol_tv = Utils.findRequiredViewAsType(source, R.id.register_protocol_tv, "field 'register_protocol_tv'", TextView.class);
        target.privacy_protocol_tv = Utils.findRequiredViewAsType(source, R.id.privacy_protocol_tv, "field 'privacy_protocol_tv'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() throws instead of quietly doing nothing, because the first call
        // already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the activity's references to the views of its layout.
        target.backIv = null;
        target.backTv = null;
        target.titleTv = null;
        target.rightIv = null;
        target.rightTv = null;
        target.titleFg = null;
        target.accountEt = null;
        target.clearAccountIv = null;
        target.passwordEt = null;
        target.clearPasswordIv = null;
        target.showPasswordIv = null;
        target.confirmPasswordEt = null;
        target.clearConfirmPasswordIv = null;
        target.showConfirmPasswordIv = null;
        target.registerTv = null;
        target.register_protocol_tv = null;
        target.privacy_protocol_tv = null;
        target.checkbox = null;

        this.target = null;
    }
}
