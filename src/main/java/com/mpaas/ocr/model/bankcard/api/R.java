package com.mpaas.ocr.model.bankcard.api;

public final class R {

}
