package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in commands for the order history (by month and day, by distance, one finished order),
 * computed from the rider's delivered orders (status "3") and their completeTime.
 */
public class History {
    private final State state;

    History(State state) {
        this.state = state;
    }

    /** Months with delivered orders, newest first, each with its days ("MM-dd") and their counts. */
    public Object historyOrder_queryHistoryOrderCount(Call call) {
        Map<String, Map<String, Integer>> months = new LinkedHashMap<>();
        for (JSONObject order : delivered(call.rider())) {
            String time = order.getString("completeTime");
            Map<String, Integer> days = months.get(time.substring(0, 7));
            if (days == null) {
                days = new LinkedHashMap<>();
                months.put(time.substring(0, 7), days);
            }
            String day = time.substring(5, 10);
            days.put(day, days.containsKey(day) ? days.get(day) + 1 : 1);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Map<String, Integer>> month : months.entrySet()) {
            JSONArray days = new JSONArray();
            for (Map.Entry<String, Integer> day : month.getValue().entrySet()) {
                JSONObject item = new JSONObject();
                item.put("historyDate", day.getKey());
                item.put("orderCount", String.valueOf(day.getValue()));
                days.add(item);
            }
            JSONObject item = new JSONObject();
            item.put("historyMonth", month.getKey());
            item.put("list", days);
            list.add(item);
        }
        return listResult(list);
    }

    /** The rider's delivered orders, the latest first. */
    private List<JSONObject> delivered(JSONObject rider) {
        List<JSONObject> orders = state.ordersOf(rider.getString("riderId"), "3");
        Collections.sort(orders, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("completeTime").compareTo(a.getString("completeTime"));
            }
        });
        return orders;
    }

    private static JSONObject listResult(JSONArray list) {
        JSONObject result = new JSONObject();
        result.put("list", list);
        return result;
    }
}
