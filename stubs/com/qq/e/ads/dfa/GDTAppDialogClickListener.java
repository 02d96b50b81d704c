// Stand-in for the GDT ad SDK's download-dialog GDTAppDialogClickListener (ad service, not rebuilt)
package com.qq.e.ads.dfa;

public interface GDTAppDialogClickListener {
    void onButtonClick(int button);
}
