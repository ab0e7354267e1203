/*
 * Subclass of SweetAlertDialog whose setters return MessageDialog so calls can be chained, plus
 * alias names that each delegate to one of these setters. Content text is turned from HTML into
 * plain text before display, and button listeners receive this MessageDialog rather than the base
 * dialog type.
 */
package dialog;

import android.content.Context;
import android.text.Html;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The app's message dialog: SweetAlertDialog with the setter names the screens use. */
public class MessageDialog extends SweetAlertDialog {

    /**
     * Callback type for both buttons; it is handed the MessageDialog that was clicked.
     */
    public interface DialogButtonListener {
        void onClick(MessageDialog dialog);
    }

    public MessageDialog(Context context, int alertType) {
        super(context, alertType);
    }

    /**
     * Overrides with a narrower return type so chained calls keep MessageDialog's own methods.
     */
    @Override
    public MessageDialog setTitleText(String text) {
        super.setTitleText(text);
        return this;
    }

    public MessageDialog setTitle(String text) {
        return setTitleText(text);
    }

    public MessageDialog withTitle(String text) {
        return setTitleText(text);
    }

    @Override
    public MessageDialog setContentText(String text) {
        // HTML is parsed, then flattened: "<b>Paid</b> 10" is shown as "Paid 10"; null is passed
        // on as null.
        super.setContentText(text == null ? null : Html.fromHtml(text).toString());
        return this;
    }

    public MessageDialog setMessage(String text) {
        return setContentText(text);
    }

    public MessageDialog withMessage(String text) {
        return setContentText(text);
    }

    @Override
    public MessageDialog setConfirmText(String text) {
        super.setConfirmText(text);
        return this;
    }

    public MessageDialog setPositiveText(String text) {
        return setConfirmText(text);
    }

    public MessageDialog setPositiveButton(String text) {
        return setConfirmText(text);
    }

    public MessageDialog setButtonText(String text) {
        return setConfirmText(text);
    }

    @Override
    public MessageDialog setCancelText(String text) {
        super.setCancelText(text);
        return this;
    }

    public MessageDialog setNegativeText(String text) {
        return setCancelText(text);
    }

    public MessageDialog setNegativeButton(String text) {
        return setCancelText(text);
    }

    @Override
    public MessageDialog showCancelButton(boolean show) {
        super.showCancelButton(show);
        return this;
    }

    /**
     * Alias of showCancelButton; the cancel button's text and listener are set separately.
     */
    public MessageDialog setShowCancel(boolean show) {
        return showCancelButton(show);
    }

    public MessageDialog setConfirmClickListener(DialogButtonListener listener) {
        // The base callback's dialog argument is ignored and this instance is passed instead; a
        // null listener is passed on as null.
        super.setConfirmClickListener(listener == null ? null : d -> listener.onClick(this));
        return this;
    }

    public MessageDialog setConfirmListener(DialogButtonListener listener) {
        return setConfirmClickListener(listener);
    }

    public MessageDialog setPositiveListener(DialogButtonListener listener) {
        return setConfirmClickListener(listener);
    }

    public MessageDialog setButtonListener(DialogButtonListener listener) {
        return setConfirmClickListener(listener);
    }

    public MessageDialog setCancelClickListener(DialogButtonListener listener) {
        super.setCancelClickListener(listener == null ? null : d -> listener.onClick(this));
        return this;
    }

    public MessageDialog setNegativeListener(DialogButtonListener listener) {
        return setCancelClickListener(listener);
    }

    /**
     * dismissDialog, close and closeDialog all just dismiss the dialog.
     */
    public void dismissDialog() {
        dismiss();
    }

    public void close() {
        dismiss();
    }

    public void closeDialog() {
        dismiss();
    }
}
