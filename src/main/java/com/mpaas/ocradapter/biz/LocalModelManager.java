/*
 * Finds or creates the on-disk directory for a named model and unpacks zipped model archives. One
 * lazily created instance keeps the Context it was first built with. getModelFilePath picks
 * external storage when write permission is granted and storage is mounted, otherwise internal
 * storage, and builds the directory tree through FileUtils. unZipFolder extracts an archive entry
 * by entry and stops at any entry whose resolved path leaves the target directory.
 */
package com.mpaas.ocradapter.biz;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.ocradapter.biz.utils.FileUtils;
import com.mpaas.ocradapter.biz.utils.PermissionHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 本地model管理类
 */
public class LocalModelManager {
    private Context mContext;
    private static LocalModelManager mInstance = null;

    /**
     * Double-checked creation: the inner check stops two threads that both saw null from building
     * two instances. The context passed on the first call is kept, and context arguments on later
     * calls are ignored.
     */
    public static LocalModelManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (LocalModelManager.class) {
                if (mInstance == null) {
                    LoggerFactory.getTraceLogger().debug("mpaas_ocr_detect", "XnnManager construct!");
                    mInstance = new LocalModelManager(context);
                }
            }
        }
        return mInstance;
    }

    private LocalModelManager(Context context) {
        mContext = context;
    }

    /**
     * Returns the absolute path of a directory named modelFileName, creating it and any missing
     * parents, or null if it cannot be created. On external storage the layout is
     * root/package/mpaas/name; for example, package a.b and name ocr give root/a.b/mpaas/ocr.
     */
    public String getModelFilePath(String modelFileName) {
        File absParent = null;
        boolean hasSDCardPermission = PermissionHelper.hasPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean extStoreReady = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (hasSDCardPermission && extStoreReady) {
            String sdcardPath = FileUtils.getSDPath(); //sdcard的绝对路径
            // getSDPath rechecks the mount state and returns null when storage is not mounted, and
            // that case also falls back to internal storage.
            if (!TextUtils.isEmpty(sdcardPath)) {
                String filePathTemp = sdcardPath + File.separator + mContext.getPackageName() + File.separator + "mpaas" + File.separator + modelFileName;
                absParent = new File(filePathTemp);
            } else {
                absParent = new File(mContext.getFilesDir().getAbsolutePath() + File.separator + modelFileName);
            }
        } else {
            absParent = new File(mContext.getFilesDir().getAbsolutePath() + File.separator + modelFileName);
        }
        boolean exist = false;
        // A plain file with this name is not accepted. mkDir's mkdir cannot replace it, so the
        // method returns null.
        boolean valid = absParent.exists() && absParent.isDirectory();
        if (valid) {
            exist = true;
        } else {
            exist = FileUtils.mkDir(absParent);
        }

        if (exist) {
            return absParent.getAbsolutePath(); //return an absolute file path
        }
        return null;
    }

    /**
     * @param strZipPath      ZIP文件(绝对路径)
     * @param strUnZipFolder  解压缩后的文件夹存放目录(绝对路径)
     * @return true--success   false--failed
     * <p>
     * 功能说明 把输入的指定文件解压缩到制定的路径
     */
    public synchronized boolean unZipFolder(String strZipPath, String strUnZipFolder) {
        // Synchronized on the instance, so extractions through it do not overlap. Any exception,
        // including a missing zip file, is logged and returned as false, and try-with-resources
        // closes the stream.
        try (ZipInputStream inZip = new ZipInputStream(new FileInputStream(strZipPath))) {
            ZipEntry zipEntry;
            String szName = "";

            File dstFile = new File(strUnZipFolder);
            if (!dstFile.exists()) {
                dstFile.mkdirs();
            } else {
                dstFile.delete();
            }

            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();

                // Directory entry names end with a separator, which is dropped before the path is
                // built; for example, models/ becomes models.
                if (zipEntry.isDirectory()) {
                    //获取部件的文件夹名
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(strUnZipFolder + File.separator + szName);
                    if (!isInsideDir(dstFile, folder)) {
                        //非法的zipfile，里面有../这种路径导致越权
                        return false;
                    }
                    folder.mkdirs();
                } else {
                    File file = new File(strUnZipFolder + File.separator + szName);
                    if (!isInsideDir(dstFile, file)) {
                        //非法的zipfile，里面有../这种路径导致越权
                        return false;
                    }

                    // Parents are created here because an archive may list a file before its
                    // directory entry, or without one.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    // 获取文件的输出流
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // 读取（字节）字节到缓冲区
                        int len;
                        // read returns -1 at the end of the current entry rather than of the whole
                        // archive, so the loop below copies exactly one entry.
                        byte[] buffer = new byte[1024];
                        // 从ZipInputStream中读取字节
                        while ((len = inZip.read(buffer)) != -1) {
                            // 把缓冲区的字节写入到FileOutputStream
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    }
                }
            }
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().debug("mpaas_ocr_detect", "unZipFolder exception:" + e.toString());
            return false;
        }
        return true;
    }

    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Canonical paths resolve .. segments and symbolic links. Appending the separator stops a
        // sibling such as /data/models2 from passing as inside /data/models.
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

}
