/*
 * Each screen lazily creates one loading dialog and reuses it. Calling showLoading again while it
 * shows only changes its message.
 */
package com.dorrora.baselibrary.gm.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.dorrora.baselibrary.gm.ui.activity.GmDigitalCollectionFunctionCenterActivity;

/**
 * Base of the GM screens: one loading dialog, toasts, and the way back to the function center.
 */
public class BaseActivity extends Activity {

    private ProgressDialog loadingDialog;

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // Not cancelable, so only hideLoading removes it; every showLoading needs a later
            // hideLoading.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        // Keeps show from being called again on a dialog that is already up.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the function center without finishing this screen; callers finish it themselves.
     */
    public void backToFunctionCenter() {
        GmDigitalCollectionFunctionCenterActivity.start(this);
    }
}
