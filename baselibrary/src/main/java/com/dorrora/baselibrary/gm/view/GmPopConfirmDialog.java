/*
 * Title, message and callback live in fields that showDialog sets before showing, and
 * onCreateDialog reads them when the framework builds the dialog. Dismissing with Back or a touch
 * outside presses neither button, so neither callback runs.
 */
package com.dorrora.baselibrary.gm.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dorrora.baselibrary.sdk.callback.SimpleCallback;

/**
 * Asks the player to confirm: confirm calls onSuccess, cancel calls onFailure.
 */
public class GmPopConfirmDialog extends DialogFragment {

    private String title;
    private String message;
    private SimpleCallback callback;

    public void showDialog(FragmentManager manager, String title, String message, SimpleCallback callback) {
        this.title = title;
        this.message = message;
        this.callback = callback;
        // show only commits a fragment transaction; onCreateDialog runs later, after the fields
        // above are already set.
        show(manager, "GmPopConfirmDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null callback is allowed: the button then only closes the dialog,
                        // which AlertDialog does after any button.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                })
                .create();
    }
}
