/*
 * Stand-in for the framework's lite-process IPC, main-process side: request handlers by business
 * key, and replies to the sender's Messenger. The host stand-in runs one process, so requests
 * reach the handlers through in-process Messengers.
 */
package com.alipay.mobile.liteprocess.ipc;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class IpcMsgServer {
    private static final Map<String, Messenger> HANDLERS = new HashMap<>();

    public static synchronized void registerReqBizHandler(String bizKey, Handler handler) {
        HANDLERS.put(bizKey, new Messenger(handler));
    }

    static synchronized Messenger requestHandler(String bizKey) {
        return HANDLERS.get(bizKey);
    }

    public static void reply(Messenger replyTo, String bizKey, Message msg) {
        if (replyTo == null) {
            Log.w("IpcMsgServer", "no one to reply to for " + bizKey);
            return;
        }
        try {
            replyTo.send(msg);
        } catch (RemoteException e) {
            Log.w("IpcMsgServer", "reply for " + bizKey + " lost", e);
        }
    }
}
