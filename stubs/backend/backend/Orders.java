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

    /**
     * One step of an order, by opeType: 1 grab, 2 picked up, 3 delivered, 4 a problem reported
     * with its description, 10 offer the order to the rider with riderAccount, 11 accept an offer,
     * 12 refuse it. A step the order's status does not allow is refused.
     */
    public Object logistics_logisticsOpe(Call call) {
        JSONObject rider = call.rider();
        String riderId = rider.getString("riderId");
        JSONObject order = state.order(call.str("logisticsId"));
        if (order == null) {
            throw new Refusal("9001", "订单不存在");
        }
        String status = order.getString("status");
        boolean held = riderId.equals(order.getString("riderId"));
        switch (call.str("opeType")) {
            case "1":
                if (rider.getIntValue("jobStatus") == 3) {
                    throw new Refusal("9009", "您当前已下班，请切换到上班状态后再抢单");
                }
                if (state.ordersOf(riderId, "1").size() + state.ordersOf(riderId, "2").size()
                        >= state.data.getIntValue("orderLimit")) {
                    throw new Refusal("9006", "您手上的订单已达上限，请先完成配送");
                }
                if (!"0".equals(status) || !order.getString("riderId").isEmpty()) {
                    throw new Refusal("9002", "该订单已被抢");
                }
                order.put("riderId", riderId);
                order.put("status", "1");
                order.put("dispatchType", "1");
                order.put("acceptTime", State.now());
                return null;
            case "2":
                if (!held || !"1".equals(status)) {
                    throw new Refusal("0002", "订单状态已变更");
                }
                if (!order.containsKey("shopHandoverTime")) {
                    throw new Refusal("9003", "请先确认到店");
                }
                order.put("status", "2");
                return null;
            case "3":
                if (!held || !"2".equals(status)) {
                    throw new Refusal("0002", "订单状态已变更");
                }
                order.put("status", "3");
                order.put("completeTime", State.now());
                return null;
            case "4":
                if (!held || !("1".equals(status) || "2".equals(status))) {
                    throw new Refusal("0002", "订单状态已变更");
                }
                order.put("status", "4");
                order.put("description", call.str("description"));
                order.put("completeTime", State.now());
                return null;
            case "10":
                if (!held || !("1".equals(status) || "2".equals(status))) {
                    throw new Refusal("0002", "订单状态已变更");
                }
                JSONObject to = state.riderByAccount(call.str("riderAccount"));
                if (to == null || to == rider) {
                    throw new Refusal("9004", "该账号不是可转单的骑手");
                }
                if (State.find(state.transfers, "logisticsId", order.getString("logisticsId")) != null) {
                    throw new Refusal("9005", "该订单已在转单中");
                }
                JSONObject transfer = new JSONObject();
                transfer.put("logisticsId", order.getString("logisticsId"));
                transfer.put("fromRiderId", riderId);
                transfer.put("toRiderId", to.getString("riderId"));
                state.transfers.add(transfer);
                return null;
            case "11":
            case "12":
                JSONObject offer = State.find(state.transfers, "logisticsId", order.getString("logisticsId"));
                if (offer == null || !riderId.equals(offer.getString("toRiderId"))) {
                    throw new Refusal("0002", "转单请求已失效");
                }
                state.transfers.remove(offer);
                if ("11".equals(call.str("opeType"))) {
                    order.put("riderId", riderId);
                }
                return null;
            default:
                throw new Refusal("9000", "不支持的操作");
        }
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
