/*
 * Stand-in for the recognition service: each started service holds an xmedia engine stand-in of
 * its type and runs the frames sent to it on its own thread, one at a time; a frame that comes
 * while one is running is dropped (code 3). The result lists, per label, its confidence and its
 * box converted to the view by the request's position handler.
 */
package com.alipay.android.phone.multimedia.xmediacorebiz.api.service;

import android.graphics.RectF;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.multimedia.xmediacorebiz.api.params.XCameraFrame;
import com.alipay.android.phone.multimedia.xmediacorebiz.api.params.XPositionHandler;
import com.ant.phone.xmedia.algorithm.Classify;
import com.ant.phone.xmedia.algorithm.Detect;
import com.ant.phone.xmedia.algorithm.OCR;
import com.ant.phone.xmedia.params.AFrame;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class XMediaCoreService {
    public interface Callback {
        void onServiceStarted(int errCode);
    }

    private static final XMediaCoreService INSTANCE = new XMediaCoreService();
    private final Map<XServiceConfig, Running> running = new ConcurrentHashMap<>();

    public static XMediaCoreService getInstance() {
        return INSTANCE;
    }

    /** 0 when the engine of the config's type starts on its model file, else 1. */
    public void startService(XServiceConfig config, Callback callback) {
        Running service = new Running(config);
        int code = service.start() ? 0 : 1;
        if (code == 0) {
            running.put(config, service);
        }
        callback.onServiceStarted(code);
    }

    public void stopService(XServiceConfig config) {
        Running service = running.remove(config);
        if (service != null) {
            service.stop();
        }
    }

    public void requestAsync(final XRequest request, final XHandler handler) {
        final Running service = running.get(request.getServiceConfig());
        if (service == null) {
            handler.onResponse(new XResponse(1, null));
            return;
        }
        if (!service.busy.compareAndSet(false, true)) {
            handler.onResponse(new XResponse(3, null));
            return;
        }
        service.executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject result;
                try {
                    result = service.run(request);
                } finally {
                    service.busy.set(false);
                }
                handler.onResponse(new XResponse(0, result));
            }
        });
    }

    private static final class Running {
        final XServiceConfig config;
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        final AtomicBoolean busy = new AtomicBoolean();
        OCR ocr;
        Classify classify;
        Detect detect;

        Running(XServiceConfig config) {
            this.config = config;
        }

        boolean start() {
            Map<String, Object> options = config.options;
            String model = options == null ? null : (String) options.get("modelPath");
            if ("ocr".equals(config.type)) {
                OCR.Options ocrOptions = new OCR.Options();
                ocrOptions.algoConfig = options == null ? null : (String) options.get("algoConfig");
                ocr = new OCR();
                return model != null && ocr.init("xmediacore", "ocr", new String[]{model}, ocrOptions);
            }
            if ("classify".equals(config.type)) {
                classify = new Classify();
                return classify.init("xmediacore", "classify", model, new Classify.Options());
            }
            if ("detect".equals(config.type)) {
                detect = new Detect();
                return detect.init("xmediacore", "detect", model, new Detect.Options());
            }
            return false;
        }

        JSONObject run(XRequest request) {
            XCameraFrame data = request.getData();
            AFrame frame = new AFrame(data.getData(), data.getWidth(), data.getHeight());
            Map<String, Object> extra = request.getExtraData();
            int rotation = intOf(extra, "rotation");
            boolean front = intOf(extra, "facing") == 1;
            float[] roi = config.options == null ? null : (float[]) config.options.get("roi");
            JSONArray items = new JSONArray();
            if (ocr != null) {
                List<OCR.Result> results = ocr.run(frame, roi, rotation, null);
                if (results != null) {
                    for (OCR.Result r : results) items.add(item(r.label, r.conf, r.rect, request, frame, rotation, front));
                }
            } else if (classify != null) {
                List<Classify.Result> results = classify.run(frame, roi, rotation);
                if (results != null) {
                    for (Classify.Result r : results) items.add(item(r.label, r.conf, null, request, frame, rotation, front));
                }
            } else if (detect != null) {
                List<Detect.Result> results = detect.run(frame, roi, rotation);
                if (results != null) {
                    for (Detect.Result r : results) items.add(item(r.label, r.conf, r.rect, request, frame, rotation, front));
                }
            }
            JSONObject result = new JSONObject();
            result.put("type", config.type);
            result.put("results", items);
            return result;
        }

        void stop() {
            executor.shutdown();
            if (ocr != null) ocr.release();
            if (classify != null) classify.release();
            if (detect != null) detect.release();
        }

        private static JSONObject item(String label, float conf, RectF rect, XRequest request, AFrame frame,
                                       int rotation, boolean front) {
            JSONObject item = new JSONObject();
            item.put("label", label);
            item.put("conf", conf);
            XPositionHandler position = request.getPositionHandler();
            if (rect != null && position != null) {
                RectF view = position.frameRectToViewRect(rect, frame.width, frame.height, rotation, front);
                JSONObject box = new JSONObject();
                box.put("left", view.left);
                box.put("top", view.top);
                box.put("right", view.right);
                box.put("bottom", view.bottom);
                item.put("rect", box);
            }
            return item;
        }

        private static int intOf(Map<String, Object> map, String key) {
            Object value = map == null ? null : map.get(key);
            return value instanceof Integer ? (Integer) value : 0;
        }
    }
}
