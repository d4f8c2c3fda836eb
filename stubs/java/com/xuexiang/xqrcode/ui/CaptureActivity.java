// Stand-in for XQRCode's scan screen (com.xuexiang.xqrcode.ui, library not served): no camera; it
// returns the text named by the system property XQRCode.SCAN_RESULT_PROPERTY as the scan result
// (see XQRCode) and closes.
package com.xuexiang.xqrcode.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.xuexiang.xqrcode.XQRCode;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = System.getProperty(XQRCode.SCAN_RESULT_PROPERTY);
        Intent data = new Intent();
        if (text != null && !text.isEmpty()) {
            data.putExtra(XQRCode.RESULT_TYPE, XQRCode.RESULT_SUCCESS);
            data.putExtra(XQRCode.RESULT_DATA, text);
        } else {
            data.putExtra(XQRCode.RESULT_TYPE, XQRCode.RESULT_FAILED);
            data.putExtra(XQRCode.RESULT_DATA, "");
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
