package com.mpaas.ocr.model.idcard.api;

public final class R {

}
