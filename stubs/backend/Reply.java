/* Part of the app's backend stand-in: the reply shapes the app reads (state, data, and
   error.message on a refusal). */
package backend;

import com.alibaba.fastjson.JSONObject;

public final class Reply {
    public static final int OK = 200;
    public static final int REFUSED = 0;
    public static final int NOT_SIGNED_IN = 401;
    public static final int MUST_CHANGE_PASSWORD = 10086;

    private Reply() {
    }

    public static JSONObject ok(Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("state", OK);
        reply.put("data", data);
        return reply;
    }

    public static JSONObject error(int state, String message) {
        JSONObject error = new JSONObject();
        error.put("message", message);
        JSONObject reply = new JSONObject(true);
        reply.put("state", state);
        reply.put("error", error);
        return reply;
    }
}
