/* Part of the app's backend stand-in: the logistics task detail — the flow tree of a task with
   its goods and each node's consequences (getTreeForId), the confirmers of a node
   (geteffectivelist), evidence uploads (uploadBigFiles), the goods rows' pickup and receipt values
   (partner goods update) and the progress submit that stores a node's materials as its result and
   moves the task on. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class DetailHandlers {
    /** The goods fields that the pickup (st) and receipt (sh) steps record. */
    private static final String[] GOODS_VALUES = {"stWeight", "stAmount", "stDate", "shWeight", "shAmount", "shDate"};

    private DetailHandlers() {
    }

    static void register(BackendServer server) {
        server.endpoint("/flow/business/get/getTreeForId.do", DetailHandlers::tree);
        server.endpoint("/flow/node/protect/participant/geteffectivelist.do", DetailHandlers::confirmers);
        server.endpoint("/file/uploadBigFiles.do", DetailHandlers::upload);
        server.endpoint("/partner/goods/set/update.do", DetailHandlers::updateGoods);
        server.endpoint("/flow/business/progress/submit.do", DetailHandlers::submit);
    }

    /**
     * The task as the detail reads it: business data as JSON text, the flow from its root, the
     * arrived nodes, and per node id an array of consequences — the stored result of each done
     * node, and an open one (state 0, no participants) for the node the task waits at.
     */
    static Object tree(Call call) {
        JSONObject p = call.params();
        JSONObject user = call.signedInUser(p);
        if (user == null) return Reply.error(Reply.NOT_SIGNED_IN, "登录已失效，请重新登录");
        synchronized (call.state) {
            JSONObject task = call.state.logisticsTask(p.getIntValue("id"));
            if (task == null || !task.getJSONArray("participants").contains(user.getIntValue("id"))) {
                return Reply.error(Reply.REFUSED, "任务不存在");
            }
            JSONObject consequences = new JSONObject(true);
            JSONObject stored = task.getJSONObject("consequences");
            if (stored != null) consequences.putAll(stored);
            String current = currentNodeId(task);
            if (task.getIntValue("state") == 0 && current != null && !consequences.containsKey(current)) {
                JSONObject open = new JSONObject(true);
                open.put("state", 0);
                open.put("updateTime", task.getJSONObject("businessData").getLongValue("updateTime"));
                open.put("participants", new JSONArray());
                JSONArray list = new JSONArray();
                list.add(open);
                consequences.put(current, list);
            }
            JSONObject data = new JSONObject(true);
            data.put("id", task.getIntValue("id"));
            data.put("state", task.getIntValue("state"));
            data.put("businessData", JSON.toJSONString(task.getJSONObject("businessData")));
            data.put("arriveNodes", task.getJSONArray("arriveNodes"));
            data.put("flow", task.getJSONObject("flow"));
            data.put("consequences", consequences);
            return Reply.ok(JSON.parseObject(data.toJSONString()));
        }
    }

    /** The users who may confirm the node in the project's flow, and the node's aiHandleFlag (absent: false). */
    static Object confirmers(Call call) {
        JSONObject p = call.params();
        if (call.signedInUser(p) == null) return Reply.error(Reply.NOT_SIGNED_IN, "登录已失效，请重新登录");
        int projectId = p.getIntValue("projectId");
        int nodeId = p.getIntValue("nodeId");
        synchronized (call.state) {
            for (int i = 0; i < call.state.logisticsTasks.size(); i++) {
                JSONObject task = call.state.logisticsTasks.getJSONObject(i);
                if (task.getJSONObject("businessData").getIntValue("projectId") != projectId) continue;
                JSONObject node = node(task.getJSONObject("flow").getJSONObject("rootNode"), nodeId);
                if (node == null) continue;
                JSONObject rule = node.getJSONObject("rule");
                JSONArray confirmers = rule.getJSONArray("confirmers");
                JSONObject data = new JSONObject(true);
                data.put("userList", confirmers == null ? new JSONArray() : confirmers);
                data.put("aiHandleFlag", rule.getBooleanValue("aiHandleFlag"));
                return Reply.ok(data);
            }
        }
        return Reply.error(Reply.REFUSED, "节点不存在");
    }

    /** Stores the uploaded file under a new id; the sign names the uploader. */
    static Object upload(Call call) {
        String sign = call.form.containsKey("sign") ? call.form.get("sign") : call.headers.get("sign");
        // the underwriting detail's uploads name the user by uid instead of a sign
        JSONObject user = sign == null && call.form.containsKey("uid")
                ? call.state.userById(Integer.valueOf(call.form.get("uid"))) : signedInUser(call.state, sign);
        if (user == null) return Reply.error(Reply.NOT_SIGNED_IN, "登录已失效，请重新登录");
        byte[] file = call.files.get("file");
        if (file == null || file.length == 0) return Reply.error(Reply.REFUSED, "请选择上传的文件");
        int id = call.state.newFileId();
        call.state.files.put(String.valueOf(id), file);
        JSONObject stored = new JSONObject(true);
        stored.put("id", id);
        stored.put("fileType", call.form.get("fileType"));
        stored.put("size", file.length);
        JSONArray data = new JSONArray();
        data.add(stored);
        return Reply.ok(data);
    }

    /** The user of a sign (Base64 of {token, uid, source}); a '+' may arrive as a space. */
    static JSONObject signedInUser(State state, String sign) {
        if (sign == null) return null;
        try {
            JSONObject signed = JSON.parseObject(new String(Base64.getDecoder().decode(sign.trim().replace(' ', '+')),
                    StandardCharsets.UTF_8));
            return state.userOfToken(signed.getString("token"), signed.getInteger("uid"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Records the given pickup and receipt values on the task's goods rows (matched by id). */
    static Object updateGoods(Call call) {
        JSONObject p = call.params();
        JSONObject user = call.signedInUser(p);
        if (user == null) return Reply.error(Reply.NOT_SIGNED_IN, "登录已失效，请重新登录");
        JSONArray given = p.getJSONArray("taskRelevanceGoodsList");
        synchronized (call.state) {
            JSONObject task = call.state.logisticsTask(p.getIntValue("taskId"));
            if (task == null || !task.getJSONArray("participants").contains(user.getIntValue("id"))) {
                return Reply.error(Reply.REFUSED, "任务不存在");
            }
            JSONArray rows = task.getJSONObject("businessData").getJSONArray("taskRelevanceGoodsList");
            for (int i = 0; given != null && i < given.size(); i++) {
                JSONObject goods = given.getJSONObject(i);
                for (int j = 0; j < rows.size(); j++) {
                    JSONObject row = rows.getJSONObject(j);
                    if (row.getIntValue("id") != goods.getIntValue("id")) continue;
                    for (String key : GOODS_VALUES) {
                        if (goods.getString(key) != null) row.put(key, goods.getString(key));
                    }
                }
            }
            return Reply.ok(rows);
        }
    }

    /**
     * Applies the operation value, one that the node's rule lists, at the node the task waits at: the submitted materials
     * ({"materials":[{materialsId, time, cellPracticals:[{cellId, values, verificationValue}]}]})
     * become the node's done consequence, stored in the shape the detail reads back, and the task
     * arrives at the node's first child; at a node without a rule the task is finished (state 1).
     */
    static Object submit(Call call) {
        JSONObject p = call.params();
        JSONObject hbTask = HbHandlers.submittedTask(call, p);
        if (hbTask != null) return HbHandlers.submit(call, p, hbTask);
        JSONObject user = call.signedInUser(p);
        if (user == null) return Reply.error(Reply.NOT_SIGNED_IN, "登录已失效，请重新登录");
        synchronized (call.state) {
            JSONObject task = call.state.logisticsTask(p.getIntValue("flowPracticalId"));
            if (task == null || !task.getJSONArray("participants").contains(user.getIntValue("id"))) {
                return Reply.error(Reply.REFUSED, "任务不存在");
            }
            if (task.getIntValue("state") != 0) return Reply.error(Reply.REFUSED, "任务已结束");
            String nodeId = p.getString("nodeId");
            if (nodeId == null || !nodeId.equals(currentNodeId(task))) {
                return Reply.error(Reply.REFUSED, "该节点已提交或尚未到达");
            }
            JSONObject node = node(task.getJSONObject("flow").getJSONObject("rootNode"), Integer.parseInt(nodeId));
            if (!offers(node, p.getString("value"))) return Reply.error(Reply.REFUSED, "不支持的操作");
            String accessoryData = p.getString("accessoryData");
            JSONArray submitted = accessoryData == null ? null : JSON.parseObject(accessoryData).getJSONArray("materials");
            JSONArray materials = new JSONArray();
            String confirmer = null;
            for (int i = 0; submitted != null && i < submitted.size(); i++) {
                JSONObject m = submitted.getJSONObject(i);
                JSONArray cells = new JSONArray();
                JSONArray given = m.getJSONArray("cellPracticals");
                for (int j = 0; given != null && j < given.size(); j++) {
                    JSONObject c = given.getJSONObject(j);
                    JSONObject cell = new JSONObject(true);
                    cell.put("cellId", c.getString("cellId"));
                    cell.put("values", c.getString("values"));
                    cell.put("verificationValue", c.getString("verificationValue"));
                    cell.put("results", new JSONArray());
                    cells.add(cell);
                    if (confirmer == null) confirmer = c.getString("verificationValue");
                }
                JSONObject material = new JSONObject(true);
                material.put("materialsId", m.getString("materialsId"));
                material.put("time", m.getString("time"));
                material.put("cellPracticals", cells);
                materials.add(material);
            }
            long now = System.currentTimeMillis();
            JSONObject practical = new JSONObject(true);
            practical.put("data", materials.toJSONString());
            JSONObject participant = new JSONObject(true);
            participant.put("userId", user.getIntValue("id"));
            participant.put("verificationValue", confirmer);
            participant.put("accessoryDataPracticals", new JSONArray(java.util.Collections.<Object>singletonList(practical)));
            JSONObject done = new JSONObject(true);
            done.put("state", 1);
            done.put("value", p.getString("value"));
            done.put("updateTime", now);
            done.put("participants", new JSONArray(java.util.Collections.<Object>singletonList(participant)));
            JSONObject consequences = task.getJSONObject("consequences");
            if (consequences == null) {
                consequences = new JSONObject(true);
                task.put("consequences", consequences);
            }
            consequences.put(nodeId, new JSONArray(java.util.Collections.<Object>singletonList(done)));

            JSONObject rule = node.getJSONObject("rule");
            JSONArray next = rule == null ? null : rule.getJSONArray("nodes");
            if (next != null && !next.isEmpty()) {
                JSONObject arrived = next.getJSONObject(0);
                JSONObject arrive = new JSONObject(true);
                arrive.put("nodeId", arrived.getString("id"));
                arrive.put("nodeTitle", arrived.getString("title"));
                task.put("arriveNodes", new JSONArray(java.util.Collections.<Object>singletonList(arrive)));
                if (arrived.getJSONObject("rule") == null) task.put("state", 1);
            } else {
                task.put("state", 1);
            }
            task.getJSONObject("businessData").put("updateTime", now);
            JSONObject data = new JSONObject(true);
            data.put("state", task.getIntValue("state"));
            data.put("arriveNodes", task.getJSONArray("arriveNodes"));
            return Reply.ok(data);
        }
    }

    /** Whether the value is one of the operations that the node's rule lists. */
    private static boolean offers(JSONObject node, String value) {
        JSONObject rule = node == null ? null : node.getJSONObject("rule");
        JSONArray participations = rule == null ? null : rule.getJSONArray("participations");
        for (int i = 0; participations != null && i < participations.size(); i++) {
            JSONArray operations = participations.getJSONObject(i).getJSONArray("operations");
            for (int j = 0; operations != null && j < operations.size(); j++) {
                if (operations.getJSONObject(j).getString("value").equals(value)) return true;
            }
        }
        return false;
    }

    /** The id of the node the task waits at: its last arrived node. */
    private static String currentNodeId(JSONObject task) {
        JSONArray arrived = task.getJSONArray("arriveNodes");
        return arrived == null || arrived.isEmpty() ? null : arrived.getJSONObject(arrived.size() - 1).getString("nodeId");
    }

    /** The node with the id in the tree under root, or null. */
    private static JSONObject node(JSONObject root, int id) {
        if (root == null) return null;
        if (root.getIntValue("id") == id) return root;
        JSONObject rule = root.getJSONObject("rule");
        JSONArray children = rule == null ? null : rule.getJSONArray("nodes");
        for (int i = 0; children != null && i < children.size(); i++) {
            JSONObject found = node(children.getJSONObject(i), id);
            if (found != null) return found;
        }
        return null;
    }
}
