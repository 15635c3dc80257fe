/*
 * Stand-in for the mobile framework's RPC service. getRpcProxy returns a proxy whose calls POST
 * the request object as JSON to the gateway (setting "rpc.gateway.url", default the business
 * server's /mgw.htm) with the method's operation type in the Operation-Type header, and return the
 * reply body. A failed call throws RpcException.
 */
package com.alipay.mobile.framework.service.common;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.framework.service.annotation.OperationType;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RpcService {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    public static String gatewayUrl() {
        return System.getProperty("rpc.gateway.url",
                System.getProperty("app.business.url", "http://203.0.113.10:10002") + "/mgw.htm");
    }

    @SuppressWarnings("unchecked")
    public <T> T getRpcProxy(Class<T> clazz) {
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            OperationType op = method.getAnnotation(OperationType.class);
            String body = JSON.toJSONString(args == null || args.length == 0 ? null : args[0]);
            Request request = new Request.Builder().url(gatewayUrl())
                    .header("Operation-Type", op == null ? method.getName() : op.value())
                    .post(RequestBody.create(JSON_TYPE, body)).build();
            try (Response response = client.newCall(request).execute()) {
                if (response.code() != 200) {
                    throw new RpcException("gateway answered " + response.code(), null);
                }
                return response.body().string();
            } catch (java.io.IOException e) {
                throw new RpcException(e.toString(), e);
            }
        });
    }
}
