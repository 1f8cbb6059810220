/*
 * Binds an errand row's send address, receive address and type label on top of the shared
 * order-row views, which the parent constructor binds first.
 */
package com.norsalia.dispatch.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class WaitPickRecyclerAdapter$PaotuiHolder_ViewBinding<T extends WaitPickRecyclerAdapter.PaotuiHolder> extends WaitPickRecyclerAdapter$OrderHolder_ViewBinding<T> {
	public WaitPickRecyclerAdapter$PaotuiHolder_ViewBinding(T target, View source) {
		super(target, source);

		target.sendAddress = Utils.findRequiredViewAsType(source, R.id.send_address, "field 'sendAddress'", TextView.class);
		target.receiveAddress = Utils.findRequiredViewAsType(source, R.id.receive_address, "field 'receiveAddress'", TextView.class);
		target.paotuiTv = Utils.findRequiredViewAsType(source, R.id.paotuiTv, "field 'paotuiTv'", TextView.class);
	}

	@Override
	public void unbind() {
		// Kept in a local first, because super.unbind sets this.target to null. If the bindings
		// were already cleared, the parent throws before any of these three fields is touched.
		T target = this.target;

		super.unbind();

		target.sendAddress = null;
		target.receiveAddress = null;
		target.paotuiTv = null;
	}
}
