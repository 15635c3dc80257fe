/*
 * Stand-in for the video compression library. No transcoder is at hand, so "compressing" copies
 * the source to the destination on a worker thread; the listener hears start, progress, and
 * success or failure on the main thread, as with the library.
 */
package cn.tinylion.videocompress;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    /**
     * Low and medium run the same byte copy here, so the chosen level changes nothing and the
     * output is as large as the source; the library re-encodes the video at a quality that depends
     * on the level.
     */
    public static void compressVideoLow(String srcPath, String destPath, CompressListener listener) {
        compress(srcPath, destPath, listener);
    }

    public static void compressVideoMedium(String srcPath, String destPath, CompressListener listener) {
        compress(srcPath, destPath, listener);
    }

    private static void compress(final String srcPath, final String destPath, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File src = new File(srcPath);
                long total = src.length();
                boolean ok = false;
                try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(destPath)) {
                    byte[] buf = new byte[64 * 1024];
                    long done = 0;
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        final float percent = total == 0 ? 100f : done * 100f / total;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(percent);
                            }
                        });
                    }
                    ok = true;
                } catch (IOException e) {
                    ok = false;
                }
                final boolean success = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onSuccess();
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }, "VideoCompress").start();
    }
}
