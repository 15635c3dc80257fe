/*
 * Carries one flag telling subscribers whether an image crop succeeded.
 */
package com.norlavik.www.components.event;

/**
 * @desc EventBus 封装类：剪切图片成功之后的回调
 */

public class CropEvent {
    public boolean isCropSuccess;

    public CropEvent(boolean isCropSuccess) {
        this.isCropSuccess = isCropSuccess;
    }
}
