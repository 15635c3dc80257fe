package com.mpaas.ocradapter.api;

public final class R {
}
