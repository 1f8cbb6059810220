/*
 * Looks up the back image, title and back text views of a MyCountAct by id and assigns them to its
 * fields. unbind nulls those fields and then the target, so a second call throws
 * IllegalStateException.
 */
package com.norsalia.dispatch.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class MyCountAct_ViewBinding<T extends MyCountAct> implements Unbinder {
  protected T target;

  public MyCountAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.titleTv = null;
    target.backTv = null;

    this.target = null;
  }
}
