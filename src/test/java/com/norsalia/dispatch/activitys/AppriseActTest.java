/*
 * Robolectric tests of the ratings page that opens from the profile's apprise row, run against the
 * Host test backend. They find the user and shop pages by fragment tag and check the texts and
 * average shown. They check paging through the page parameter of the requests recorded for
 * commect/queryAllDispatchCommect. Each test builds its own Host, which is closed after it.
 */
package com.norsalia.dispatch.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.dispatch.Profile;
import com.norsalia.dispatch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class AppriseActTest {
    private Host host;

    @After
    public void stop() throws Exception {
        host.close();
    }

    @Test
    public void ratingsFromUsersAndFromShopsWithTheirAverages() throws Exception {
        host = new Host();
        Profile.open(host, R.id.apprise_ll);
        String yesterday = Profile.daysAgo(1, "yyyy-MM-dd");

        View users = page("user");
        // Host.texts gives the page's texts in order: the header and the average, then name, time,
        // order type and comment for each rating.
        assertEquals(Arrays.asList("用户评分", "4.0", "匿名用户", yesterday + " 15:40:00", "取送件", "准时送达",
                "用户", yesterday + " 12:10:00", "外卖", "送得很快，态度很好",
                "用户", Profile.daysAgo(2, "yyyy-MM-dd") + " 18:40:00", "外卖", "汤洒了一点"), Host.texts(users));
        assertEquals(4.0f, ((RatingBar) users.findViewById(R.id.ratingBar)).getRating(), 0.01f);

        Profile.tap(host, "商家评价");
        View shops = page("shop");
        assertEquals(Arrays.asList("商家评分", "4.5", "商家", yesterday + " 11:50:00", "外卖", "到店及时"),
                Host.texts(shops).subList(0, 6));
        assertEquals(View.GONE, users.getVisibility());
        // No paging happened, so every ratings request asked for page 1.
        for (JSONObject request : host.backend.requests("commect/queryAllDispatchCommect")) {
            assertEquals("1", request.getJSONObject("param").getString("page"));
        }
    }

    @Test
    public void ratingsPageOnPullUpStartOverOnPullDownAndShowTheEmptyState() throws Exception {
        host = new Host();
        JSONArray comments = host.backend.state.data.getJSONArray("comments");
        // Iterating over a copy lets comments be changed inside the loop without a
        // ConcurrentModificationException; dropping every type 2 rating leaves the shop page
        // empty.
        for (Object comment : new ArrayList<>(comments)) {
            if ("2".equals(((JSONObject) comment).getString("type"))) {
                comments.remove(comment);
            }
        }
        // Adds twelve five-star user ratings to the seed's three, making fifteen: ten on page 1
        // and five on page 2.
        for (int i = 10; i < 22; i++) {
            JSONObject comment = new JSONObject();
            comment.put("riderId", "r1");
            comment.put("type", "1");
            comment.put("orderType", "1");
            comment.put("dispatchScore", "5");
            comment.put("dispatchContent", "好评" + i);
            comment.put("addTime", "2025-01-" + i + " 12:00:00");
            comment.put("isAnonymous", "0");
            comments.add(comment);
        }
        Profile.open(host, R.id.apprise_ll);
        View users = page("user");
        RecyclerView list = (RecyclerView) users.findViewById(R.id.message_recyclerView);
        View spring = users.findViewById(R.id.spring_view);
        assertEquals(10, list.getAdapter().getItemCount());

        // The first drag scrolls to the end of the list; after the wait, the second drag pulls
        // past the end to load the next page.
        host.drag(spring, 0, -1000); // to the end of the list, then pulled up
        host.later(1000);
        host.drag(spring, 0, -300);
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals("2", lastPage("1"));
        // The average covers all fifteen ratings: the seeded three at an average of 4.0 sum to 12,
        // and 12 more at 5 each add 60, so 72 / 15 = 4.8.
        assertEquals("4.8", Host.texts(users).get(1));

        // A pull down from the top reloads page 1, which replaces the fifteen rows with ten.
        host.drag(spring, 0, 3000); // back to the top, then pulled down
        host.later(1000);
        host.drag(spring, 0, 300);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("1", lastPage("1"));

        Profile.tap(host, "商家评价");
        assertTrue(Host.texts(page("shop")).contains("暂无数据"));
    }

    /**
     * The pages are found by the fragment tags "user" and "shop" in the top activity.
     */
    private Fragment pageFragment(String tag) {
        return ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private View page(String tag) {
        return pageFragment(tag).getView();
    }

    /**
     * Returns the page parameter of the last recorded request whose type matches, "1" being the
     * user ratings.
     */
    private String lastPage(String type) {
        List<JSONObject> sent = new ArrayList<>();
        for (JSONObject request : host.backend.requests("commect/queryAllDispatchCommect")) {
            if (type.equals(request.getJSONObject("param").getString("type"))) {
                sent.add(request);
            }
        }
        return sent.get(sent.size() - 1).getJSONObject("param").getString("page");
    }
}
