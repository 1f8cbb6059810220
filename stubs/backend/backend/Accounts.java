package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/** Stand-in commands for the SMS gateway, log-in, registration, password and feedback. */
public class Accounts {
    private final State state;
    private final Random random = new Random();

    Accounts(State state) {
        this.state = state;
    }

    public Object sms_sendSms(Call call) {
        String phone = call.str("phone");
        if (state.riderByAccount(phone) == null) {
            throw new Refusal("2003", "该手机号未注册");
        }
        state.smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return null;
    }

    public Object login_dispatchLogin(Call call) {
        JSONObject rider = state.riderByAccount(call.str("account"));
        if (rider == null || !rider.getString("password").equals(call.str("password"))) {
            throw new Refusal("2001", "账号或密码错误");
        }
        if ("1".equals(call.str("checkCode")) && !call.str("code").equals(state.smsCodes.get(call.str("account")))) {
            throw new Refusal("2002", "验证码错误");
        }
        JSONObject result = new JSONObject();
        result.put("userKey", state.openSession(rider));
        result.put("jobStatus", rider.getString("jobStatus"));
        result.put("areaId", rider.getString("areaId"));
        result.put("areaName", rider.getString("areaName"));
        result.put("custId", rider.getString("custId"));
        result.put("serviceTel", state.data.getString("serviceTel"));
        return result;
    }

    public Object rider_addRiderAccount(Call call) {
        if (!call.str("password").equals(call.str("pwdAgain"))) {
            throw new Refusal("2004", "两次输入的密码不一致");
        }
        if (state.riderByAccount(call.str("account")) != null) {
            throw new Refusal("2005", "该账号已注册");
        }
        JSONObject rider = new JSONObject();
        rider.put("riderId", "r" + (state.riders.size() + 1));
        rider.put("account", call.str("account"));
        rider.put("password", md5(call.str("password")));
        rider.put("name", "");
        rider.put("jobNum", "");
        rider.put("jobStatus", 3);
        rider.put("isForceJobstatus", "0");
        rider.put("areaId", "");
        rider.put("areaName", "");
        rider.put("custId", "");
        rider.put("isHealthy", 0);
        rider.put("turnAbility", "1");
        state.riders.add(rider);
        return null;
    }

    /** Takes the new md5 password when the old one matches. */
    public Object feed_updateRiderPassword(Call call) {
        JSONObject rider = call.rider();
        if (!rider.getString("password").equals(call.str("oldPassword"))) {
            throw new Refusal("2006", "原密码错误");
        }
        rider.put("password", call.str("password"));
        return null;
    }

    /** Keeps the rider's feedback. */
    public Object feed_addFeedBack(Call call) {
        JSONObject feedback = new JSONObject();
        feedback.put("riderId", call.rider().getString("riderId"));
        feedback.put("content", call.str("content"));
        feedback.put("addTime", State.now());
        state.feedbacks.add(feedback);
        return null;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
