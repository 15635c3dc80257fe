/*
 * Sets up cache folders, on external storage when mounted or else in the app cache, with header
 * and files subfolders held in static fields, and turns files, URIs and URLs into paths, camera
 * intents, Base64 text or byte arrays. initFileCache must run before the path getters, since they
 * read those fields directly. startActionCapture stores its output Uri so getUriForFile can return
 * it once the camera finishes. Most failures are caught and become "", null or 0 rather than
 * exceptions.
 */
package com.norlavik.www.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.norlavik.www.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 文件处理类
 */
public class FileUtil {
    //  手机内部缓存路径
    private static File cacheDir;
    //    头像缓存路径
    private static File headerDir;
    //    修改手机内部文件路径
    private static File fileDir;
    //    拍照输出的Uri
    private static Uri uri;

    /**
     * Returns the output Uri set by the last startActionCapture call. It is null before any call
     * and shared by all callers.
     */
    public static Uri getUriForFile() {
        return uri;
    }

    /**
     * 创建缓存文件
     */
    public static void initFileCache(Context context) {
        // External storage is preferred when mounted; otherwise the app's private cache directory
        // is used, and both subfolders are created under whichever root was chosen.
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheDir = new File(Environment.getExternalStorageDirectory(), "HurRui");
            } else {
                cacheDir = context.getCacheDir();
            }
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            headerDir = new File(cacheDir, "header");
            if (!headerDir.exists()) {
                headerDir.mkdirs();
            }
            fileDir = new File(cacheDir, "files");
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 放置头像的文件路径
     */
    public static File getHeaderFile(String fileName, Context context) {
        // headerDir is read directly, so initFileCache must have run once; if the folder was
        // deleted since, it is recreated before the path is built.
        if (!headerDir.exists()) {
            initFileCache(context);
        }
        return new File(headerDir, fileName);
    }

    /**
     * 放置文件的文件路径
     */
    public static File getFilePath(String fileName, Context context) {
        // Same rule as getHeaderFile, for the files folder.
        if (!fileDir.exists()) {
            initFileCache(context);
        }
        return new File(fileDir, fileName);
    }

    public static Intent startActionCapture(File file) {
        int sdkVersion = Build.VERSION.SDK_INT;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without mounted external storage the intent carries no EXTRA_OUTPUT and the stored uri
        // keeps its previous value.
        if (FileUtil.hasSdcard()) {
            if (sdkVersion < Build.VERSION_CODES.N) {
                Uri uri = Uri.fromFile(file);
                FileUtil.uri = uri;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
//                兼容android7.0
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
                Uri uri = BaseApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                FileUtil.uri = uri;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
        }
        return intent;
    }

    private static boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    // 删除文件
    public static void deleteFile(File file) {
        if (file.exists()) { // 判断文件是否存在
            if (file.isFile()) { // 判断是否是文件
                file.delete(); // 删除文件
            } else if (file.isDirectory()) { // 否则如果它是一个目录
                File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
                // Children are deleted first because File.delete() removes a directory only when
                // it is empty; a null listing just skips the loop.
                for (int i = 0; files != null && i < files.length; i++) { // 遍历目录下所有的文件
                    deleteFile(files[i]); // 把每个文件用这个方法进行迭代
                }
                file.delete();
            } else {
                file.delete();
            }
        }

    }

    /**
     * 将文件转成base64
     */
    public static String encodeBase64File(File file) {
        String base64 = "";
        try {
            FileInputStream inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            // NO_WRAP gives one unbroken Base64 line; any exception leaves the result as the empty
            // string.
            base64 = Base64.encodeToString(buffer, Base64.NO_WRAP);
        } catch (Exception e) {

        }
        return base64;
    }

    private static String getUriPath(Uri uri, Context context) {
        String path;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        // A null cursor or one without rows yields an empty path; the cursor is closed on both
        // branches.
        if (StringUtils.isNotEmptyObject(cursor) && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            path = cursor.getString(columnIndex);
            cursor.close();
        } else {
            if (cursor != null) cursor.close();
            path = "";
        }
        return path;
    }

    /**
     * 将照片转换成base64，网络图片先转换成bitmap
     */
    public static String base64OtherData(List<String> urlList, List<File> fileList, int position) {
        String url = urlList.get(position);
        String pic;
        // A URL containing "https:" is downloaded and re-encoded as JPEG; any other entry uses the
        // File at the same position, so both lists must line up by index.
        if (url.contains("https:")) {
            pic = bitmapToBase64(urlToBitmap(url));
        } else {
            pic = encodeBase64File(fileList.get(position));
        }
        return pic;
    }

    /**
     * Uri转换成file
     */
    public static File uriToFile(Uri uri, Context context) {
        String filePath = getUriPath(uri, context);
        // A Uri with no resolvable path gives null rather than a File.
        if (StringUtils.isEmpty(filePath)) return null;
        return new File(filePath);
    }

    /**
     * File转换成Uri
     */
    public static Uri fileToUri(File file) {
        return Uri.fromFile(file);
    }

    /**
     * url转换成bitmap
     */
    private static Bitmap urlToBitmap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (Exception e) {
        }
        // A malformed URL leaves myFileUrl null and a network or decode failure leaves bitmap
        // null, so callers get null either way.
        if (StringUtils.isNotEmptyObject(myFileUrl)) {
            try {
                HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream inputStream = conn.getInputStream();
                // This is a blocking HTTP request; on the main thread Android rejects it, and
                // since the exception is caught, null comes back.
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (Exception e) {
            }
        }
        return bitmap;
    }


    public static double getFileSize(File file) {
        long size = 0;
        try {
            if (file.exists()) {
                FileInputStream inputStream = new FileInputStream(file);
                size = inputStream.available();
                inputStream.close();
            } else {
                // A missing file is created empty, and size stays 0.
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatFileSize(size);
    }

    /**
     * 转换文件大小（MB）
     */
    private static double formatFileSize(long fileSize) {
        // Both divisions are integer divisions, so partial megabytes are cut off before floor:
        // 3,000,000 bytes gives 2929 then 2, returned as 2.0.
        return Math.floor(fileSize / 1024 / 1024);
    }

    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 is the JPEG maximum; Base64.DEFAULT below inserts line breaks,
                // unlike the NO_WRAP output of encodeBase64File. A null bitmap returns null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
            }
        }
        return result;
    }

    /**
     * @param f 文件
     */
    public static byte[] fileToByte(File f) {
        RandomAccessFile raf = null;
        byte[] file = null;
        try {
            raf = new RandomAccessFile(f, "r");
            // The whole file is read into one array; any failure returns null, and the file is
            // closed in finally either way.
            file = new byte[(int) raf.length()];
            raf.readFully(file);
        } catch (Exception e) {
        } finally {
            closeQuietly(raf);
        }
        return file;
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
        }
    }


}
