/* Part of the app's backend stand-in: login (MD5 password check, token), the user tree of
   getForUserId (10086 while the user must change the password) and password modification, over
   HTTP and their RPC operation types. */
package backend;

import com.alibaba.fastjson.JSONObject;

final class AccountHandlers {
    private AccountHandlers() {
    }

    static void register(BackendServer server) {
        server.endpoint("/user/login/loginForUserName.do", AccountHandlers::login);
        server.operation("com.mobile.loginForUserName", AccountHandlers::login);
        server.endpoint("/user/organization/centre/user/get/getForUserId.do", AccountHandlers::userInfo);
        server.operation("com.mobile.getForUserId", AccountHandlers::userInfo);
        server.endpoint("/user/password/modification.do", AccountHandlers::modifyPassword);
        server.operation("com.mobile.modification", AccountHandlers::modifyPassword);
    }

    static Object login(Call call) {
        JSONObject p = call.params();
        JSONObject user = call.state.userByName(p.getString("userName"));
        if (user == null || !user.getString("password").equalsIgnoreCase(p.getString("password"))) {
            return Reply.error(Reply.REFUSED, "用户名或密码错误");
        }
        JSONObject data = new JSONObject(true);
        data.put("token", call.state.newToken(user.getIntValue("id")));
        data.put("userId", user.getIntValue("id"));
        return Reply.ok(data);
    }

    static Object userInfo(Call call) {
        JSONObject p = call.params();
        JSONObject user = call.signedInUser(p);
        if (user == null) return Reply.error(Reply.NOT_SIGNED_IN, "登录已失效，请重新登录");
        Integer asked = p.getInteger("userId");
        JSONObject shown = asked == null ? user : call.state.userById(asked);
        if (shown == null) return Reply.error(Reply.REFUSED, "用户不存在");
        if (shown == user && user.getBooleanValue("mustChangePassword")) {
            return Reply.error(Reply.MUST_CHANGE_PASSWORD, "您的密码为初始密码，请修改密码后重新登录");
        }
        JSONObject baseUser = new JSONObject(true);
        baseUser.put("id", shown.getIntValue("id"));
        baseUser.put("userName", shown.getString("userName"));
        baseUser.put("nickName", shown.getString("nickName"));
        String header = shown.getString("header");
        baseUser.put("header", header == null ? null : header.replace("{base}", call.state.baseUrl()));
        baseUser.put("contacts", shown.getJSONArray("contacts"));
        JSONObject data = new JSONObject(true);
        data.put("baseUser", baseUser);
        data.put("existOrganizations", shown.getJSONArray("existOrganizations"));
        return Reply.ok(data);
    }

    static Object modifyPassword(Call call) {
        JSONObject p = call.params();
        JSONObject user = call.signedInUser(p);
        if (user == null) return Reply.error(Reply.NOT_SIGNED_IN, "登录已失效，请重新登录");
        String oldPassword = p.getString("oldPassword");
        String newPassword = p.getString("newPassword");
        if (oldPassword == null || !user.getString("password").equalsIgnoreCase(oldPassword)) {
            return Reply.error(Reply.REFUSED, "原密码错误");
        }
        if (newPassword == null || newPassword.length() != 32) {
            return Reply.error(Reply.REFUSED, "新密码无效");
        }
        if (newPassword.equalsIgnoreCase(oldPassword)) {
            return Reply.error(Reply.REFUSED, "新密码不能与原密码相同");
        }
        synchronized (call.state) {
            user.put("password", newPassword.toLowerCase());
            user.put("mustChangePassword", false);
        }
        return Reply.ok(null);
    }
}
