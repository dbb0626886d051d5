package com.zalrilin.qile.dtfl.a.a.yijie;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
