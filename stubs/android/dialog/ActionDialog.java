// Replacement for FancyAlertDialog (com.shashank.sony.fancydialoglib, JitPack only, served by no registry here)
// in the form the app's confirmation cards use it: ActionDialog.ActionDialogBuilder(activity) with an icon, up to four
// lines (title, subtitle, message, detail), a cancel and a confirm button (text, colour resource, listener), then
// build() and show()/display()/showDialog(); optional colours (header behind the icon, title, subtitle, detail) and
// setCancelable. A button's listener gets the clicked view and the dialog; no listener
// dismisses. Only the members the screens in the build call; their synonyms set the same slot.
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welbetra.R;

public class ActionDialog extends Dialog {

    public interface CancelListener {
        void onClick(View view, Dialog dialog);
    }

    public interface ConfirmListener {
        void onClick(View view, Dialog dialog);
    }

    public final ActionDialogBuilder builder;

    public ActionDialog(ActionDialogBuilder builder) {
        super(builder.activity);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action);
        ((ImageView) findViewById(R.id.action_icon)).setImageDrawable(builder.icon);
        if (builder.headerColor != 0) {
            findViewById(R.id.action_icon).setBackgroundColor(ContextCompat.getColor(getContext(), builder.headerColor));
        }
        setCancelable(builder.cancelable);
        line(R.id.action_title, builder.title, builder.titleColor);
        line(R.id.action_subtitle, builder.subtitle, builder.subtitleColor);
        line(R.id.action_message, builder.message, 0);
        line(R.id.action_detail, builder.detail, builder.detailColor);
        button(R.id.action_cancel, builder.cancelText, builder.cancelColor, builder.cancelListener == null ? null
                : v -> builder.cancelListener.onClick(v, this));
        button(R.id.action_confirm, builder.confirmText, builder.confirmColor, builder.confirmListener == null ? null
                : v -> builder.confirmListener.onClick(v, this));
    }

    private void line(int id, String text, int color) {
        TextView view = findViewById(id);
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        if (color != 0) {
            view.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    private void button(int id, String text, int color, View.OnClickListener listener) {
        Button view = findViewById(id);
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        if (color != 0) {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), color));
        }
        view.setOnClickListener(listener != null ? listener : v -> dismiss());
    }

    public void display() {
        show();
    }

    public void showDialog() {
        show();
    }

    public static class ActionDialogBuilder {
        final Activity activity;
        Drawable icon;
        String title, subtitle, message, detail, cancelText, confirmText;
        int cancelColor, confirmColor, headerColor, titleColor, subtitleColor, detailColor;
        boolean cancelable = true;
        CancelListener cancelListener;
        ConfirmListener confirmListener;

        public ActionDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public ActionDialogBuilder setIcon(Drawable icon) { this.icon = icon; return this; }

        public ActionDialogBuilder setTitle(String text) { title = text; return this; }

        public ActionDialogBuilder setAmountText(String text) { return setTitle(text); }

        public ActionDialogBuilder setHeading(String text) { return setTitle(text); }

        public ActionDialogBuilder setTitleColor(int colorRes) { titleColor = colorRes; return this; }

        public ActionDialogBuilder setHeaderColor(int colorRes) { headerColor = colorRes; return this; }

        public ActionDialogBuilder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public ActionDialogBuilder setSubtitle(String text) { subtitle = text; return this; }

        public ActionDialogBuilder setOperatorText(String text) { return setSubtitle(text); }

        public ActionDialogBuilder setSubheading(String text) { return setSubtitle(text); }

        public ActionDialogBuilder setSubtitleColor(int colorRes) { subtitleColor = colorRes; return this; }

        public ActionDialogBuilder setMessage(String text) { message = text; return this; }

        public ActionDialogBuilder setNumberText(String text) { return setMessage(text); }

        public ActionDialogBuilder setDetail(String text) { detail = text; return this; }

        public ActionDialogBuilder setDescription(String text) { return setDetail(text); }

        public ActionDialogBuilder setDescriptionColor(int colorRes) { detailColor = colorRes; return this; }

        public ActionDialogBuilder setCancelText(String text) { cancelText = text; return this; }

        public ActionDialogBuilder setNegativeText(String text) { return setCancelText(text); }

        public ActionDialogBuilder setNegativeButtonText(String text) { return setCancelText(text); }

        public ActionDialogBuilder setCancelColor(int colorRes) { cancelColor = colorRes; return this; }

        public ActionDialogBuilder setNegativeColor(int colorRes) { return setCancelColor(colorRes); }

        public ActionDialogBuilder setNegativeButtonColor(int colorRes) { return setCancelColor(colorRes); }

        public ActionDialogBuilder setCancelListener(CancelListener l) { cancelListener = l; return this; }

        public ActionDialogBuilder setNegativeListener(CancelListener l) { return setCancelListener(l); }

        public ActionDialogBuilder setOnNegativeClick(CancelListener l) { return setCancelListener(l); }

        public ActionDialogBuilder setConfirmText(String text) { confirmText = text; return this; }

        public ActionDialogBuilder setPositiveText(String text) { return setConfirmText(text); }

        public ActionDialogBuilder setPositiveButtonText(String text) { return setConfirmText(text); }

        public ActionDialogBuilder setConfirmColor(int colorRes) { confirmColor = colorRes; return this; }

        public ActionDialogBuilder setPositiveColor(int colorRes) { return setConfirmColor(colorRes); }

        public ActionDialogBuilder setPositiveButtonColor(int colorRes) { return setConfirmColor(colorRes); }

        public ActionDialogBuilder setConfirmListener(ConfirmListener l) { confirmListener = l; return this; }

        public ActionDialogBuilder setPositiveListener(ConfirmListener l) { return setConfirmListener(l); }

        public ActionDialogBuilder setOnPositiveClick(ConfirmListener l) { return setConfirmListener(l); }

        public ActionDialog build() {
            return new ActionDialog(this);
        }
    }
}
