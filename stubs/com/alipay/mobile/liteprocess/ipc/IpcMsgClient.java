/*
 * Stand-in for the framework's lite-process IPC, lite-process side: sends a request to the main
 * process's handler of the business key, with the reply going to this side's response handler.
 */
package com.alipay.mobile.liteprocess.ipc;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public class IpcMsgClient {
    private static final Map<String, Messenger> HANDLERS = new HashMap<>();

    public static synchronized void registerRspBizHandler(String bizKey, Handler handler) {
        HANDLERS.put(bizKey, new Messenger(handler));
    }

    public static void send(String bizKey, Message msg) throws RemoteException {
        Messenger server = IpcMsgServer.requestHandler(bizKey);
        if (server == null) {
            throw new IllegalStateException("no request handler for " + bizKey);
        }
        synchronized (IpcMsgClient.class) {
            msg.replyTo = HANDLERS.get(bizKey);
        }
        server.send(msg);
    }
}
