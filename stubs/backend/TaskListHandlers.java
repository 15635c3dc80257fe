/* Part of the app's backend stand-in: the signed-in user's logistics tasks
   (getForListForInvitation, over HTTP and RPC) and underwriting tasks (RPC com.mobile.HbgetList),
   filtered by state (-13: all) and keyword, one page at a time. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class TaskListHandlers {
    private TaskListHandlers() {
    }

    static void register(BackendServer server) {
        server.endpoint("/flow/business/get/getForListForInvitation.do", TaskListHandlers::logisticsList);
        server.operation("com.mobile.getForListForInvitation", TaskListHandlers::logisticsList);
        server.operation("com.mobile.HbgetList", TaskListHandlers::hbList);
    }

    static Object logisticsList(Call call) {
        JSONObject p = call.params();
        JSONObject user = call.signedInUser(p);
        if (user == null) return Reply.error(Reply.NOT_SIGNED_IN, "登录已失效，请重新登录");
        return page(call.state, call.state.logisticsTasks, user.getIntValue("id"), p,
                "code", "transOrderSn", "title");
    }

    /** The RPC request carries the uid only. */
    static Object hbList(Call call) {
        JSONObject p = call.params();
        Integer uid = p.getInteger("uid");
        if (uid == null || call.state.userById(uid) == null) {
            return Reply.error(Reply.NOT_SIGNED_IN, "登录已失效，请重新登录");
        }
        return page(call.state, call.state.hbTasks, uid, p, "tpId", "title", "custName");
    }

    /** keys: the task or business data fields the keyword is looked for in. */
    private static Object page(State state, JSONArray tasks, int uid, JSONObject p, String... keys) {
        int wanted = p.getInteger("state") == null ? -13 : p.getIntValue("state");
        String keyword = p.getString("keyword") == null ? "" : p.getString("keyword").trim();
        long page = Math.max(0, p.getLongValue("page"));
        long size = p.getLong("size") == null || p.getLongValue("size") <= 0 ? 10 : p.getLongValue("size");
        JSONArray list = new JSONArray();
        int total = 0;
        synchronized (state) {
            List<JSONObject> mine = state.tasksOf(tasks, uid, wanted);
            for (JSONObject task : mine) {
                if (!keyword.isEmpty() && !matches(task, keyword, keys)) continue;
                if (total >= page * size && total < page * size + size) list.add(row(task));
                total++;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("total", total);
        data.put("list", list);
        return Reply.ok(data);
    }

    private static boolean matches(JSONObject task, String keyword, String... keys) {
        JSONObject business = task.getJSONObject("businessData");
        JSONObject invitation = task.getJSONObject("invitation");
        for (String key : keys) {
            String value = business.getString(key);
            if (value == null && invitation != null) value = invitation.getString(key);
            if (value != null && value.contains(keyword)) return true;
        }
        return false;
    }

    /** A list row: the task without its flow, business data as JSON text. */
    static JSONObject row(JSONObject task) {
        JSONObject row = new JSONObject(true);
        row.put("id", task.getIntValue("id"));
        row.put("state", task.getIntValue("state"));
        row.put("createTime", task.getLongValue("createTime"));
        row.put("businessData", JSON.toJSONString(task.getJSONObject("businessData")));
        row.put("invitation", task.getJSONObject("invitation"));
        row.put("arriveNodes", task.getJSONArray("arriveNodes"));
        return row;
    }
}
