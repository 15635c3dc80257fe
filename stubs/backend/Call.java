/* Part of the app's backend stand-in: one request as a handler sees it — form fields, the
   decrypted "parameters" JSON, the RPC request body, the query and the shared state. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class Call {
    public final State state;
    public final String path;
    public final Map<String, String> query;
    public final Map<String, String> form;
    /** Uploaded files of a multipart form, by field name. */
    public final Map<String, byte[]> files;
    /** The RPC request object ({"_requestBody": ...}), or null for plain HTTP. */
    public final JSONObject rpcBody;
    public final Map<String, String> headers;

    public Call(State state, String path, Map<String, String> query, Map<String, String> form,
                Map<String, byte[]> files, JSONObject rpcBody, Map<String, String> headers) {
        this.state = state;
        this.path = path;
        this.query = query;
        this.form = form;
        this.files = files;
        this.rpcBody = rpcBody;
        this.headers = headers;
    }

    /**
     * The request's arguments: the SM2-decrypted "parameters" field (of the form or of the RPC
     * body), else the RPC body's _requestBody, else the plain form fields.
     */
    public JSONObject params() {
        String encrypted = form.get("parameters");
        JSONObject body = rpcBody == null ? null : rpcBody.getJSONObject("_requestBody");
        if (encrypted == null && rpcBody != null) {
            encrypted = rpcBody.getString("parameters");
            if (encrypted == null && body != null) encrypted = body.getString("parameters");
        }
        if (encrypted != null) return JSON.parseObject(Sm2Keys.decrypt(encrypted));
        if (body != null) return body;
        return new JSONObject(new java.util.HashMap<String, Object>(form));
    }

    /** The signed-in user of the token and uid in params, or null. */
    public JSONObject signedInUser(JSONObject params) {
        return state.userOfToken(params.getString("token"), params.getInteger("uid"));
    }
}
