/*
 * Binds the four text views of a rider list row into a RiderListRecyclerAdapter.MyViewHolder and
 * later clears them. The constructor looks up each view by id in the row view and stores it in the
 * holder's field. unbind nulls those fields and then the held target, so it works once and throws
 * on any later call.
 */
package com.norsalia.dispatch.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class RiderListRecyclerAdapter$MyViewHolder_ViewBinding<T extends RiderListRecyclerAdapter.MyViewHolder> implements Unbinder {
	protected T target;

	public RiderListRecyclerAdapter$MyViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.riderName = Utils.findRequiredViewAsType(source, R.id.rider_name, "field 'riderName'", TextView.class);
		target.workStateTv = Utils.findRequiredViewAsType(source, R.id.work_state_tv, "field 'workStateTv'", TextView.class);
		target.workNum = Utils.findRequiredViewAsType(source, R.id.work_num, "field 'workNum'", TextView.class);
		target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.riderName = null;
		target.workStateTv = null;
		target.workNum = null;
		target.phone = null;

		this.target = null;
	}
}
