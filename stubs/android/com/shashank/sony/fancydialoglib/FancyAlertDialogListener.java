// Replacement for FancyAlertDialog 0.1 (com.github.Shashank02051997:FancyAlertDialog-Android, JitPack only, served by
// no registry here; the app uses it as ld.* and under plain aliases). Only the members the app calls.
// A button's action; the dialog closes after it.
package com.shashank.sony.fancydialoglib;

public interface FancyAlertDialogListener {
    void OnClick();
}
