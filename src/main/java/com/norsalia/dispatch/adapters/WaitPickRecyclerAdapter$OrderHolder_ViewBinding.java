/*
 * Binds the views shared by every wait-pick order row into a WaitPickRecyclerAdapter.OrderHolder
 * and clears them again. The constructor looks up nine views by id, eight TextViews and one
 * RelativeLayout, and writes them into the holder's fields. The subclasses for the two row kinds
 * call this constructor first and then bind their own extra views. Their unbind methods call this
 * one.
 */
package com.norsalia.dispatch.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class WaitPickRecyclerAdapter$OrderHolder_ViewBinding<T extends WaitPickRecyclerAdapter.OrderHolder> implements Unbinder {
	protected T target;

	public WaitPickRecyclerAdapter$OrderHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws an IllegalStateException naming the field when the id is missing from
		// the row view or the view has another type. Any layout bound through this class must
		// therefore hold all nine ids.
		target.getDistanceTv = Utils.findRequiredViewAsType(source, R.id.get_distance_tv, "field 'getDistanceTv'", TextView.class);
		target.sendDistanceTv = Utils.findRequiredViewAsType(source, R.id.send_distance_tv, "field 'sendDistanceTv'", TextView.class);
		target.selectTime = Utils.findRequiredViewAsType(source, R.id.select_time, "field 'selectTime'", TextView.class);
		target.selectTimeKeywords = Utils.findRequiredViewAsType(source, R.id.selectTimeKeywords, "field 'selectTimeKeywords'", TextView.class);
		target.refuse_tv = Utils.findRequiredViewAsType(source, R.id.refuse_tv, "field 'refuse_tv'", TextView.class);
		target.agree_tv = Utils.findRequiredViewAsType(source, R.id.agree_tv, "field 'agree_tv'", TextView.class);
		target.rider_name_tv = Utils.findRequiredViewAsType(source, R.id.rider_name_tv, "field 'rider_name_tv'", TextView.class);
		target.opera_layout = Utils.findRequiredViewAsType(source, R.id.opera_layout, "field 'opera_layout'", RelativeLayout.class);
		target.countTimerPickOrderTv = Utils.findRequiredViewAsType(source, R.id.counttimer_pickorder_tv, "field 'countTimerPickOrderTv'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws here rather than clearing the fields again; this.target is nulled
		// last, so the check catches every repeat call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.getDistanceTv = null;
		target.sendDistanceTv = null;
		target.selectTime = null;
		target.selectTimeKeywords = null;
		target.refuse_tv = null;
		target.agree_tv = null;
		target.rider_name_tv = null;
		target.opera_layout = null;
		target.countTimerPickOrderTv = null;

		this.target = null;
	}
}
