// Replacement for FancyAlertDialog 0.1 (com.github.Shashank02051997:FancyAlertDialog-Android, JitPack only, served by
// no registry here; the app uses it as ld.* and under plain aliases). Only the members the app calls.
// Whether the dialog shows its icon.
package com.shashank.sony.fancydialoglib;

public enum Icon {
    Visible, Gone
}
