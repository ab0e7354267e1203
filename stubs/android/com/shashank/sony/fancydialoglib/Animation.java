// Replacement for FancyAlertDialog 0.1 (com.github.Shashank02051997:FancyAlertDialog-Android, JitPack only, served by
// no registry here; the app uses it as ld.* and under plain aliases). Only the members the app calls.
// The dialog's enter animation (stored; this replacement shows every dialog the same way).
package com.shashank.sony.fancydialoglib;

public enum Animation {
    POP, SIDE, SLIDE
}
