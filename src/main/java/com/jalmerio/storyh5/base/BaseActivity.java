/*
 * Base activity with a helper that hides the action bar when present.
 */
package com.jalmerio.storyh5.base;

import android.app.Activity;

public class BaseActivity extends Activity {

    protected void hideCustomerTitBar() {
        if (getActionBar() != null) {
            getActionBar().hide();
        }
    }
}
