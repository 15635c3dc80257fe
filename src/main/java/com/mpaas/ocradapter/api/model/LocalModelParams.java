package com.mpaas.ocradapter.api.model;

import android.content.Context;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.ant.phone.xmedia.algorithm.OCR;
import com.mpaas.ocradapter.biz.LocalModelManager;
import com.mpaas.ocradapter.biz.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settings of a model that ships as an asset zip: unless the caller set model files, the asset is
 * copied to the destination folder of its version, unpacked there once, and the files of its model
 * folder are the model paths.
 */
public abstract class LocalModelParams<T> extends ModelParam<T> {

    public LocalModelParams(int modelType) {
        super(modelType);
    }

    @Override
    public abstract String getModelVersion();

    public abstract String getModelDirName();

    public abstract String getAssetModelFileName();

    public abstract String getModelDestDir();

    @Override
    public List<String> getModelPaths(Context context) {
        if (mModelPaths != null && !mModelPaths.isEmpty()) {
            return mModelPaths;
        }
        LocalModelManager manager = LocalModelManager.getInstance(context);
        String destDir = manager.getModelFilePath(getModelDestDir() + File.separator + getModelVersion());
        if (destDir == null) {
            return null;
        }
        File modelDir = new File(destDir, getModelDirName());
        if (!modelDir.isDirectory()) {
            File zip = new File(destDir, getAssetModelFileName());
            boolean ok = FileUtils.assetToFile(context, getAssetModelFileName(), zip) == FileUtils.SUCCESS
                    && manager.unZipFolder(zip.getAbsolutePath(), destDir);
            zip.delete();
            if (!ok) {
                LoggerFactory.getTraceLogger().debug("mpaas_ocr_detect", "model unpack failed:" + getAssetModelFileName());
                return null;
            }
        }
        File[] files = modelDir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        Arrays.sort(files);
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /**
     * Text-line OCR options: the engine keeps at most maxN lines, each of contrast 0.1 or more.
     */
    protected static OCR.Options ocrOptions(int ocrType, int minN, int maxN) {
        OCR.Options options = new OCR.Options();
        options.algoConfig = "{\"OCR_Type\": " + ocrType + ", \"Dct_MinN\": " + minN + ", \"Dct_MaxN\": " + maxN
                + ", \"Dct_Conf\": 0.1, \"Dct_MaxWHR\": 40, \"TopK_Num\": 0, \"TopK_Type\": 0}";
        options.xnnConfig = "";
        options.roiImageOutput = 1;
        options.resultImageOutput = 0;
        return options;
    }
}
