package com.mpaas.ocr.biz.presenter;

/**
 * Joins a model and a view.
 */
public class BasePresenter<M, V> {
    protected M mModel;
    protected V mRootView;

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
    }
}
