package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

/**
 * The stand-in server's memory: riders, sessions, orders, transfer requests, messages, comments,
 * guides and error reasons, seeded from seed.json. A seed time "@-N HH:mm" means N days before
 * today at that time.
 */
public class State {
    public static final String TIME = "yyyy-MM-dd HH:mm:ss";
    public final JSONObject data;
    public final JSONArray riders;
    public final JSONArray orders;
    public final JSONArray transfers;
    /** Feedback the riders sent. */
    public final JSONArray feedbacks = new JSONArray();
    /** SMS codes sent, by phone: the stand-in is the SMS gateway too. */
    public final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();

    private State(JSONObject data) {
        this.data = data;
        riders = data.getJSONArray("riders");
        orders = data.getJSONArray("orders");
        transfers = data.getJSONArray("transfers");
        for (Object order : orders) {
            if (!((JSONObject) order).containsKey("areaId")) {
                ((JSONObject) order).put("areaId", "101");
            }
        }
    }

    static State seed() throws IOException {
        InputStream in = State.class.getResourceAsStream("/seed.json");
        String text = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        in.close();
        return new State((JSONObject) resolveTimes(JSON.parse(text)));
    }

    private static Object resolveTimes(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Map.Entry<String, Object> entry : object.entrySet()) {
                entry.setValue(resolveTimes(entry.getValue()));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolveTimes(array.get(i)));
            }
        } else if (value instanceof String && ((String) value).startsWith("@-")) {
            String[] parts = ((String) value).substring(2).split(" ");
            String[] hourMinute = parts[1].split(":");
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(parts[0]));
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourMinute[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(hourMinute[1]));
            calendar.set(Calendar.SECOND, 0);
            return new SimpleDateFormat(TIME, Locale.CHINA).format(calendar.getTime());
        }
        return value;
    }

    public static String now() {
        return new SimpleDateFormat(TIME, Locale.CHINA).format(Calendar.getInstance().getTime());
    }

    public JSONObject rider(String riderId) {
        return find(riders, "riderId", riderId);
    }

    public JSONObject riderByAccount(String account) {
        return find(riders, "account", account);
    }

    public JSONObject order(String logisticsId) {
        return find(orders, "logisticsId", logisticsId);
    }

    public JSONObject session(String userKey) {
        String riderId = sessions.get(userKey);
        return riderId == null ? null : rider(riderId);
    }

    /** Opens a session for the rider and returns its userKey. */
    public String openSession(JSONObject rider) {
        String userKey = UUID.randomUUID().toString().replace("-", "");
        sessions.put(userKey, rider.getString("riderId"));
        return userKey;
    }

    public static JSONObject find(JSONArray array, String key, String value) {
        for (Object item : array) {
            if (value != null && value.equals(((JSONObject) item).getString(key))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /** The rider's orders in one status. */
    public List<JSONObject> ordersOf(String riderId, String status) {
        List<JSONObject> found = new ArrayList<>();
        for (Object item : orders) {
            JSONObject order = (JSONObject) item;
            if (riderId.equals(order.getString("riderId")) && status.equals(order.getString("status"))) {
                found.add(order);
            }
        }
        return found;
    }

    /** Great-circle distance in metres between two "lng,lat" points, rounded. */
    public static long distance(String from, String to) {
        String[] a = from.split(",");
        String[] b = to.split(",");
        double lng1 = Math.toRadians(Double.parseDouble(a[0]));
        double lat1 = Math.toRadians(Double.parseDouble(a[1]));
        double lng2 = Math.toRadians(Double.parseDouble(b[0]));
        double lat2 = Math.toRadians(Double.parseDouble(b[1]));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** One page of a list, pages counted from 1. */
    public static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.min((page - 1) * size, list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + size, list.size())));
    }
}
