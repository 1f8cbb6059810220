package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Stand-in commands for the riders' messages and the new-rider guide. */
public class Messages {
    private static final int PAGE_SIZE = 10;
    private final State state;

    Messages(State state) {
        this.state = state;
    }

    /** The rider's messages, newest first, one page; status "1" once the rider has read it. */
    public Object readDMessage_queryMessageList(Call call) {
        String riderId = call.rider().getString("riderId");
        List<JSONObject> messages = new ArrayList<>();
        for (Object message : state.data.getJSONArray("messages")) {
            messages.add((JSONObject) message);
        }
        Collections.sort(messages, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("sendTime").compareTo(a.getString("sendTime"));
            }
        });
        JSONArray list = new JSONArray();
        for (JSONObject message : State.page(messages, call.page(), PAGE_SIZE)) {
            JSONObject row = new JSONObject();
            row.put("messageId", message.getString("messageId"));
            row.put("title", message.getString("title"));
            row.put("sendTime", message.getString("sendTime"));
            row.put("status", message.getJSONArray("read").contains(riderId) ? "1" : "0");
            list.add(row);
        }
        JSONObject result = new JSONObject();
        result.put("list", list);
        return result;
    }

    /** One message in full; reading it marks it read for the rider. */
    public Object readDMessage_queryMessageById(Call call) {
        String riderId = call.rider().getString("riderId");
        JSONObject message = State.find(state.data.getJSONArray("messages"), "messageId", call.str("messageId"));
        if (message == null) {
            throw new Refusal("3001", "消息不存在");
        }
        if (!message.getJSONArray("read").contains(riderId)) {
            message.getJSONArray("read").add(riderId);
        }
        JSONObject result = new JSONObject();
        result.put("title", message.getString("title"));
        result.put("content", message.getString("content"));
        result.put("sendTime", message.getString("sendTime"));
        return result;
    }

    /** The guide's entries, title and HTML content, in their order. */
    public Object readqsmessage_queryNewBieguide(Call call) {
        call.rider();
        JSONObject result = new JSONObject();
        result.put("list", state.data.getJSONArray("guides"));
        return result;
    }
}
