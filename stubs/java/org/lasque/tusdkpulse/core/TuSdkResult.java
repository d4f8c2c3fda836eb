/*
 * Stand-in for TuSDK's org.lasque.tusdkpulse.core.TuSdkResult (not served here): what a camera,
 * album or editor component hands back: the picture, and for an album pick the picture's file.
 */
package org.lasque.tusdkpulse.core;

import android.graphics.Bitmap;

import org.lasque.tusdkpulse.core.utils.sqllite.ImageSqlInfo;

public class TuSdkResult {
    public Bitmap image;
    public ImageSqlInfo imageSqlInfo;
}
