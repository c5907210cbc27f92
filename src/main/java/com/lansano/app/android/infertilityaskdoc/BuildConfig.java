package com.lansano.app.android.infertilityaskdoc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
