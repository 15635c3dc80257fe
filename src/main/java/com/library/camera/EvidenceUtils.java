/*
 * Runs a capture-then-hash flow. headChangeDialog shows a bottom menu whose buttons launch the
 * system camera, the recorder or a gallery pick, and each launch stores the caller's target path
 * in the static FilePathName. The host activity must pass its onActivityResult arguments to
 * waitDialog. waitDialog shows a wait dialog, treats missing results as a cancel, and brings the
 * media into FilePathName by copying or compressing it. DoHash then reads that one file and has
 * SM3 hash it. Each outcome reaches the EvidenceCB as a map: "success" holds "true" or "false",
 * plus either "resultHash" or one error code mapped to its message.
 */
package com.library.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.tinylion.videocompress.VideoCompress;
import cn.tinylion.videocompress.VideoController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings({"ConstantConditions", "IfCanBeSwitch"})
public class EvidenceUtils {
    private static String TAG = "EvidenceUtils";
    // These are the values headChangeDialog accepts for evidenceType; any other value leaves the
    // photograph and pick buttons without listeners.
    public static final int EvidenceType_Photo = 1;
    public static final int EvidenceType_Video = 2;
    // This is the key under which a successful result map carries the uppercase hex digest.
    private static final String Hash_Code = "resultHash";
    // This key is present in every result map, with the string "true" or "false".
    private static final String Success_Code = "success";
    // Each error code is used as a map key whose value is the matching message, so a failed result
    // holds success=false plus exactly one code.
    private static final String Error_Code_1 = "C0001";//流程类引导出错代码：存储地址不能为空
    private static final String Error_Code_1_Msg = "存储地址不能为空";
    private static final String Error_Code_2 = "C0002";//流程类引导出错代码：权限异常
    private static final String Error_Code_2_Msg = "请同意使用相应权限";
    private static final String Error_Code_3 = "C0003";//流程类引导出错代码：其他异常
    private static final String Error_Code_3_Msg = "打开相册失败";
    private static final String Error_Code_4 = "C0004";//流程类引导出错代码：hash失败
    private static final String Error_Code_4_Msg = "文件hash失败";
    private static final String Error_Code_5 = "C0005";//流程类引导出错代码：用户取消操作
    private static final String Error_Code_5_Msg = "用户取消操作";
    // These codes tie each launch in goAlbum, openCameraPhoto and openCameraVideo to the branch
    // waitDialog takes for it, so the four must stay distinct.
    private static final int RequestCode_TakePhoto = 1;//打开拍照对应的requestCode
    private static final int RequestCode_TakeVideo = 2;//打开拍摄对应的requestCode
    private static final int RequestCode_GoPhotoAlbum = 3;//进入照片相册对应的requestCode
    private static final int RequestCode_GoVideoAlbum = 4;//进入视频相册对应的requestCode
    // Shared by headChangeDialog (the menu), waitDialog (the wait tip) and DoHash. DoHash looks up
    // the tip text view on whatever dialog this holds, so waitDialog must have replaced the menu
    // before DoHash runs.
    public static Dialog LocalDialog;
    // Set when a capture or pick is launched and read when its result arrives. It is the only file
    // DoHash reads, so every branch puts its media here first. Only one flow can run at a time,
    // because a second launch overwrites it.
    private static String FilePathName;

    /**
     * 复制单个文件
     *
     * @param oldFile File 原文件
     * @param newPath String 复制后路径
     */
    private static boolean CopyFile(File oldFile, String newPath) {
        // Stays false for a null argument or when opening or transferring throws; only a completed
        // transferTo sets it to true.
        boolean Result = false;
        if (oldFile != null && newPath != null) {
            File newFile = new File(newPath);
            // An existing target is deleted first, so the copy replaces that file's contents.
            if (newFile.exists()) {
                newFile.delete();
            }
            try {
                newFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileChannel inputChannel = null;
            FileChannel outputChannel = null;
            try {
                inputChannel = new FileInputStream(oldFile).getChannel();
                outputChannel = new FileOutputStream(newFile).getChannel();
                // Copies the whole source, from offset 0 for its full size, in a single channel
                // transfer.
                inputChannel.transferTo(0, inputChannel.size(), outputChannel);
                Result = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The channels are closed in a separate step so they are released whether or not the
            // transfer succeeded.
            try {
                if (inputChannel != null) inputChannel.close();
                if (outputChannel != null) outputChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return Result;
    }

    /**
     * 读取文件
     */
    private static byte[] ReadFile(String SaveFile) {
        // Returns null when external storage is not mounted or the read throws, and DoHash
        // passes that on to SM3.
        byte[] RByte = null;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断是否有SD卡
                FileInputStream fis = new FileInputStream(SaveFile);
                try {
                    // The buffer is sized from available(), and a single read fills it.
                    RByte = new byte[fis.available()];
                    fis.read(RByte);
                } finally {
                    fis.close();
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
        return RByte;
    }

    /**
     * 根据返回的文件Uri获取到文件的路径，
     */
    private static String GetImagePath(Context context, Uri uri, String selection) {
        // 通过Uri获取真实的图片路径
        return ImageHelper.getPath(context, uri);
    }

    //用户取消操作
    private static void UserCancel(final EvidenceCB evidenceCB) {
        // Builds the cancel result: success=false with C0005 mapped to its message. It is sent
        // before any file work has been done.
        Map CancelCodeMap = new HashMap();
        CancelCodeMap.put(Success_Code, String.valueOf(false));
        CancelCodeMap.put(Error_Code_5, Error_Code_5_Msg);
        evidenceCB.onEvidenceEndCB(CancelCodeMap);
    }

    // Handles the activity result for all four request codes. The wait dialog is created and shown
    // first and replaces LocalDialog, so DoHash later writes its message into this dialog's text
    // view.
    public static void waitDialog(Activity activity, int requestCode, Intent data, EvidenceCB evidenceCB) {

        LocalDialog = DialogUtil.dialog(activity, R.layout.dialog_wait_tip);
        final TextView tv = LocalDialog.findViewById(R.id.tv_wait_tip);
        tv.setText("请稍后");
        LocalDialog.show();

        // A cancel is reported in three cases: no data for a gallery pick or a recording; no data
        // and no file at FilePathName (a photo the camera did not write); or data that carries no
        // Uri.
        if (data == null && (requestCode == RequestCode_GoPhotoAlbum || requestCode == RequestCode_GoVideoAlbum || requestCode == RequestCode_TakeVideo)) {//拍摄或者录像被取消
            UserCancel(evidenceCB);
        } else if (data == null && !(new File(FilePathName).exists())) {//拍摄或者录像被取消
            UserCancel(evidenceCB);
        } else if (data != null && data.getData() == null) {//打开相册没有返回数据也认为用户取消了操作
            UserCancel(evidenceCB);
        } else {
            // For a target path P, the compressed recording is written to P.new and a copy of the
            // raw recording is kept at P.ori.
            final String srcFileName = FilePathName;
            final String dstFileName = FilePathName + ".new";
            final String oriFileName = FilePathName + ".ori";
            try {
                switch (requestCode) {
                    case RequestCode_TakePhoto://拍照
                        Log.d(TAG, "waitDialog: 1");
                        // The camera already wrote the image to FilePathName through EXTRA_OUTPUT,
                        // so hashing can start at once.
                        DoHash(evidenceCB);
                        return;
                    case RequestCode_GoPhotoAlbum://选择相册图片
                        // The picked content Uri is resolved to a file path by ImageHelper; the
                        // selection argument is not passed on.
                        String photoPathToAlbum = GetImagePath(activity, data.getData(), null);
                        // The picked image is copied to FilePathName so hashing always reads that
                        // one path; a failed copy reports C0003.
                        if (!CopyFile(new File(photoPathToAlbum), srcFileName)) {
                            throw new IOException("copy failed: " + photoPathToAlbum);
                        }
                        DoHash(evidenceCB);
                        return;
                    case RequestCode_GoVideoAlbum://选择相册视频
                        String videoPathToAlbum = GetImagePath(activity, data.getData(), null);
                        Log.e(TAG, "waitDialog: " + videoPathToAlbum);
                        // Picked videos 960 wide or narrower are copied as they are, and wider
                        // ones are compressed. For example, "720" parses to 720, which is at most
                        // 960, so the file is copied; "1280" is compressed. A null or "null" width
                        // keeps needCompress true and compresses, while a width that fails to
                        // parse skips compression.
                        String width = VideoController.GET_WIDTH(videoPathToAlbum);
                        Log.e(TAG, "width = " + width);
                        boolean needCompress = true;
                        if (width != null && !"null".equals(width)){
                            try {
                                int intWidth = Integer.parseInt(width);
                                if (intWidth <= 960){
                                    needCompress = false;
                                }
                            }catch (Exception e){
                                needCompress = false;
                            }
                        }
                        if (!needCompress){
                            Log.d(TAG, "waitDialog: need not compresss, just copy file");
                            if (!CopyFile(new File(videoPathToAlbum),srcFileName)) {
                                throw new IOException("copy failed: " + videoPathToAlbum);
                            }
                            DoHash(evidenceCB);
                            return;
                        }
                        Log.d(TAG, "waitDialog: need  compresss");
                        // Compression writes straight into FilePathName. The listener callbacks
                        // continue the flow, so this method returns without waiting for them.
                        VideoCompress.compressVideoMedium(videoPathToAlbum, srcFileName, new VideoCompress.CompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess() {
                                DoHash(evidenceCB);
                            }

                            @Override
                            public void onFail() {
                                // On failure the picked original is copied in, so a hash is still
                                // produced; if that copy fails too, C0003 is reported.
                                if (!CopyFile(new File(videoPathToAlbum), FilePathName)) {
                                    Map FailMap = new HashMap();
                                    FailMap.put(Success_Code, String.valueOf(false));
                                    FailMap.put(Error_Code_3, Error_Code_3_Msg);
                                    evidenceCB.onEvidenceEndCB(FailMap);
                                    return;
                                }
                                DoHash(evidenceCB);
                            }

                            @Override
                            public void onProgress(float percent) {
                                // Progress is rounded up to a whole percent, so 37.2 shows as 38;
                                // %% prints a literal percent sign.
                                String text = String.format(Locale.CHINESE, "视频压缩中，请稍后(%d%%)", (int) Math.ceil(percent));
                                tv.setText(text);
                            }
                        });
                        return;
                    case RequestCode_TakeVideo://打开系统相机录像返回
                        try {
                            Log.d(TAG, "waitDialog: 2");
                            // Before compression, a copy of the recording at P is kept at P.ori;
                            // whether that copy succeeded is not checked.
                            CopyFile(new File(srcFileName), oriFileName);

                            // Low-quality compression reads the recording at P and writes P.new.
                            VideoCompress.compressVideoLow(srcFileName, dstFileName, new VideoCompress.CompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess() {
                                    // P is deleted and P.new renamed onto it, so DoHash reads the
                                    // compressed video under the same path.
                                    if (new File(srcFileName).exists()) {
                                        new File(srcFileName).delete();
                                    }
                                    new File(dstFileName).renameTo(new File(srcFileName));
                                    DoHash(evidenceCB);
                                }

                                @Override
                                public void onFail() {
                                    // When compression fails, the uncompressed recording still at
                                    // P is hashed.
                                    DoHash(evidenceCB);
                                }

                                @Override
                                public void onProgress(float percent) {
                                    String text = String.format(Locale.CHINESE, "视频压缩中，请稍后(%d%%)", (int) Math.ceil(percent));
                                    tv.setText(text);
                                }
                            });
                        }
                        catch (Exception e) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                Log.d("SDK", String.valueOf(e.getMessage()));
                            } else if (e.getMessage() != null) {
                                Log.d("SDK", e.getMessage());
                            }
                            // An exception thrown while starting the recording's compression
                            // becomes a C0003 result instead of propagating.
                            Map FailMap = new HashMap();
                            FailMap.put(Success_Code, String.valueOf(false));
                            FailMap.put(Error_Code_3, Error_Code_3_Msg);
                            evidenceCB.onEvidenceEndCB(FailMap);
                        }
                        return;
                }
            }
            catch (Exception e) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Log.d("SDK", String.valueOf(e.getMessage()));
                } else if (e.getMessage() != null) {
                    Log.d("SDK", e.getMessage());
                }
                // The outer catch turns exceptions from the branches above, including the
                // IOException from a failed copy, into a C0003 result.
                Map FailMap = new HashMap();
                FailMap.put(Success_Code, String.valueOf(false));
                FailMap.put(Error_Code_3, Error_Code_3_Msg);
                evidenceCB.onEvidenceEndCB(FailMap);
            }
        }
    }

    // Puts the hashing message on LocalDialog, reads FilePathName on the calling thread, and
    // passes the bytes to SM3, whose callback runs on SM3's worker thread. On this path evidenceCB
    // is therefore called off the calling thread, while cancels and exceptions caught in
    // waitDialog reach it on the thread that called waitDialog.
    private static void DoHash(final EvidenceCB evidenceCB) {
        final TextView tv = LocalDialog.findViewById(R.id.tv_wait_tip);
        tv.setText("哈希计算中，请稍后");
        SM3.doHash(ReadFile(FilePathName), new HashCB() {
            @Override
            public void onHashEndCB(String Result) {
                Map CallBackMap = new HashMap();
                // An empty digest means no bytes were read, for example because storage was not
                // mounted or the read failed; this becomes C0004.
                if ("".equals(Result)) {//哈希结果为空视为失败
                    CallBackMap.put(Success_Code, String.valueOf(false));
                    CallBackMap.put(Error_Code_4, Error_Code_4_Msg);
                }
                else {
                    CallBackMap.put(Success_Code, String.valueOf(true));
                    CallBackMap.put(Hash_Code, Result);
                }
                evidenceCB.onEvidenceEndCB(CallBackMap);
            }
        });
    }

    // Returns at once: success "true" once the menu is shown, or success=false with C0001 for a
    // null or empty path. The capture result arrives later through waitDialog, not through this
    // map.
    public static Map headChangeDialog(final Activity activity, int evidenceType, String path) {
        Map resultMap = new HashMap();
        if (path != null && !"".equals(path)) {//路径不为空
            // The menu becomes LocalDialog, and each button dismisses it through that field before
            // launching anything.
            LocalDialog = DialogUtil.upSlideDialog(activity, R.layout.dialog_set_head_popmenu);
            final Button bt_exit = LocalDialog.findViewById(R.id.bt_set_head_popmenu_exit);
            final Button bt_photo = LocalDialog.findViewById(R.id.bt_set_head_popmenu_photograph);
            final Button bt_electPhoto = LocalDialog.findViewById(R.id.bt_set_head_popmenu_electPhoto);
            bt_exit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    LocalDialog.dismiss();
                }
            });

            //拍摄照片
            if (evidenceType == EvidenceType_Photo) {
                // For photos, the two action buttons start the camera or an image pick; the video
                // branch below does the same with the recorder and a video pick.
                bt_photo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        LocalDialog.dismiss();
                        // The path reaches the launchers only when a button is pressed, and that
                        // is when FilePathName gets set.
                        openCameraPhoto(activity, path);
                    }
                });
                bt_electPhoto.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        LocalDialog.dismiss();
                        goAlbum(activity, "image/*", path);
                    }
                });
            }

            if (evidenceType == EvidenceType_Video) {
                bt_photo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        LocalDialog.dismiss();
                        openCameraVideo(activity, path);

                    }
                });
                bt_electPhoto.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        LocalDialog.dismiss();
                        goAlbum(activity, "video/*", path);
                    }
                });
            }
            resultMap.put(Success_Code, "true");
        }
        else {
            resultMap.put(Success_Code, String.valueOf(false));
            resultMap.put(Error_Code_1, Error_Code_1_Msg);
        }
        return resultMap;
    }

    //--------------------------摄像头，相册
    private static void goAlbum(Activity activity, String mimeType, String filePath) {
        // FilePathName is set before launching so waitDialog knows where to copy the picked file.
        FilePathName = filePath;
        Intent GoAlbumIntent = new Intent();
        //开启相册画面，Type设定为传入的类型
        GoAlbumIntent.setAction(Intent.ACTION_PICK);
        GoAlbumIntent.setType(mimeType);


        int GoAlbum_RequestCode;
        if (mimeType.startsWith("video")) {
            GoAlbum_RequestCode = RequestCode_GoVideoAlbum;
        } else {
            GoAlbum_RequestCode = RequestCode_GoPhotoAlbum;
        }
        //利用Intent打开相册
        activity.startActivityForResult(GoAlbumIntent, GoAlbum_RequestCode);//Pick相册：返回到data
    }


    /**
     * 打开系统相机拍照，requestCode 为 1
     */
    private static void openCameraPhoto(Activity activity, String filePath) {
        //利用系统自带的相机应用:拍照
        Intent CameraIntent = new Intent();
        CameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        CameraIntent.addCategory(Intent.CATEGORY_DEFAULT);
        //FilePathName--- 照片的保存路径
        FilePathName = filePath;
        File file = new File(FilePathName);
        Uri uriForFile;
        // From Android N on, a content Uri from the "<package>.fileprovider" authority is needed
        // to hand the file to another app; older versions use a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uriForFile = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        }
        else {
            uriForFile = Uri.fromFile(file);
        }
        // EXTRA_OUTPUT makes the camera write the image to FilePathName, which is why waitDialog
        // checks for that file rather than the returned data.
        CameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        activity.startActivityForResult(CameraIntent, RequestCode_TakePhoto);
    }


    /**
     * 打开系统录像机
     *
     * @param filePath String PathName
     */
    private static void openCameraVideo(Activity activity, String filePath) {
        Intent VideoIntent = new Intent();
        VideoIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        VideoIntent.addCategory(Intent.CATEGORY_DEFAULT);
        File file = new File(filePath);
        Uri uriForFile;
        // The Uri is chosen as in openCameraPhoto; the recorder writes to FilePathName, which
        // waitDialog later compresses in place.
        FilePathName = filePath;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uriForFile = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        }
        else {
            uriForFile = Uri.fromFile(file);
        }
        VideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        activity.startActivityForResult(VideoIntent, RequestCode_TakeVideo);
    }
}
