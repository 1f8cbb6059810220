/*
 * Connects MainTabAct's bottom tab strip and content container to the views with their layout ids.
 * unbind() nulls both fields and its own reference.
 */
package com.norsalia.dispatch.activitys;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class MainTabAct_ViewBinding<T extends MainTabAct> implements Unbinder {
  protected T target;

  public MainTabAct_ViewBinding(T target, View source) {
    this.target = target;

    target.tabPnv = Utils.findRequiredViewAsType(source, R.id.tab_pnv, "field 'tabPnv'", PageNavigationView.class);
    // main_content_ll is also the container id MainTabAct uses when adding its three fragments.
    target.mainContentLl = Utils.findRequiredViewAsType(source, R.id.main_content_ll, "field 'mainContentLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind() clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabPnv = null;
    target.mainContentLl = null;

    this.target = null;
  }
}
