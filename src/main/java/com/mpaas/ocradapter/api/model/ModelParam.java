package com.mpaas.ocradapter.api.model;

import android.content.Context;

import java.util.List;

/**
 * Settings of one model type: its model files, the options its engine is started with and the
 * number of labels a good result has (0: any number).
 */
public abstract class ModelParam<T> {
    protected int mModelType;
    protected int mExpectLabelCount;
    protected T mInitOption;
    protected List<String> mModelPaths;

    public ModelParam(int modelType) {
        mModelType = modelType;
    }

    public int getModelType() {
        return mModelType;
    }

    public String getModelVersion() {
        return "";
    }

    public int getExpectLabelCount() {
        return mExpectLabelCount;
    }

    public void setModelPaths(List<String> modelPaths) {
        mModelPaths = modelPaths;
    }

    /**
     * The model files set by the caller, or null when none were set.
     */
    public List<String> getModelPaths(Context context) {
        return mModelPaths;
    }

    public abstract T getInitOptions();
}
