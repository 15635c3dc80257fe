/* Stand-in for the okhttputils library's PostRequest: form fields (multipart when a file is
   added), headers and tag; execute() runs the call on okhttp3's threads and delivers the
   callback on the main thread. */
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.model.HttpHeaders;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class PostRequest {
    private final String url;
    private Object tag;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Object[]> files = new ArrayList<>();
    private final HttpHeaders headers = new HttpHeaders();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest params(Map<String, String> map) {
        if (map != null) params.putAll(map);
        return this;
    }

    public PostRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostRequest params(String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public PostRequest params(String key, File file) {
        files.add(new Object[]{key, file});
        return this;
    }

    public PostRequest headers(HttpHeaders more) {
        headers.headersMap.putAll(more.headersMap);
        return this;
    }

    public void execute(final StringCallback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        Request.Builder builder = new Request.Builder().url(url).tag(tag).post(body(callback));
        for (Map.Entry<String, String> h : headers.headersMap.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        utils.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (call.isCanceled()) return;
                utils.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                String text = null;
                IOException failure = null;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    failure = e;
                }
                if (call.isCanceled()) return;
                final String body = text;
                final Exception error = failure != null ? failure
                        : response.isSuccessful() ? null
                        : new IllegalStateException("server answered " + response.code());
                utils.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            callback.onSuccess(body, call, response);
                        } else {
                            callback.onError(call, response, error);
                        }
                    }
                });
            }
        });
    }

    private RequestBody body(final StringCallback callback) {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (p.getValue() != null) form.add(p.getKey(), p.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (p.getValue() != null) multi.addFormDataPart(p.getKey(), p.getValue());
        }
        for (Object[] f : files) {
            File file = (File) f[1];
            // Every file part is sent as application/octet-stream here; okhttputils instead
            // guesses the part's media type from the file name.
            multi.addFormDataPart((String) f[0], file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return new ProgressBody(multi.build(), callback);
    }

    /** Reports the bytes written to the callback's upProgress on the main thread. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final StringCallback callback;

        ProgressBody(RequestBody delegate, StringCallback callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            final long start = System.currentTimeMillis();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long now = written;
                    final long speed = now * 1000 / Math.max(1, System.currentTimeMillis() - start);
                    // Progress is posted to the main thread on every write here; the library's
                    // progress body limits how often it refreshes, apart from the last write.
                    OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.upProgress(now, total, total > 0 ? now * 1f / total : 0f, speed);
                        }
                    });
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
