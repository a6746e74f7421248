// Stand-in for the ZXing scanner library (not served by any registry): plain stand-in screen; no camera scan is made.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The QR scan screen. There is no camera scanner here, so it closes at once with no result
 * (RESULT_CANCELED and no data), as if the user had backed out.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
