package com.belbetra.kclan.download;

/**
 * Download rate holder that CldDownloaderJni.getDownRate hands to the native downloader to fill.
 */
public class CldRateInfo {
}
