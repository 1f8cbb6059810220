package backend;

import com.alibaba.fastjson.JSONObject;

/** Stand-in commands for one order's detail and the rider's distance to its next point. */
public class Details {
    /** The order's fields that OrderDetailBean.LogisticsInfoBean reads under the same name. */
    private static final String[] LOGISTICS_KEYS = {"logisticsId", "orderId", "userSelectTime", "shopCoordinate",
            "revCoordinate", "shopLogo", "shopName", "shopAddress", "revName", "revAddress", "dispatchType",
            "checkCode", "sendPhoneNum", "revPhoneNum", "acceptTime", "lbsName", "shopHandoverTime", "orderType",
            "pickUpTime", "isAcceptTimeOut", "shopAcceptTime", "totalAmount", "estimateTime", "goodsName",
            "countdown", "isDelivery", "isOverTime", "isUrged", "isRefunding"};
    /** The order's fields that OrderInfoBean reads under the same name. */
    private static final String[] ORDER_KEYS = {"orderCode", "logisticsCode", "bounty", "freight", "shopAcceptTime",
            "totalAmount", "buyerRemark", "goods"};

    private final State state;

    Details(State state) {
        this.state = state;
    }

    /** The rider's own order: its logistics part, with distances from the rider's last known point. */
    public Object dispatchdelivery_dispatchDetail(Call call) {
        JSONObject rider = call.rider();
        JSONObject order = ownOrder(rider, call.str("logisticsId"));
        JSONObject logisticsInfo = copy(order, LOGISTICS_KEYS);
        logisticsInfo.put("logisticsStatus", order.getString("status"));
        logisticsInfo.put("riderCoordinate", rider.getString("coordinate"));
        if (rider.getString("coordinate") != null) {
            putDistance(logisticsInfo, order, rider.getString("coordinate"));
        }
        JSONObject result = new JSONObject();
        result.put("logisticsInfo", logisticsInfo);
        result.put("orderInfo", copy(order, ORDER_KEYS));
        result.put("isOpen", state.data.getString("intelligent"));
        return result;
    }

    /** From the given "lng,lat" to the shop before pickup, to the receiver after. */
    public Object dispatchdelivery_detailDistance(Call call) {
        JSONObject order = ownOrder(call.rider(), call.str("logisticsId"));
        if (call.str("coordinate").split(",").length != 2) {
            throw new Refusal("3002", "坐标格式错误");
        }
        JSONObject result = new JSONObject();
        putDistance(result, order, call.str("coordinate"));
        return result;
    }

    private JSONObject ownOrder(JSONObject rider, String logisticsId) {
        JSONObject order = state.order(logisticsId);
        if (order == null || !rider.getString("riderId").equals(order.getString("riderId"))) {
            throw new Refusal("3001", "订单不存在");
        }
        return order;
    }

    /** distance (to the shop) while waiting for pickup, toTargetDistance (to the receiver) while sending. */
    private static void putDistance(JSONObject into, JSONObject order, String point) {
        if ("1".equals(order.getString("status"))) {
            into.put("distance", String.valueOf(State.distance(point, order.getString("shopCoordinate"))));
        } else if ("2".equals(order.getString("status"))) {
            into.put("toTargetDistance", String.valueOf(State.distance(point, order.getString("revCoordinate"))));
        }
    }

    private static JSONObject copy(JSONObject order, String[] keys) {
        JSONObject copy = new JSONObject();
        for (String key : keys) {
            if (order.containsKey(key)) {
                copy.put(key, order.get(key));
            }
        }
        return copy;
    }
}
