/* Part of the app's backend stand-in: the underwriting task detail over RPC — the two names
   (getHbTaskForId, updateParticipant), the stored seal, image and video file ids (getHbMaterials,
   setHbMaterials), the flow tree with each node's consequence as one object (getTreeForld) — and
   the underwriting side of the progress submit: the node's operation value submits, -100
   terminates with the reason, -200 returns the task. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class HbHandlers {
    static final String NO_TASK = "任务不存在";

    private HbHandlers() {
    }

    static void register(BackendServer server) {
        server.operation("com.mobile.getHbTaskForId", HbHandlers::taskInfo);
        server.operation("com.mobile.updateParticipant", HbHandlers::updateParticipant);
        server.operation("com.mobile.getHbMaterials", HbHandlers::materials);
        server.operation("com.mobile.setHbMaterials", HbHandlers::setMaterials);
        server.operation("com.mobile.getTreeForld", HbHandlers::tree);
    }

    /** The user's underwriting task whose business data id is businessId, or null. */
    private static JSONObject byBusinessId(State state, JSONObject user, Integer businessId) {
        if (businessId == null) return null;
        synchronized (state) {
            for (int i = 0; i < state.hbTasks.size(); i++) {
                JSONObject task = state.hbTasks.getJSONObject(i);
                if (task.getJSONObject("businessData").getIntValue("id") == businessId
                        && isParticipant(task, user)) return task;
            }
        }
        return null;
    }

    private static boolean isParticipant(JSONObject task, JSONObject user) {
        return task.getJSONArray("participants").contains(user.getIntValue("id"));
    }

    private static JSONObject signedOut() {
        return Reply.error(Reply.NOT_SIGNED_IN, "登录已失效，请重新登录");
    }

    static Object taskInfo(Call call) {
        JSONObject p = call.params();
        JSONObject user = call.signedInUser(p);
        if (user == null) return signedOut();
        JSONObject task = byBusinessId(call.state, user, p.getInteger("id"));
        if (task == null) return Reply.error(Reply.REFUSED, NO_TASK);
        JSONObject data = new JSONObject(true);
        synchronized (call.state) {
            data.put("id", task.getJSONObject("businessData").getIntValue("id"));
            data.put("customerManager", task.getString("customerManager"));
            data.put("faceChecker", task.getString("faceChecker"));
        }
        return Reply.ok(data);
    }

    static Object updateParticipant(Call call) {
        JSONObject p = call.params();
        JSONObject user = call.signedInUser(p);
        if (user == null) return signedOut();
        JSONObject task = byBusinessId(call.state, user, p.getInteger("id"));
        if (task == null) return Reply.error(Reply.REFUSED, NO_TASK);
        String customerManager = trimmed(p.getString("customerManager"));
        String faceChecker = trimmed(p.getString("faceChecker"));
        if (faceChecker.isEmpty()) return Reply.error(Reply.REFUSED, "请填写面签专员姓名");
        if (customerManager.isEmpty()) return Reply.error(Reply.REFUSED, "请填写客户经理姓名");
        synchronized (call.state) {
            task.put("customerManager", customerManager);
            task.put("faceChecker", faceChecker);
        }
        return Reply.ok(null);
    }

    /** The stored files: the seal sample (fileType "1"), the images ("2") and the videos ("3"). */
    static Object materials(Call call) {
        JSONObject p = call.params();
        JSONObject user = call.signedInUser(p);
        if (user == null) return signedOut();
        JSONObject task = byBusinessId(call.state, user, p.getInteger("taskId"));
        if (task == null) return Reply.error(Reply.REFUSED, NO_TASK);
        JSONArray list = new JSONArray();
        synchronized (call.state) {
            JSONObject files = task.getJSONObject("hbFiles");
            if (files != null) {
                if (files.getInteger("sampleFileId") != null) list.add(file(files.getIntValue("sampleFileId"), "1"));
                for (Object id : files.getJSONArray("imgFileIds")) list.add(file((Integer) id, "2"));
                for (Object id : files.getJSONArray("videoFileIds")) list.add(file((Integer) id, "3"));
            }
        }
        return Reply.ok(list);
    }

    private static JSONObject file(int id, String fileType) {
        JSONObject file = new JSONObject(true);
        file.put("fileId", id);
        file.put("fileType", fileType);
        return file;
    }

    /** Stores the seal sample id (may be null) and the "-"-joined image and video ids. */
    static Object setMaterials(Call call) {
        JSONObject p = call.params();
        JSONObject user = call.signedInUser(p);
        if (user == null) return signedOut();
        JSONObject task = byBusinessId(call.state, user, p.getInteger("taskId"));
        if (task == null) return Reply.error(Reply.REFUSED, NO_TASK);
        JSONObject files = new JSONObject(true);
        files.put("sampleFileId", p.getInteger("sampleFileId"));
        files.put("imgFileIds", ids(p.getString("imgFileIdListStr")));
        files.put("videoFileIds", ids(p.getString("videoFileIdListStr")));
        synchronized (call.state) {
            if (task.getIntValue("state") != 0) return Reply.error(Reply.REFUSED, "任务不在进行中");
            task.put("hbFiles", files);
        }
        return Reply.ok(null);
    }

    private static JSONArray ids(String joined) {
        JSONArray ids = new JSONArray();
        if (joined == null) return ids;
        for (String id : joined.split("-")) {
            if (!id.trim().isEmpty()) ids.add(Integer.valueOf(id.trim()));
        }
        return ids;
    }

    /**
     * The task with its flow tree: state, updateDes, businessData as JSON text and consequences
     * keyed by node id, one object per node (state, updateTime, participants).
     */
    static Object tree(Call call) {
        JSONObject p = call.params();
        JSONObject user = call.signedInUser(p);
        if (user == null) return signedOut();
        Integer id = p.getInteger("id");
        JSONObject task = id == null ? null : call.state.hbTask(id);
        if (task == null || !isParticipant(task, user)) return Reply.error(Reply.REFUSED, NO_TASK);
        JSONObject data = new JSONObject(true);
        synchronized (call.state) {
            data.put("id", task.getIntValue("id"));
            data.put("state", task.getIntValue("state"));
            data.put("updateDes", task.getString("updateDes"));
            data.put("businessData", JSON.toJSONString(task.getJSONObject("businessData")));
            data.put("arriveNodes", task.getJSONArray("arriveNodes"));
            data.put("flow", task.getJSONObject("flow"));
            JSONObject consequences = openNode(task);
            data.put("consequences", consequences);
        }
        return Reply.ok(JSON.parseObject(data.toJSONString()));
    }

    /**
     * The task's stored consequences; while the task is in progress, the node it waits at (its
     * last arrived node) gets an open one (state 0, no participants) if it has none yet.
     */
    private static JSONObject openNode(JSONObject task) {
        JSONObject consequences = task.getJSONObject("consequences");
        if (consequences == null) {
            consequences = new JSONObject(true);
            task.put("consequences", consequences);
        }
        JSONArray arrived = task.getJSONArray("arriveNodes");
        String current = arrived == null || arrived.isEmpty() ? null
                : arrived.getJSONObject(arrived.size() - 1).getString("nodeId");
        if (task.getIntValue("state") == 0 && current != null && !consequences.containsKey(current)) {
            JSONObject open = new JSONObject(true);
            open.put("state", 0);
            open.put("updateTime", 0);
            open.put("participants", new JSONArray());
            consequences.put(current, open);
        }
        return consequences;
    }

    /** The underwriting task that a progress submit's flowPracticalId names, or null. */
    static JSONObject submittedTask(Call call, JSONObject p) {
        Integer id = p.getInteger("flowPracticalId");
        return id == null ? null : call.state.hbTask(id);
    }

    /**
     * Applies a progress submit to an underwriting task in progress at its open node: the node's
     * operation value submits the accessory data (the seal sample must be stored first) and makes
     * the task submitted (1); -100 terminates it (-1) with the reason in data as updateDes; -200
     * returns it (-2) and leaves the node open for a later submit.
     */
    static Object submit(Call call, JSONObject p, JSONObject task) {
        JSONObject user = call.signedInUser(p);
        if (user == null) return signedOut();
        if (!isParticipant(task, user)) return Reply.error(Reply.REFUSED, NO_TASK);
        String value = trimmed(p.getString("value"));
        String reason = trimmed(p.getString("data"));
        long now = System.currentTimeMillis();
        synchronized (call.state) {
            if (task.getIntValue("state") != 0) return Reply.error(Reply.REFUSED, "任务不在进行中");
            JSONObject node = openNode(task).getJSONObject(trimmed(p.getString("nodeId")));
            if (node == null || node.getIntValue("state") != 0) return Reply.error(Reply.REFUSED, "节点不可提交");
            JSONObject participant = new JSONObject(true);
            participant.put("userId", user.getIntValue("id"));
            participant.put("updateTime", now);
            JSONArray practicals = new JSONArray();
            participant.put("accessoryDataPracticals", practicals);
            if ("-100".equals(value)) {
                if (reason.isEmpty()) return Reply.error(Reply.REFUSED, "请填写任务终止原因");
                participant.put("value", -100);
                task.put("state", -1);
                task.put("updateDes", reason);
            } else if ("-200".equals(value)) {
                participant.put("value", -200);
                task.put("state", -2);
                task.put("updateDes", reason);
            } else {
                JSONObject files = task.getJSONObject("hbFiles");
                if (files == null || files.getInteger("sampleFileId") == null) {
                    return Reply.error(Reply.REFUSED, "请上传印章样本");
                }
                String accessoryData = p.getString("accessoryData");
                JSONArray materials = accessoryData == null ? null : JSON.parseObject(accessoryData).getJSONArray("materials");
                if (materials == null) return Reply.error(Reply.REFUSED, "缺少提交材料");
                JSONObject practical = new JSONObject(true);
                practical.put("data", materials.toJSONString());
                practicals.add(practical);
                participant.put("value", Integer.valueOf(value));
                node.put("state", 1);
                task.put("state", 1);
            }
            JSONArray participants = new JSONArray();
            participants.add(participant);
            node.put("participants", participants);
            node.put("updateTime", now);
            task.getJSONObject("businessData").put("updateTime", now);
        }
        return Reply.ok(null);
    }

    private static String trimmed(String s) {
        return s == null ? "" : s.trim();
    }
}
