package backend;

import com.alibaba.fastjson.JSONObject;

/** Stand-in commands about the rider, as the home screen and its services ask them. */
public class Riders {
    private final State state;

    Riders(State state) {
        this.state = state;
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
}
