package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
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
        JSONObject order;
        switch (call.str("opeType")) {
            case "1":
                order = state.order(call.str("logisticsId"));
                if (rider.getIntValue("jobStatus") == 3) {
                    throw new Refusal("9009", "您当前已下班，请切换到上班状态后再抢单");
                }
                if (state.ordersOf(riderId, "1").size() + state.ordersOf(riderId, "2").size()
                        >= state.data.getIntValue("orderLimit")) {
                    throw new Refusal("9006", "您手上的订单已达上限，请先完成配送");
                }
                if (order == null || !"0".equals(order.getString("status")) || !order.getString("riderId").isEmpty()) {
                    throw new Refusal("9002", "该订单已被抢");
                }
                order.put("riderId", riderId);
                order.put("status", "1");
                order.put("dispatchType", "1");
                order.put("acceptTime", State.now());
                return null;
            case "2":
                order = held(call, "1");
                if (!order.containsKey("shopHandoverTime")) {
                    throw new Refusal("9003", "请先确认到店");
                }
                order.put("status", "2");
                return null;
            case "3":
                order = held(call, "2");
                order.put("status", "3");
                order.put("completeTime", State.now());
                return null;
            case "4":
                order = held(call, "1", "2");
                order.put("status", "4");
                order.put("description", call.str("description"));
                order.put("completeTime", State.now());
                return null;
            case "10":
                order = held(call, "1", "2");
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
                JSONObject offer = State.find(state.transfers, "logisticsId", call.str("logisticsId"));
                if (offer == null || !riderId.equals(offer.getString("toRiderId"))) {
                    throw new Refusal("0002", "转单请求已失效");
                }
                state.transfers.remove(offer);
                if ("11".equals(call.str("opeType"))) {
                    state.order(call.str("logisticsId")).put("riderId", riderId);
                }
                return null;
            default:
                throw new Refusal("9000", "不支持的操作");
        }
    }

    /**
     * The rider's orders by the list type: "1" to pick up, "2" to send, "0" (the intelligent task
     * list) both; with the distance from his point to the shop (to pick up) or the user (to send),
     * nearest first, and the counts of each.
     */
    public Object dispatchdelivery_intelligentDelivery(Call call) {
        String riderId = call.rider().getString("riderId");
        String point = point(call);
        List<JSONObject> toPick = state.ordersOf(riderId, "1");
        List<JSONObject> toSend = state.ordersOf(riderId, "2");
        List<JSONObject> listed = new ArrayList<>();
        if (!"2".equals(call.str("type"))) {
            listed.addAll(toPick);
        }
        if (!"1".equals(call.str("type"))) {
            listed.addAll(toSend);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : listed) {
            JSONObject row = new JSONObject();
            for (String key : new String[]{"logisticsId", "orderType", "dispatchType", "userSelectTime", "pickUpTime",
                    "estimateTime", "shopName", "shopAddress", "sendPhoneNum", "revName", "revAddress", "lbsName",
                    "revPhoneNum", "checkCode", "buyerRemark", "totalAmount", "countdown", "shopHandoverTime"}) {
                if (order.containsKey(key)) {
                    row.put(key, order.getString(key));
                }
            }
            row.put("logisticsStatus", order.getString("status"));
            row.put("distance", String.valueOf(State.distance(point,
                    order.getString("1".equals(order.getString("status")) ? "shopCoordinate" : "revCoordinate"))));
            rows.add(row);
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(a.getLongValue("distance"), b.getLongValue("distance"));
            }
        });
        JSONObject result = new JSONObject();
        result.put("list", new JSONArray(new ArrayList<Object>(rows)));
        result.put("waitPickCount", String.valueOf(toPick.size()));
        result.put("waitSendCount", String.valueOf(toSend.size()));
        result.put("undoneCount", String.valueOf(toPick.size() + toSend.size()));
        return result;
    }

    /** Arrived at the shop: the handover time (ms) is set; once only, on an order to pick up. */
    public Object dispatchdelivery_changeLogisticsStatus(Call call) {
        JSONObject order = held(call, "1");
        if (order.containsKey("shopHandoverTime")) {
            throw new Refusal("0002", "订单状态已变更");
        }
        order.put("shopHandoverTime", String.valueOf(System.currentTimeMillis()));
        return null;
    }

    public Object dispatchdelivery_queryErrorList(Call call) {
        call.rider();
        JSONObject result = new JSONObject();
        result.put("list", state.data.getJSONArray("errorReasons"));
        return result;
    }

    /** The rider asks to talk about an order he holds. */
    public Object dispatchdelivery_riderTalk(Call call) {
        held(call, "1", "2");
        return null;
    }

    /** Whether the rider may hand the order on: his right to, and no offer pending for it. */
    public Object deliverystaff_queryTurnAbility(Call call) {
        JSONObject order = held(call, "1", "2");
        if (!"1".equals(call.rider().getString("turnAbility"))) {
            throw new Refusal("9007", "您暂无转单权限");
        }
        if (State.find(state.transfers, "logisticsId", order.getString("logisticsId")) != null) {
            throw new Refusal("9005", "该订单已在转单中");
        }
        return null;
    }

    /** The other riders of the rider's area whose phone holds the search text, a page of 10. */
    public Object deliverystaff_turnRiderList(Call call) {
        JSONObject rider = call.rider();
        List<JSONObject> rows = new ArrayList<>();
        for (Object item : state.riders) {
            JSONObject other = (JSONObject) item;
            if (other != rider && rider.getString("areaId").equals(other.getString("areaId"))
                    && other.getString("account").contains(call.str("search"))) {
                JSONObject row = new JSONObject();
                row.put("riderId", other.getString("riderId"));
                row.put("name", other.getString("name"));
                row.put("jobNum", other.getString("jobNum"));
                row.put("phone", other.getString("account"));
                row.put("jobStatus", other.getString("jobStatus"));
                rows.add(row);
            }
        }
        JSONObject result = new JSONObject();
        result.put("list", new JSONArray(new ArrayList<Object>(State.page(rows, call.page(), PAGE_SIZE))));
        return result;
    }

    /** Whether the dispatcher has intelligent dispatch on, for the list the tab shows. */
    public Object dispatchdelivery_judgeIntelligent(Call call) {
        return intelligent(call);
    }

    /** Whether intelligent dispatch is still on, checked before an action. */
    public Object dispatchdelivery_checkIsIntelligent(Call call) {
        return intelligent(call);
    }

    private JSONObject intelligent(Call call) {
        call.rider();
        JSONObject result = new JSONObject();
        result.put("isOpen", state.data.getString("intelligent"));
        return result;
    }

    /** The order the request names, held by the session's rider in one of the statuses. */
    private JSONObject held(Call call, String... statuses) {
        String riderId = call.rider().getString("riderId");
        JSONObject order = state.order(call.str("logisticsId"));
        if (order == null) {
            throw new Refusal("9001", "订单不存在");
        }
        if (!riderId.equals(order.getString("riderId")) || !Arrays.asList(statuses).contains(order.getString("status"))) {
            throw new Refusal("0002", "订单状态已变更");
        }
        return order;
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
