// Replacement for FancyAlertDialog 0.1 (com.github.Shashank02051997:FancyAlertDialog-Android, JitPack only, served by
// no registry here; the app uses it as ld.* and under plain aliases). Only the members the app calls.
// new FancyAlertDialog.Builder(context).setTitle(..).setMessage(..).setBackgroundColor(..) (the header's colour)
// .setNegativeBtnText/.setNegativeBtnBackground/.setPositiveBtnText/.setPositiveBtnBackground, .setAnimation(..),
// .isCancellable(..), .setIcon(drawable, Icon), .OnPositiveClicked/.OnNegativeClicked(listener), then .build(), which
// shows the dialog (as in 0.1). A button runs its listener, if any, and closes the dialog. The icon is a Drawable and
// the Builder takes any Context, as the app calls them.
package com.shashank.sony.fancydialoglib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbetra.R;

public class FancyAlertDialog {

    public final Dialog dialog;

    private FancyAlertDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public static class Builder {
        private final Context context;
        private String title, message, positiveBtnText, negativeBtnText;
        private int backgroundColor, positiveBtnBackground, negativeBtnBackground;
        private Animation animation;
        private boolean cancel = true;
        private Drawable icon;
        private Icon visibility = Icon.Visible;
        private FancyAlertDialogListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) { this.title = title; return this; }

        public Builder setMessage(String message) { this.message = message; return this; }

        public Builder setBackgroundColor(int color) { backgroundColor = color; return this; }

        public Builder setPositiveBtnText(String text) { positiveBtnText = text; return this; }

        public Builder setPositiveBtnBackground(int color) { positiveBtnBackground = color; return this; }

        public Builder setNegativeBtnText(String text) { negativeBtnText = text; return this; }

        public Builder setNegativeBtnBackground(int color) { negativeBtnBackground = color; return this; }

        /**
         * The animation is only stored, and build() never reads it, so every dialog opens with the
         * window's default animation; the library instead sets the dialog window's animation style
         * from the chosen POP, SIDE or SLIDE value.
         */
        public Builder setAnimation(Animation animation) { this.animation = animation; return this; }

        public Builder isCancellable(boolean cancel) { this.cancel = cancel; return this; }

        public Builder setIcon(Drawable icon, Icon visibility) { this.icon = icon; this.visibility = visibility; return this; }

        public Builder OnPositiveClicked(FancyAlertDialogListener listener) { positiveListener = listener; return this; }

        public Builder OnNegativeClicked(FancyAlertDialogListener listener) { negativeListener = listener; return this; }

        public FancyAlertDialog build() {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancel);
            dialog.setContentView(R.layout.dialog_fancy);
            dialog.findViewById(R.id.fancy_header).setBackgroundColor(backgroundColor);
            ((TextView) dialog.findViewById(R.id.fancy_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.fancy_message)).setText(message);
            ImageView iconView = dialog.findViewById(R.id.fancy_icon);
            iconView.setImageDrawable(icon);
            iconView.setVisibility(visibility == Icon.Visible ? View.VISIBLE : View.GONE);
            button(dialog, R.id.fancy_positive, positiveBtnText, positiveBtnBackground, positiveListener);
            button(dialog, R.id.fancy_negative, negativeBtnText, negativeBtnBackground, negativeListener);
            dialog.show();
            return new FancyAlertDialog(dialog);
        }

        private static void button(Dialog dialog, int id, String text, int color, FancyAlertDialogListener listener) {
            Button button = dialog.findViewById(id);
            button.setVisibility(text == null ? View.GONE : View.VISIBLE);
            button.setText(text);
            if (color != 0) button.setBackgroundColor(color);
            button.setOnClickListener(v -> {
                if (listener != null) listener.OnClick();
                dialog.dismiss();
            });
        }
    }
}
