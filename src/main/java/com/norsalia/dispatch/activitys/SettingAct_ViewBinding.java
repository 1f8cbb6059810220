/*
 * Binds the SettingAct view fields from a source view and clears them again. The constructor
 * assigns every annotated field by id, failing when a required view is missing or has another
 * type. unbind() nulls each of those fields and then its own target, so a second call throws
 * IllegalStateException.
 */
package com.norsalia.dispatch.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class SettingAct_ViewBinding<T extends SettingAct> implements Unbinder {
    /**
     * Holds the bound activity until unbind; its null value marks the binding as already used.
     */
    protected T target;

    public SettingAct_ViewBinding(T target, View source) {
        this.target = target;

        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
        // titleFg is a plain View field, so it is looked up without a type check.
        target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
        target.versionCode = Utils.findRequiredViewAsType(source, R.id.version_code, "field 'versionCode'", TextView.class);
        target.changePassLl = Utils.findRequiredViewAsType(source, R.id.change_pass_ll, "field 'changePassLl'", LinearLayout.class);
        target.feedbackLl = Utils.findRequiredViewAsType(source, R.id.feedback_ll, "field 'feedbackLl'", LinearLayout.class);
        target.clearSize = Utils.findRequiredViewAsType(source, R.id.clear_size, "field 'clearSize'", TextView.class);
        target.clearLl = Utils.findRequiredViewAsType(source, R.id.clear_ll, "field 'clearLl'", LinearLayout.class);
        // The logout_btn view must be a Button in the layout to match the type of this field.
        target.logoutBtn = Utils.findRequiredViewAsType(source, R.id.logout_btn, "field 'logoutBtn'", Button.class);
        target.voiceLl = Utils.findRequiredViewAsType(source, R.id.voice_ll, "field 'voiceLl'", LinearLayout.class);
        target.protocol_ll = Utils.findRequiredViewAsType(source, R.id.protocol_ll, "field 'protocol_ll'", LinearLayout.class);
        target.privacy_ll = Utils.findRequiredViewAsType(source, R.id.privacy_ll, "field 'privacy_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind() a second time throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each bound field is set to null, so the activity stops referring to the views of its
        // layout.
        target.backIv = null;
        target.backTv = null;
        target.titleTv = null;
        target.rightIv = null;
        target.rightTv = null;
        target.titleFg = null;
        target.versionCode = null;
        target.changePassLl = null;
        target.feedbackLl = null;
        target.clearSize = null;
        target.clearLl = null;
        target.logoutBtn = null;
        target.voiceLl = null;
        target.protocol_ll = null;
        target.privacy_ll = null;

        // Dropping target last means this binding holds no reference to the activity afterwards.
        this.target = null;
    }
}
