/*
 * Checks the guide screen: with its command cut it shows the reload text, and once the cut is
 * lifted a reload fills three entries. The content of an entry shows or hides on each tap on its
 * title bar.
 */
package com.norsalia.dispatch.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.Rider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Host;

@RunWith(RobolectricTestRunner.class)
public class NewGuideActTest {
    private Host host;

    @After
    public void stop() throws Exception {
        host.close();
    }

    @Test
    public void guideEntriesExpandToTheirContentAndCollapse() throws Exception {
        host = new Host();
        Rider.logIn(host);
        host.click(((ViewGroup) host.top().findViewById(R.id.tab_pnv)).getChildAt(2));
        // The cut is set after reaching the tab, so only the guide request fails.
        host.backend.cut = "readqsmessage/queryNewBieguide";
        host.click(R.id.new_user_ll);
        assertEquals(NewGuideAct.class, host.top().getClass());
        assertTrue(Host.texts(host.top()).contains("重新加载"));
        // Clearing cut lets the reload succeed.
        host.backend.cut = null;
        host.click(R.id.reload_btn);
        RecyclerView list = (RecyclerView) host.top().findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("如何转单", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        View content = row.findViewById(R.id.more_layout);
        // The content view is kept from before the taps. It starts GONE and flips on each tap on
        // the title.
        assertEquals(View.GONE, content.getVisibility());

        host.click(row.findViewById(R.id.title_ll));
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("在配送中的订单上点击转单，输入接单骑手的手机号。",
                ((TextView) row.findViewById(R.id.content_tv)).getText().toString().trim());

        host.click(row.findViewById(R.id.title_ll));
        assertEquals(View.GONE, content.getVisibility());
    }
}
