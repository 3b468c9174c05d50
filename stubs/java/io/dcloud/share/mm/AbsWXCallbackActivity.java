/* Stand-in for DCloud's WeChat callback activity (served by no registry): WeChat is not here, so it
 * has nothing to hand on and finishes at once. */
package io.dcloud.share.mm;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
