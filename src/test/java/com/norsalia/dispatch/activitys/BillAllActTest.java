/*
 * Drives the bill screens through a Host. The first test opens the month list from the profile
 * row, taps into one month's day list, and checks that the month row's order count and income
 * equal the sums of the day rows. The second test breaks the month query and then takes the
 * backend down. In both cases it expects the reload button to stay on screen with no spinner
 * dialog left showing.
 */
package com.norsalia.dispatch.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norsalia.dispatch.Profile;
import com.norsalia.dispatch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import backend.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class BillAllActTest {
    private Host host;

    @After
    public void stop() throws Exception {
        host.close();
    }

    @Test
    public void monthsWithTheirIncomeAndAMonthByDay() throws Exception {
        host = new Host();
        Activity months = Profile.open(host, R.id.bill_ll);
        String month = Profile.daysAgo(1, "yyyy年M月");
        // subList(1, 5) drops text 0 and keeps the next four texts. The assertions read index 0 as
        // the newest month's label, index 1 as its order count and index 2 as its income.
        List<String> monthRow = Host.texts(months).subList(1, 5);
        assertEquals(month, monthRow.get(0));

        Profile.tap(host, month);
        Activity days = host.top();
        assertEquals(BillDayAct.class, days.getClass());
        List<String> texts = Host.texts(days);
        assertEquals(Arrays.asList(month, Profile.daysAgo(1, "yyyy-MM-dd"), "共3单", "26.00元", "已结算"),
                texts.subList(0, 5));
        int count = 0;
        BigDecimal amount = BigDecimal.ZERO;
        // Day rows start after the month text and come in groups of four: date, 共N单, the amount in
        // 元, and a status. Each group's count and amount are stripped of their wrappers and
        // summed, e.g. 共3单 adds 3 and 26.00元 adds 26.00.
        for (int row = 1; row < texts.size(); row += 4) {
            count += Integer.parseInt(texts.get(row + 1).replace("共", "").replace("单", ""));
            amount = amount.add(new BigDecimal(texts.get(row + 2).replace("元", "")));
        }
        assertEquals("共" + count + "单", monthRow.get(1));
        // BigDecimal.add keeps the larger scale of its operands, so ZERO plus 26.00 prints as
        // 26.00, matching the two-decimal form of the month row.
        assertEquals(amount + "元", monthRow.get(2));
    }

    @Test
    public void aBrokenOrRefusedLoadShowsTheErrorWithoutTheSpinner() throws Exception {
        host = new Host();
        host.backend.cut = "historyOrder/queryRiderBillByMonth";
        Activity shown = Profile.open(host, R.id.bill_ll);
        assertTrue(Host.texts(shown).contains("重新加载"));

        // Cut is cleared before down is set, so the reload meets a different failure from the
        // first load.
        host.backend.cut = null;
        host.backend.down = true;
        host.click(R.id.reload_btn);
        assertTrue(Host.texts(shown).contains("重新加载"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
