/*
 * Binds the four takeout-only text views, shopAddress, userAddress, shopName and userHome, after
 * the parent constructor has bound the shared order-row views.
 */
package com.norsalia.dispatch.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class WaitPickRecyclerAdapter$WaimaiOrderHolder_ViewBinding<T extends WaitPickRecyclerAdapter.WaimaiOrderHolder> extends WaitPickRecyclerAdapter$OrderHolder_ViewBinding<T> {
	public WaitPickRecyclerAdapter$WaimaiOrderHolder_ViewBinding(T target, View source) {
		super(target, source);

		target.shopAddress = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'shopAddress'", TextView.class);
		target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextView.class);
		target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
		target.userHome = Utils.findRequiredViewAsType(source, R.id.user_home, "field 'userHome'", TextView.class);
	}

	@Override
	public void unbind() {
		// Read before super.unbind, because the parent nulls this.target. On a second call the
		// parent throws, so these four fields are cleared only by the first unbind.
		T target = this.target;

		super.unbind();

		target.shopAddress = null;
		target.userAddress = null;
		target.shopName = null;
		target.userHome = null;
	}
}
