/* Part of the app's backend stand-in: the shared state every handler reads and changes — users,
   logistics and underwriting tasks (loaded from seed.json), session tokens and stored files. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class State {
    public final JSONObject seed;
    public final JSONArray users;
    public final JSONArray logisticsTasks;
    public final JSONArray hbTasks;
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private volatile String baseUrl = "";
    private final AtomicInteger fileIds = new AtomicInteger(5000);

    public State(JSONObject seed) {
        this.seed = seed;
        users = seed.getJSONArray("users");
        logisticsTasks = seed.getJSONArray("logisticsTasks");
        hbTasks = seed.getJSONArray("hbTasks");
        JSONObject seedFiles = seed.getJSONObject("files");
        if (seedFiles != null) {
            for (String id : seedFiles.keySet()) {
                files.put(id, Base64.getDecoder().decode(seedFiles.getString(id)));
            }
        }
    }

    /** The server's own URL (http://127.0.0.1:port), for links in replies. */
    public String baseUrl() {
        return baseUrl;
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** A fresh state from the seed file shipped beside this class. */
    public static State fromSeed() {
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("backend/seed.json is not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new State(JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized JSONObject userByName(String userName) {
        for (int i = 0; i < users.size(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("userName").equals(userName)) return user;
        }
        return null;
    }

    public synchronized JSONObject userById(Integer id) {
        for (int i = 0; i < users.size(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (id != null && user.getIntValue("id") == id) return user;
        }
        return null;
    }

    public String newToken(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** The user that the token was given to, if uid names that user; else null. */
    public JSONObject userOfToken(String token, Integer uid) {
        Integer owner = token == null ? null : tokens.get(token);
        if (owner == null || (uid != null && !owner.equals(uid))) return null;
        return userById(owner);
    }

    /** A new id for an uploaded file. */
    public int newFileId() {
        return fileIds.incrementAndGet();
    }

    public synchronized JSONObject logisticsTask(int id) {
        return byId(logisticsTasks, id);
    }

    public synchronized JSONObject hbTask(int id) {
        return byId(hbTasks, id);
    }

    private static JSONObject byId(JSONArray tasks, int id) {
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.getJSONObject(i).getIntValue("id") == id) return tasks.getJSONObject(i);
        }
        return null;
    }

    /** The tasks of which the user is a participant, in the given state (-13: any). */
    public synchronized List<JSONObject> tasksOf(JSONArray tasks, int userId, int state) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            if (!task.getJSONArray("participants").contains(userId)) continue;
            if (state != -13 && task.getIntValue("state") != state) continue;
            out.add(task);
        }
        return out;
    }
}
