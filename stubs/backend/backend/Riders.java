package backend;

import com.alibaba.fastjson.JSONObject;

/** Stand-in commands about the rider, as the home screen and its services ask them. */
public class Riders {
    private final State state;

    Riders(State state) {
        this.state = state;
    }

    /** The session's rider: profile, unread messages (count), ratings added today (isRead 1). */
    public Object readqsmessage_queryMyMessage(Call call) {
        JSONObject rider = call.rider();
        JSONObject result = new JSONObject();
        for (String key : new String[]{"name", "account", "areaName", "jobNum", "jobStatus", "isForceJobstatus", "isHealthy"}) {
            result.put(key, rider.get(key));
        }
        result.put("count", unreadMessages(rider));
        String today = State.now().substring(0, 10);
        int isRead = 0;
        for (Object item : state.data.getJSONArray("comments")) {
            JSONObject comment = (JSONObject) item;
            if (rider.getString("riderId").equals(comment.getString("riderId"))
                    && comment.getString("addTime").startsWith(today)) {
                isRead = 1;
            }
        }
        result.put("isRead", isRead);
        return result;
    }

    /** Stores the rider's job status (1 on duty, 2 busy, 3 off duty); answers the rider's area. */
    public Object qsmessage_upMyStatus(Call call) {
        JSONObject rider = call.rider();
        String jobStatus = call.str("jobStatus");
        if (!"1".equals(jobStatus) && !"2".equals(jobStatus) && !"3".equals(jobStatus)) {
            throw new Refusal("3001", "状态有误");
        }
        rider.put("jobStatus", Integer.parseInt(jobStatus));
        JSONObject result = new JSONObject();
        result.put("areaId", rider.getString("areaId"));
        return result;
    }

    /** Stores the rider's position, a "lng,lat" point. */
    public Object deliverystaff_uploadRiderCoordinate(Call call) {
        JSONObject rider = call.rider();
        String[] point = call.str("coordinate").split(",");
        try {
            Double.parseDouble(point[0]);
            Double.parseDouble(point[1]);
        } catch (RuntimeException e) {
            throw new Refusal("3002", "坐标有误");
        }
        rider.put("coordinate", call.str("coordinate"));
        return null;
    }

    /**
     * The counts behind the badges: count = unread messages (the dot on 我), grapCount = orders
     * waiting for a rider in the rider's area, deliveryCount = the rider's orders to pick up or to
     * send (the number on 配送中).
     */
    public Object graporder_waitGrapDeliveryCount(Call call) {
        JSONObject rider = call.rider();
        int waiting = 0;
        for (Object item : state.orders) {
            JSONObject order = (JSONObject) item;
            if ("0".equals(order.getString("status")) && order.getString("riderId").isEmpty()
                    && rider.getString("areaId").equals(order.getString("areaId"))) {
                waiting++;
            }
        }
        String riderId = rider.getString("riderId");
        JSONObject result = new JSONObject();
        result.put("count", String.valueOf(unreadMessages(rider)));
        result.put("grapCount", String.valueOf(waiting));
        result.put("deliveryCount", String.valueOf(state.ordersOf(riderId, "1").size() + state.ordersOf(riderId, "2").size()));
        return result;
    }

    private int unreadMessages(JSONObject rider) {
        int unread = 0;
        for (Object item : state.data.getJSONArray("messages")) {
            if (!((JSONObject) item).getJSONArray("read").contains(rider.getString("riderId"))) {
                unread++;
            }
        }
        return unread;
    }
}
