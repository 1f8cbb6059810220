package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in commands for the orders a rider grabs and delivers: the waiting list, the rider's
 * list, the steps of an order (logistics/logisticsOpe) and what goes with them.
 */
public class Orders {
    private static final int PAGE_SIZE = 10;
    private final State state;

    Orders(State state) {
        this.state = state;
    }

    /**
     * The orders of the rider's area no rider holds, and the orders other riders offer him, with
     * the distances from his point; the offers first, then the nearest shop first.
     */
    public Object graporder_waitGrapOrder(Call call) {
        JSONObject rider = call.rider();
        String point = point(call);
        List<JSONObject> rows = new ArrayList<>();
        for (Object item : state.transfers) {
            JSONObject transfer = (JSONObject) item;
            if (rider.getString("riderId").equals(transfer.getString("toRiderId"))) {
                JSONObject row = waitPick(state.order(transfer.getString("logisticsId")), point);
                row.put("isTurn", "1");
                row.put("riderName", state.rider(transfer.getString("fromRiderId")).getString("name"));
                rows.add(row);
            }
        }
        List<JSONObject> waiting = new ArrayList<>();
        for (Object item : state.orders) {
            JSONObject order = (JSONObject) item;
            if ("0".equals(order.getString("status")) && order.getString("riderId").isEmpty()
                    && rider.getString("areaId").equals(order.getString("areaId"))) {
                JSONObject row = waitPick(order, point);
                row.put("isTurn", "0");
                waiting.add(row);
            }
        }
        Collections.sort(waiting, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(a.getLongValue("toShopDistance"), b.getLongValue("toShopDistance"));
            }
        });
        rows.addAll(waiting);
        JSONObject result = new JSONObject();
        result.put("count", rows.size());
        result.put("list", new JSONArray(new ArrayList<Object>(State.page(rows, call.page(), PAGE_SIZE))));
        return result;
    }

    /** The rider's point "lng,lat" from the userLongitude and userLatitude params. */
    private static String point(Call call) {
        if (call.str("userLongitude").isEmpty() || call.str("userLatitude").isEmpty()) {
            throw new Refusal("1002", "未获取到骑手位置");
        }
        return call.str("userLongitude") + "," + call.str("userLatitude");
    }

    private static JSONObject waitPick(JSONObject order, String point) {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"logisticsId", "orderType", "shopName", "shopAddress", "revName",
                "revAddress", "lbsName"}) {
            row.put(key, order.getString(key));
        }
        // An errand's time the user chose is its pick-up time.
        row.put("userSelectTime", order.containsKey("userSelectTime") ? order.getString("userSelectTime")
                : order.getString("pickUpTime"));
        row.put("toShopDistance", String.valueOf(State.distance(point, order.getString("shopCoordinate"))));
        row.put("toUserDistance", String.valueOf(State.distance(point, order.getString("revCoordinate"))));
        return row;
    }
}
