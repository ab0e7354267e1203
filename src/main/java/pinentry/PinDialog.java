/*
 * Shows a keypad dialog that collects a four-digit PIN and hands it to a PinListener. show builds
 * the dialog and wires the ten digit buttons and the delete button to listeners held in static
 * fields. The digit listener appends to the code view and, once four characters are present, calls
 * the callback and dismisses. Delete and long-press delete shrink or clear the code, and each
 * length change shows or hides the delete button. All state is static, so calling show again
 * replaces the dialog, code view and callback used by every listener.
 */
package pinentry;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welbetra.R;
import com.welbetra.secure.PinPFCodeView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PinDialog {

    public static Dialog dialog;
    public static View deleteButton;
    public static PinPFCodeView codeView;
    public static PinListener callback;

    public static void show(Context context, PinListener listener) {
        try {
            callback = listener;
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable means the back key can close the dialog without the callback being
            // called.
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.dialog_pin);

            codeView = dialog.findViewById(R.id.code_view);
            dialog.findViewById(R.id.button_0).setOnClickListener(digitClickListener);
            dialog.findViewById(R.id.button_1).setOnClickListener(digitClickListener);
            dialog.findViewById(R.id.button_2).setOnClickListener(digitClickListener);
            dialog.findViewById(R.id.button_3).setOnClickListener(digitClickListener);
            dialog.findViewById(R.id.button_4).setOnClickListener(digitClickListener);
            dialog.findViewById(R.id.button_5).setOnClickListener(digitClickListener);
            dialog.findViewById(R.id.button_6).setOnClickListener(digitClickListener);
            dialog.findViewById(R.id.button_7).setOnClickListener(digitClickListener);
            dialog.findViewById(R.id.button_8).setOnClickListener(digitClickListener);
            dialog.findViewById(R.id.button_9).setOnClickListener(digitClickListener);

            deleteButton = dialog.findViewById(R.id.button_delete);
            // Hidden until at least one digit is entered, since an empty code has nothing to
            // delete.
            deleteButton.setVisibility(View.GONE);
            deleteButton.setOnClickListener(deleteClickListener);
            deleteButton.setOnLongClickListener(deleteLongClickListener);
            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("PinCodeAPI");
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    public static final View.OnClickListener digitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only single-character button labels are typed; input returns the new code length,
            // which drives the delete button.
            if (v instanceof TextView) {
                String str = ((TextView) v).getText().toString();
                if (str.length() != 1) return;
                onCodeLengthChanged(codeView.input(str));
            }
            // A four-digit code is complete
            if (codeView.getCode().length() > 3) {
                // Without a callback the dialog stays open with the full code; with one, the PIN
                // goes out with empty strings for method and phone number before dismissal.
                if (callback != null) {
                    callback.onPinEntered(codeView.getCode(), "", "");
                    dialog.dismiss();
                }
            }

        }
    };

    public static final View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onCodeLengthChanged(codeView.delete());
        }
    };

    public static final View.OnLongClickListener deleteLongClickListener =
            new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the ordinary delete click does
                    // not also fire.
                    codeView.clearCode();
                    onCodeLengthChanged(0);
                    return true;
                }
            };

    public static void onCodeLengthChanged(int length) {
        setDeleteButtonVisible(length);
    }

    public static void setDeleteButtonVisible(int length) {
        try {
            // Example: length 1 shows the delete button and length 0 hides it; a negative length
            // hides it too.
            if (length > 0) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }

            // A positive length also makes sure the button is enabled.
            boolean visible = length > 0;
            if (visible) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setEnabled(true);
            }
        } catch (Exception e) {
            // A null deleteButton, before show has set it, throws here and is only printed.
            e.printStackTrace();
        }
    }


}
