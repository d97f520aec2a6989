package adsdk.core.base.impl.module.utils;

// The splash timing base (ms): a splash lasts 5 bases (its 5-second countdown), fades in and out in a quarter.
public class AdManager {
    public static int timeoutBase = 1000;
}
