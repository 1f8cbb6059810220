package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in commands for the order history (by month and day, by distance, one finished order),
 * the rider's statistics and bills, computed from the rider's delivered orders (status "3"), error
 * orders (status "4") and their completeTime; and for the ratings, from the seeded comments.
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

    /** One day's delivered orders, and per type (外卖 / 跑腿 / 拼团) their count and income. */
    public Object historyOrder_queryHistoryOrderList(Call call) {
        List<JSONObject> orders = ofDay(call);
        JSONArray list = new JSONArray();
        for (JSONObject order : orders) {
            list.add(row(order));
        }
        JSONObject info = new JSONObject();
        String[][] groups = {{"w", "1"}, {"t", "2"}, {"p", "4"}};
        for (String[] group : groups) {
            int count = 0;
            BigDecimal bounty = BigDecimal.ZERO;
            for (JSONObject order : orders) {
                if (group[1].equals(typeGroup(order))) {
                    count++;
                    bounty = bounty.add(new BigDecimal(order.getString("bounty")));
                }
            }
            info.put(group[0] + "Count", String.valueOf(count));
            info.put(group[0] + "Bounty", bounty.setScale(2).toPlainString());
        }
        JSONObject result = listResult(list);
        result.put("info", info);
        return result;
    }

    /** One day's delivered orders of one type, counted by delivery distance in bands of 1 km. */
    public Object historyOrder_queryHistoryByDistance(Call call) {
        Map<Long, Integer> bands = new TreeMap<>();
        for (JSONObject order : ofDay(call)) {
            if (call.str("orderType").equals(typeGroup(order))) {
                long band = distance(order) / 1000;
                bands.put(band, bands.containsKey(band) ? bands.get(band) + 1 : 1);
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<Long, Integer> band : bands.entrySet()) {
            JSONObject item = new JSONObject();
            item.put("disDistance", band.getKey() + "-" + (band.getKey() + 1) + "km");
            item.put("orderCount", String.valueOf(band.getValue()));
            list.add(item);
        }
        return listResult(list);
    }

    /** One of the rider's orders with its numbers, money and goods. */
    public Object historyOrder_queryHistoryOrderDetail(Call call) {
        JSONObject order = state.order(call.str("logisticsId"));
        if (order == null || !call.rider().getString("riderId").equals(order.getString("riderId"))) {
            throw new Refusal("3001", "订单不存在");
        }
        JSONObject result = row(order);
        String[] keys = {"freight", "totalAmount", "shopAcceptTime", "acceptTime", "goodsName", "status"};
        for (String key : keys) {
            result.put(key, order.getString(key));
        }
        JSONObject orderInfo = new JSONObject();
        String[] infoKeys = {"orderCode", "logisticsCode", "bounty", "freight", "shopAcceptTime", "totalAmount",
                "buyerRemark", "goods"};
        for (String key : infoKeys) {
            orderInfo.put(key, order.get(key));
        }
        result.put("orderInfo", orderInfo);
        return result;
    }

    /**
     * The rider's figures for a period (type 1 yesterday, 2 this month, 3 last month): delivered
     * orders by type and by dispatch type, error orders, the share delivered on time, and the
     * rider's rank among the riders by orders and by that share (none without orders).
     */
    public Object historyOrder_riderStatistic(Call call) {
        String period = period(call.str("type"));
        String riderId = call.rider().getString("riderId");
        JSONObject result = new JSONObject();
        List<JSONObject> orders = inPeriod(riderId, "3", period);
        result.put("finishNumber", String.valueOf(orders.size()));
        result.put("wNumber", String.valueOf(count(orders, "orderType", "1")));
        result.put("runNumber", String.valueOf(count(orders, "orderType", "2") + count(orders, "orderType", "3")));
        result.put("groupNumber", String.valueOf(count(orders, "orderType", "4")));
        result.put("errorNumber", String.valueOf(inPeriod(riderId, "4", period).size()));
        result.put("grabNumber", String.valueOf(count(orders, "dispatchType", "1")));
        result.put("dispatchNumber", String.valueOf(count(orders, "dispatchType", "2")));
        result.put("systemNumber", String.valueOf(count(orders, "dispatchType", "3")));
        if (!orders.isEmpty()) {
            int ratio = punctuality(orders);
            result.put("punctualityRatio", String.valueOf(ratio));
            int byNumber = 1;
            int byRatio = 1;
            for (Object other : state.riders) {
                List<JSONObject> theirs = inPeriod(((JSONObject) other).getString("riderId"), "3", period);
                if (theirs.size() > orders.size()) {
                    byNumber++;
                }
                if (!theirs.isEmpty() && punctuality(theirs) > ratio) {
                    byRatio++;
                }
            }
            result.put("numberRanking", String.valueOf(byNumber));
            result.put("punctualityRanking", String.valueOf(byRatio));
        }
        return result;
    }

    /** The rider's bill by month, newest first: income (bounty) and orders; settled once over. */
    public Object historyOrder_queryRiderBillByMonth(Call call) {
        return bill(delivered(call.rider()), 7, now("yyyy-MM"));
    }

    /** One month's bill ("yyyy-M") by day, newest first; a day is settled once it is over. */
    public Object historyOrder_queryRiderBillByDays(Call call) {
        String[] time = call.str("time").split("-");
        String month = String.format(Locale.CHINA, "%s-%02d", time[0], Integer.parseInt(time[1]));
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject order : delivered(call.rider())) {
            if (order.getString("completeTime").startsWith(month)) {
                orders.add(order);
            }
        }
        return bill(orders, 10, now("yyyy-MM-dd"));
    }

    /**
     * One page (10) of the ratings the rider got from users (type 1) or shops (type 2), newest
     * first, with the rider's average score from each.
     */
    public Object commect_queryAllDispatchCommect(Call call) {
        String riderId = call.rider().getString("riderId");
        List<JSONObject> found = new ArrayList<>();
        BigDecimal[] sums = {BigDecimal.ZERO, BigDecimal.ZERO};
        int[] counts = {0, 0};
        for (Object item : state.data.getJSONArray("comments")) {
            JSONObject comment = (JSONObject) item;
            if (!riderId.equals(comment.getString("riderId"))) {
                continue;
            }
            int from = "1".equals(comment.getString("type")) ? 0 : 1;
            sums[from] = sums[from].add(new BigDecimal(comment.getString("dispatchScore")));
            counts[from]++;
            if (call.str("type").equals(comment.getString("type"))) {
                found.add(comment);
            }
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("addTime").compareTo(a.getString("addTime"));
            }
        });
        JSONObject result = listResult(new JSONArray(new ArrayList<Object>(State.page(found, call.page(), 10))));
        if (counts[0] > 0) {
            result.put("avgUserScore", sums[0].divide(new BigDecimal(counts[0]), 1, BigDecimal.ROUND_HALF_UP).toPlainString());
        }
        if (counts[1] > 0) {
            result.put("avgShopScore", sums[1].divide(new BigDecimal(counts[1]), 1, BigDecimal.ROUND_HALF_UP).toPlainString());
        }
        return result;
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

    /** The delivered orders of the day named by historyMonth ("yyyy-MM") and historyDate ("MM-dd"). */
    private List<JSONObject> ofDay(Call call) {
        String day = call.str("historyMonth").split("-")[0] + "-" + call.str("historyDate");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : delivered(call.rider())) {
            if (order.getString("completeTime").startsWith(day)) {
                found.add(order);
            }
        }
        return found;
    }

    /** The order type as the history asks for it: both errand kinds ("2", "3") count as "2". */
    private static String typeGroup(JSONObject order) {
        return "3".equals(order.getString("orderType")) ? "2" : order.getString("orderType");
    }

    private static long distance(JSONObject order) {
        return State.distance(order.getString("shopCoordinate"), order.getString("revCoordinate"));
    }

    /** An order as a history row: where from and to, when, how long, how far, on time or not. */
    private static JSONObject row(JSONObject order) {
        JSONObject row = new JSONObject();
        String[] keys = {"logisticsId", "orderType", "bounty", "checkCode", "dispatchType", "completeTime",
                "pickUpTime", "sendPhoneNum", "revName", "revAddress"};
        for (String key : keys) {
            row.put(key, order.getString(key));
        }
        row.put("sendName", order.getString("shopName"));
        row.put("sendAddress", order.getString("shopAddress"));
        row.put("revPhone", order.getString("revPhoneNum"));
        row.put("revPhoneNum", order.getString("revPhoneNum"));
        row.put("revLbsAddress", order.getString("lbsName"));
        row.put("isTimeOut", flag(order, "isTimeOut"));
        row.put("isAcceptTimeOut", flag(order, "isAcceptTimeOut"));
        row.put("disDistance", new BigDecimal(distance(order)).divide(new BigDecimal(1000), 2,
                BigDecimal.ROUND_HALF_UP).toPlainString());
        row.put("useTime", String.valueOf(minutes(order.getString("acceptTime"), order.getString("completeTime"))));
        return row;
    }

    private static String flag(JSONObject order, String key) {
        return order.containsKey(key) ? order.getString(key) : "0";
    }

    private static long minutes(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat(State.TIME, Locale.CHINA);
        try {
            return (format.parse(to).getTime() - format.parse(from).getTime()) / 60000;
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The completeTime prefix of a statistics period. */
    private static String period(String type) {
        Calendar calendar = Calendar.getInstance();
        if ("1".equals(type)) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
        }
        if ("3".equals(type)) {
            calendar.add(Calendar.MONTH, -1);
        } else if (!"2".equals(type)) {
            throw new Refusal("3002", "统计类型错误");
        }
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(calendar.getTime());
    }

    private List<JSONObject> inPeriod(String riderId, String status, String period) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : state.ordersOf(riderId, status)) {
            String time = order.getString("completeTime");
            if (time != null && time.startsWith(period)) {
                found.add(order);
            }
        }
        return found;
    }

    private static int count(List<JSONObject> orders, String key, String value) {
        int count = 0;
        for (JSONObject order : orders) {
            if (value.equals(order.getString(key))) {
                count++;
            }
        }
        return count;
    }

    /** The share of the orders delivered on time, in whole percent. */
    private static int punctuality(List<JSONObject> orders) {
        return Math.round(100f * count(orders, "isTimeOut", "0") / orders.size());
    }

    /**
     * Bill rows of the orders grouped by the first so many characters of completeTime (a month or
     * a day), newest first; a row is settled ("1") once its month or day is before the current one.
     */
    private static JSONObject bill(List<JSONObject> orders, int length, String current) {
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        for (JSONObject order : orders) {
            String date = order.getString("completeTime").substring(0, length);
            JSONObject row = rows.get(date);
            if (row == null) {
                row = new JSONObject();
                row.put("date", date);
                row.put("amount", "0.00");
                row.put("count", "0");
                row.put("status", date.compareTo(current) < 0 ? "1" : "0");
                rows.put(date, row);
            }
            row.put("amount", new BigDecimal(row.getString("amount")).add(new BigDecimal(order.getString("bounty")))
                    .setScale(2).toPlainString());
            row.put("count", String.valueOf(row.getIntValue("count") + 1));
        }
        return listResult(new JSONArray(new ArrayList<Object>(rows.values())));
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(Calendar.getInstance().getTime());
    }

    private static JSONObject listResult(JSONArray list) {
        JSONObject result = new JSONObject();
        result.put("list", list);
        return result;
    }
}
