package com.mpaas.ocradapter.biz;

public final class R {
}
