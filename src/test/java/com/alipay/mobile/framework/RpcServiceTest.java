/*
 * Calls the RPC proxy for MobileClient against a local HTTP server. One test checks that a call
 * posts its request as JSON with the Operation-Type header and returns the reply body; the other
 * checks that a refused connection surfaces as RpcException. The gateway address comes from the
 * rpc.gateway.url system property, which each test sets and clear removes.
 */
package com.alipay.mobile.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.framework.service.common.RpcService;
import com.norlavik.www.rpc.MobileClient;
import com.norlavik.www.rpc.model.HbgetList;
import com.norlavik.www.rpc.request.WorkflowBusinessFlowGetHbGetlistDoPostReq;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RpcServiceTest {
    @After
    public void clear() {
        // Clearing the property keeps one test's gateway address out of the next test.
        System.clearProperty("rpc.gateway.url");
    }

    private MobileClient client() {
        RpcService rpc = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName());
        return rpc.getRpcProxy(MobileClient.class);
    }

    @Test
    public void callPostsTheRequestWithItsOperationTypeAndReturnsTheReply() throws Exception {
        // Port 0 lets the system pick a free port, which is read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mgw.htm", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Echoes the Operation-Type header and the request body joined by a bar, so one string
            // checks both.
            byte[] out = (ex.getRequestHeaders().getFirst("Operation-Type") + "|" + body).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        });
        server.start();
        try {
            System.setProperty("rpc.gateway.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/mgw.htm");
            WorkflowBusinessFlowGetHbGetlistDoPostReq req = new WorkflowBusinessFlowGetHbGetlistDoPostReq();
            req._requestBody = new HbgetList();
            String reply = client().workflowBusinessFlowGetHbGetlistDoPost(req);
            // An empty HbgetList serialises as an empty object under _requestBody.
            assertEquals("com.mobile.HbgetList|{\"_requestBody\":{}}", reply);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void refusedConnectionThrowsRpcException() throws Exception {
        int port;
        // Opening and closing a socket on port 0 gives a port that nothing listens on, so the
        // connection is refused.
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        System.setProperty("rpc.gateway.url", "http://127.0.0.1:" + port + "/mgw.htm");
        try {
            client().workflowBusinessFlowGetHbGetlistDoPost(new WorkflowBusinessFlowGetHbGetlistDoPostReq());
            // Reached only if the call returns instead of throwing.
            fail();
        } catch (RpcException expected) {
        }
    }
}
