package com.vallenix.android.common.java;

public final class R {
}
