/*
 * Calls RPCRequestManager's task-list request through the MobileClient proxy from the mPaaS
 * RpcService, with the backend server from Backend.get() answering. list turns the MyCallBack into
 * a CompletableFuture of {code, text}, marking success as 200, so every test waits on one result
 * whichever callback fires. The last test checks, without the network, that JY_SM2's output
 * decrypts back with Sm2Keys.
 */
package com.norlavik.www.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.norlavik.www.network.bean.TaskListBean;
import com.norlavik.www.rpc.MobileClient;
import com.norlavik.www.security.JY_SM2;
import com.norlavik.www.support.Backend;

import java.net.ServerSocket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.Sm2Keys;

@RunWith(RobolectricTestRunner.class)
public class RPCRequestManagerTest {
    /**
     * Looks up RpcService by interface name in the framework context on each call and returns its
     * proxy for MobileClient.
     */
    private static MobileClient client() {
        RpcService rpc = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName());
        return rpc.getRpcProxy(MobileClient.class);
    }

    private static Object[] list(String token) throws Exception {
        return list(token, 0, 10);
    }

    private static Object[] list(String token, int page, int size) throws Exception {
        CompletableFuture<Object[]> reply = new CompletableFuture<>();
        // Only page, size and token vary between tests. The remaining arguments stay fixed.
        RPCRequestManager.getInstance().workflowBusinessFlowGetGetForList(page, size, -13, 1, "", "1001", "1001", token,
                client(), new MyCallBack() {
                    @Override
                    public void OnSuccess(String result) {
                        // The success callback carries no code, so 200 is added to give both
                        // outcomes the same shape.
                        reply.complete(new Object[]{200, result});
                    }

                    @Override
                    public void OnFailure(int code, String message) {
                        reply.complete(new Object[]{code, message});
                    }
                });
        // If neither callback fires within 15 s, get throws TimeoutException and the test fails.
        return reply.get(15, TimeUnit.SECONDS);
    }

    @Test
    public void successHandsTheReplyToTheCallback() throws Exception {
        BackendServer backend = Backend.get();
        Object[] reply = list(backend.state.newToken(1001));
        assertEquals(200, reply[0]);
        TaskListBean bean = JSON.parseObject((String) reply[1], TaskListBean.class);
        // A fresh token for uid 1001 sees 4 tasks in total.
        assertEquals(4, bean.getData().getTotal());
    }

    @Test
    public void theAskedPageAndSizeAreSent() throws Exception {
        BackendServer backend = Backend.get();
        Object[] reply = list(backend.state.newToken(1001), 1, 3);
        TaskListBean bean = JSON.parseObject((String) reply[1], TaskListBean.class);
        // Pages count from 0, so page 1 with size 3 skips the first 3 of the 4 tasks and leaves 1
        // row.
        assertEquals(1, bean.getData().getList().size());
    }

    @Test
    public void aFailedCallGoesToOnFailure() throws Exception {
        Backend.get();
        int port;
        // Binding port 0 yields a free port, and closing the socket leaves nothing listening
        // there, so the call cannot connect.
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        // The property points the gateway at that dead port. The finally block clears it so later
        // tests use the normal gateway.
        System.setProperty("rpc.gateway.url", "http://127.0.0.1:" + port + "/mgw.htm");
        try {
            // A connection failure reaches OnFailure with code -1. The token does not matter
            // because no server is reached.
            assertEquals(-1, list("no-such-token")[0]);
        } finally {
            System.clearProperty("rpc.gateway.url");
        }
    }

    @Test
    public void refusalGoesToOnFailureWithTheState() throws Exception {
        Backend.get();
        Object[] reply = list("no-such-token");
        // An unknown token is refused with state 401, and the message passes through to OnFailure.
        assertEquals(401, reply[0]);
        assertTrue(((String) reply[1]).contains("登录已失效"));
    }

    @Test
    public void parametersAreSm2EncryptedForTheServersKey() {
        String text = "{\"userName\":\"zhangwei\",\"source\":\"1\"}";
        String sent = JY_SM2.encryptForJavaScript(text);
        // The output must be lowercase hex and must not contain the plain user name.
        assertTrue(sent.matches("[0-9a-f]+") && !sent.contains("zhangwei"));
        assertEquals(text, Sm2Keys.decrypt(sent));
    }
}
