package backend;

import com.alibaba.fastjson.JSONObject;

/** One request's param object, and the rider whose session its userKey names. */
public class Call {
    public final JSONObject param;
    private final State state;

    Call(State state, JSONObject param) {
        this.state = state;
        this.param = param == null ? new JSONObject() : param;
    }

    public String str(String key) {
        String value = param.getString(key);
        return value == null ? "" : value;
    }

    /** The session's rider; an unknown userKey is refused. */
    public JSONObject rider() {
        JSONObject rider = state.session(str("userKey"));
        if (rider == null) {
            throw new Refusal("1001", "登录已失效，请重新登录");
        }
        return rider;
    }

    /** The page asked for, counted from 1. */
    public int page() {
        int page = param.getIntValue("page");
        return page < 1 ? 1 : page;
    }
}
