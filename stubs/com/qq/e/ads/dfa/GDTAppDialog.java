// Stand-in for the GDT ad SDK's app-download confirm dialog (ad service, not rebuilt): button 1 confirms, 0 cancels
package com.qq.e.ads.dfa;

import android.app.Activity;
import android.app.AlertDialog;

public final class GDTAppDialog {
    public static AlertDialog show(Activity activity, GDTAppDialogClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setMessage("Download the app?")
                .setPositiveButton("OK", (d, which) -> listener.onButtonClick(1))
                .setNegativeButton("Cancel", (d, which) -> listener.onButtonClick(0))
                .show();
    }
}
