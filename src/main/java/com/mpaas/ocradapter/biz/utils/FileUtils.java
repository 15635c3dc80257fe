/*
 * Static helpers for creating directories, copying assets and streams into files, checking
 * external storage and reading a file into a string. The copy methods return SUCCESS (0) or FAILED
 * (-1) instead of throwing, and they log failures to the trace logger. assetToFile opens an asset
 * and passes the stream to streamToFile, which first ensures the parent directory exists through
 * checkParentPath and createDir.
 */
package com.mpaas.ocradapter.biz.utils;

import android.content.Context;
import android.os.Environment;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 文件处理标准类
 * File/输入输出流处理
 */
public class FileUtils {
    public final static int SUCCESS = 0;
    public final static int FAILED = -1;
    protected final static String TAG = "FileUtils";

    private static final int BUF_SIZE = 32 * 1024;

    public FileUtils() {
    }

    /**
     * Recurses up the path to the first existing ancestor, then creates each level on the way back
     * down. It returns true only if every level ends up a directory. A directory that already
     * exists counts as success, because only exists and isDirectory are checked after mkdir.
     */
    public static boolean mkDir(File dstDir) {
        boolean ret = false;
        if (dstDir.getParentFile().exists()) {
            dstDir.mkdir(); //make a directory named by dstDir
            boolean valid = dstDir.exists() && dstDir.isDirectory();
            ret = valid;
        } else {
            boolean parentRet = mkDir(dstDir.getParentFile());
            dstDir.mkdir(); //make a directory named by dstDir

            boolean valid = dstDir.exists() && dstDir.isDirectory();
            ret = parentRet && valid;
        }
        return ret;
    }

    /**
     * 将Asset资源转成文件
     */
    public static int assetToFile(Context context, String assetsName, File dstFile) {
        int ret;
        InputStream in = null;
        try {
            in = context.getAssets().open(assetsName);
            // streamToFile does not close the asset stream; the finally block below closes it.
            ret = streamToFile(dstFile, in, false);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
            ret = FAILED;
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
            }
        }
        return ret;
    }

    /**
     * 将流输出到文件
     */
    public static int streamToFile(File dstFile, InputStream in, boolean append) {
        // The caller owns and closes in. With append false an existing destination is truncated,
        // then data is copied in 32 KiB chunks.
        checkParentPath(dstFile);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dstFile, append);
            byte[] buffer = new byte[BUF_SIZE];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
            return FAILED;
        } finally {
            try {
                out.close();
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
            }
        }
        return SUCCESS;
    }

    /**
     * 创建父路径
     */
    public static void checkParentPath(File file) {
        File parent = file.getParentFile();
        // A null parent, as with a bare relative file name, needs nothing created.
        if (parent != null && !parent.isDirectory()) {
            createDir(parent);
        }
    }

    /**
     * 创建目录
     */
    public static int createDir(File file) {
        int ret = SUCCESS;
        // A plain file occupying the path is deleted so that mkdirs can create the directory in
        // its place.
        if (file.exists()) {
            if (file.isDirectory()) {
                //exits and isDirectory, nothing to do.
                return ret;
            } else {
                //exits but isFile, deleted.
                file.delete();
            }
        }

        boolean success = file.mkdirs();
        if (!success) {
            ret = FAILED;
        }

        return ret;
    }

    /**
     * 判断外置存储是否可用
     */
    public static boolean IsCanUseSdCard() {
        boolean ret = false;
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                ret = true;
            }
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().warn(TAG, e);
            ret = false;
        }
        return ret;
    }

    public static String getSDPath() {
        boolean sdCardExist = IsCanUseSdCard();
        String sdDir = null;
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory().getPath();
        }
        return sdDir;
    }

    /**
     * Returns the whole file decoded with the platform default charset through
     * ByteArrayOutputStream.toString(). Any failure, such as a missing file, returns an empty
     * string, so an error looks the same as an empty file.
     */
    public static String getFileContent(String fileName) {
        StringBuilder builder = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(fileName);
            byte[] buffer = new byte[1024];
            int len = in.read(buffer);
            builder = new StringBuilder("");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // With a non-empty buffer, read returns -1 at end of file rather than 0, so len > 0
            // ends the loop only when the file is exhausted.
            while (len > 0) {
                bytes.write(buffer, 0, len);
                len = in.read(buffer);
            }
            builder.append(bytes.toString());
        } catch (Exception e) {
            e.printStackTrace();
            builder = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return (builder != null ? builder.toString() : "");
    }
}
