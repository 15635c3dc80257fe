/* Part of the app's backend stand-in: the agreement and privacy pages (from seed.json) and the
   stored files by id (uploads: by the id and the uploader's sign in the query). */
package backend;

import com.alibaba.fastjson.JSONObject;

final class PageHandlers {
    private PageHandlers() {
    }

    static void register(BackendServer server) {
        server.endpoint("/html/service.html", call -> page(call, "service"));
        server.endpoint("/html/privacy.html", call -> page(call, "privacy"));
        server.endpoint("/file/getDataForId.do", PageHandlers::file);
        server.endpoint("/file/getThumbnailForId.do", PageHandlers::file);
    }

    private static Object page(Call call, String name) {
        JSONObject page = call.state.seed.getJSONObject("pages").getJSONObject(name);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.getString("title")
                + "</title></head><body><h1>" + page.getString("title") + "</h1>"
                + page.getString("body") + "</body></html>";
    }

    private static Object file(Call call) {
        if (call.query.containsKey("id")) {
            // the underwriting detail's links name the user by uid instead of a sign
            String sign = call.query.get("sign");
            if (sign == null ? call.state.userById(Integer.valueOf(call.query.get("uid"))) == null
                    : DetailHandlers.signedInUser(call.state, sign) == null) {
                return Reply.error(Reply.NOT_SIGNED_IN, "登录已失效，请重新登录");
            }
            byte[] data = call.state.files.get(call.query.get("id"));
            return data == null ? Reply.error(Reply.REFUSED, "文件不存在") : data;
        }
        String id = call.query.containsKey("uid") ? call.query.get("uid") : call.query.get("sign");
        byte[] data = id == null ? null : call.state.files.get(id);
        if (data == null) return Reply.error(Reply.REFUSED, "文件不存在");
        return data;
    }
}
