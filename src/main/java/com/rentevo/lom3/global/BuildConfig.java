package com.rentevo.lom3.global;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
