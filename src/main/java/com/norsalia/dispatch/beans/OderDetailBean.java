/*
 * Public-field model with no accessors: result holds a list of ListInfo, each with one countdown
 * string, and any level may be null.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

public class OderDetailBean {

	public Result	result;


	public static class Result {
		public List<ListInfo> list;

		public static class ListInfo {
			public String	countdown;

		}
	}
}
