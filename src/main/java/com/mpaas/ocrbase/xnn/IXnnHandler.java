/*
 * Base handler that turns a model type into a ready inference engine and passes images to it. The
 * constructor maps the model type to an engine kind. init then looks up the model parameters, may
 * override their paths, checks that the first path exists and asks AlgorithmFactory for the
 * matching IAlgorithm. The run calls reach the engine only between a successful init and release;
 * at any other time they return null. The ROI and result bitmap getters return null here, and the
 * OCR handler overrides them.
 */
package com.mpaas.ocrbase.xnn;

import android.content.Context;
import android.graphics.Bitmap;

import com.alipay.mobile.common.utils.load.LibraryLoadUtils;
import com.ant.phone.xmedia.params.AFrame;
import com.mpaas.ocr.Constant.ErrorCode;
import com.mpaas.ocradapter.api.model.ModelParam;
import com.mpaas.ocradapter.api.model.ModelParamFactory;
import com.mpaas.ocrbase.xnn.algorithm.AlgorithmFactory;
import com.mpaas.ocrbase.xnn.algorithm.IAlgorithm;
import com.mpaas.ocrbase.xnn.result.XnnResult;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class IXnnHandler<T> {
    /**
     * Set only by init and cleared by release; when it is null, both run methods return null.
     */
    IAlgorithm mAlgorithm;
    ModelParam mModelParams;
    int mModelType;
    int mXnnType;

    static {
        // Loads the C++ shared runtime once per process, when the class is first initialized, so
        // it is loaded before any handler builds an engine.
        LibraryLoadUtils.loadLibrary("c++_shared", false);
    }

    public IXnnHandler(int modelType) {
        this.mModelType = modelType;
        this.mXnnType = Utils.convertModelTypeToXnnDetectType(modelType);
    }

    /**
     * Returns an ErrorCode constant instead of throwing; RESULT_CODE_OK means mAlgorithm is ready.
     * Paths from the caller replace the defaults only when the list is non-empty, so passing null
     * or an empty list keeps the paths that ModelParamFactory supplied.
     */
    public int init(Context context, List<String> modelPaths) {
        this.mModelParams = ModelParamFactory.getModelParams(this.mModelType);
        if (this.mModelParams == null) {
            return ErrorCode.RESULT_CODE_MODEL_TYPE_NOT_SUPPORT;
        }
        if (modelPaths != null && !modelPaths.isEmpty()) {
            this.mModelParams.setModelPaths(modelPaths);
        }
        if (!hasValidModels(this.mModelParams.getModelPaths(context))) {
            return ErrorCode.RESULT_CODE_MODEL_PATH_INVALID;
        }
        this.mAlgorithm = new AlgorithmFactory().getAlgorithm(this.mXnnType);
        if (this.mAlgorithm.init(this.mModelParams.getModelPaths(context), this.mModelParams.getInitOptions())) {
            return ErrorCode.RESULT_CODE_OK;
        }
        // Drops the half-built engine so that later run calls return null instead of using it.
        release();
        return ErrorCode.RESULT_CODE_XNN_INIT_FAILED;
    }

    public List<XnnResult.LabelInfo> run(Bitmap bitmap) {
        if (this.mAlgorithm != null) {
            return this.mAlgorithm.run(bitmap);
        }
        return null;
    }

    public List<XnnResult.LabelInfo> run(AFrame frame, float[] roi, int rotation, boolean mirror) {
        if (this.mAlgorithm != null) {
            return this.mAlgorithm.run(frame, roi, rotation, mirror);
        }
        return null;
    }

    public void release() {
        if (this.mAlgorithm != null) {
            this.mAlgorithm.release();
            this.mAlgorithm = null;
        }
    }

    public Bitmap getRoiBitmap() {
        return null;
    }

    public Bitmap getResultBitmap() {
        return null;
    }

    // Only the first model path is checked for existence.
    private boolean hasValidModels(List<String> modelPaths) {
        // A null or empty list counts as invalid. For example, [missing.bin, present.bin] fails
        // because only the first entry is tested.
        if (modelPaths == null || modelPaths.isEmpty()) {
            return false;
        }
        Iterator<String> iterator = modelPaths.iterator();
        if (iterator.hasNext()) {
            String path = iterator.next();
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
