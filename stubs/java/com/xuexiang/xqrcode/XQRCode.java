// Stand-in for XQRCode (com.xuexiang.xqrcode, library not served). The scan needs a camera, so this
// is a plain stand-in: startScan opens ui.CaptureActivity, which at once hands back as the scanned
// text the value of the Java system property "xqrcode.scan.result" (for example
// -Dxqrcode.scan.result=ASL=A1B2C3D4E5F6). The result Intent carries RESULT_TYPE (RESULT_SUCCESS
// with the text in RESULT_DATA, or RESULT_FAILED when the property is not set).
package com.xuexiang.xqrcode;

import android.app.Activity;
import android.content.Intent;

import com.xuexiang.xqrcode.ui.CaptureActivity;

public class XQRCode {
    public static final String SCAN_RESULT_PROPERTY = "xqrcode.scan.result";
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_DATA = "result_data";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;

    public static void startScan(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), requestCode);
    }
}
