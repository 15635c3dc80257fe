/*
 * Hosts one camera recognition for the request held by XnnManager. onCreate wires a DetectModel
 * and a DetectView into a DetectPresenter, attaches the preview with the presenter's frame
 * listener, and puts in the caller's overlay and a tip chosen by model type. The back camera is
 * opened on resume once permission is granted, and it is released on pause. Every report, a cancel
 * included, arrives in onDetectedFinished, which hands one XnnResult to XnnManager, releases the
 * manager and finishes the screen.
 */
package com.mpaas.ocr.biz.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.phone.mobilecommon.multimedia.widget.SightCameraView;
import com.mpaas.ocr.Constant;
import com.mpaas.ocr.R;
import com.mpaas.ocr.api.IDetectViewProvider;
import com.mpaas.ocr.biz.manager.XnnManager;
import com.mpaas.ocr.biz.model.detect.DetectModel;
import com.mpaas.ocr.biz.presenter.DetectPresenter;
import com.mpaas.ocr.biz.view.DetectView;
import com.mpaas.ocr.view.CommonTitleBar;
import com.mpaas.ocradapter.biz.utils.PermissionHelper;
import com.mpaas.ocrbase.xnn.result.XnnResult;

import java.util.List;

/**
 * The camera recognition screen that XnnManager starts: the preview under a mask, a title bar
 * with back and flash, and the result handed back through XnnManager once.
 */
public class DetectActivity extends Activity implements DetectPresenter.IDetectCallback, DetectView.IFlashModeCallback {
    private DetectModel mModel;
    private DetectPresenter mPresenter;
    private CommonTitleBar mTitleBar;
    /**
     * Set on the UI thread by the first onDetectedFinished run, so later reports are dropped and
     * the caller is notified only once.
     */
    private boolean mDelivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detect);
        mModel = new DetectModel();
        mPresenter = new DetectPresenter(mModel, new DetectView());
        mPresenter.setDetectCallback(this);
        mPresenter.setFlashModeChangedCallback(this);
        mPresenter.init(this, getIntent());

        XnnManager.XnnRequest request = XnnManager.getInstance().getRequest();
        // Without a request there is no provider, so the default mask stays and the frame listener
        // gets null, which means the whole frame is recognised.
        IDetectViewProvider provider = request != null ? request.mDetectViewProvider : null;
        SightCameraView cameraView = mPresenter.initCameraView(this);
        cameraView.setCameraFrameListener(mPresenter.getCameraListener(cameraView, provider));
        ((FrameLayout) findViewById(R.id.cameraContainer)).addView(cameraView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A null view from the provider also keeps the default mask; otherwise the mask's own
        // children are removed so the custom view is its only content.
        View custom = provider != null ? provider.getDetectView(this) : null;
        if (custom != null) {
            ViewGroup mask = (ViewGroup) findViewById(R.id.capture_mask);
            mask.removeAllViews();
            mask.addView(custom);
        }

        // The card tip is the default; each of the two ID card sides gets its own front or back
        // prompt.
        int tip = R.string.scan_card;
        if (mPresenter.getModelType() == Constant.ModelType.IdCard_RenXiang) {
            tip = R.string.scan_id_card_front;
        } else if (mPresenter.getModelType() == Constant.ModelType.IdCard_GuoHui) {
            tip = R.string.scan_id_card_back;
        }
        ((TextView) findViewById(R.id.tv_rect_tip)).setText(tip);

        mTitleBar = (CommonTitleBar) findViewById(R.id.title_ly);
        mTitleBar.setLeftIcon(R.drawable.ic_close);
        mTitleBar.getLeftIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports a user cancel through the model; finish() is called only from
                // onDetectedFinished.
                mModel.cancel();
            }
        });
        mTitleBar.setRightIcon(R.drawable.ic_flash_off);
        mTitleBar.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.toggleFlash();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PermissionHelper.checkVideoPermission(this)) {
            // Reopened on every resume because onPause releases the camera; the back camera is the
            // only one used.
            mPresenter.reopenCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        } else {
            // Without permission no camera is opened here; the answer goes to the presenter in
            // onRequestPermissionsResult.
            PermissionHelper.requireVideoPermission(this, this);
        }
    }

    @Override
    protected void onPause() {
        // Released before super.onPause so the camera is not held while the activity is not in
        // front.
        mPresenter.releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so it never closes the screen directly; like the close icon,
        // it reports a cancel.
        mModel.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDetectedFinished(final int result, final List<XnnResult.LabelInfo> labelList, final Bitmap fullBitmap, final Bitmap detectBitmap) {
        // Posted to the UI thread because success is reported from the model's work thread, while
        // cancels come from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDelivered) {
                    return;
                }
                mDelivered = true;
                XnnResult xnnResult = new XnnResult();
                xnnResult.code = result;
                xnnResult.labels = labelList;
                xnnResult.fullBitmap = fullBitmap;
                xnnResult.detectBitmap = detectBitmap;
                // The caller gets the code as reported: RESULT_CODE_OK with labels and bitmaps, or
                // an error code with all three left null.
                XnnManager.getInstance().notifyCallback(xnnResult);
                XnnManager.getInstance().release();
                finish();
            }
        });
    }

    @Override
    public void onFlashError() {
        // The icon goes back to off because the flash could not be changed.
        mTitleBar.setRightIcon(R.drawable.ic_flash_off);
        Toast.makeText(this, R.string.tips_unable_to_flush, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFlashModeChanged(int flashMode) {
        mPresenter.setFlashMode(flashMode);
        // Only FLASH_MODE_OPEN shows the on icon; any other mode shows off.
        mTitleBar.setRightIcon(flashMode == Constant.FLASH_MODE_OPEN ? R.drawable.ic_flash_on : R.drawable.ic_flash_off);
    }
}
