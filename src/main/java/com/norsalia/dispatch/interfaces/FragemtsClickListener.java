/*
 * Passes a clicked resource id together with a Bundle to its implementer.
 */
package com.norsalia.dispatch.interfaces;

import android.os.Bundle;

public interface FragemtsClickListener {
    /**
     * fragment上的按钮点击
     *
     * @param resId 按钮的id
     */
    void sendOnClick(int resId, Bundle bundle);
}
