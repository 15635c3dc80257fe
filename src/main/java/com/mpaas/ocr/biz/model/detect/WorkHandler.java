/*
 * Runs integer message codes on a dedicated background thread and passes each code to a Callback
 * there. init must run before sendMessage or removeMessages, which otherwise reach a null handler;
 * release quits the thread and drops pending messages.
 */
package com.mpaas.ocr.biz.model.detect;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class WorkHandler {
    private final static String TAG = "WorkHandler";
    private Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mCallback != null) {
                mCallback.handleMessage(msg.what);
            }
            // Returning false lets the Handler's own handleMessage run afterwards as well.
            return false;
        }
    };
    private Callback mCallback;
    private HandlerThread mHandlerThread;
    private Handler mHandler;


    public interface Callback {
        void handleMessage(int what);
    }

    public WorkHandler(Callback callback) {
        mCallback = callback;
    }

    public void init() {
        mHandlerThread = new HandlerThread("WorkHandlerThread");
        mHandlerThread.start();
        Looper looper = mHandlerThread.getLooper();
        mHandler = new Handler(looper, mHandlerCallback);
    }

    public void release() {
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
    }

    public void sendMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    public void removeMessages(int what) {
        mHandler.removeMessages(what);
    }

}
