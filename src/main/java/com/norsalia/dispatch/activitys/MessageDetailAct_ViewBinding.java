/*
 * Fills the six view fields of a MessageDetailAct from the source view by id and clears them again
 * in unbind. Each lookup throws if the view is absent or has another type. unbind throws if called
 * a second time, because target is set to null at its end.
 */
package com.norsalia.dispatch.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class MessageDetailAct_ViewBinding<T extends MessageDetailAct> implements Unbinder {
  protected T target;

  public MessageDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.messTitleTv = Utils.findRequiredViewAsType(source, R.id.mess_title_tv, "field 'messTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.timeTv = null;
    target.contentTv = null;
    target.backIv = null;
    target.backTv = null;
    target.messTitleTv = null;

    this.target = null;
  }
}
