package com.zensazo.android.common.frog;

@SuppressWarnings("all")
public final class R {


}
