/*
 * Runs a payment form whose extra inputs are configured per operator. onCreate reads the service
 * type, operator code, icon, name and title from the launching intent. refreshOperatorForm then
 * applies the matching enabled entry of AppState.operatorList, giving each of ten extra fields a
 * textbox, multiline box, dropdown or file picker, or hiding it. Dropdowns open searchable list
 * dialogs fed from per-field AppState content lists filtered by operator code, and file rows store
 * a picked image or PDF as Base64 text through onActivityResult. The view-bill and pay buttons run
 * the validators in field order, then fetch a bill (answered in onResult) or send the payment
 * directly or through the PIN screen (answered in onRechargeResult).
 */
package com.welbetra.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import base.BaseActivity;
import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;
import app.network.RequestSender;
import app.network.ViewBillClient;
import app.session.SessionManager;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.R;
import com.welbetra.model.FieldFiveContent;
import com.welbetra.model.FieldFourContent;
import com.welbetra.model.FieldSixContent;
import com.welbetra.model.FieldThreeContent;
import com.welbetra.model.RechargeBean;
import com.welbetra.secure.TransactionPinActivity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import crash.CrashReporter;

import dialog.ActionDialog;
import dialog.MessageDialog;
import image.ImageLoader;
import state.AppState;

import pinentry.PinSubmitListener;

import listener.RechargeListener;
import listener.ResponseListener;

/**
 * Serves as its own click listener, recharge listener, response listener and PIN submit listener.
 * onCreate stores this instance in responseListener, dropdownListener, activityListener and the
 * static ApiConfig.pinSubmitListener, so the network clients and the PIN screen call back into
 * this class. Almost all state sits in public fields, and the static accessors below let the
 * anonymous listeners and InputTextWatcher read and write it.
 */
public class DyanmicActivity extends BaseActivity implements View.OnClickListener, RechargeListener, ResponseListener, PinSubmitListener {
    /**
     * Prefix for every crash-report log line this class writes, for example TAG + "  oRC" in
     * processRecharge and TAG + " VDO" in the field validators, so a logged failure can be traced
     * back to its method.
     */
    public static final String TAG = DyanmicActivity.class.getSimpleName();
    /**
     * Error label under field 5's textbox. refreshOperatorForm looks it up again on every rebuild,
     * as it does for each per-field view, so the reference always belongs to the current layout.
     */
    public TextView field5TextboxError;
    /**
     * Each of the ten extra fields owns four containers: textbox, multiline, dropdown and file.
     * refreshOperatorForm finds them by id and makes the configured one visible, or hides all four
     * when the operator leaves the field off.
     */
    public LinearLayout field7DropdownContainer;
    /**
     * Display names offered in field 9's dropdown dialog. loadFieldNineNames rebuilds it for the
     * current operator code, and the dialog's search watcher swaps in a filtered copy while the
     * user types.
     */
    public ArrayList<String> fieldNineNames;
    public LinearLayout field5MultilineContainer;
    public EditText field7Dropdown;
    /**
     * List view inside field 9's selection dialog. It is replaced each time showPickerDialogNine
     * inflates a fresh dialog layout.
     */
    public ListView field9OptionsView;
    public LinearLayout field3TextboxContainer;
    public EditText field5Multiline;
    /**
     * Value, not display name, of the option chosen in field 7's dropdown. setFieldSevenValue
     * writes it on an item click, and getSelectedValueOne returns it when field 7 is a dropdown.
     */
    public String selectedSevenValue;
    /**
     * Adapter first attached to field 9's list. The search watcher later sets new adapters on the
     * list but still calls notifyDataSetChanged on this one.
     */
    public ArrayAdapter<String> field9OptionsAdapter;
    public EditText field3Textbox;
    public TextView field5MultilineError;
    public LinearLayout field9FileContainer;
    public TextView field3TextboxError;
    public LinearLayout field5DropdownContainer;
    /**
     * Display names for field 7's dropdown, rebuilt by loadFieldSevenNames and narrowed by the
     * dialog's search watcher.
     */
    public ArrayList<String> fieldSevenNames;
    public TextView field9FileLabel;
    public LinearLayout field3MultilineContainer;
    public EditText field5Dropdown;
    /**
     * List view inside field 7's selection dialog. It is read back through getFieldSevenListView
     * by the search watcher.
     */
    public ListView groupSevenListView;
    public ImageView field9FileImage;
    public LinearLayout field1TextboxContainer;
    public EditText field3Multiline;
    /**
     * Value of the option chosen in field 5's dropdown. setPendingOperator stores it on an item
     * click, and getSelectedThirdValue returns it for a dropdown field 5.
     */
    public String pendingOperator;
    /**
     * Initial adapter of field 7's dialog list, built on fieldSevenNames.
     */
    public ArrayAdapter<String> groupSevenAdapter;
    public Toolbar toolbar;
    public EditText field1Textbox;
    public TextView field3MultilineError;
    public LinearLayout field7FileContainer;
    /**
     * Root coordinator layout, looked up in onCreate.
     */
    public CoordinatorLayout coordinatorPrepaid;
    public TextView field1TextboxError;
    public LinearLayout field3DropdownContainer;
    public ArrayList<String> fieldFiveNames;
    public TextView field7FileLabel;
    /**
     * The pay button (R.id.recharge). InputTextWatcher and onResult rewrite its caption to include
     * the current amount, and bill-fetch mode hides it until a fetched bill supplies an amount.
     */
    public Button payButton;
    public LinearLayout field1MultilineContainer;
    public EditText field3Dropdown;
    /**
     * List view inside field 5's selection dialog.
     */
    public ListView fieldListView;
    public ImageView field7FileImage;
    public EditText field1Multiline;
    /**
     * Value chosen in field 3's dropdown. setFirstEntryValue writes it, and getSelectedFirstValue
     * returns it when field 3 is a dropdown.
     */
    public String firstEntryValue;
    /**
     * Initial adapter of field 5's dialog list.
     */
    public ArrayAdapter<String> fieldAdapter;
    public TextView headerText;
    public TextView field1MultilineError;
    public LinearLayout field5FileContainer;
    /**
     * Shows the operator display name taken from the intent.
     */
    public TextView inputOpText;
    public LinearLayout field1DropdownContainer;
    /**
     * Display names for field 3's dropdown, rebuilt by loadFieldThreeNames.
     */
    public ArrayList<String> fieldThreeNames;
    public TextView field5FileLabel;
    public TextView billCustName;
    public EditText field1Dropdown;
    /**
     * List view inside field 3's selection dialog.
     */
    public ListView firstListView;
    public ImageView field5FileImage;
    public TextView billNumber;
    /**
     * Value chosen in field 1's dropdown. setPhotoPath writes it, and getSecondaryInput returns it
     * for a dropdown field 1.
     */
    public String selectedTextValue;
    /**
     * Initial adapter of field 3's dialog list.
     */
    public ArrayAdapter<String> firstListAdapter;
    public LinearLayout field10TextboxContainer;
    public TextView billDate;
    public LinearLayout field3FileContainer;
    public EditText field10Textbox;
    public TextView billDue;
    /**
     * Display names for field 1's dropdown. loadGroupOneNames rebuilds it, and setPendingList
     * replaces it with the filtered list during a search.
     */
    public ArrayList<String> bankNames;
    public TextView field3FileLabel;
    public TextView field10TextboxError;
    public TextView billAmount;
    /**
     * List view inside field 1's selection dialog.
     */
    public ListView bankListView;
    public ImageView field3FileImage;
    public LinearLayout field10MultilineContainer;
    public TextView billPeriod;
    /**
     * Initial adapter of field 1's dialog list, built on bankNames when the dialog opens.
     */
    public ArrayAdapter<String> bankAdapter;
    public LinearLayout field8TextboxContainer;
    public EditText field10Multiline;
    public TextView billStatus;
    public LinearLayout field1FileContainer;
    public EditText field8Textbox;
    public TextView field10MultilineError;
    public TextView messageText;
    public TextView field1FileLabel;
    public TextView field8TextboxError;
    public LinearLayout field10DropdownContainer;
    /**
     * Note line whose hint is set to the operator entry's note text by refreshOperatorForm.
     */
    public TextView noteView;
    public ImageView field1FileImage;
    public LinearLayout field8MultilineContainer;
    public EditText field10Dropdown;
    public TextView addInfo;
    public LinearLayout field6TextboxContainer;
    public EditText field8Multiline;
    /**
     * Value chosen in field 10's dropdown, written by setFieldTenValue and returned by
     * getPrimaryInput.
     */
    public String field10SelectedOption;
    public TextView statusText;
    public EditText field6Textbox;
    public TextView field8MultilineError;
    /**
     * Balance display, rebuilt from the session balance as the rupee symbol plus the balance
     * parsed to a double.
     */
    public TextView balanceLabel;
    public TextView field6TextboxError;
    public LinearLayout field8DropdownContainer;
    /**
     * Display names for field 10's dropdown, rebuilt by loadFieldTenNames.
     */
    public ArrayList<String> groupTenNames;
    public TextView walletText;
    public LinearLayout field6MultilineContainer;
    public EditText field8Dropdown;
    /**
     * List view inside field 10's selection dialog.
     */
    public ListView fieldTenListView;
    public ImageView iconView;
    public LinearLayout field4TextboxContainer;
    public EditText field6Multiline;
    /**
     * Value chosen in field 8's dropdown. setFieldEightValue writes it, and getSelectedValueTwo
     * returns it.
     */
    public String typedNineValue;
    /**
     * Initial adapter of field 10's dialog list.
     */
    public ArrayAdapter<String> fieldTenAdapter;
    /**
     * Set to this activity in onCreate and used for dialogs, adapters, intents and network
     * clients. processRecharge casts it back to Activity to start the PIN screen.
     */
    public Context context;
    public EditText field4Textbox;
    public TextView field6MultilineError;
    public LinearLayout field10FileContainer;
    /**
     * Blocking progress dialog created non-cancelable in onCreate. showDialog opens it before each
     * network call, and dismissProgress closes it in onResult and onRechargeResult.
     */
    public ProgressDialog progressDialog;
    public TextView field4TextboxError;
    public LinearLayout field6DropdownContainer;
    /**
     * Display names for field 8's dropdown, rebuilt by loadFieldEightNames.
     */
    public ArrayList<String> fieldEightNames;
    public TextView field10FileLabel;
    /**
     * Source of balances, flags (separate balance, PIN, show flag), the notice HTML and the API
     * token sent with every request.
     */
    public SessionManager session;
    public LinearLayout field4MultilineContainer;
    public EditText field6Dropdown;
    /**
     * List view inside field 8's selection dialog.
     */
    public ListView groupEightListView;
    public ImageView field10FileImage;
    /**
     * DataStore instance created in onCreate. The PIN check goes through the static
     * DataStore.getPinEnabled rather than this instance.
     */
    public DataStore helper;
    public LinearLayout field2TextboxContainer;
    public EditText field4Multiline;
    /**
     * Value chosen in field 6's dropdown, written by setFourthEntryValue and returned by
     * getSelectedFourthValue.
     */
    public String fourthEntryValue;
    /**
     * Initial adapter of field 8's dialog list.
     */
    public ArrayAdapter<String> groupEightAdapter;
    /**
     * Listener handed to ViewBillClient with the bill request; onCreate sets it to this activity.
     */
    public ResponseListener responseListener;
    public EditText field2Textbox;
    public TextView field4MultilineError;
    public LinearLayout field8FileContainer;
    /**
     * Listener handed to RequestSender with a direct payment request; onCreate sets it to this
     * activity.
     */
    public RechargeListener dropdownListener;
    public TextView field2TextboxError;
    public LinearLayout field4DropdownContainer;
    /**
     * Display names for field 6's dropdown, rebuilt by loadFieldSixNames.
     */
    public ArrayList<String> fieldSixNames;
    public TextView field8FileLabel;
    /**
     * Customer number input (R.id.mnno). Its row shows only for the "Electricity" service with the
     * session show flag on; its trimmed text goes into every request under customerMobileKey.
     */
    public EditText customerInput;
    public LinearLayout field2MultilineContainer;
    public EditText field4Dropdown;
    /**
     * List view inside field 6's selection dialog.
     */
    public ListView fourthListView;
    public ImageView field8FileImage;
    /**
     * Error label under the customer number, driven by isCustomerNumberValid.
     */
    public TextView customerError;
    public EditText field2Multiline;
    /**
     * Value chosen in field 4's dropdown, written by setFieldValue and returned by
     * getSelectedSecondValue.
     */
    public String fieldValue;
    /**
     * Initial adapter of field 6's dialog list.
     */
    public ArrayAdapter<String> fourthListAdapter;
    public TextView field2MultilineError;
    public LinearLayout field6FileContainer;
    public LinearLayout field2DropdownContainer;
    /**
     * Display names for field 4's dropdown, rebuilt by loadFieldFourNames.
     */
    public ArrayList<String> fieldFourNames;
    public TextView field6FileLabel;
    public EditText field2Dropdown;
    /**
     * List view inside field 4's selection dialog.
     */
    public ListView fieldOptionsList;
    public ImageView field6FileImage;
    /**
     * Main number input (R.id.mnlabel), whose hint is the operator's number label. isNumberValid
     * checks its trimmed length, and its text is sent under mobileShortKey.
     */
    public EditText amountField;
    /**
     * Value chosen in field 2's dropdown, written by setFieldTwoValue and returned by
     * getTertiaryInput.
     */
    public String firstPendingValue;
    /**
     * Initial adapter of field 4's dialog list, built on fieldFourNames in
     * showSecondSelectionDialog.
     */
    public ArrayAdapter<String> fieldOneAdapter;
    /**
     * Error label under the main number input, set by isNumberValid.
     */
    public TextView errorMnLabel;
    public LinearLayout field4FileContainer;
    /**
     * Display names for field 2's dropdown, rebuilt by loadGroupTwoNames.
     */
    public ArrayList<String> fieldTwoNames;
    public TextView field4FileLabel;
    /**
     * List view inside field 2's selection dialog.
     */
    public ListView fieldTwoListView;
    public ImageView field4FileImage;
    /**
     * Initial adapter of field 2's dialog list.
     */
    public ArrayAdapter<String> fieldTwoAdapter;
    public LinearLayout field9TextboxContainer;
    /**
     * Amount input (R.id.input_amount). isAmountValid bounds it, a fixed-price operator locks it,
     * and a fetched bill prefills it.
     */
    public EditText amountInput2;
    public LinearLayout field2FileContainer;
    public EditText field9Textbox;
    /**
     * Error label under the amount, set by isAmountValid and hidden again by the amount watcher
     * when the input is emptied.
     */
    public TextView amountError;
    public TextView field2FileLabel;
    public TextView field9TextboxError;
    public TextView amountLabel;
    public ImageView field2FileImage;
    public LinearLayout field9MultilineContainer;
    public LinearLayout field7TextboxContainer;
    public EditText field9Multiline;
    public EditText field7Textbox;
    public TextView field9MultilineError;
    public TextView field7TextboxError;
    public LinearLayout field9DropdownContainer;
    /**
     * Builder of the selection dialog opened last. Every show*Dialog method overwrites it before
     * showing.
     */
    public AlertDialog.Builder dialogBuilder;
    public LinearLayout field7MultilineContainer;
    public EditText field9Dropdown;
    public EditText secondaryInput;
    public LinearLayout field5TextboxContainer;
    public EditText field7Multiline;
    public String field9SelectedOption;
    /**
     * Label (R.id.ifsc_select) inside the selection dialog opened last. Item clicks write the
     * chosen option's value into it, and each new dialog replaces the reference.
     */
    public TextView amountLabelView;
    public EditText field5Textbox;
    public TextView field7MultilineError;
    /**
     * Copied from the operator entry. When true the view-bill button replaces the amount row and
     * pay button until onResult receives a bill.
     */
    public boolean fetchBillEnabled = false;
    /**
     * Defaults to "Recharge" until onCreate reads the intent. It picks the PIN rule via
     * DataStore.getPinEnabled, enables the uppercase text input for ApiConfig.fastagCategory, and
     * together with the show flag decides whether the customer number row appears for
     * "Electricity".
     */
    public String serviceType = "Recharge";
    /**
     * Operator display name from the intent, shown on screen, in the PIN confirm text and in the
     * confirm dialog.
     */
    public String inputOpValue = "";
    /**
     * Operator code from the intent. It is compared with each operator entry's provider code and
     * each dropdown content's id, and sent as the operator parameter; isOperatorSelected rejects
     * null or empty.
     */
    public String customerName = "";
    /**
     * Operator icon reference from the intent, loaded into iconView and forwarded to the PIN
     * screen.
     */
    public String opResID = "";
    /**
     * Toolbar title from the intent; defaults to "Pay".
     */
    public String payLabel = "Pay";
    /**
     * Inclusive length bounds for the main number. They stay 1 and 9 until an operator entry
     * supplies its own range.
     */
    public int minFieldLength = 1;
    public int maxFieldLength = 9;
    /**
     * Message isNumberValid shows. refreshOperatorForm makes it "invalid " plus the number label.
     */
    public String invalidNumber = "invalid ";
    /**
     * Inclusive amount bounds checked by isAmountValid. They stay 1 and 100000 until the operator
     * entry overrides them.
     */
    public int minAmount = 1;
    public int maxAmount = 100000;
    /**
     * Amount error text, rebuilt as "invalid " plus the amount label.
     */
    public String invalidAmount = "invalid ";
    /**
     * Per-field state repeats for fields 1 to 10. anyFieldNShown marks the field active, the four
     * kind flags record which input it uses, fieldNMandatory says whether empty input blocks
     * submission, fieldNError is the dialog text, and fieldNLabel is the dropdown search hint.
     */
    public boolean textbox1Shown = false;
    public boolean multiline1Shown = false;
    public boolean dropdown1Shown = false;
    public boolean file1Shown = false;
    public boolean field1Mandatory = false;
    public String field1Error = "invalid ";
    public String field1Label = "";
    /**
     * Base64 content of field 1's chosen image or PDF. It stays null until onActivityResult fills
     * it and is returned by getSecondaryInput for a file field.
     */
    public String optionDValue = null;
    public boolean textbox2Shown = false;
    public boolean multiline2Shown = false;
    public boolean dropdown2Shown = false;
    public boolean file2Shown = false;
    public boolean field2Mandatory = false;
    public boolean anyField2Shown = false;
    public String field2Error = "invalid ";
    public String field2Label = "";
    /**
     * Base64 content of field 2's chosen file, written for request codes 102 and 112.
     */
    public String mobileDefault = null;
    public boolean textbox3Shown = false;
    public boolean multiline3Shown = false;
    public boolean dropdown3Shown = false;
    public boolean file3Shown = false;
    public boolean field3Mandatory = false;
    public boolean anyField3Shown = false;
    public String field3Error = "invalid ";
    public String field3Label = "";
    /**
     * Base64 content of field 3's chosen file, written for request codes 103 and 113.
     */
    public String firstSelectedName = null;
    public boolean textbox4Shown = false;
    public boolean multiline4Shown = false;
    public boolean dropdown4Shown = false;
    public boolean file4Shown = false;
    public boolean field4Mandatory = false;
    public boolean anyField4Shown = false;
    public String field4Error = "invalid ";
    public String field4Label = "";
    /**
     * Base64 content of field 4's chosen file, written for request codes 104 and 114.
     */
    public String optionTValue = null;
    public boolean textbox5Shown = false;
    public boolean multiline5Shown = false;
    public boolean dropdown5Shown = false;
    public boolean file5Shown = false;
    public boolean field5Mandatory = false;
    public boolean anyField5Shown = false;
    public String field5Error = "invalid ";
    public String field5Label = "";
    /**
     * Base64 content of field 5's chosen file, written for request codes 105 and 115.
     */
    public String billResponse = null;
    public boolean textbox6Shown = false;
    public boolean multiline6Shown = false;
    public boolean dropdown6Shown = false;
    public boolean file6Shown = false;
    public boolean field6Mandatory = false;
    public boolean anyField6Shown = false;
    public String field6Error = "invalid ";
    public String field6Label = "";
    /**
     * Base64 content of field 6's chosen file, written for request codes 106 and 116.
     */
    public String fourthPendingValue = null;
    public boolean textbox7Shown = false;
    public boolean multiline7Shown = false;
    public boolean dropdown7Shown = false;
    public boolean file7Shown = false;
    public boolean field7Mandatory = false;
    public boolean anyField7Shown = false;
    public String field7Error = "invalid ";
    public String field7Label = "";
    /**
     * Base64 content of field 7's chosen file, written for request codes 107 and 117.
     */
    public String optionAFValue = null;
    public boolean textbox8Shown = false;
    public boolean multiline8Shown = false;
    public boolean dropdown8Shown = false;
    public boolean file8Shown = false;
    public boolean field8Mandatory = false;
    public boolean anyField8Shown = false;
    public String field8Error = "invalid ";
    public String field8Label = "";
    /**
     * Base64 content of field 8's chosen file, written for request codes 108 and 118.
     */
    public String amountValue = null;
    public boolean textbox9Shown = false;
    public boolean multiline9Shown = false;
    public boolean dropdown9Shown = false;
    public boolean file9Shown = false;
    public boolean field9Mandatory = false;
    public boolean anyField9Shown = false;
    public String field9Error = "invalid ";
    public String field9Label = "";
    /**
     * Base64 content of field 9's chosen file, written for request codes 109 and 119.
     */
    public String altValue = null;
    public boolean textbox10Shown = false;
    public boolean multiline10Shown = false;
    public boolean dropdown10Shown = false;
    public boolean file10Shown = false;
    public boolean field10Mandatory = false;
    public boolean anyField10Shown = false;
    public String field10Error = "invalid ";
    public String field10Label = "";
    /**
     * Base64 content of field 10's chosen file, written for request codes 1010 and 1110.
     */
    public String optionHValue = null;
    public boolean pinRequired = false;
    public PinSubmitListener activityListener = null;
    public String pinValue = "";
    public String selectedFieldValue;
    /**
     * Active flag for field 1, declared apart from the others but used the same way by
     * refreshOperatorForm, isGroupAValid and getSecondaryInput.
     */
    public boolean anyField1Shown = false;
    public String selectedOptionValue = null;
    public LinearLayout customerLayout;
    public TextView errorDetail;
    public LinearLayout amountLayout;
    public String selectedOption;
    public ArrayList<String> fieldList;
    public LinearLayout buttonLayout;
    public TextView listTitle;
    public ImageView listIcon;
    public LinearLayout detailsLayout;
    public String searchValue = "";
    /**
     * Raw response of the first fetched bill, or empty. processRecharge sends it under
     * viewBillDataKey and forwards it to the PIN screen, so it links a payment to the bill shown.
     */
    public String additionalInfo = "";
    public TextView field3HintView;
    public LinearLayout field3ExtraLayout;
    public LinearLayout field1Layout;
    public TextView field1TitleView;
    public TextView field1InfoView;
    public LinearLayout field1ExtraLayout;
    public TextView titleText;
    public LinearLayout field3Layout;
    public TextView field3TitleView;
    public LinearLayout field3InputLayout;
    public LinearLayout field2Layout;
    public EditText field3Input;
    public String field3Value;
    public ArrayAdapter<String> field3Adapter;
    public LinearLayout field3ListLayout;
    public TextView field3InfoView;
    public TextView field2TitleView;
    /**
     * Search box of the selection dialog opened last; its hint is the field's label.
     */
    public EditText searchField;
    public boolean field3Checked = false;
    public boolean field3Enabled = false;
    public boolean field3Selected = false;
    public boolean amountRequired2 = false;
    public boolean amountRequired6 = false;
    public ArrayAdapter<String> listAdapter;
    public TextView field3TextboxLabel;
    public TextView field3MultilineLabel;
    public EditText valueInput;
    public String selectedThreeValue;
    public ArrayList<String> field3DropdownNames;
    public ListView field3DropdownList;
    public ArrayAdapter<String> field3DropdownAdapter;
    public TextView titleView;
    public LinearLayout cardLayout;
    public String field4Value;
    public ArrayList<String> field4Names;
    public ListView field4ListView;
    public ArrayAdapter<String> field4Adapter;
    public LinearLayout field4Container;
    public TextView field4TextView;
    public EditText emailInput;
    public LinearLayout errorLayout;
    /**
     * Scrolling notice line. onCreate fills it from the session's notice HTML.
     */
    public TextView marqueeText;
    public TextView fieldLabelText;
    public String invalidPrefix = "invalid ";
    public LinearLayout currencyLayout;
    public LinearLayout amountLayout2;
    public LinearLayout dropdownFieldLayout;
    public LinearLayout billLayout;
    public TextView caText;
    public TextView errorFieldText;
    /**
     * Max bill amount line, filled or hidden by onResult.
     */
    public TextView billMax;
    /**
     * Hidden by onResult whenever a bill arrives, together with the part-payment line.
     */
    public TextView acPay;
    public TextView acPartPayment;
    public EditText confirmEditText;
    public String amountError2 = "invalid ";
    public TextView errorView;

    /**
     * The static helpers from here to the end of the accessor block let anonymous listeners reach
     * fields and methods by name. Each one only reads, writes or forwards, and every setter
     * returns the value it was given.
     */
    public static Button getPayButton(DyanmicActivity activity) {
        return activity.payButton;
    }

    public static ListView getFieldSevenListView(DyanmicActivity activity) {
        return activity.groupSevenListView;
    }

    public static TextView getAmountError(DyanmicActivity activity) {
        return activity.amountError;
    }

    public static ArrayAdapter getFieldSevenAdapter(DyanmicActivity activity) {
        return activity.groupSevenAdapter;
    }

    /**
     * Rebuilds field 1's name list for the current operator. Field 1's search watcher calls it
     * before every filter pass.
     */
    public static void refreshView(DyanmicActivity activity) {
        activity.loadGroupOneNames();
    }

    public static EditText getFieldSevenInput(DyanmicActivity activity) {
        return activity.field7Dropdown;
    }

    /**
     * Returns field 1's current name list, which holds only the matches while a search is active.
     */
    public static ArrayList getPendingList(DyanmicActivity activity) {
        return activity.bankNames;
    }

    /**
     * Stores the value of the option picked in field 7's dialog.
     */
    public static String setFieldSevenValue(DyanmicActivity activity, String value) {
        activity.selectedSevenValue = value;
        return value;
    }

    /**
     * Swaps in field 1's filtered list. Later item clicks index into this list, so a clicked
     * position maps to the name actually shown.
     */
    public static ArrayList setPendingList(DyanmicActivity activity, ArrayList options) {
        activity.bankNames = options;
        return options;
    }

    /**
     * Reloads field 8's names; field 8's search watcher uses it.
     */
    public static void refreshSectionSix(DyanmicActivity activity) {
        activity.loadFieldEightNames();
    }

    public static ListView getBankListView(DyanmicActivity activity) {
        return activity.bankListView;
    }

    public static ArrayList getFieldEightNames(DyanmicActivity activity) {
        return activity.fieldEightNames;
    }

    public static ArrayAdapter getListAdapter(DyanmicActivity activity) {
        return activity.bankAdapter;
    }

    public static ArrayList setFieldEightNames(DyanmicActivity activity, ArrayList options) {
        activity.fieldEightNames = options;
        return options;
    }

    public static EditText getField1Dropdown(DyanmicActivity activity) {
        return activity.field1Dropdown;
    }

    public static ListView getFieldEightListView(DyanmicActivity activity) {
        return activity.groupEightListView;
    }

    /**
     * Stores the value of the option picked in field 1's dialog into selectedTextValue.
     */
    public static String setPhotoPath(DyanmicActivity activity, String value) {
        activity.selectedTextValue = value;
        return value;
    }

    /**
     * Field 4's current value, taken from whichever input kind field 4 uses.
     */
    public static String readField4Value(DyanmicActivity activity) {
        return activity.getSelectedSecondValue();
    }

    /**
     * Returns the operator code, which the confirm dialog passes on to processRecharge.
     */
    public static String getOperatorName(DyanmicActivity activity) {
        return activity.customerName;
    }

    public static ArrayAdapter getFieldEightAdapter(DyanmicActivity activity) {
        return activity.groupEightAdapter;
    }

    /**
     * Returns the value label of the selection dialog opened last.
     */
    public static TextView getAmountLabelView(DyanmicActivity activity) {
        return activity.amountLabelView;
    }

    public static EditText getFieldEightInput(DyanmicActivity activity) {
        return activity.field8Dropdown;
    }

    /**
     * Reloads field 2's names; field 2's search watcher uses it.
     */
    public static void refreshSectionNine(DyanmicActivity activity) {
        activity.loadGroupTwoNames();
    }

    /**
     * Stores the value of the option picked in field 8's dialog.
     */
    public static String setFieldEightValue(DyanmicActivity activity, String value) {
        activity.typedNineValue = value;
        return value;
    }

    public static ArrayList getFieldTwoNames(DyanmicActivity activity) {
        return activity.fieldTwoNames;
    }

    /**
     * Reloads field 9's names; field 9's search watcher uses it.
     */
    public static void refreshSectionFour(DyanmicActivity activity) {
        activity.loadFieldNineNames();
    }

    public static ArrayList setFieldTwoNames(DyanmicActivity activity, ArrayList options) {
        activity.fieldTwoNames = options;
        return options;
    }

    public static ArrayList getFieldNineNames(DyanmicActivity activity) {
        return activity.fieldNineNames;
    }

    public static ListView getFieldTwoListView(DyanmicActivity activity) {
        return activity.fieldTwoListView;
    }

    public static ArrayList setFieldNineNames(DyanmicActivity activity, ArrayList options) {
        activity.fieldNineNames = options;
        return options;
    }

    public static ArrayAdapter getFieldTwoAdapter(DyanmicActivity activity) {
        return activity.fieldTwoAdapter;
    }

    public static ListView getFieldNineListView(DyanmicActivity activity) {
        return activity.field9OptionsView;
    }

    public static EditText getFieldTwoInput(DyanmicActivity activity) {
        return activity.field2Dropdown;
    }

    public static ArrayAdapter getFieldNineAdapter(DyanmicActivity activity) {
        return activity.field9OptionsAdapter;
    }

    /**
     * Stores the value of the option picked in field 2's dialog.
     */
    public static String setFieldTwoValue(DyanmicActivity activity, String value) {
        activity.firstPendingValue = value;
        return value;
    }

    public static EditText getFieldNineInput(DyanmicActivity activity) {
        return activity.field9Dropdown;
    }

    /**
     * Reloads field 3's names; field 3's search watcher uses it.
     */
    public static void refreshSectionEight(DyanmicActivity activity) {
        activity.loadFieldThreeNames();
    }

    /**
     * Stores the value of the option picked in field 9's dialog.
     */
    public static String setFieldNineValue(DyanmicActivity activity, String value) {
        activity.field9SelectedOption = value;
        return value;
    }

    public static ArrayList getFieldThreeNames(DyanmicActivity activity) {
        return activity.fieldThreeNames;
    }

    /**
     * Reloads field 10's names; field 10's search watcher uses it.
     */
    public static void refreshSectionFive(DyanmicActivity activity) {
        activity.loadFieldTenNames();
    }

    public static ArrayList setFieldThreeNames(DyanmicActivity activity, ArrayList options) {
        activity.fieldThreeNames = options;
        return options;
    }

    /**
     * Field 5's current value.
     */
    public static String readField5Value(DyanmicActivity activity) {
        return activity.getSelectedThirdValue();
    }

    public static ListView getFirstListView(DyanmicActivity activity) {
        return activity.firstListView;
    }

    public static ArrayList getGroupTenNames(DyanmicActivity activity) {
        return activity.groupTenNames;
    }

    /**
     * Field 10's current value.
     */
    public static String readField10Value(DyanmicActivity activity) {
        return activity.getPrimaryInput();
    }

    public static ArrayList setGroupTenNames(DyanmicActivity activity, ArrayList options) {
        activity.groupTenNames = options;
        return options;
    }

    public static ArrayAdapter getFirstListAdapter(DyanmicActivity activity) {
        return activity.firstListAdapter;
    }

    public static ListView getFieldTenListView(DyanmicActivity activity) {
        return activity.fieldTenListView;
    }

    public static EditText getFieldThreeInput(DyanmicActivity activity) {
        return activity.field3Dropdown;
    }

    public static ArrayAdapter getFieldTenAdapter(DyanmicActivity activity) {
        return activity.fieldTenAdapter;
    }

    /**
     * Stores the value of the option picked in field 3's dialog.
     */
    public static String setFirstEntryValue(DyanmicActivity activity, String value) {
        activity.firstEntryValue = value;
        return value;
    }

    public static EditText getFieldTenInput(DyanmicActivity activity) {
        return activity.field10Dropdown;
    }

    /**
     * Reloads field 4's names; field 4's search watcher uses it.
     */
    public static void refreshSectionSeven(DyanmicActivity activity) {
        activity.loadFieldFourNames();
    }

    /**
     * Stores the value of the option picked in field 10's dialog.
     */
    public static String setFieldTenValue(DyanmicActivity activity, String value) {
        activity.field10SelectedOption = value;
        return value;
    }

    public static ArrayList getFieldFourNames(DyanmicActivity activity) {
        return activity.fieldFourNames;
    }

    /**
     * Field 6's current value.
     */
    public static String readField6Value(DyanmicActivity activity) {
        return activity.getSelectedFourthValue();
    }

    public static ArrayList setFieldFourNames(DyanmicActivity activity, ArrayList options) {
        activity.fieldFourNames = options;
        return options;
    }

    /**
     * Returns field 4's dialog list.
     */
    public static ListView getFieldOptionsList(DyanmicActivity activity) {
        return activity.fieldOptionsList;
    }

    /**
     * Returns the initial adapter of field 4's dialog.
     */
    public static ArrayAdapter getFieldOneAdapter(DyanmicActivity activity) {
        return activity.fieldOneAdapter;
    }

    public static EditText getFieldFourInput(DyanmicActivity activity) {
        return activity.field4Dropdown;
    }

    /**
     * Stores the value of the option picked in field 4's dialog.
     */
    public static String setFieldValue(DyanmicActivity activity, String value) {
        activity.fieldValue = value;
        return value;
    }

    /**
     * Reloads field 5's names; field 5's search watcher uses it.
     */
    public static void refreshSection(DyanmicActivity activity) {
        activity.loadFieldFiveNames();
    }

    /**
     * Field 2's current value.
     */
    public static String readField2Value(DyanmicActivity activity) {
        return activity.getTertiaryInput();
    }

    public static ArrayList getFieldFiveNames(DyanmicActivity activity) {
        return activity.fieldFiveNames;
    }

    public static ArrayList setFieldFiveNames(DyanmicActivity activity, ArrayList options) {
        activity.fieldFiveNames = options;
        return options;
    }

    /**
     * Returns field 5's dialog list.
     */
    public static ListView getFieldListView(DyanmicActivity activity) {
        return activity.fieldListView;
    }

    /**
     * Returns the main number input; the confirm dialog reads the number from it when the payment
     * starts.
     */
    public static EditText getFieldInput(DyanmicActivity activity) {
        return activity.amountField;
    }

    public static ArrayAdapter getFieldAdapter(DyanmicActivity activity) {
        return activity.fieldAdapter;
    }

    /**
     * Field 7's current value.
     */
    public static String readField7Value(DyanmicActivity activity) {
        return activity.getSelectedValueOne();
    }

    public static EditText getFieldFiveInput(DyanmicActivity activity) {
        return activity.field5Dropdown;
    }

    /**
     * Field 8's current value.
     */
    public static String readField8Value(DyanmicActivity activity) {
        return activity.getSelectedValueTwo();
    }

    /**
     * Stores the value of the option picked in field 5's dialog.
     */
    public static String setPendingOperator(DyanmicActivity activity, String value) {
        activity.pendingOperator = value;
        return value;
    }

    /**
     * Field 9's current value.
     */
    public static String readField9Value(DyanmicActivity activity) {
        return activity.getSelectedValueThree();
    }

    /**
     * Reloads field 6's names; field 6's search watcher uses it.
     */
    public static void refreshSectionTwo(DyanmicActivity activity) {
        activity.loadFieldSixNames();
    }

    /**
     * Field 1's current value.
     */
    public static String readField1Value(DyanmicActivity activity) {
        return activity.getSecondaryInput();
    }

    public static ArrayList getFieldSixNames(DyanmicActivity activity) {
        return activity.fieldSixNames;
    }

    public static void startPayment(DyanmicActivity activity, String number, String amount, String operatorCode, String fieldOne, String fieldTwo,
            String fieldThree, String fieldFour, String fieldFive, String fieldSix, String fieldSeven, String fieldEight, String fieldNine, String fieldTen) {
        // Entry point used by the confirm dialog's Continue button. The arguments are the number,
        // amount, operator code and the ten field values in order.
        activity.processRecharge(number, amount, operatorCode, fieldOne, fieldTwo, fieldThree, fieldFour, fieldFive, fieldSix, fieldSeven, fieldEight, fieldNine, fieldTen);
    }

    public static ArrayList setFieldSixNames(DyanmicActivity activity, ArrayList options) {
        activity.fieldSixNames = options;
        return options;
    }

    public static boolean checkFields(DyanmicActivity activity) {
        // Number length check, used by the number watcher while typing.
        return activity.isNumberValid();
    }

    public static ListView getFourthListView(DyanmicActivity activity) {
        return activity.fourthListView;
    }

    public static TextView getFieldError(DyanmicActivity activity) {
        // Returns the error label under the main number input.
        return activity.errorMnLabel;
    }

    public static ArrayAdapter getFourthListAdapter(DyanmicActivity activity) {
        return activity.fourthListAdapter;
    }

    public static String getTag() {
        // Exposes TAG to InputTextWatcher for its log lines.
        return TAG;
    }

    public static EditText getFieldSixInput(DyanmicActivity activity) {
        return activity.field6Dropdown;
    }

    public static EditText getPinInput(DyanmicActivity activity) {
        // Returns the customer number input (R.id.mnno).
        return activity.customerInput;
    }

    public static String readField3Value(DyanmicActivity activity) {
        // Field 3's current value.
        return activity.getSelectedFirstValue();
    }

    public static boolean checkNumber(DyanmicActivity activity) {
        // Customer number check, used by the customer number watcher.
        return activity.isCustomerNumberValid();
    }

    public static String setFourthEntryValue(DyanmicActivity activity, String value) {
        // Stores the value of the option picked in field 6's dialog.
        activity.fourthEntryValue = value;
        return value;
    }

    // Reads the whole file at the given path and returns it Base64-encoded without line wraps.
    public String encodeFileToBase64(Uri uri) {
        String encoded;
        try {
            InputStream file = getContentResolver().openInputStream(uri);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1. A 20000-byte PDF, for example,
            // arrives as reads of 8192, 8192 and 3616 bytes.
            for (int read = file.read(buffer); read != -1; read = file.read(buffer)) {
                content.write(buffer, 0, read);
            }
            file.close();
            // The whole file sits in memory twice, as the byte stream and as the encoded string,
            // before it is returned.
            encoded = Base64.encodeToString(content.toByteArray(), 2);
        } catch (IOException e) {
            e.printStackTrace();
            // An empty result fails the length check of the field's validator, so a mandatory file
            // field is rejected when the read fails.
            encoded = "";
        }
        return encoded;
    }

    public static EditText getAmountInput(DyanmicActivity activity) {
        return activity.amountInput2;
    }

    public static void refreshSectionThree(DyanmicActivity activity) {
        activity.loadFieldSevenNames();
    }

    public static TextView getPinError(DyanmicActivity activity) {
        return activity.customerError;
    }

    public static ArrayList getFieldSevenNames(DyanmicActivity activity) {
        return activity.fieldSevenNames;
    }

    public static boolean checkAmount(DyanmicActivity activity) {
        return activity.isAmountValid();
    }

    public static ArrayList setFieldSevenNames(DyanmicActivity activity, ArrayList options) {
        activity.fieldSevenNames = options;
        return options;
    }

    @Override
    public void submit(SessionManager session, String amountMin, String tokenTest, Map<String, String> callback) {
        try {
            // Only refreshes the balance label from the session, ignoring all four parameters. A
            // stored balance of "250" shows as the rupee symbol followed by "250.0", because
            // Double.toString keeps one decimal place.
            balanceLabel.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oRC");
            CrashReporter.getInstance().recordException(e);
        }
    }

    public final void dismissProgress() {
        // Guarded so a reply arriving when no request is in progress does not dismiss a dialog
        // that is not showing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Rebuilds the operator-specific form: shows or hides each of the ten extra input rows
     * and refreshes their hints, input types, mandatory flags and error texts.
     */
    public final void refreshOperatorForm() {
        // The whole rebuild sits in one try, so an exception midway, such as a null property on
        // the operator entry, is logged to Crashlytics and leaves the later fields unconfigured.
        try {
            // With a separate DMR balance flag of "true" the label shows the DMR balance,
            // otherwise the main balance, as onCreate also does.
            if (session.getSeparateDmrBalance().equals("true")) {
                balanceLabel.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getDmrUserBalance()).toString());
            } else {
                balanceLabel.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
            }

            // Every list entry is checked, so if several enabled entries share the operator code,
            // the last one's settings win.
            if (AppState.operatorList != null) {
                if (AppState.operatorList.size() > 0) {
                    for (int i = 0; i < AppState.operatorList.size(); i++) {

                        // An entry applies only when its provider code equals the intent's
                        // operator code and its enabled flag is the string "true".
                        if (AppState.operatorList.get(i).getProvidercode().equals(customerName) && AppState.operatorList.get(i).getIsenabled().equals("true")) {

                            amountField.setHint(AppState.operatorList.get(i).getMnlabel());
                            // Bounds later used by isNumberValid. For example 10 and 12 accept
                            // only numbers of 10, 11 or 12 trimmed characters.
                            minFieldLength = AppState.operatorList.get(i).getMnlengthmin();
                            maxFieldLength = AppState.operatorList.get(i).getMnlengthmax();
                            // ALPHANUMERIC gives a text keyboard and NUMERIC a number keyboard.
                            // Any other data type leaves the input type as it was.
                            if (AppState.operatorList.get(i).getMndatatype().equals("ALPHANUMERIC")) {
                                amountField.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppState.operatorList.get(i).getMndatatype().equals("NUMERIC")) {
                                amountField.setInputType(InputType.TYPE_CLASS_NUMBER);
                            }
                            // Runs after the data type mapping, so in the fastag category the main
                            // number always gets uppercase text input, even for a NUMERIC entry.
                            if (serviceType.equals(ApiConfig.fastagCategory)) {
                                amountField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                            }
                            amountInput2.setHint(AppState.operatorList.get(i).getAmtlabel());
                            // Bounds later used by isAmountValid on the parsed amount.
                            minAmount = AppState.operatorList.get(i).getMinamt();
                            maxAmount = AppState.operatorList.get(i).getMaxamt();
                            // A fixed-price operator gets its price written into the amount and
                            // the input locked: no focus, disabled, no cursor, no key listener,
                            // and a transparent background so it reads as plain text.
                            if (AppState.operatorList.get(i).getIsfixedprice().equals("true")) {
                                amountInput2.setText(AppState.operatorList.get(i).getPrice());
                                amountInput2.setFocusable(false);
                                amountInput2.setEnabled(false);
                                amountInput2.setCursorVisible(false);
                                amountInput2.setKeyListener(null);
                                amountInput2.setBackgroundColor(Color.TRANSPARENT);

                            }
                            noteView.setHint(AppState.operatorList.get(i).getNote());
                            // For each field the views are found again, their text cleared and the
                            // search icons' click listeners re-registered. A value typed for an
                            // earlier configuration therefore never carries into the new one.
                            field1TextboxContainer = (LinearLayout) findViewById(R.id.showfield1_1_textbox);
                            field1Textbox = (EditText) findViewById(R.id.showfield1_textbox);
                            field1Textbox.setText("");
                            field1TextboxError = (TextView) findViewById(R.id.error_showfield1_textbox);
                            field1MultilineContainer = (LinearLayout) findViewById(R.id.showfield1_1_textboxmultiline);
                            field1Multiline = (EditText) findViewById(R.id.showfield1_textboxmultiline);
                            field1Multiline.setText("");
                            field1MultilineError = (TextView) findViewById(R.id.error_showfield1_textboxmultiline);
                            field1DropdownContainer = (LinearLayout) findViewById(R.id.showfield1_1_dropdown);
                            field1Dropdown = (EditText) findViewById(R.id.showfield1_dropdown);
                            field1Dropdown.setText("");
                            (findViewById(R.id.showfield1_dropdown_search)).setOnClickListener(this);
                            field1FileContainer = (LinearLayout) findViewById(R.id.showfield1_1_file);
                            field1FileLabel = (TextView) findViewById(R.id.showfield1_file);
                            field1FileLabel.setText("");
                            (findViewById(R.id.showfield1_image_search)).setOnClickListener(this);
                            (findViewById(R.id.showfield1_file_search)).setOnClickListener(this);
                            // Preview image of field 1's picked picture, filled by
                            // onActivityResult for request code 101.
                            field1FileImage = (ImageView) findViewById(R.id.field1_file);

                            // The four branches are tried in order: textbox, multiline, dropdown,
                            // file. A field whose show flag is not "true", or whose type matches
                            // none of them, falls to the last branch and is hidden.
                            if (AppState.operatorList.get(i).getShowfield1().equals("true") && AppState.operatorList.get(i).getField1type().equals("textbox")) {
                                anyField1Shown = true;
                                textbox1Shown = true;
                                field1TextboxContainer.setVisibility(View.VISIBLE);
                                field1Textbox.setHint(AppState.operatorList.get(i).getField1label());
                                // Same mapping as the main number, except an unknown data type
                                // falls back to plain text instead of leaving the type unchanged.
                                if (AppState.operatorList.get(i).getField1datatype().equals("ALPHANUMERIC")) {
                                    field1Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppState.operatorList.get(i).getField1datatype().equals("NUMERIC")) {
                                    field1Textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field1Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                // Among the ten fields only field 1 gets the fastag uppercase
                                // override.
                                if (serviceType.equals(ApiConfig.fastagCategory)) {
                                    field1Textbox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                                }
                                // The mandatory flag is read only for a shown field. The
                                // validators check anyField1Shown first, so a hidden field never
                                // blocks submission.
                                field1Mandatory = AppState.operatorList.get(i).isField1ismandatory();

                            } else if (AppState.operatorList.get(i).getShowfield1().equals("true") && AppState.operatorList.get(i).getField1type().equals("textboxmultiline")) {
                                anyField1Shown = true;
                                multiline1Shown = true;
                                field1MultilineContainer.setVisibility(View.VISIBLE);
                                field1Multiline.setHint(AppState.operatorList.get(i).getField1label());
                                field1Mandatory = AppState.operatorList.get(i).isField1ismandatory();
                            } else if (AppState.operatorList.get(i).getShowfield1().equals("true") && AppState.operatorList.get(i).getField1type().equals("dropdown")) {
                                anyField1Shown = true;
                                dropdown1Shown = true;
                                field1DropdownContainer.setVisibility(View.VISIBLE);
                                // Kept so showFieldOneDialog can use the label as its search hint.
                                field1Label = AppState.operatorList.get(i).getField1label();
                                field1Dropdown.setHint(field1Label);
                                // Builds field 1's name list now, so the list for this operator
                                // exists before the dialog is first opened.
                                loadGroupOneNames();
                                field1Mandatory = AppState.operatorList.get(i).isField1ismandatory();
                            } else if (AppState.operatorList.get(i).getShowfield1().equals("true") && AppState.operatorList.get(i).getField1type().equals("file")) {
                                anyField1Shown = true;
                                file1Shown = true;
                                field1FileContainer.setVisibility(View.VISIBLE);
                                field1FileLabel.setHint(AppState.operatorList.get(i).getField1label());
                                // The preview stays hidden until a picture is chosen;
                                // onActivityResult only sets the image, it does not change this
                                // visibility.
                                field1FileImage.setVisibility(View.GONE);
                                field1Mandatory = AppState.operatorList.get(i).isField1ismandatory();
                            } else {
                                // Clearing all four kind flags makes getSecondaryInput return ""
                                // and isGroupAValid pass for this field.
                                anyField1Shown = false;
                                textbox1Shown = false;
                                field1TextboxContainer.setVisibility(View.GONE);
                                multiline1Shown = false;
                                field1MultilineContainer.setVisibility(View.GONE);
                                dropdown1Shown = false;
                                field1DropdownContainer.setVisibility(View.GONE);
                                file1Shown = false;
                                field1FileContainer.setVisibility(View.GONE);
                            }
                            // Field 2 follows field 1's pattern without the fastag override; its
                            // search, image and file icons map to request codes 102 and 112 in
                            // onClick.
                            field2TextboxContainer = (LinearLayout) findViewById(R.id.showfield2_2_textbox);
                            field2Textbox = (EditText) findViewById(R.id.showfield2_textbox);
                            field2Textbox.setText("");
                            field2TextboxError = (TextView) findViewById(R.id.error_showfield2_textbox);

                            field2MultilineContainer = (LinearLayout) findViewById(R.id.showfield2_2_textboxmultiline);
                            field2Multiline = (EditText) findViewById(R.id.showfield2_textboxmultiline);
                            field2Multiline.setText("");
                            field2MultilineError = (TextView) findViewById(R.id.error_showfield2_textboxmultiline);

                            field2DropdownContainer = (LinearLayout) findViewById(R.id.showfield2_2_dropdown);
                            field2Dropdown = (EditText) findViewById(R.id.showfield2_dropdown);
                            field2Dropdown.setText("");
                            (findViewById(R.id.showfield2_dropdown_search)).setOnClickListener(this);


                            field2FileContainer = (LinearLayout) findViewById(R.id.showfield2_2_file);
                            field2FileLabel = (TextView) findViewById(R.id.showfield2_file);
                            field2FileLabel.setText("");
                            (findViewById(R.id.showfield2_image_search)).setOnClickListener(this);
                            (findViewById(R.id.showfield2_file_search)).setOnClickListener(this);
                            field2FileImage = (ImageView) findViewById(R.id.field2_file);


                            // Same selection order as field 1: textbox, multiline, dropdown, file,
                            // else hidden.
                            if (AppState.operatorList.get(i).getShowfield2().equals("true") && AppState.operatorList.get(i).getField2type().equals("textbox")) {
                                anyField2Shown = true;
                                textbox2Shown = true;
                                field2TextboxContainer.setVisibility(View.VISIBLE);
                                field2Textbox.setHint(AppState.operatorList.get(i).getField2label());
                                if (AppState.operatorList.get(i).getField2datatype().equals("ALPHANUMERIC")) {
                                    field2Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppState.operatorList.get(i).getField2datatype().equals("NUMERIC")) {
                                    field2Textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field2Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                field2Mandatory = AppState.operatorList.get(i).isField2ismandatory();

                            } else if (AppState.operatorList.get(i).getShowfield2().equals("true") && AppState.operatorList.get(i).getField2type().equals("textboxmultiline")) {
                                anyField2Shown = true;
                                multiline2Shown = true;
                                field2MultilineContainer.setVisibility(View.VISIBLE);
                                field2Multiline.setHint(AppState.operatorList.get(i).getField2label());
                                field2Mandatory = AppState.operatorList.get(i).isField2ismandatory();
                            } else if (AppState.operatorList.get(i).getShowfield2().equals("true") && AppState.operatorList.get(i).getField2type().equals("dropdown")) {
                                anyField2Shown = true;
                                dropdown2Shown = true;
                                field2DropdownContainer.setVisibility(View.VISIBLE);
                                field2Label = AppState.operatorList.get(i).getField2label();
                                field2Dropdown.setHint(field2Label);
                                // Prepares field 2's names for showFieldTwoDialog.
                                loadGroupTwoNames();
                                field2Mandatory = AppState.operatorList.get(i).isField2ismandatory();
                            } else if (AppState.operatorList.get(i).getShowfield2().equals("true") && AppState.operatorList.get(i).getField2type().equals("file")) {
                                anyField2Shown = true;
                                file2Shown = true;
                                field2FileContainer.setVisibility(View.VISIBLE);
                                field2FileLabel.setHint(AppState.operatorList.get(i).getField2label());
                                field2FileImage.setVisibility(View.GONE);
                                field2Mandatory = AppState.operatorList.get(i).isField2ismandatory();
                            } else {
                                // A hidden field 2 makes getTertiaryInput return "" and
                                // isGroupCValid pass.
                                anyField2Shown = false;
                                textbox2Shown = false;
                                field2TextboxContainer.setVisibility(View.GONE);
                                multiline2Shown = false;
                                field2MultilineContainer.setVisibility(View.GONE);
                                dropdown2Shown = false;
                                field2DropdownContainer.setVisibility(View.GONE);
                                file2Shown = false;
                                field2FileContainer.setVisibility(View.GONE);
                            }


                            // Field 3 repeats the pattern; its values are read by
                            // getSelectedFirstValue and checked by isGroupDValid.
                            field3TextboxContainer = (LinearLayout) findViewById(R.id.showfield3_3_textbox);
                            field3Textbox = (EditText) findViewById(R.id.showfield3_textbox);
                            field3Textbox.setText("");
                            field3TextboxError = (TextView) findViewById(R.id.error_showfield3_textbox);

                            field3MultilineContainer = (LinearLayout) findViewById(R.id.showfield3_3_textboxmultiline);
                            field3Multiline = (EditText) findViewById(R.id.showfield3_textboxmultiline);
                            field3Multiline.setText("");
                            field3MultilineError = (TextView) findViewById(R.id.error_showfield3_textboxmultiline);

                            field3DropdownContainer = (LinearLayout) findViewById(R.id.showfield3_3_dropdown);
                            field3Dropdown = (EditText) findViewById(R.id.showfield3_dropdown);
                            field3Dropdown.setText("");
                            (findViewById(R.id.showfield3_dropdown_search)).setOnClickListener(this);

                            field3FileContainer = (LinearLayout) findViewById(R.id.showfield3_3_file);
                            field3FileLabel = (TextView) findViewById(R.id.showfield3_file);
                            field3FileLabel.setText("");
                            (findViewById(R.id.showfield3_image_search)).setOnClickListener(this);
                            (findViewById(R.id.showfield3_file_search)).setOnClickListener(this);
                            field3FileImage = (ImageView) findViewById(R.id.field3_file);


                            // Same selection order as the other fields.
                            if (AppState.operatorList.get(i).getShowfield3().equals("true") && AppState.operatorList.get(i).getField3type().equals("textbox")) {
                                anyField3Shown = true;
                                textbox3Shown = true;
                                field3TextboxContainer.setVisibility(View.VISIBLE);
                                field3Textbox.setHint(AppState.operatorList.get(i).getField3label());
                                if (AppState.operatorList.get(i).getField3datatype().equals("ALPHANUMERIC")) {
                                    field3Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppState.operatorList.get(i).getField3datatype().equals("NUMERIC")) {
                                    field3Textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field3Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                field3Mandatory = AppState.operatorList.get(i).isField3ismandatory();

                            } else if (AppState.operatorList.get(i).getShowfield3().equals("true") && AppState.operatorList.get(i).getField3type().equals("textboxmultiline")) {
                                anyField3Shown = true;
                                multiline3Shown = true;
                                field3MultilineContainer.setVisibility(View.VISIBLE);
                                field3Multiline.setHint(AppState.operatorList.get(i).getField3label());
                                field3Mandatory = AppState.operatorList.get(i).isField3ismandatory();
                            } else if (AppState.operatorList.get(i).getShowfield3().equals("true") && AppState.operatorList.get(i).getField3type().equals("dropdown")) {
                                anyField3Shown = true;
                                dropdown3Shown = true;
                                field3DropdownContainer.setVisibility(View.VISIBLE);
                                field3Label = AppState.operatorList.get(i).getField3label();
                                field3Dropdown.setHint(field3Label);
                                // Prepares field 3's names for showFirstSelectionDialog.
                                loadFieldThreeNames();
                                field3Mandatory = AppState.operatorList.get(i).isField3ismandatory();
                            } else if (AppState.operatorList.get(i).getShowfield3().equals("true") && AppState.operatorList.get(i).getField3type().equals("file")) {
                                anyField3Shown = true;
                                file3Shown = true;
                                field3FileContainer.setVisibility(View.VISIBLE);
                                field3FileLabel.setHint(AppState.operatorList.get(i).getField3label());
                                field3FileImage.setVisibility(View.GONE);
                                field3Mandatory = AppState.operatorList.get(i).isField3ismandatory();
                            } else {
                                // With no flag set, getSelectedFirstValue returns "".
                                anyField3Shown = false;
                                textbox3Shown = false;
                                field3TextboxContainer.setVisibility(View.GONE);
                                multiline3Shown = false;
                                field3MultilineContainer.setVisibility(View.GONE);
                                dropdown3Shown = false;
                                field3DropdownContainer.setVisibility(View.GONE);
                                file3Shown = false;
                                field3FileContainer.setVisibility(View.GONE);
                            }

                            // Field 4 repeats the pattern; its values are read by
                            // getSelectedSecondValue and checked by isGroupEValid.
                            field4TextboxContainer = (LinearLayout) findViewById(R.id.showfield4_4_textbox);
                            field4Textbox = (EditText) findViewById(R.id.showfield4_textbox);
                            field4Textbox.setText("");
                            field4TextboxError = (TextView) findViewById(R.id.error_showfield4_textbox);

                            field4MultilineContainer = (LinearLayout) findViewById(R.id.showfield4_4_textboxmultiline);
                            field4Multiline = (EditText) findViewById(R.id.showfield4_textboxmultiline);
                            field4Multiline.setText("");
                            field4MultilineError = (TextView) findViewById(R.id.error_showfield4_textboxmultiline);

                            field4DropdownContainer = (LinearLayout) findViewById(R.id.showfield4_4_dropdown);
                            field4Dropdown = (EditText) findViewById(R.id.showfield4_dropdown);
                            field4Dropdown.setText("");
                            (findViewById(R.id.showfield4_dropdown_search)).setOnClickListener(this);

                            field4FileContainer = (LinearLayout) findViewById(R.id.showfield4_4_file);
                            field4FileLabel = (TextView) findViewById(R.id.showfield4_file);
                            field4FileLabel.setText("");
                            (findViewById(R.id.showfield4_image_search)).setOnClickListener(this);
                            (findViewById(R.id.showfield4_file_search)).setOnClickListener(this);
                            field4FileImage = (ImageView) findViewById(R.id.field4_file);


                            // Same selection order as the other fields.
                            if (AppState.operatorList.get(i).getShowfield4().equals("true") && AppState.operatorList.get(i).getField4type().equals("textbox")) {
                                anyField4Shown = true;
                                textbox4Shown = true;
                                field4TextboxContainer.setVisibility(View.VISIBLE);
                                field4Textbox.setHint(AppState.operatorList.get(i).getField4label());
                                if (AppState.operatorList.get(i).getField4datatype().equals("ALPHANUMERIC")) {
                                    field4Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppState.operatorList.get(i).getField4datatype().equals("NUMERIC")) {
                                    field4Textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field4Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                field4Mandatory = AppState.operatorList.get(i).isField4ismandatory();

                            } else if (AppState.operatorList.get(i).getShowfield4().equals("true") && AppState.operatorList.get(i).getField4type().equals("textboxmultiline")) {
                                anyField4Shown = true;
                                multiline4Shown = true;
                                field4MultilineContainer.setVisibility(View.VISIBLE);
                                field4Multiline.setHint(AppState.operatorList.get(i).getField4label());
                                field4Mandatory = AppState.operatorList.get(i).isField4ismandatory();
                            } else if (AppState.operatorList.get(i).getShowfield4().equals("true") && AppState.operatorList.get(i).getField4type().equals("dropdown")) {
                                anyField4Shown = true;
                                dropdown4Shown = true;
                                field4DropdownContainer.setVisibility(View.VISIBLE);
                                field4Label = AppState.operatorList.get(i).getField4label();
                                field4Dropdown.setHint(field4Label);
                                // Prepares field 4's names for showSecondSelectionDialog.
                                loadFieldFourNames();
                                field4Mandatory = AppState.operatorList.get(i).isField4ismandatory();
                            } else if (AppState.operatorList.get(i).getShowfield4().equals("true") && AppState.operatorList.get(i).getField4type().equals("file")) {
                                anyField4Shown = true;
                                file4Shown = true;
                                field4FileContainer.setVisibility(View.VISIBLE);
                                field4FileLabel.setHint(AppState.operatorList.get(i).getField4label());
                                field4FileImage.setVisibility(View.GONE);
                                field4Mandatory = AppState.operatorList.get(i).isField4ismandatory();
                            } else {
                                // With no flag set, getSelectedSecondValue returns "".
                                anyField4Shown = false;
                                textbox4Shown = false;
                                field4TextboxContainer.setVisibility(View.GONE);
                                multiline4Shown = false;
                                field4MultilineContainer.setVisibility(View.GONE);
                                dropdown4Shown = false;
                                field4DropdownContainer.setVisibility(View.GONE);
                                file4Shown = false;
                                field4FileContainer.setVisibility(View.GONE);
                            }


                            // Field 5 repeats the pattern; its values are read by
                            // getSelectedThirdValue and checked by isGroupFValid.
                            field5TextboxContainer = (LinearLayout) findViewById(R.id.showfield5_5_textbox);
                            field5Textbox = (EditText) findViewById(R.id.showfield5_textbox);
                            field5Textbox.setText("");
                            field5TextboxError = (TextView) findViewById(R.id.error_showfield5_textbox);

                            field5MultilineContainer = (LinearLayout) findViewById(R.id.showfield5_5_textboxmultiline);
                            field5Multiline = (EditText) findViewById(R.id.showfield5_textboxmultiline);
                            field5Multiline.setText("");
                            field5MultilineError = (TextView) findViewById(R.id.error_showfield5_textboxmultiline);

                            field5DropdownContainer = (LinearLayout) findViewById(R.id.showfield5_5_dropdown);
                            field5Dropdown = (EditText) findViewById(R.id.showfield5_dropdown);
                            field5Dropdown.setText("");
                            (findViewById(R.id.showfield5_dropdown_search)).setOnClickListener(this);

                            field5FileContainer = (LinearLayout) findViewById(R.id.showfield5_5_file);
                            field5FileLabel = (TextView) findViewById(R.id.showfield5_file);
                            field5FileLabel.setText("");
                            (findViewById(R.id.showfield5_image_search)).setOnClickListener(this);
                            (findViewById(R.id.showfield5_file_search)).setOnClickListener(this);
                            field5FileImage = (ImageView) findViewById(R.id.field5_file);

                            // Same selection order as the other fields.
                            if (AppState.operatorList.get(i).getShowfield5().equals("true") && AppState.operatorList.get(i).getField5type().equals("textbox")) {
                                anyField5Shown = true;
                                textbox5Shown = true;
                                field5TextboxContainer.setVisibility(View.VISIBLE);
                                field5Textbox.setHint(AppState.operatorList.get(i).getField5label());
                                if (AppState.operatorList.get(i).getField5datatype().equals("ALPHANUMERIC")) {
                                    field5Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppState.operatorList.get(i).getField5datatype().equals("NUMERIC")) {
                                    field5Textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field5Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                field5Mandatory = AppState.operatorList.get(i).isField5ismandatory();

                            } else if (AppState.operatorList.get(i).getShowfield5().equals("true") && AppState.operatorList.get(i).getField5type().equals("textboxmultiline")) {
                                anyField5Shown = true;
                                multiline5Shown = true;
                                field5MultilineContainer.setVisibility(View.VISIBLE);
                                field5Multiline.setHint(AppState.operatorList.get(i).getField5label());
                                field5Mandatory = AppState.operatorList.get(i).isField5ismandatory();
                            } else if (AppState.operatorList.get(i).getShowfield5().equals("true") && AppState.operatorList.get(i).getField5type().equals("dropdown")) {
                                anyField5Shown = true;
                                dropdown5Shown = true;
                                field5DropdownContainer.setVisibility(View.VISIBLE);
                                field5Label = AppState.operatorList.get(i).getField5label();
                                field5Dropdown.setHint(field5Label);
                                // Prepares field 5's names for showThirdSelectionDialog.
                                loadFieldFiveNames();
                                field5Mandatory = AppState.operatorList.get(i).isField5ismandatory();
                            } else if(AppState.operatorList.get(i).getShowfield5().equals("true") && AppState.operatorList.get(i).getField5type().equals("file")) {
                                anyField5Shown = true;
                                file5Shown = true;
                                field5FileContainer.setVisibility(View.VISIBLE);
                                field5FileLabel.setHint(AppState.operatorList.get(i).getField5label());
                                field5FileImage.setVisibility(View.GONE);
                                field5Mandatory = AppState.operatorList.get(i).isField5ismandatory();
                            }else {
                                // With no flag set, getSelectedThirdValue returns "".
                                anyField5Shown = false;
                                textbox5Shown = false;
                                field5TextboxContainer.setVisibility(View.GONE);
                                multiline5Shown = false;
                                field5MultilineContainer.setVisibility(View.GONE);
                                dropdown5Shown = false;
                                field5DropdownContainer.setVisibility(View.GONE);
                                file5Shown = false;
                                field5FileContainer.setVisibility(View.GONE);
                            }

                            // Field 6 repeats the pattern; its values are read by
                            // getSelectedFourthValue and checked by isGroupGValid.
                            field6TextboxContainer = (LinearLayout) findViewById(R.id.showfield6_6_textbox);
                            field6Textbox = (EditText) findViewById(R.id.showfield6_textbox);
                            field6Textbox.setText("");
                            field6TextboxError = (TextView) findViewById(R.id.error_showfield6_textbox);

                            field6MultilineContainer = (LinearLayout) findViewById(R.id.showfield6_6_textboxmultiline);
                            field6Multiline = (EditText) findViewById(R.id.showfield6_textboxmultiline);
                            field6Multiline.setText("");
                            field6MultilineError = (TextView) findViewById(R.id.error_showfield6_textboxmultiline);

                            field6DropdownContainer = (LinearLayout) findViewById(R.id.showfield6_6_dropdown);
                            field6Dropdown = (EditText) findViewById(R.id.showfield6_dropdown);
                            field6Dropdown.setText("");
                            (findViewById(R.id.showfield6_dropdown_search)).setOnClickListener(this);

                            field6FileContainer = (LinearLayout) findViewById(R.id.showfield6_6_file);
                            field6FileLabel = (TextView) findViewById(R.id.showfield6_file);
                            field6FileLabel.setText("");
                            (findViewById(R.id.showfield6_image_search)).setOnClickListener(this);
                            (findViewById(R.id.showfield6_file_search)).setOnClickListener(this);
                            field6FileImage = (ImageView) findViewById(R.id.field6_file);

                            // Same selection order as the other fields.
                            if (AppState.operatorList.get(i).getShowfield6().equals("true") && AppState.operatorList.get(i).getField6type().equals("textbox")) {
                                anyField6Shown = true;
                                textbox6Shown = true;
                                field6TextboxContainer.setVisibility(View.VISIBLE);
                                field6Textbox.setHint(AppState.operatorList.get(i).getField6label());
                                if (AppState.operatorList.get(i).getField6datatype().equals("ALPHANUMERIC")) {
                                    field6Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppState.operatorList.get(i).getField6datatype().equals("NUMERIC")) {
                                    field6Textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field6Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                field6Mandatory = AppState.operatorList.get(i).isField6ismandatory();

                            } else if (AppState.operatorList.get(i).getShowfield6().equals("true") && AppState.operatorList.get(i).getField6type().equals("textboxmultiline")) {
                                anyField6Shown = true;
                                multiline6Shown = true;
                                field6MultilineContainer.setVisibility(View.VISIBLE);
                                field6Multiline.setHint(AppState.operatorList.get(i).getField6label());
                                field6Mandatory = AppState.operatorList.get(i).isField6ismandatory();
                            } else if (AppState.operatorList.get(i).getShowfield6().equals("true") && AppState.operatorList.get(i).getField6type().equals("dropdown")) {
                                anyField6Shown = true;
                                dropdown6Shown = true;
                                field6DropdownContainer.setVisibility(View.VISIBLE);
                                field6Label = AppState.operatorList.get(i).getField6label();
                                field6Dropdown.setHint(field6Label);
                                // Prepares field 6's names for showFourthSelectionDialog.
                                loadFieldSixNames();
                                field6Mandatory = AppState.operatorList.get(i).isField6ismandatory();
                            } else if (AppState.operatorList.get(i).getShowfield6().equals("true") && AppState.operatorList.get(i).getField6type().equals("file")) {
                                anyField6Shown = true;
                                file6Shown = true;
                                field6FileContainer.setVisibility(View.VISIBLE);
                                field6FileLabel.setHint(AppState.operatorList.get(i).getField6label());
                                field6FileImage.setVisibility(View.GONE);
                                field6Mandatory = AppState.operatorList.get(i).isField6ismandatory();
                            } else {
                                // With no flag set, getSelectedFourthValue returns "".
                                anyField6Shown = false;
                                textbox6Shown = false;
                                field6TextboxContainer.setVisibility(View.GONE);
                                multiline6Shown = false;
                                field6MultilineContainer.setVisibility(View.GONE);
                                dropdown6Shown = false;
                                field6DropdownContainer.setVisibility(View.GONE);
                                file6Shown = false;
                                field6FileContainer.setVisibility(View.GONE);
                            }

                            // Field 7 repeats the pattern; its values are read by
                            // getSelectedValueOne and checked by isGroupHValid.
                            field7TextboxContainer = (LinearLayout) findViewById(R.id.showfield7_7_textbox);
                            field7Textbox = (EditText) findViewById(R.id.showfield7_textbox);
                            field7Textbox.setText("");
                            field7TextboxError = (TextView) findViewById(R.id.error_showfield7_textbox);

                            field7MultilineContainer = (LinearLayout) findViewById(R.id.showfield7_7_textboxmultiline);
                            field7Multiline = (EditText) findViewById(R.id.showfield7_textboxmultiline);
                            field7Multiline.setText("");
                            field7MultilineError = (TextView) findViewById(R.id.error_showfield7_textboxmultiline);

                            field7DropdownContainer = (LinearLayout) findViewById(R.id.showfield7_7_dropdown);
                            field7Dropdown = (EditText) findViewById(R.id.showfield7_dropdown);
                            field7Dropdown.setText("");
                            (findViewById(R.id.showfield7_dropdown_search)).setOnClickListener(this);

                            field7FileContainer = (LinearLayout) findViewById(R.id.showfield7_7_file);
                            field7FileLabel = (TextView) findViewById(R.id.showfield7_file);
                            field7FileLabel.setText("");
                            (findViewById(R.id.showfield7_image_search)).setOnClickListener(this);
                            (findViewById(R.id.showfield7_file_search)).setOnClickListener(this);
                            field7FileImage = (ImageView) findViewById(R.id.field7_file);

                            // Same selection order as the other fields.
                            if (AppState.operatorList.get(i).getShowfield7().equals("true") && AppState.operatorList.get(i).getField7type().equals("textbox")) {
                                anyField7Shown = true;
                                textbox7Shown = true;
                                field7TextboxContainer.setVisibility(View.VISIBLE);
                                field7Textbox.setHint(AppState.operatorList.get(i).getField7label());
                                if (AppState.operatorList.get(i).getField7datatype().equals("ALPHANUMERIC")) {
                                    field7Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppState.operatorList.get(i).getField7datatype().equals("NUMERIC")) {
                                    field7Textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field7Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                field7Mandatory = AppState.operatorList.get(i).isField7ismandatory();

                            } else if (AppState.operatorList.get(i).getShowfield7().equals("true") && AppState.operatorList.get(i).getField7type().equals("textboxmultiline")) {
                                anyField7Shown = true;
                                multiline7Shown = true;
                                field7MultilineContainer.setVisibility(View.VISIBLE);
                                field7Multiline.setHint(AppState.operatorList.get(i).getField7label());
                                field7Mandatory = AppState.operatorList.get(i).isField7ismandatory();
                            } else if (AppState.operatorList.get(i).getShowfield7().equals("true") && AppState.operatorList.get(i).getField7type().equals("dropdown")) {
                                anyField7Shown = true;
                                dropdown7Shown = true;
                                field7DropdownContainer.setVisibility(View.VISIBLE);
                                field7Label = AppState.operatorList.get(i).getField7label();
                                field7Dropdown.setHint(field7Label);
                                // Prepares field 7's names for showPickerDialogSeven.
                                loadFieldSevenNames();
                                field7Mandatory = AppState.operatorList.get(i).isField7ismandatory();
                            } else if (AppState.operatorList.get(i).getShowfield7().equals("true") && AppState.operatorList.get(i).getField7type().equals("file")) {
                                anyField7Shown = true;
                                file7Shown = true;
                                field7FileContainer.setVisibility(View.VISIBLE);
                                field7FileLabel.setHint(AppState.operatorList.get(i).getField7label());
                                field7FileImage.setVisibility(View.GONE);
                                field7Mandatory = AppState.operatorList.get(i).isField7ismandatory();
                            } else {
                                // With no flag set, getSelectedValueOne returns "".
                                anyField7Shown = false;
                                textbox7Shown = false;
                                field7TextboxContainer.setVisibility(View.GONE);
                                multiline7Shown = false;
                                field7MultilineContainer.setVisibility(View.GONE);
                                dropdown7Shown = false;
                                field7DropdownContainer.setVisibility(View.GONE);
                                file7Shown = false;
                                field7FileContainer.setVisibility(View.GONE);
                            }

                            // Field 8 repeats the pattern; its values are read by
                            // getSelectedValueTwo and checked by validatePrimaryInput.
                            field8TextboxContainer = (LinearLayout) findViewById(R.id.showfield8_8_textbox);
                            field8Textbox = (EditText) findViewById(R.id.showfield8_textbox);
                            field8Textbox.setText("");
                            field8TextboxError = (TextView) findViewById(R.id.error_showfield8_textbox);

                            field8MultilineContainer = (LinearLayout) findViewById(R.id.showfield8_8_textboxmultiline);
                            field8Multiline = (EditText) findViewById(R.id.showfield8_textboxmultiline);
                            field8Multiline.setText("");
                            field8MultilineError = (TextView) findViewById(R.id.error_showfield8_textboxmultiline);

                            field8DropdownContainer = (LinearLayout) findViewById(R.id.showfield8_8_dropdown);
                            field8Dropdown = (EditText) findViewById(R.id.showfield8_dropdown);
                            field8Dropdown.setText("");
                            (findViewById(R.id.showfield8_dropdown_search)).setOnClickListener(this);

                            field8FileContainer = (LinearLayout) findViewById(R.id.showfield8_8_file);
                            field8FileLabel = (TextView) findViewById(R.id.showfield8_file);
                            field8FileLabel.setText("");
                            (findViewById(R.id.showfield8_image_search)).setOnClickListener(this);
                            (findViewById(R.id.showfield8_file_search)).setOnClickListener(this);
                            field8FileImage = (ImageView) findViewById(R.id.field8_file);

                            // Same selection order as the other fields.
                            if (AppState.operatorList.get(i).getShowfield8().equals("true") && AppState.operatorList.get(i).getField8type().equals("textbox")) {
                                anyField8Shown = true;
                                textbox8Shown = true;
                                field8TextboxContainer.setVisibility(View.VISIBLE);
                                field8Textbox.setHint(AppState.operatorList.get(i).getField8label());
                                if (AppState.operatorList.get(i).getField8datatype().equals("ALPHANUMERIC")) {
                                    field8Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppState.operatorList.get(i).getField8datatype().equals("NUMERIC")) {
                                    field8Textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field8Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                field8Mandatory = AppState.operatorList.get(i).isField8ismandatory();

                            } else if (AppState.operatorList.get(i).getShowfield8().equals("true") && AppState.operatorList.get(i).getField8type().equals("textboxmultiline")) {
                                anyField8Shown = true;
                                multiline8Shown = true;
                                field8MultilineContainer.setVisibility(View.VISIBLE);
                                field8Multiline.setHint(AppState.operatorList.get(i).getField8label());
                                field8Mandatory = AppState.operatorList.get(i).isField8ismandatory();
                            } else if (AppState.operatorList.get(i).getShowfield8().equals("true") && AppState.operatorList.get(i).getField8type().equals("dropdown")) {
                                anyField8Shown = true;
                                dropdown8Shown = true;
                                field8DropdownContainer.setVisibility(View.VISIBLE);
                                field8Label = AppState.operatorList.get(i).getField8label();
                                field8Dropdown.setHint(field8Label);
                                // Prepares field 8's names for showPickerDialogEight.
                                loadFieldEightNames();
                                field8Mandatory = AppState.operatorList.get(i).isField8ismandatory();
                            } else if (AppState.operatorList.get(i).getShowfield8().equals("true") && AppState.operatorList.get(i).getField8type().equals("file")) {
                                anyField8Shown = true;
                                file8Shown = true;
                                field8FileContainer.setVisibility(View.VISIBLE);
                                field8FileLabel.setHint(AppState.operatorList.get(i).getField8label());
                                field8FileImage.setVisibility(View.GONE);
                                field8Mandatory = AppState.operatorList.get(i).isField8ismandatory();
                            } else {
                                // With no flag set, getSelectedValueTwo returns "".
                                anyField8Shown = false;
                                textbox8Shown = false;
                                field8TextboxContainer.setVisibility(View.GONE);
                                multiline8Shown = false;
                                field8MultilineContainer.setVisibility(View.GONE);
                                dropdown8Shown = false;
                                field8DropdownContainer.setVisibility(View.GONE);
                                file8Shown = false;
                                field8FileContainer.setVisibility(View.GONE);
                            }


                            // Field 9 repeats the pattern; its values are read by
                            // getSelectedValueThree and checked by validateAltInput.
                            field9TextboxContainer = (LinearLayout) findViewById(R.id.showfield9_9_textbox);
                            field9Textbox = (EditText) findViewById(R.id.showfield9_textbox);
                            field9Textbox.setText("");
                            field9TextboxError = (TextView) findViewById(R.id.error_showfield9_textbox);

                            field9MultilineContainer = (LinearLayout) findViewById(R.id.showfield9_9_textboxmultiline);
                            field9Multiline = (EditText) findViewById(R.id.showfield9_textboxmultiline);
                            field9Multiline.setText("");
                            field9MultilineError = (TextView) findViewById(R.id.error_showfield9_textboxmultiline);

                            field9DropdownContainer = (LinearLayout) findViewById(R.id.showfield9_9_dropdown);
                            field9Dropdown = (EditText) findViewById(R.id.showfield9_dropdown);
                            field9Dropdown.setText("");
                            (findViewById(R.id.showfield9_dropdown_search)).setOnClickListener(this);

                            field9FileContainer = (LinearLayout) findViewById(R.id.showfield9_9_file);
                            field9FileLabel = (TextView) findViewById(R.id.showfield9_file);
                            field9FileLabel.setText("");
                            (findViewById(R.id.showfield9_image_search)).setOnClickListener(this);
                            (findViewById(R.id.showfield9_file_search)).setOnClickListener(this);
                            field9FileImage = (ImageView) findViewById(R.id.field9_file);

                            // Same selection order as the other fields.
                            if (AppState.operatorList.get(i).getShowfield9().equals("true") && AppState.operatorList.get(i).getField9type().equals("textbox")) {
                                anyField9Shown = true;
                                textbox9Shown = true;
                                field9TextboxContainer.setVisibility(View.VISIBLE);
                                field9Textbox.setHint(AppState.operatorList.get(i).getField9label());
                                if (AppState.operatorList.get(i).getField9datatype().equals("ALPHANUMERIC")) {
                                    field9Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppState.operatorList.get(i).getField9datatype().equals("NUMERIC")) {
                                    field9Textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field9Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                field9Mandatory = AppState.operatorList.get(i).isField9ismandatory();

                            } else if (AppState.operatorList.get(i).getShowfield9().equals("true") && AppState.operatorList.get(i).getField9type().equals("textboxmultiline")) {
                                anyField9Shown = true;
                                multiline9Shown = true;
                                field9MultilineContainer.setVisibility(View.VISIBLE);
                                field9Multiline.setHint(AppState.operatorList.get(i).getField9label());
                                field9Mandatory = AppState.operatorList.get(i).isField9ismandatory();
                            } else if (AppState.operatorList.get(i).getShowfield9().equals("true") && AppState.operatorList.get(i).getField9type().equals("dropdown")) {
                                anyField9Shown = true;
                                dropdown9Shown = true;
                                field9DropdownContainer.setVisibility(View.VISIBLE);
                                field9Label = AppState.operatorList.get(i).getField9label();
                                field9Dropdown.setHint(field9Label);
                                // Prepares field 9's names for showPickerDialogNine.
                                loadFieldNineNames();
                                field9Mandatory = AppState.operatorList.get(i).isField9ismandatory();
                            } else if (AppState.operatorList.get(i).getShowfield9().equals("true") && AppState.operatorList.get(i).getField9type().equals("file")) {
                                anyField9Shown = true;
                                file9Shown = true;
                                field9FileContainer.setVisibility(View.VISIBLE);
                                field9FileLabel.setHint(AppState.operatorList.get(i).getField9label());
                                field9FileImage.setVisibility(View.GONE);
                                field9Mandatory = AppState.operatorList.get(i).isField9ismandatory();
                            } else {
                                // With no flag set, getSelectedValueThree returns "".
                                anyField9Shown = false;
                                textbox9Shown = false;
                                field9TextboxContainer.setVisibility(View.GONE);
                                multiline9Shown = false;
                                field9MultilineContainer.setVisibility(View.GONE);
                                dropdown9Shown = false;
                                field9DropdownContainer.setVisibility(View.GONE);
                                file9Shown = false;
                                field9FileContainer.setVisibility(View.GONE);
                            }

                            // Field 10 repeats the pattern; its values are read by getPrimaryInput
                            // and checked by isGroupBValid. Its request codes are 1010 for images
                            // and 1110 for files.
                            field10TextboxContainer = (LinearLayout) findViewById(R.id.showfield10_10_textbox);
                            field10Textbox = (EditText) findViewById(R.id.showfield10_textbox);
                            field10Textbox.setText("");
                            field10TextboxError = (TextView) findViewById(R.id.error_showfield10_textbox);

                            field10MultilineContainer = (LinearLayout) findViewById(R.id.showfield10_10_textboxmultiline);
                            field10Multiline = (EditText) findViewById(R.id.showfield10_textboxmultiline);
                            field10Multiline.setText("");
                            field10MultilineError = (TextView) findViewById(R.id.error_showfield10_textboxmultiline);

                            field10DropdownContainer = (LinearLayout) findViewById(R.id.showfield10_10_dropdown);
                            field10Dropdown = (EditText) findViewById(R.id.showfield10_dropdown);
                            field10Dropdown.setText("");
                            (findViewById(R.id.showfield10_dropdown_search)).setOnClickListener(this);

                            field10FileContainer = (LinearLayout) findViewById(R.id.showfield10_10_file);
                            field10FileLabel = (TextView) findViewById(R.id.showfield10_file);
                            field10FileLabel.setText("");
                            (findViewById(R.id.showfield10_image_search)).setOnClickListener(this);
                            (findViewById(R.id.showfield10_file_search)).setOnClickListener(this);
                            field10FileImage = (ImageView) findViewById(R.id.field10_file);

                            // Same selection order as the other fields.
                            if (AppState.operatorList.get(i).getShowfield10().equals("true") && AppState.operatorList.get(i).getField10type().equals("textbox")) {
                                anyField10Shown = true;
                                textbox10Shown = true;
                                field10TextboxContainer.setVisibility(View.VISIBLE);
                                field10Textbox.setHint(AppState.operatorList.get(i).getField10label());
                                if (AppState.operatorList.get(i).getField10datatype().equals("ALPHANUMERIC")) {
                                    field10Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppState.operatorList.get(i).getField10datatype().equals("NUMERIC")) {
                                    field10Textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field10Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                field10Mandatory = AppState.operatorList.get(i).isField10ismandatory();

                            } else if (AppState.operatorList.get(i).getShowfield10().equals("true") && AppState.operatorList.get(i).getField10type().equals("textboxmultiline")) {
                                anyField10Shown = true;
                                multiline10Shown = true;
                                field10MultilineContainer.setVisibility(View.VISIBLE);
                                field10Multiline.setHint(AppState.operatorList.get(i).getField10label());
                                field10Mandatory = AppState.operatorList.get(i).isField10ismandatory();
                            } else if (AppState.operatorList.get(i).getShowfield10().equals("true") && AppState.operatorList.get(i).getField10type().equals("dropdown")) {
                                anyField10Shown = true;
                                dropdown10Shown = true;
                                field10DropdownContainer.setVisibility(View.VISIBLE);
                                field10Label = AppState.operatorList.get(i).getField10label();
                                field10Dropdown.setHint(field10Label);
                                // Prepares field 10's names for showFieldTenDialog.
                                loadFieldTenNames();
                                field10Mandatory = AppState.operatorList.get(i).isField10ismandatory();
                            } else if (AppState.operatorList.get(i).getShowfield10().equals("true") && AppState.operatorList.get(i).getField10type().equals("file")) {
                                anyField10Shown = true;
                                file10Shown = true;
                                field10FileContainer.setVisibility(View.VISIBLE);
                                field10FileLabel.setHint(AppState.operatorList.get(i).getField10label());
                                field10FileImage.setVisibility(View.GONE);
                                field10Mandatory = AppState.operatorList.get(i).isField10ismandatory();
                            } else {
                                // With no flag set, getPrimaryInput returns "".
                                anyField10Shown = false;
                                textbox10Shown = false;
                                field10TextboxContainer.setVisibility(View.GONE);
                                multiline10Shown = false;
                                field10MultilineContainer.setVisibility(View.GONE);
                                dropdown10Shown = false;
                                field10DropdownContainer.setVisibility(View.GONE);
                                file10Shown = false;
                                field10FileContainer.setVisibility(View.GONE);
                            }

                            // Error texts are rebuilt for every field, shown or not. A label
                            // "Account Number", for example, becomes "invalid Account Number", the
                            // text the matching validator puts in its dialog.
                            invalidNumber = "invalid " + AppState.operatorList.get(i).getMnlabel();
                            invalidAmount = "invalid " + AppState.operatorList.get(i).getAmtlabel();
                            field1Error = "invalid " + AppState.operatorList.get(i).getField1label();
                            field2Error = "invalid " + AppState.operatorList.get(i).getField2label();
                            field3Error = "invalid " + AppState.operatorList.get(i).getField3label();
                            field4Error = "invalid " + AppState.operatorList.get(i).getField4label();
                            field5Error = "invalid " + AppState.operatorList.get(i).getField5label();
                            field6Error = "invalid " + AppState.operatorList.get(i).getField6label();
                            field7Error = "invalid " + AppState.operatorList.get(i).getField7label();
                            field8Error = "invalid " + AppState.operatorList.get(i).getField8label();
                            field9Error = "invalid " + AppState.operatorList.get(i).getField9label();
                            field10Error = "invalid " + AppState.operatorList.get(i).getField10label();

                            // Decides which of the two submit paths, bill fetch or direct pay, the
                            // screen offers.
                            fetchBillEnabled = AppState.operatorList.get(i).isEnablefetchbill();

                            // With bill fetch the amount is filled from the fetched bill, so its input is hidden
                            if (fetchBillEnabled) {
                                findViewById(R.id.view_bill).setVisibility(View.VISIBLE);
                                findViewById(R.id.Amt).setVisibility(View.GONE);
                                findViewById(R.id.errorinputAmount).setVisibility(View.GONE);
                                (findViewById(R.id.recharge)).setVisibility(View.GONE);
                            } else {
                                // Without bill fetch the amount row and pay button come back. The
                                // amount error label stays under isAmountValid's control.
                                findViewById(R.id.view_bill).setVisibility(View.GONE);
                                findViewById(R.id.Amt).setVisibility(View.VISIBLE);
                                (findViewById(R.id.recharge)).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }



            // The customer number row shows only when the session show flag is "true" and the
            // service is "Electricity". isCustomerNumberValid uses the same condition to decide
            // whether to check or clear that input.
            if (session.getShowFlag().equals("true") && serviceType.equals("Electricity")) {
                findViewById(R.id.show_cust_no).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.show_cust_no).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // This catch reports to Crashlytics directly, while most other methods go through
            // CrashReporter.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "UI");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Opens the PIN screen when a PIN is required for this service, otherwise sends the request directly.
    public final void processRecharge(String number, String amount, String operatorCode, String fieldOne, String fieldTwo,
            String fieldThree, String fieldFour, String fieldFive, String fieldSix, String fieldSeven,
            String fieldEight, String fieldNine, String fieldTen) {
        try {
            // Offline, nothing is sent and only the network dialog below appears.
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {

                // The PIN screen is used only when both the service's PIN setting from DataStore
                // and the session's PIN setting are the string "true".
                if (DataStore.getPinEnabled(serviceType).equals("true") && session.getEnablePin().equals("true")) {

                    // Text the PIN screen shows for confirmation. Operator "X", number "12345" and
                    // amount "100" give "Operator : X", then "Number : 12345", then "Amount "
                    // followed by the rupee symbol and 100, on three lines.
                    String confirmMessage = "Operator : " + inputOpValue + "\nNumber : " + number + "\nAmount " + ApiConfig.rupeeSymbol + amount;
                    Intent intent = new Intent(context, TransactionPinActivity.class);
                    // The extras repeat the keys of the direct request below, plus the service
                    // type, icon and confirm text, so the PIN screen has everything it needs to
                    // send the payment itself.
                    intent.putExtra(ApiConfig.typeKey, serviceType);
                    intent.putExtra(ApiConfig.mobileShortKey, number);
                    intent.putExtra(ApiConfig.operatorKey, operatorCode);
                    intent.putExtra(ApiConfig.amountKey, amount);
                    intent.putExtra(ApiConfig.customerMobileKey, customerInput.getText().toString().trim());
                    intent.putExtra(ApiConfig.field1Key, fieldOne);
                    intent.putExtra(ApiConfig.field2Key, fieldTwo);
                    intent.putExtra(ApiConfig.field3Key, fieldThree);
                    intent.putExtra(ApiConfig.field4Key, fieldFour);
                    intent.putExtra(ApiConfig.field5Key, fieldFive);
                    intent.putExtra(ApiConfig.field6Key, fieldSix);
                    intent.putExtra(ApiConfig.field7Key, fieldSeven);
                    intent.putExtra(ApiConfig.field8Key, fieldEight);
                    intent.putExtra(ApiConfig.field9Key, fieldNine);
                    intent.putExtra(ApiConfig.field10Key, fieldTen);
                    intent.putExtra(ApiConfig.opIconKey, opResID);
                    intent.putExtra(ApiConfig.textKey, confirmMessage);
                    intent.putExtra(ApiConfig.viewBillDataKey, additionalInfo);
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                    // Once the payment is handed to the PIN screen, this form resets: number and
                    // amount are cleared and the operator form is rebuilt, which also clears every
                    // extra field.
                    amountField.setText("");
                    amountInput2.setText("");
                    refreshOperatorForm();

                } else {

                    // The direct path shows the blocking progress dialog first; the reply handlers
                    // dismiss it.
                    progressDialog.setMessage(ApiConfig.waitMessage);
                    showDialog();

                    Map<String, String> params = new HashMap<>();
                    // The API token goes with the payment parameters under their ApiConfig keys.
                    params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                    params.put(ApiConfig.mobileShortKey, number);
                    params.put(ApiConfig.operatorKey, operatorCode);
                    params.put(ApiConfig.amountKey, amount);
                    params.put(ApiConfig.customerMobileKey, customerInput.getText().toString().trim());
                    params.put(ApiConfig.field1Key, fieldOne);
                    params.put(ApiConfig.field2Key, fieldTwo);
                    params.put(ApiConfig.field3Key, fieldThree);
                    params.put(ApiConfig.field4Key, fieldFour);
                    params.put(ApiConfig.field5Key, fieldFive);
                    params.put(ApiConfig.field6Key, fieldSix);
                    params.put(ApiConfig.field7Key, fieldSeven);
                    params.put(ApiConfig.field8Key, fieldEight);
                    params.put(ApiConfig.field9Key, fieldNine);
                    params.put(ApiConfig.field10Key, fieldTen);
                    // Empty unless a bill was fetched first, in which case it carries the raw bill
                    // response.
                    params.put(ApiConfig.viewBillDataKey, additionalInfo);
                    params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                    // The reply goes to dropdownListener, which onCreate sets to this activity.
                    RequestSender.getInstance(context).sendRequest(dropdownListener, ApiConfig.rechargeUrl, params);
                }

            } else {

                // Shown instead of sending when there is no connection; the form is left as it
                // was.
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }

        } catch (Exception e) {
            // Any exception, such as a missing view, is logged; the user sees no dialog.
            e.printStackTrace();

            CrashReporter.getInstance().log(TAG + "  oRC");
            CrashReporter.getInstance().logException(e);
        }
    }

    public void pickImage(int requestCode) {
        try {
            // Gallery-only pick with cropping, compress(1024) and a 1080 by 1080 result cap. The
            // request code is passed through so onActivityResult knows which field's preview and
            // value to fill.
            ImagePicker.with(this).galleryOnly().crop().compress(1024).maxResultSize(1080, 1080)
                    .saveDir(getExternalFilesDir(null))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_DCIM))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                    .saveDir(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker"))
                    .saveDir(getExternalFilesDir("ImagePicker"))
                    .saveDir(new File(getExternalCacheDir(), "ImagePicker"))
                    .saveDir(new File(getCacheDir(), "ImagePicker"))
                    .saveDir(new File(getFilesDir(), "ImagePicker"))
                    .start(requestCode);
        } catch (Exception e) {
            // If the picker cannot start, the failure is logged and the field stays without a
            // file.
            e.printStackTrace();

            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().logException(e);
        }
    }

    public final void focusField(View view) {
        // The keyboard is forced visible only when the view actually took focus, so a hidden or
        // non-focusable input does not pop it up.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void showDialog() {
        // Guarded so repeated calls before a reply do not show the dialog twice.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final boolean isAmountValid() {
        try {

            // An empty or blank amount goes to the final else and is rejected with the same
            // message as an out-of-range one.
            if (amountInput2.getText().toString().trim().length() > 0) {

                // The amount is compared as a double against the integer bounds. With bounds 10
                // and 5000, "5" fails here, "6000" fails on the next check, and "250" passes and
                // hides the error.
                if (Double.parseDouble(amountInput2.getText().toString().trim()) < Double.parseDouble(Integer.toString(minAmount))) {

                    amountError.setText(invalidAmount);
                    amountError.setVisibility(View.VISIBLE);
                    focusField(amountInput2);

                    return false;

                } else if (Double.parseDouble(amountInput2.getText().toString().trim()) > Double.parseDouble(Integer.toString(maxAmount))) {

                    amountError.setText(invalidAmount);
                    amountError.setVisibility(View.VISIBLE);
                    focusField(amountInput2);

                    return false;
                } else {

                    // A valid amount hides the error but does not move focus, unlike the failure
                    // paths.
                    amountError.setVisibility(View.GONE);
                }

            } else {

                amountError.setText(invalidAmount);
                amountError.setVisibility(View.VISIBLE);
                focusField(amountInput2);

                return false;

            }

        } catch (Exception e) {
            // Text that does not parse, such as "12a", throws NumberFormatException, is logged and
            // counts as invalid.
            e.printStackTrace();

            CrashReporter.getInstance().log(TAG + "  validateAmount");
            CrashReporter.getInstance().logException(e);

            return false;
        }
        return true;
    }

    public final boolean isCustomerNumberValid() {
        try {
            // The check applies only when the customer number row is visible, using the same
            // condition as refreshOperatorForm.
            if (session.getShowFlag().equals("true") && serviceType.equals("Electricity")) {

                // Blank input gets the generic customer-number message.
                if (customerInput.getText().toString().trim().length() < 1) {

                    customerError.setText(getString(R.string.err_msg_cust_number));
                    customerError.setVisibility(View.VISIBLE);
                    focusField(customerInput);

                    return false;

                } else if (customerInput.getText().toString().trim().length() <= 9) {

                    customerError.setText(getString(R.string.err_msg_cust_numberp));
                    customerError.setVisibility(View.VISIBLE);
                    focusField(customerInput);

                    return false;

                } else {

                    customerError.setVisibility(View.GONE);
                }

            } else {

                // When the row is hidden, the input is emptied so no stale customer number goes
                // out under customerMobileKey.
                customerInput.setText("");

            }

        } catch (Exception e) {
            e.printStackTrace();

            CrashReporter.getInstance().log(TAG + " VN");
            CrashReporter.getInstance().logException(e);

            return false;
        }
        return true;
    }

    public final boolean isNumberValid() {
        try {
            // Trimmed length must lie within minFieldLength to maxFieldLength inclusive. With
            // bounds 10 and 12, "12345" fails here and a 13-character entry fails on the next
            // check.
            if (amountField.getText().toString().trim().length() < minFieldLength) {

                errorMnLabel.setText(invalidNumber);
                errorMnLabel.setVisibility(View.VISIBLE);
                focusField(amountField);

                return false;

            } else if (amountField.getText().toString().trim().length() > maxFieldLength) {

                errorMnLabel.setText(invalidNumber);
                errorMnLabel.setVisibility(View.VISIBLE);
                focusField(amountField);

                return false;

            } else {

                errorMnLabel.setVisibility(View.GONE);
                // On success the input is also re-focused, so the number watcher's live checks
                // keep focus on the number.
                focusField(amountField);
            }

        } catch (Exception e) {
            e.printStackTrace();

            CrashReporter.getInstance().log(TAG + "  validateNumber");
            CrashReporter.getInstance().logException(e);

            // Unlike the other validators, an exception here counts as valid and lets the chain
            // continue.
            return true;
        }
        return true;
    }

    public final boolean isOperatorSelected() {
        try {
            // The operator code comes only from the launch intent, so null or empty here means the
            // screen was opened without one; the user is asked to pick the operator again.
            if (customerName == null || customerName.equals("")) {

                new MessageDialog(context, 3)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_op_again))
                        .show();

                return false;

            }
        } catch (Exception e) {
            e.printStackTrace();

            CrashReporter.getInstance().log(TAG + "  validateOP");
            CrashReporter.getInstance().logException(e);

            return false;
        }
        return true;
    }

    public final boolean isGroupAValid() {
        try {

            // Field 1 is checked only when it is shown and marked mandatory; otherwise it passes
            // whatever it holds.
            if (anyField1Shown && field1Mandatory) {
                if (textbox1Shown) {

                    // Textbox and multiline inputs need at least one non-space character.
                    if (field1Textbox.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field1Error)
                                .show();

                        return false;
                    }

                } else if (multiline1Shown) {

                    if (field1Multiline.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field1Error)
                                .show();

                        return false;
                    }

                } else if (dropdown1Shown) {

                    // A dropdown counts as filled when its display text is non-blank, which an
                    // item click in showFieldOneDialog sets together with the value.
                    if (field1Dropdown.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field1Error)
                                .show();

                        return false;
                    }

                } else if (file1Shown && optionDValue.length() < 1) {

                    new MessageDialog(context, 3)
                            .setTitleText(context.getResources().getString(R.string.oops))
                            .setContentText(field1Error)
                            .show();

                    return false;

                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().logException(e);

            return false;
        }

        return true;
    }

    public final boolean isGroupBValid() {
        try {

            // Field 10's check, run last in the submit chain. It follows field 1's rules with
            // optionHValue as the file value.
            if (anyField10Shown && field10Mandatory) {

                if (textbox10Shown) {

                    if (field10Textbox.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field10Error)
                                .show();

                        return false;
                    }

                } else if (multiline10Shown) {

                    if (field10Multiline.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field10Error)
                                .show();

                        return false;
                    }
                } else if (dropdown10Shown) {

                    if (field10Dropdown.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field10Error)
                                .show();

                        return false;
                    }

                } else if (file10Shown && optionHValue.length() < 1) {

                    new MessageDialog(context, 3)
                            .setTitleText(context.getResources().getString(R.string.oops))
                            .setContentText(field10Error)
                            .show();

                    return false;

                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().logException(e);

            return false;
        }

        return true;
    }

    public final boolean isGroupCValid() {
        try {

            // Field 2's check, run right after field 1's. Its file value is mobileDefault.
            if (anyField2Shown && field2Mandatory) {

                if (textbox2Shown) {

                    if (field2Textbox.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field2Error)
                                .show();

                        return false;

                    }

                } else if (multiline2Shown) {

                    if (field2Multiline.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field2Error)
                                .show();

                        return false;
                    }


                } else if (dropdown2Shown) {

                    if (field2Dropdown.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field2Error)
                                .show();

                        return false;
                    }


                } else if (file2Shown && mobileDefault.length() < 1) {

                    new MessageDialog(context, 3)
                            .setTitleText(context.getResources().getString(R.string.oops))
                            .setContentText(field2Error)
                            .show();

                    return false;

                }
            }

        } catch (Exception e) {
            e.printStackTrace();

            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().logException(e);

            return false;
        }

        return true;
    }

    public final boolean isGroupDValid() {
        try {

            // Field 3's check. Its dropdown text comes from showFirstSelectionDialog and its file
            // value is firstSelectedName.
            if (anyField3Shown && field3Mandatory) {

                if (textbox3Shown) {

                    if (field3Textbox.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field3Error)
                                .show();

                        return false;
                    }

                } else if (multiline3Shown) {

                    if (field3Multiline.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field3Error)
                                .show();

                        return false;
                    }

                } else if (dropdown3Shown) {

                    if (field3Dropdown.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field3Error)
                                .show();

                        return false;
                    }

                } else if (file3Shown && firstSelectedName.length() < 1) {

                    new MessageDialog(context, 3)
                            .setTitleText(context.getResources().getString(R.string.oops))
                            .setContentText(field3Error)
                            .show();

                    return false;

                }
            }

        } catch (Exception e) {

            e.printStackTrace();

            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().logException(e);
            return false;
        }

        return true;
    }

    public final boolean isGroupEValid() {
        try {

            // Field 4's check. Its dropdown text comes from showSecondSelectionDialog and its file
            // value is optionTValue.
            if (anyField4Shown && field4Mandatory) {

                if (textbox4Shown) {

                    if (field4Textbox.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field4Error)
                                .show();

                        return false;
                    }

                } else if (multiline4Shown) {

                    if (field4Multiline.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field4Error)
                                .show();

                        return false;
                    }

                } else if (dropdown4Shown) {

                    if (field4Dropdown.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field4Error)
                                .show();

                        return false;
                    }

                } else if (file4Shown && optionTValue.length() < 1) {

                    new MessageDialog(context, 3)
                            .setTitleText(context.getResources().getString(R.string.oops))
                            .setContentText(field4Error)
                            .show();

                    return false;

                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().logException(e);

            return false;
        }

        return true;
    }

    public final boolean isGroupFValid() {
        try {

            // Field 5's check. Its dropdown text comes from showThirdSelectionDialog and its file
            // value is billResponse.
            if (anyField5Shown && field5Mandatory) {

                if (textbox5Shown) {

                    if (field5Textbox.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field5Error)
                                .show();

                        return false;
                    }

                } else if (multiline5Shown) {

                    if (field5Multiline.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field5Error)
                                .show();

                        return false;
                    }

                } else if (dropdown5Shown) {

                    if (field5Dropdown.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field5Error)
                                .show();

                        return false;
                    }

                } else if (file5Shown && billResponse.length() < 1) {

                    new MessageDialog(context, 3)
                            .setTitleText(context.getResources().getString(R.string.oops))
                            .setContentText(field5Error)
                            .show();

                    return false;

                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().logException(e);

            return false;
        }

        return true;
    }

    public final boolean isGroupGValid() {
        try {

            // Field 6's check. Its dropdown text comes from showFourthSelectionDialog and its file
            // value is fourthPendingValue.
            if (anyField6Shown && field6Mandatory) {

                if (textbox6Shown) {

                    if (field6Textbox.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field6Error)
                                .show();

                        return false;
                    }

                } else if (multiline6Shown) {

                    if (field6Multiline.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field6Error)
                                .show();

                        return false;

                    }
                } else if (dropdown6Shown) {

                    if (field6Dropdown.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field6Error)
                                .show();

                        return false;
                    }


                } else if (file6Shown && fourthPendingValue.length() < 1) {

                    new MessageDialog(context, 3)
                            .setTitleText(context.getResources().getString(R.string.oops))
                            .setContentText(field6Error)
                            .show();

                    return false;

                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().logException(e);

            return false;
        }

        return true;
    }

    public final boolean isGroupHValid() {
        try {

            // Field 7's check. Its dropdown text comes from showPickerDialogSeven and its file
            // value is optionAFValue.
            if (anyField7Shown && field7Mandatory) {

                if (textbox7Shown) {

                    if (field7Textbox.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field7Error)
                                .show();

                        return false;
                    }

                } else if (multiline7Shown) {

                    if (field7Multiline.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field7Error)
                                .show();

                        return false;
                    }

                } else if (dropdown7Shown) {

                    if (field7Dropdown.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field7Error)
                                .show();

                        return false;
                    }

                } else if (file7Shown && optionAFValue.length() < 1) {

                    new MessageDialog(context, 3)
                            .setTitleText(context.getResources().getString(R.string.oops))
                            .setContentText(field7Error)
                            .show();

                    return false;

                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().logException(e);

            return false;
        }

        return true;
    }

    public final boolean validatePrimaryInput() {
        try {
            // Field 8's check, same rules as the other fields. The dropdown branch tests the
            // display text, not typedNineValue.
            if (anyField8Shown && field8Mandatory) {
                if (textbox8Shown) {
                    String inputText = field8Textbox.getText().toString().trim();
                    if (inputText.length() < 1) {
                        MessageDialog msg = new MessageDialog(context, 3);
                        msg.setTitleText(context.getResources().getString(R.string.oops)).setContentText(field8Error).show();
                        return false;
                    }
                } else if (multiline8Shown) {
                    String multilineInput = field8Multiline.getText().toString().trim();
                    if (multilineInput.length() < 1) {
                        MessageDialog msg = new MessageDialog(context, 3);
                        msg.setTitleText(context.getResources().getString(R.string.oops)).setContentText(field8Error).show();
                        return false;
                    }
                } else if (dropdown8Shown) {
                    String dropdownInput = field8Dropdown.getText().toString().trim();
                    if (dropdownInput.length() < 1) {
                        MessageDialog msg = new MessageDialog(context, 3);
                        msg.setTitleText(context.getResources().getString(R.string.oops)).setContentText(field8Error).show();
                        return false;
                    }
                } else if (file8Shown) {
                    // Field 8's file value; the null-before-pick case behaves as in the other
                    // validators.
                    if (amountValue.length() < 1) {
                        MessageDialog msg = new MessageDialog(context, 3);
                        msg.setTitleText(context.getResources().getString(R.string.oops)).setContentText(field8Error).show();
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            // These last validators report through recordException, where the earlier ones use
            // logException.
            CrashReporter.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    public final boolean validateAltInput() {
        try {
            // Field 9's check, same rules; the file branch reads altValue.
            if (anyField9Shown && field9Mandatory) {
                if (textbox9Shown) {
                    String inputText = field9Textbox.getText().toString().trim();
                    if (inputText.length() < 1) {
                        MessageDialog msg = new MessageDialog(context, 3);
                        msg.setTitleText(context.getResources().getString(R.string.oops)).setContentText(field9Error).show();
                        return false;
                    }
                } else if (multiline9Shown) {
                    String multilineInput = field9Multiline.getText().toString().trim();
                    if (multilineInput.length() < 1) {
                        MessageDialog msg = new MessageDialog(context, 3);
                        msg.setTitleText(context.getResources().getString(R.string.oops)).setContentText(field9Error).show();
                        return false;
                    }
                } else if (dropdown9Shown) {
                    String dropdownInput = field9Dropdown.getText().toString().trim();
                    if (dropdownInput.length() < 1) {
                        MessageDialog msg = new MessageDialog(context, 3);
                        msg.setTitleText(context.getResources().getString(R.string.oops)).setContentText(field9Error).show();
                        return false;
                    }
                } else if (file9Shown) {
                    if (altValue.length() < 1) {
                        MessageDialog msg = new MessageDialog(context, 3);
                        msg.setTitleText(context.getResources().getString(R.string.oops)).setContentText(field9Error).show();
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    public final String getPrimaryInput() {
        String primaryInputValue = "";
        try {
            // Field 10's value for the requests. Text inputs are trimmed, a dropdown yields the
            // stored option value rather than the shown name, and a file yields its Base64 text.
            if (anyField10Shown) {
                if (textbox10Shown) {
                    primaryInputValue = field10Textbox.getText().toString().trim();
                    return primaryInputValue;
                } else if (multiline10Shown) {
                    primaryInputValue = field10Multiline.getText().toString().trim();
                    return primaryInputValue;
                } else if (dropdown10Shown) {
                    // Still null if the field is a dropdown and nothing has been picked.
                    return field10SelectedOption;
                } else if (file10Shown) {
                    primaryInputValue = optionHValue;
                    return primaryInputValue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
            // An exception yields "" so the request still gets a string for this field.
            return "";
        }
        return primaryInputValue;
    }

    public void showFieldOneDialog(Context ctx) {
        try {
            // Every call inflates a new dialog layout and reassigns the shared list, adapter,
            // label and search field references to it.
            View dialogView = View.inflate(ctx, R.layout.abc_unit, null);

            // Reloaded first, so the dialog lists only the entries whose id matches the current
            // operator code.
            loadGroupOneNames();

            amountLabelView = dialogView.findViewById(R.id.ifsc_select);
            bankListView = dialogView.findViewById(R.id.banklist);

            // The adapter wraps bankNames directly, so it shows whatever that list holds until the
            // search watcher attaches new adapters.
            bankAdapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, bankNames);

            searchField = (EditText) dialogView.findViewById(R.id.search_field);
            searchField.setHint(field1Label);

            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int textLen = s.length();
                    // An emptied search box restores the full list: the reload gives a fresh
                    // unfiltered bankNames and a new adapter is attached to it.
                    if (textLen == 0) {
                        // Empty search: show the full list again
                        refreshView(DyanmicActivity.this);
                        ListView listView = getBankListView(DyanmicActivity.this);
                        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, getPendingList(DyanmicActivity.this));
                        listView.setAdapter(adapter);
                        getListAdapter(DyanmicActivity.this).notifyDataSetChanged();
                        return;
                    }

                    // Reloaded before filtering because bankNames was already narrowed by the
                    // previous keystroke; without it, deleting characters could never bring
                    // entries back.
                    refreshView(DyanmicActivity.this);
                    ArrayList newList = new ArrayList(getPendingList(DyanmicActivity.this).size());
                    String query = s.toString().toLowerCase();
                    for (int i = 0; i < getPendingList(DyanmicActivity.this).size(); i++) {
                        String item = (String) getPendingList(DyanmicActivity.this).get(i);
                        // Case-insensitive substring match. With names "Alpha Bank", "Beta Bank"
                        // and "Gamma", typing "ba" keeps the first two.
                        if (item.toLowerCase().contains(query)) {
                            newList.add(item);
                        }
                    }

                    // Clears the freshly reloaded list, which no other view still uses, then
                    // installs the filtered one, so clicked positions index the names being
                    // displayed.
                    getPendingList(DyanmicActivity.this).clear();
                    setPendingList(DyanmicActivity.this, newList);

                    ListView listView = getBankListView(DyanmicActivity.this);
                    listView.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, getPendingList(DyanmicActivity.this)));
                    getListAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }
            });

            bankListView.setAdapter(bankAdapter);

            bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Nothing happens on a click if the content list is missing or empty.
                    boolean listNotNull = (AppState.fieldOneContents != null && AppState.fieldOneContents.size() > 0);
                    if (listNotNull) {
                        int s = 0;
                        while (true) {
                            if (s >= AppState.fieldOneContents.size()) {
                                break;
                            } else if (AppState.fieldOneContents.get(s).getName().equals(getPendingList(DyanmicActivity.this).get(position))) {
                                // The input shows the name, the stored value goes to
                                // selectedTextValue for the requests, and the dialog label shows
                                // the value.
                                getField1Dropdown(DyanmicActivity.this).setText(AppState.fieldOneContents.get(s).getName());
                                setPhotoPath(DyanmicActivity.this, AppState.fieldOneContents.get(s).getValue());
                                getAmountLabelView(DyanmicActivity.this).setText(AppState.fieldOneContents.get(s).getValue());
                                break;
                            } else {
                                s++;
                            }
                        }
                    }
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            // Both buttons have empty handlers and only close the dialog. The choice is already
            // made by the item click, so Cancel does not undo it.
            dialogBuilder = builder.setView(dialogView)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            AlertDialog alert = dialogBuilder.create();
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onRechargeResult(String reqId, String result, RechargeBean b_resList) {
        try {
            // The progress dialog closes first, whatever the outcome.
            dismissProgress();

            boolean isRecharge = reqId.equals("RECHARGE");
            boolean bResIsNull = b_resList == null;
            // A result object is handled only when the request id is "RECHARGE" and the object is
            // non-null; anything else goes to the error branch below.
            boolean conditionPassed = isRecharge && !bResIsNull;

            if (conditionPassed) {
                boolean isSuccess = b_resList.getStatus().equals("SUCCESS");
                if (isSuccess) {
                    // SUCCESS stores the new balance in the session, and the dialog title is the
                    // status text.
                    session.setUserBalance(b_resList.getBalance());
                    MessageDialog msgDialog = new MessageDialog(context, 2);
                    msgDialog.setTitleText(b_resList.getStatus()).setContentText(b_resList.getRemark()).show();

                } else {
                    boolean isPending = b_resList.getStatus().equals("PENDING");
                    if (isPending) {
                        // PENDING and FAILED also store the returned balance and refresh the
                        // balance label at once.
                        session.setUserBalance(b_resList.getBalance());
                        balanceLabel.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
                        MessageDialog msgDialog = new MessageDialog(context, 2);
                        msgDialog.setTitleText(getString(R.string.pending)).setContentText(b_resList.getRemark()).show();

                    } else {
                        boolean isFailed = b_resList.getStatus().equals("FAILED");
                        if (isFailed) {
                            session.setUserBalance(b_resList.getBalance());
                            balanceLabel.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
                            MessageDialog msgDialog = new MessageDialog(context, 1);
                            msgDialog.setTitleText(b_resList.getStatus()).setContentText(b_resList.getRemark()).show();

                        } else {
                            // Any other status only shows its remark; the balance is left alone.
                            MessageDialog msgDialog = new MessageDialog(context, 1);
                            msgDialog.setTitleText(b_resList.getStatus()).setContentText(b_resList.getRemark()).show();
                        }
                    }
                }

                // After any handled result the number and amount are cleared and the form rebuilt,
                // so the next payment starts empty.
                amountField.setText("");
                amountInput2.setText("");

                refreshOperatorForm();

            } else {
                // An "ERROR" id shows the text passed with it; any other id shows the generic
                // server message.
                boolean isError = reqId.equals("ERROR");
                if (isError) {
                    MessageDialog msgDialog = new MessageDialog(context, 3);
                    msgDialog.setTitleText(getString(R.string.oops)).setContentText(result).show();
                } else {
                    MessageDialog msgDialog = new MessageDialog(context, 3);
                    msgDialog.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oR");
            CrashReporter.getInstance().recordException(ex);
        }
    }

    public final String getSecondaryInput() {
        String secondaryValue = "";

        try {
            // Field 1's value for the requests: trimmed text for text inputs, the stored option
            // value for a dropdown, the Base64 text for a file, and "" when the field is hidden.
            if (anyField1Shown) {
                if (textbox1Shown) {
                    secondaryValue = field1Textbox.getText().toString().trim();
                    return secondaryValue;

                } else if (multiline1Shown) {
                    secondaryValue = field1Multiline.getText().toString().trim();
                    return secondaryValue;

                } else if (dropdown1Shown) {
                    // The option value, not the name shown in the input, is what goes into the
                    // request.
                    return selectedTextValue;

                } else if (file1Shown) {
                    return optionDValue;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(ex);
            return "";
        }

        return secondaryValue;
    }

    /**
     * Field 10's selection dialog; it works like showFieldOneDialog but with groupTenNames,
     * fieldTenListView and AppState.fieldTenContents.
     */
    public void showFieldTenDialog(Context ctx) {
        try {
            View dialogView = View.inflate(ctx, R.layout.abc_unit, null);

            // Reload so the dialog starts from the current operator's entries.
            loadFieldTenNames();

            amountLabelView = dialogView.findViewById(R.id.ifsc_select);
            fieldTenListView = dialogView.findViewById(R.id.banklist);

            fieldTenAdapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, groupTenNames);

            searchField = (EditText) dialogView.findViewById(R.id.search_field);
            searchField.setHint(field10Label);

            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int textLen = s.length();
                    // An emptied search restores field 10's full list.
                    if (textLen == 0) {
                        // Empty search: show the full list again
                        refreshSectionFive(DyanmicActivity.this);
                        ListView listView = getFieldTenListView(DyanmicActivity.this);
                        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, getGroupTenNames(DyanmicActivity.this));
                        listView.setAdapter(adapter);
                        getFieldTenAdapter(DyanmicActivity.this).notifyDataSetChanged();
                        return;
                    }

                    // Reload before filtering so earlier keystrokes do not narrow the starting
                    // set; the same case-insensitive substring rule applies.
                    refreshSectionFive(DyanmicActivity.this);
                    ArrayList newList = new ArrayList(getGroupTenNames(DyanmicActivity.this).size());
                    String query = s.toString().toLowerCase();
                    for (int i = 0; i < getGroupTenNames(DyanmicActivity.this).size(); i++) {
                        String item = (String) getGroupTenNames(DyanmicActivity.this).get(i);
                        if (item.toLowerCase().contains(query)) {
                            newList.add(item);
                        }
                    }

                    // The filtered list replaces groupTenNames so click positions match the rows
                    // shown.
                    getGroupTenNames(DyanmicActivity.this).clear();
                    setGroupTenNames(DyanmicActivity.this, newList);

                    ListView listView = getFieldTenListView(DyanmicActivity.this);
                    listView.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, getGroupTenNames(DyanmicActivity.this)));
                    getFieldTenAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }
            });

            fieldTenListView.setAdapter(fieldTenAdapter);

            fieldTenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    boolean listNotNull = (AppState.fieldTenContents != null && AppState.fieldTenContents.size() > 0);
                    if (listNotNull) {
                        int s = 0;
                        while (true) {
                            if (s >= AppState.fieldTenContents.size()) {
                                break;
                            } else if (AppState.fieldTenContents.get(s).getName().equals(getGroupTenNames(DyanmicActivity.this).get(position))) {
                                getFieldTenInput(DyanmicActivity.this).setText(AppState.fieldTenContents.get(s).getName());
                                // The stored value is what getPrimaryInput returns for field 10.
                                setFieldTenValue(DyanmicActivity.this, AppState.fieldTenContents.get(s).getValue());
                                getAmountLabelView(DyanmicActivity.this).setText(AppState.fieldTenContents.get(s).getValue());
                                break;
                            } else {
                                s++;
                            }
                        }
                    }
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            // Empty button handlers: selection happens on the item click, and either button just
            // closes the dialog.
            dialogBuilder = builder.setView(dialogView)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            AlertDialog alert = dialogBuilder.create();
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    public final String getTertiaryInput() {
        String tertiaryValue = "";

        try {
            // Field 2's value for the requests, using the same textbox, multiline, dropdown, file
            // precedence as the other getters.
            if (anyField2Shown) {
                if (textbox2Shown) {
                    tertiaryValue = field2Textbox.getText().toString().trim();
                    return tertiaryValue;

                } else if (multiline2Shown) {
                    tertiaryValue = field2Multiline.getText().toString().trim();
                    return tertiaryValue;

                } else if (dropdown2Shown) {
                    // Option value from showFieldTwoDialog's item click; null if nothing has been
                    // picked yet.
                    return firstPendingValue;

                } else if (file2Shown) {
                    return mobileDefault;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(ex);
            return "";
        }

        return tertiaryValue;
    }

    /**
     * Field 2's selection dialog, built like field 1's on fieldTwoNames and
     * AppState.fieldTwoContents.
     */
    public void showFieldTwoDialog(Context ctx) {
        try {
            View dialogView = View.inflate(ctx, R.layout.abc_unit, null);

            // Reload so the dialog starts from the current operator's entries.
            loadGroupTwoNames();

            amountLabelView = dialogView.findViewById(R.id.ifsc_select);
            fieldTwoListView = dialogView.findViewById(R.id.banklist);

            fieldTwoAdapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, fieldTwoNames);

            searchField = (EditText) dialogView.findViewById(R.id.search_field);
            searchField.setHint(field2Label);

            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int textLen = s.length();
                    // An emptied search restores field 2's full list.
                    if (textLen == 0) {
                        // Empty search: show the full list again
                        refreshSectionNine(DyanmicActivity.this);
                        ListView listView = getFieldTwoListView(DyanmicActivity.this);
                        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, getFieldTwoNames(DyanmicActivity.this));
                        listView.setAdapter(adapter);
                        getFieldTwoAdapter(DyanmicActivity.this).notifyDataSetChanged();
                        return;
                    }

                    // Reload, then keep the names containing the typed text, ignoring case.
                    refreshSectionNine(DyanmicActivity.this);
                    ArrayList newList = new ArrayList(getFieldTwoNames(DyanmicActivity.this).size());
                    String query = s.toString().toLowerCase();
                    for (int i = 0; i < getFieldTwoNames(DyanmicActivity.this).size(); i++) {
                        String item = (String) getFieldTwoNames(DyanmicActivity.this).get(i);
                        if (item.toLowerCase().contains(query)) {
                            newList.add(item);
                        }
                    }

                    // The filtered list replaces fieldTwoNames so the click handler's position
                    // lookup matches the visible rows.
                    getFieldTwoNames(DyanmicActivity.this).clear();
                    setFieldTwoNames(DyanmicActivity.this, newList);

                    ListView listView = getFieldTwoListView(DyanmicActivity.this);
                    listView.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, getFieldTwoNames(DyanmicActivity.this)));
                    getFieldTwoAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }
            });

            fieldTwoListView.setAdapter(fieldTwoAdapter);

            fieldTwoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    boolean listNotNull = (AppState.fieldTwoContents != null && AppState.fieldTwoContents.size() > 0);
                    if (listNotNull) {
                        int s = 0;
                        while (true) {
                            if (s >= AppState.fieldTwoContents.size()) {
                                break;
                            } else if (AppState.fieldTwoContents.get(s).getName().equals(getFieldTwoNames(DyanmicActivity.this).get(position))) {
                                getFieldTwoInput(DyanmicActivity.this).setText(AppState.fieldTwoContents.get(s).getName());
                                setFieldTwoValue(DyanmicActivity.this, AppState.fieldTwoContents.get(s).getValue());
                                getAmountLabelView(DyanmicActivity.this).setText(AppState.fieldTwoContents.get(s).getValue());
                                break;
                            } else {
                                s++;
                            }
                        }
                    }
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            // Empty button handlers; the item click has already filled the field.
            dialogBuilder = builder.setView(dialogView)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            AlertDialog alert = dialogBuilder.create();
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    // Returns the value of whichever input type is shown in the third field section.
    public final String getSelectedFirstValue() {
        String value = "";
        try {
            // Trimmed text for text inputs, the option value for a dropdown, and the Base64 text
            // for a file; a hidden field gives "".
            if (anyField3Shown) {
                if (textbox3Shown) {
                    value = field3Textbox.getText().toString().trim();
                } else if (multiline3Shown) {
                    value = field3Multiline.getText().toString().trim();
                } else if (dropdown3Shown) {
                    value = firstEntryValue;
                } else if (file3Shown) {
                    value = firstSelectedName;
                }
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
            return "";
        }

    }
    public void showFirstSelectionDialog(Context context) {
            try {
                // Field 3's selection dialog, built from a fresh layout over fieldThreeNames and
                // AppState.fieldThreeContents.
                View view = View.inflate(context, com.welbetra.R.layout.abc_unit, null);
                // Reload so only entries for the current operator code are listed.
                loadFieldThreeNames();
                    amountLabelView = (TextView) view.findViewById(com.welbetra.R.id.ifsc_select);
                    firstListView = (ListView) view.findViewById(com.welbetra.R.id.banklist);
                    firstListAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, fieldThreeNames);
                    searchField = (EditText) view.findViewById(com.welbetra.R.id.search_field);
                    searchField.setHint(field3Label);
                    searchField.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                            //  ListView filter
                            if (cs.length() == 0) {
                                refreshSectionEight(DyanmicActivity.this);
                                getFirstListView(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getFieldThreeNames(DyanmicActivity.this)));
                            } else {
                                refreshSectionEight(DyanmicActivity.this);
                                ArrayList<String> filtered = new ArrayList<>(getFieldThreeNames(DyanmicActivity.this).size());
                                for (int i = 0; i < getFieldThreeNames(DyanmicActivity.this).size(); i++) {
                                    String item = (String) getFieldThreeNames(DyanmicActivity.this).get(i);
                                    if (item.toLowerCase().contains(cs.toString().toLowerCase())) {
                                        filtered.add(item);
                                    }
                                }
                                // The filtered list replaces fieldThreeNames so a click position
                                // maps to the visible row.
                                getFieldThreeNames(DyanmicActivity.this).clear();
                                setFieldThreeNames(DyanmicActivity.this, filtered);
                                getFirstListView(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getFieldThreeNames(DyanmicActivity.this)));
                            }
                            getFirstListAdapter(DyanmicActivity.this).notifyDataSetChanged();
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });

                    firstListView.setAdapter(firstListAdapter);
                    firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            List<FieldThreeContent> operatorListdata = AppState.fieldThreeContents;

                            // A missing or empty content list makes the click do nothing.
                            if (operatorListdata != null && operatorListdata.size() > 0) {
                                for (int j = 0; j < AppState.fieldThreeContents.size(); j++) {
                                    // Matched by name; the first match fills the input, stores the
                                    // value through setFirstEntryValue and shows it in the dialog
                                    // label.
                                    if (AppState.fieldThreeContents.get(j).getName().equals(getFieldThreeNames(DyanmicActivity.this).get(i))) {
                                        getFieldThreeInput(DyanmicActivity.this).setText(AppState.fieldThreeContents.get(j).getName());
                                        setFirstEntryValue(DyanmicActivity.this, AppState.fieldThreeContents.get(j).getValue());
                                        getAmountLabelView(DyanmicActivity.this).setText(AppState.fieldThreeContents.get(j).getValue());
                                        break;
                                    }
                                }
                            }
                        }
                    });


                    // The buttons only close the dialog; selection is already applied.
                    dialogBuilder = new AlertDialog.Builder(context)
                            .setView(view)

                            .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    dialogBuilder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.getInstance().log(TAG);
                CrashReporter.getInstance().recordException(e);
            }
    }

    // Returns the value of whichever input type is shown in the fourth field section.
    public final String getSelectedSecondValue() {
        String value = "";
        try {
            // Field 4's value; a dropdown returns fieldValue and a file returns optionTValue.
            if (anyField4Shown) {
                if (textbox4Shown) {
                    value = field4Textbox.getText().toString().trim();
                } else if (multiline4Shown) {
                    value = field4Multiline.getText().toString().trim();
                } else if (dropdown4Shown) {
                    value = fieldValue;
                } else if (file4Shown) {
                    value = optionTValue;
                }
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
            return "";
        }

    }
    public void showSecondSelectionDialog(Context context) {
            try {
                // Field 4's selection dialog over fieldFourNames and AppState.fieldFourContents;
                // its list and adapter fields are fieldOptionsList and fieldOneAdapter.
                View view = View.inflate(context, com.welbetra.R.layout.abc_unit, null);
                // Reload so only entries for the current operator code are listed.
                loadFieldFourNames();
                    amountLabelView = (TextView) view.findViewById(com.welbetra.R.id.ifsc_select);
                    fieldOptionsList = (ListView) view.findViewById(com.welbetra.R.id.banklist);
                    fieldOneAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, fieldFourNames);
                    searchField = (EditText) view.findViewById(com.welbetra.R.id.search_field);
                    searchField.setHint(field4Label);
                    searchField.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                            //  ListView filter
                            if (cs.length() == 0) {
                                refreshSectionSeven(DyanmicActivity.this);
                                getFieldOptionsList(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getFieldFourNames(DyanmicActivity.this)));
                            } else {
                                refreshSectionSeven(DyanmicActivity.this);
                                ArrayList<String> filtered = new ArrayList<>(getFieldFourNames(DyanmicActivity.this).size());
                                for (int i = 0; i < getFieldFourNames(DyanmicActivity.this).size(); i++) {
                                    String item = (String) getFieldFourNames(DyanmicActivity.this).get(i);
                                    if (item.toLowerCase().contains(cs.toString().toLowerCase())) {
                                        filtered.add(item);
                                    }
                                }
                                // The filtered list replaces fieldFourNames so clicks index the
                                // visible rows.
                                getFieldFourNames(DyanmicActivity.this).clear();
                                setFieldFourNames(DyanmicActivity.this, filtered);
                                getFieldOptionsList(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getFieldFourNames(DyanmicActivity.this)));
                            }
                            getFieldOneAdapter(DyanmicActivity.this).notifyDataSetChanged();
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });

                    fieldOptionsList.setAdapter(fieldOneAdapter);
                    fieldOptionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            List<FieldFourContent> operatorListdata = AppState.fieldFourContents;

                            if (operatorListdata != null && operatorListdata.size() > 0) {
                                for (int j = 0; j < AppState.fieldFourContents.size(); j++) {
                                    // The first content with the clicked name supplies the input
                                    // text, the stored value and the label text.
                                    if (AppState.fieldFourContents.get(j).getName().equals(getFieldFourNames(DyanmicActivity.this).get(i))) {
                                        getFieldFourInput(DyanmicActivity.this).setText(AppState.fieldFourContents.get(j).getName());
                                        setFieldValue(DyanmicActivity.this, AppState.fieldFourContents.get(j).getValue());
                                        getAmountLabelView(DyanmicActivity.this).setText(AppState.fieldFourContents.get(j).getValue());
                                        break;
                                    }
                                }
                            }
                        }
                    });

                    // The buttons only close the dialog.
                    dialogBuilder = new AlertDialog.Builder(context)
                            .setView(view)

                            .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    dialogBuilder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.getInstance().log(TAG);
                CrashReporter.getInstance().recordException(e);
            }
    }

    // Returns the value of whichever input type is shown in the fifth field section.
    public final String getSelectedThirdValue() {
        String value = "";
        try {
            // Field 5's value; a dropdown returns pendingOperator and a file returns billResponse.
            if (anyField5Shown) {
                if (textbox5Shown) {
                    value = field5Textbox.getText().toString().trim();
                } else if (multiline5Shown) {
                    value = field5Multiline.getText().toString().trim();
                } else if (dropdown5Shown) {
                    value = pendingOperator;
                } else if (file5Shown) {
                    value = billResponse;
                }
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
            return "";
        }
    }

    public void showThirdSelectionDialog(Context context) {
            try {
                // Field 5's selection dialog over fieldFiveNames and AppState.fieldFiveContents.
                View view = View.inflate(context, com.welbetra.R.layout.abc_unit, null);
                // Reload so only entries for the current operator code are listed.
                loadFieldFiveNames();
                    amountLabelView = (TextView) view.findViewById(com.welbetra.R.id.ifsc_select);
                    fieldListView = (ListView) view.findViewById(com.welbetra.R.id.banklist);
                    fieldAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, fieldFiveNames);
                    searchField = (EditText) view.findViewById(com.welbetra.R.id.search_field);
                    searchField.setHint(field5Label);
                    searchField.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                            //  ListView filter
                            if (cs.length() == 0) {
                                // Empty search, show full list
                                refreshSection(DyanmicActivity.this);
                                // Create new ArrayAdapter with the full list
                                getFieldListView(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getFieldFiveNames(DyanmicActivity.this)));
                            } else {
                                // Reload before filtering, so a shorter query can widen the list
                                // again.
                                refreshSection(DyanmicActivity.this);
                                ArrayList<String> filtered = new ArrayList<>(getFieldFiveNames(DyanmicActivity.this).size());
                                for (int i = 0; i < getFieldFiveNames(DyanmicActivity.this).size(); i++) {
                                    String item = (String) getFieldFiveNames(DyanmicActivity.this).get(i);
                                    if (item.toLowerCase().contains(cs.toString().toLowerCase())) {
                                        filtered.add(item);
                                    }
                                }
                                // The filtered list replaces fieldFiveNames so a click position
                                // maps to the displayed name.
                                getFieldFiveNames(DyanmicActivity.this).clear();
                                setFieldFiveNames(DyanmicActivity.this, filtered);
                                // Create new ArrayAdapter with filtered list
                                getFieldListView(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getFieldFiveNames(DyanmicActivity.this)));
                            }
                            getFieldAdapter(DyanmicActivity.this).notifyDataSetChanged();
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });

                    fieldListView.setAdapter(fieldAdapter);
                    fieldListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            List<FieldFiveContent> operatorListdata = AppState.fieldFiveContents;

                            if (operatorListdata != null && operatorListdata.size() > 0) {
                                for (int j = 0; j < AppState.fieldFiveContents.size(); j++) {
                                    // The first name match fills the input and stores the option
                                    // value through setPendingOperator.
                                    if (AppState.fieldFiveContents.get(j).getName().equals(getFieldFiveNames(DyanmicActivity.this).get(i))) {
                                        getFieldFiveInput(DyanmicActivity.this).setText(AppState.fieldFiveContents.get(j).getName());
                                        setPendingOperator(DyanmicActivity.this, AppState.fieldFiveContents.get(j).getValue());
                                        getAmountLabelView(DyanmicActivity.this).setText(AppState.fieldFiveContents.get(j).getValue());
                                        break;
                                    }
                                }
                            }
                        }

                    });

                    // The buttons only close the dialog.
                    dialogBuilder = new AlertDialog.Builder(context)
                            .setView(view)

                            .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    dialogBuilder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.getInstance().log(TAG);
                CrashReporter.getInstance().recordException(e);
            }
    }

    // Returns the value of whichever input type is shown in the sixth field section.
    public final String getSelectedFourthValue() {
        String value = "";
        try {
            // Field 6's value; a dropdown returns fourthEntryValue and a file returns
            // fourthPendingValue.
            if (anyField6Shown) {
                if (textbox6Shown) {
                    value = field6Textbox.getText().toString().trim();
                } else if (multiline6Shown) {
                    value = field6Multiline.getText().toString().trim();
                } else if (dropdown6Shown) {
                    value = fourthEntryValue;
                } else if (file6Shown) {
                    value = fourthPendingValue;
                }
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
            return "";
        }
    }

    public void showFourthSelectionDialog(Context context) {
        try {
            // Field 6's selection dialog over fieldSixNames and AppState.fieldSixContents.
            View view = View.inflate(context, com.welbetra.R.layout.abc_unit, null);
            // Reload so only entries for the current operator code are listed.
            loadFieldSixNames();
            amountLabelView = (TextView) view.findViewById(com.welbetra.R.id.ifsc_select);
            fourthListView = (ListView) view.findViewById(com.welbetra.R.id.banklist);
            fourthListAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, fieldSixNames);
            searchField = (EditText) view.findViewById(com.welbetra.R.id.search_field);
            searchField.setHint(field6Label);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence cs, int a ,int b, int c) {
                    //  ListView filter
                    if (cs.length() == 0) {
                        refreshSectionTwo(DyanmicActivity.this);
                        getFourthListView(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(
                                DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getFieldSixNames(DyanmicActivity.this)));
                    } else {
                        refreshSectionTwo(DyanmicActivity.this);
                        ArrayList<String> filtered = new ArrayList<>(getFieldSixNames(DyanmicActivity.this).size());
                        for (int i = 0; i < getFieldSixNames(DyanmicActivity.this).size(); i++) {
                            String item = (String) getFieldSixNames(DyanmicActivity.this).get(i);
                            if (item.toLowerCase().contains(cs.toString().toLowerCase())) {
                                filtered.add(item);
                            }
                        }
                        // The filtered list replaces fieldSixNames so clicks index the visible
                        // rows.
                        getFieldSixNames(DyanmicActivity.this).clear();
                        setFieldSixNames(DyanmicActivity.this, filtered);

                        getFourthListView(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(
                                DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getFieldSixNames(DyanmicActivity.this)));
                    }
                    getFourthListAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });

            fourthListView.setAdapter(fourthListAdapter);
            fourthListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    List<FieldSixContent> operatorListdata = AppState.fieldSixContents;

                    if (operatorListdata != null && operatorListdata.size() > 0) {
                        for (int j = 0; j < AppState.fieldSixContents.size(); j++) {
                            // The first name match fills the input, stores the value through
                            // setFourthEntryValue and shows it in the label.
                            if (AppState.fieldSixContents.get(j).getName().equals(getFieldSixNames(DyanmicActivity.this).get(i))) {
                                getFieldSixInput(DyanmicActivity.this).setText(AppState.fieldSixContents.get(j).getName());
                                setFourthEntryValue(DyanmicActivity.this, AppState.fieldSixContents.get(j).getValue());
                                getAmountLabelView(DyanmicActivity.this).setText(AppState.fieldSixContents.get(j).getValue());
                                break;
                            }
                        }
                    }
                }
            });


            // The buttons only close the dialog.
            dialogBuilder = new AlertDialog.Builder(context)
                    .setView(view)

                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            dialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    // Returns the value of whichever input of the group is shown
    public final String getSelectedValueOne() {
        try {
            // Field 7's value. Each kind returns as soon as its flag is set, and a hidden field or
            // an exception falls through to "".
            if (anyField7Shown) {
                if (textbox7Shown) return field7Textbox.getText().toString().trim();
                if (multiline7Shown) return field7Multiline.getText().toString().trim();
                // The stored option value; null until an item is picked.
                if (dropdown7Shown) return selectedSevenValue;
                if (file7Shown) return optionAFValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
        }
        return "";
    }

    public final String getSelectedValueThree() {
        try {
            // Field 9's value, with the same precedence and fallback to "".
            if (anyField9Shown) {
                if (textbox9Shown) return field9Textbox.getText().toString().trim();
                if (multiline9Shown) return field9Multiline.getText().toString().trim();
                // The stored option value; null until an item is picked.
                if (dropdown9Shown) return field9SelectedOption;
                if (file9Shown) return altValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
        }
        return "";
    }

    public final String getSelectedValueTwo() {
        try {
            // Field 8's value, with the same precedence and fallback to "".
            if (anyField8Shown) {
                if (textbox8Shown) return field8Textbox.getText().toString().trim();
                if (multiline8Shown) return field8Multiline.getText().toString().trim();
                // The stored option value; null until an item is picked.
                if (dropdown8Shown) return typedNineValue;
                if (file8Shown) return amountValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
        }
        return "";
    }


    public void showPickerDialogSeven(Context context) {

        try{

            // Field 7's selection dialog over fieldSevenNames and AppState.fieldSevenContents.
            final View dialogView = View.inflate(context, R.layout.abc_unit, null);
            // Reload so only entries for the current operator code are listed.
            loadFieldSevenNames();
            amountLabelView = dialogView.findViewById(R.id.ifsc_select);
            groupSevenListView = dialogView.findViewById(R.id.banklist);
            groupSevenAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldSevenNames);

            searchField = dialogView.findViewById(R.id.search_field);
            searchField.setHint(field7Label);
            searchField.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ListView currentListView = null;
                    ArrayAdapter<String> currentAdapter = null;
                    // The branch only picks the list view and the new adapter; both paths attach
                    // them at the end.
                    if (s.length() == 0) {

                        refreshSectionThree(DyanmicActivity.this);
                        currentListView = getFieldSevenListView(DyanmicActivity.this);
                        currentAdapter = new ArrayAdapter<>(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, getFieldSevenNames(DyanmicActivity.this));

                    } else {
                        // Reload the full list, then keep only the names containing the typed text
                        refreshSectionThree(DyanmicActivity.this);
                        ArrayList<String> filteredList = new ArrayList<>(getFieldSevenNames(DyanmicActivity.this).size());
                        for (int i = 0; i < getFieldSevenNames(DyanmicActivity.this).size(); i++) {
                            String data = (String) getFieldSevenNames(DyanmicActivity.this).get(i);
                            if (data.toLowerCase().contains(s.toString().toLowerCase())) {
                                filteredList.add(data);
                            }
                        }
                        // The filtered list replaces fieldSevenNames so the click handler's
                        // position lookup matches.
                        getFieldSevenNames(DyanmicActivity.this).clear();
                        setFieldSevenNames(DyanmicActivity.this,filteredList);
                        currentListView = getFieldSevenListView(DyanmicActivity.this);
                        currentAdapter = new ArrayAdapter<>(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, getFieldSevenNames(DyanmicActivity.this));

                    }
                    // A new adapter goes onto the list on every keystroke.
                    currentListView.setAdapter(currentAdapter);
                    getFieldSevenAdapter(DyanmicActivity.this).notifyDataSetChanged();

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            groupSevenListView.setAdapter(groupSevenAdapter);
            groupSevenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // A missing or empty content list makes the click do nothing.
                    if (AppState.fieldSevenContents != null && AppState.fieldSevenContents.size() > 0) {
                        for (int i = 0; i < AppState.fieldSevenContents.size(); i++) {
                            // The first name match fills the input and stores the value for
                            // getSelectedValueOne.
                            if (AppState.fieldSevenContents.get(i).getName().equals(getFieldSevenNames(DyanmicActivity.this).get(position))) {
                                DyanmicActivity.getFieldSevenInput(DyanmicActivity.this).setText(AppState.fieldSevenContents.get(i).getName());
                                setFieldSevenValue(DyanmicActivity.this,AppState.fieldSevenContents.get(i).getValue());
                                getAmountLabelView(DyanmicActivity.this).setText(AppState.fieldSevenContents.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            // The buttons only close the dialog.
            dialogBuilder = new AlertDialog.Builder(context).setView(dialogView)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            dialogBuilder.create().show();

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }

    }


    public void showPickerDialogEight(Context context) {

        try{

            // Field 8's selection dialog over fieldEightNames and AppState.fieldEightContents.
            final View dialogView = View.inflate(context, R.layout.abc_unit, null);
            // Reload so only entries for the current operator code are listed.
            loadFieldEightNames();

            amountLabelView = dialogView.findViewById(R.id.ifsc_select);
            groupEightListView = dialogView.findViewById(R.id.banklist);
            groupEightAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldEightNames);

            searchField = dialogView.findViewById(R.id.search_field);
            searchField.setHint(field8Label);
            searchField.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ListView currentListView = null;
                    ArrayAdapter<String> currentAdapter = null;
                    // An empty query restores the list; otherwise it is reloaded and narrowed by
                    // case-insensitive substring match.
                    if (s.length() == 0) {

                        refreshSectionSix(DyanmicActivity.this);
                        currentListView = DyanmicActivity.getFieldEightListView(DyanmicActivity.this);
                        currentAdapter = new ArrayAdapter<>(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, getFieldEightNames(DyanmicActivity.this));

                    } else {
                        // Reload the full list, then keep only the names containing the typed text
                        refreshSectionSix(DyanmicActivity.this);
                        ArrayList<String> filteredList = new ArrayList<>(getFieldEightNames(DyanmicActivity.this).size());
                        for (int i = 0; i < getFieldEightNames(DyanmicActivity.this).size(); i++) {
                            String data = (String) getFieldEightNames(DyanmicActivity.this).get(i);
                            if (data.toLowerCase().contains(s.toString().toLowerCase())) {
                                filteredList.add(data);
                            }
                        }
                        // The filtered list replaces fieldEightNames so clicks index the visible
                        // rows.
                        getFieldEightNames(DyanmicActivity.this).clear();
                        setFieldEightNames(DyanmicActivity.this,filteredList);
                        currentListView = DyanmicActivity.getFieldEightListView(DyanmicActivity.this);
                        currentAdapter = new ArrayAdapter<>(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, getFieldEightNames(DyanmicActivity.this));

                    }
                    currentListView.setAdapter(currentAdapter);
                    getFieldEightAdapter(DyanmicActivity.this).notifyDataSetChanged();

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            groupEightListView.setAdapter(groupEightAdapter);
            groupEightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (AppState.fieldEightContents != null && AppState.fieldEightContents.size() > 0) {
                        for (int i = 0; i < AppState.fieldEightContents.size(); i++) {
                            // The first name match fills the input and stores the value for
                            // getSelectedValueTwo.
                            if (AppState.fieldEightContents.get(i).getName().equals(getFieldEightNames(DyanmicActivity.this).get(position))) {
                                getFieldEightInput(DyanmicActivity.this).setText(AppState.fieldEightContents.get(i).getName());
                                setFieldEightValue(DyanmicActivity.this,AppState.fieldEightContents.get(i).getValue());
                                DyanmicActivity.getAmountLabelView(DyanmicActivity.this).setText(AppState.fieldEightContents.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            // The buttons only close the dialog.
            dialogBuilder = new AlertDialog.Builder(context).setView(dialogView)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            dialogBuilder.create().show();

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }

    }


    public void showPickerDialogNine(Context context) {

        try{

            // Field 9's selection dialog over fieldNineNames and AppState.fieldNineContents.
            final View dialogView = View.inflate(context, R.layout.abc_unit, null);
            // Reload so only entries for the current operator code are listed.
            loadFieldNineNames();

            amountLabelView = dialogView.findViewById(R.id.ifsc_select);
            field9OptionsView = dialogView.findViewById(R.id.banklist);
            field9OptionsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldNineNames);

            searchField = dialogView.findViewById(R.id.search_field);
            searchField.setHint(field9Label);
            searchField.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ListView currentListView = null;
                    ArrayAdapter<String> currentAdapter = null;
                    // An empty query restores the list; otherwise it is reloaded and narrowed by
                    // case-insensitive substring match.
                    if (s.length() == 0) {

                        refreshSectionFour(DyanmicActivity.this);
                        currentListView = getFieldNineListView(DyanmicActivity.this);
                        currentAdapter = new ArrayAdapter<>(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, getFieldNineNames(DyanmicActivity.this));

                    } else {
                        // Reload the full list, then keep only the names containing the typed text
                        refreshSectionFour(DyanmicActivity.this);
                        ArrayList<String> filteredList = new ArrayList<>(getFieldNineNames(DyanmicActivity.this).size());
                        for (int i = 0; i < getFieldNineNames(DyanmicActivity.this).size(); i++) {
                            String data = (String) getFieldNineNames(DyanmicActivity.this).get(i);
                            if (data.toLowerCase().contains(s.toString().toLowerCase())) {
                                filteredList.add(data);
                            }
                        }
                        // The filtered list replaces fieldNineNames so clicks index the visible
                        // rows.
                        getFieldNineNames(DyanmicActivity.this).clear();
                        setFieldNineNames(DyanmicActivity.this,filteredList);
                        currentListView = getFieldNineListView(DyanmicActivity.this);
                        currentAdapter = new ArrayAdapter<>(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, getFieldNineNames(DyanmicActivity.this));

                    }
                    currentListView.setAdapter(currentAdapter);
                    getFieldNineAdapter(DyanmicActivity.this).notifyDataSetChanged();

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            field9OptionsView.setAdapter(field9OptionsAdapter);
            field9OptionsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (AppState.fieldNineContents != null && AppState.fieldNineContents.size() > 0) {
                        for (int i = 0; i < AppState.fieldNineContents.size(); i++) {
                            // The first name match fills the input and stores the value for
                            // getSelectedValueThree.
                            if (AppState.fieldNineContents.get(i).getName().equals(getFieldNineNames(DyanmicActivity.this).get(position))) {
                                getFieldNineInput(DyanmicActivity.this).setText(AppState.fieldNineContents.get(i).getName());
                                setFieldNineValue(DyanmicActivity.this,AppState.fieldNineContents.get(i).getValue());
                                DyanmicActivity.getAmountLabelView(DyanmicActivity.this).setText(AppState.fieldNineContents.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            // The buttons only close the dialog.
            dialogBuilder = new AlertDialog.Builder(context).setView(dialogView)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            dialogBuilder.create().show();

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }

    }


    public final void loadGroupOneNames() {
        // A new list is made on every call, so a filtered list from an earlier search is never
        // reused.
        bankNames = new ArrayList<>();
        if (AppState.fieldOneContents != null && AppState.fieldOneContents.size() > 0) {
            int count = 0;
            for (int i = 0; i < AppState.fieldOneContents.size(); i++) {
                // Keeps, in source order, the names of entries whose id equals the operator code.
                // Contents A/"x", B/"y", A/"z" with code A give ["x", "z"]; adding at count, which
                // equals the list size, appends.
                if (AppState.fieldOneContents.get(i).getId().equals(customerName)) {
                    bankNames.add(count, AppState.fieldOneContents.get(i).getName());
                    count = count + 1;
                }
            }
        }
    }

    public final void loadFieldTenNames() {
        // Field 10's names, built by the same id filter as field 1.
        groupTenNames = new ArrayList<>();
        if (AppState.fieldTenContents != null && AppState.fieldTenContents.size() > 0) {
            int count = 0;
            for (int i = 0; i < AppState.fieldTenContents.size(); i++) {
                if (AppState.fieldTenContents.get(i).getId().equals(customerName)) {
                    groupTenNames.add(count, AppState.fieldTenContents.get(i).getName());
                    count = count + 1;
                }
            }
        }
    }

    public final void loadGroupTwoNames() {
        // Field 2's names, built by the same id filter as field 1.
        fieldTwoNames = new ArrayList<>();
        if (AppState.fieldTwoContents != null && AppState.fieldTwoContents.size() > 0) {
            int count = 0;
            for (int i = 0; i < AppState.fieldTwoContents.size(); i++) {
                if (AppState.fieldTwoContents.get(i).getId().equals(customerName)) {
                    fieldTwoNames.add(count, AppState.fieldTwoContents.get(i).getName());
                    count = count + 1;
                }
            }
        }
    }



    // Request codes 101-109 and 1010 deliver images, 111-119 and 1110 deliver other files.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result, including cancelled picks.
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks are handled; a cancelled picker leaves the field's label, preview
        // and value as they were.
        if (resultCode == RESULT_OK) {
            // Content URI of the picked image or document.
            Uri selectedFileUri = data.getData();

            super.onActivityResult(requestCode, resultCode, data);

            // Image results decode back from the preview: the URI is shown first and the shown
            // bitmap is recompressed by encodeBitmapToBase64. If the drawable is not a
            // BitmapDrawable, the cast throws and is reported, and the value stays unchanged.
            if (requestCode == 101) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    // The label shows the picked file's display name from getFileName, or "" if it
                    // cannot be found.
                    field1FileLabel.setText(fileName);
                    field1FileImage.setImageURI(selectedFileUri);
                    optionDValue = encodeBitmapToBase64(((BitmapDrawable) field1FileImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            } else if (requestCode == 111) {
                if (resultCode != RESULT_OK) {
                    Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                } else {

                    try {
                        String fileName = getFileName(selectedFileUri);

                        field1FileLabel.setText(fileName);
                        optionDValue = encodeFileToBase64(selectedFileUri);
                        Toast.makeText(this, field1FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().report(e);
                    }

                }
            }

            // The remaining blocks repeat the pattern for fields 2 to 10, each writing the file
            // value that its validator and getter read. Code 102 fills mobileDefault from the
            // field 2 preview.
            if (requestCode == 102) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    field2FileLabel.setText(fileName);
                    field2FileImage.setImageURI(selectedFileUri);
                    mobileDefault = encodeBitmapToBase64(((BitmapDrawable) field2FileImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            } else if (requestCode == 112) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    field2FileLabel.setText(fileName);
                    mobileDefault = encodeFileToBase64(selectedFileUri);
                    Toast.makeText(this, field2FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            }

            // Field 3's image and PDF both go into firstSelectedName.
            if (requestCode == 103) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    field3FileLabel.setText(fileName);
                    field3FileImage.setImageURI(selectedFileUri);

                    firstSelectedName = encodeBitmapToBase64(((BitmapDrawable) field3FileImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            } else if (requestCode == 113) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    field3FileLabel.setText(fileName);
                    firstSelectedName = encodeFileToBase64(selectedFileUri);
                    Toast.makeText(this, field3FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            }

            // Field 4's image and PDF both go into optionTValue.
            if (requestCode == 104) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    field4FileLabel.setText(fileName);
                    field4FileImage.setImageURI(selectedFileUri);
                    optionTValue = encodeBitmapToBase64(((BitmapDrawable) field4FileImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            } else if (requestCode == 114) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    field4FileLabel.setText(fileName);
                    optionTValue = encodeFileToBase64(selectedFileUri);
                    Toast.makeText(this, field4FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            }

            // Field 5's image and PDF both go into billResponse.
            if (requestCode == 105) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    field5FileLabel.setText(fileName);
                    field5FileImage.setImageURI(selectedFileUri);
                    billResponse = encodeBitmapToBase64(((BitmapDrawable) field5FileImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            } else if (requestCode == 115) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    field5FileLabel.setText(fileName);
                    billResponse = encodeFileToBase64(selectedFileUri);
                    Toast.makeText(this, field5FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            }

            // Field 6's image and PDF both go into fourthPendingValue.
            if (requestCode == 106) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    field6FileLabel.setText(fileName);
                    field6FileImage.setImageURI(selectedFileUri);
                    fourthPendingValue = encodeBitmapToBase64(((BitmapDrawable) field6FileImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            } else if (requestCode == 116) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    field6FileLabel.setText(fileName);
                    fourthPendingValue = encodeFileToBase64(selectedFileUri);
                    Toast.makeText(this, field6FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            }

            // Field 7's image and PDF both go into optionAFValue.
            if (requestCode == 107) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    field7FileLabel.setText(fileName);
                    field7FileImage.setImageURI(selectedFileUri);
                    optionAFValue = encodeBitmapToBase64(((BitmapDrawable) field7FileImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            } else if (requestCode == 117) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    field7FileLabel.setText(fileName);
                    optionAFValue = encodeFileToBase64(selectedFileUri);
                    Toast.makeText(this, field7FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            }

            // Field 8's image and PDF both go into amountValue.
            if (requestCode == 108) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    field8FileLabel.setText(fileName);
                    field8FileImage.setImageURI(selectedFileUri);
                    amountValue = encodeBitmapToBase64(((BitmapDrawable) field8FileImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            } else if (requestCode == 118) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    field8FileLabel.setText(fileName);
                    amountValue = encodeFileToBase64(selectedFileUri);
                    Toast.makeText(this, field8FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            }

            // Field 9's image and PDF both go into altValue.
            if (requestCode == 109) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    field9FileLabel.setText(fileName);
                    field9FileImage.setImageURI(selectedFileUri);
                    altValue = encodeBitmapToBase64(((BitmapDrawable) field9FileImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            } else if (requestCode == 119) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    field9FileLabel.setText(fileName);
                    altValue = encodeFileToBase64(selectedFileUri);
                    Toast.makeText(this, field9FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            }

            // Field 10 uses 1010 for images and 1110 for PDFs, both filling optionHValue.
            if (requestCode == 1010) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    field10FileLabel.setText(fileName);
                    field10FileImage.setImageURI(selectedFileUri);
                    optionHValue = encodeBitmapToBase64(((BitmapDrawable) field10FileImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            } else if (requestCode == 1110) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    field10FileLabel.setText(fileName);
                    optionHValue = encodeFileToBase64(selectedFileUri);
                    Toast.makeText(this, field10FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            }
        }
    }
    @Override
    public void onClick(View view) {
        try {
            // One handler serves the view-bill and pay buttons plus each field's three search
            // icons.
            switch (view.getId()) {

                case R.id.view_bill:
                    try {
                        // The validators run in field order and && stops at the first failure, so
                        // only one message appears at a time. The bill request carries no amount,
                        // so the amount is not checked here.
                        if (isOperatorSelected() && isNumberValid() && isCustomerNumberValid() && isGroupAValid()
                                && isGroupCValid() && isGroupDValid() && isGroupEValid()
                                && isGroupFValid() && isGroupGValid() && isGroupHValid()
                                && validatePrimaryInput() && validateAltInput() && isGroupBValid()) {

                            // Arguments: trimmed number, operator code, then fields 1 to 10 in
                            // order, each read by its getter.
                            submitAddOnRequest(amountField.getText().toString().trim(),customerName,getSecondaryInput(),getTertiaryInput(),getSelectedFirstValue(),getSelectedSecondValue(),getSelectedThirdValue(),
                                    getSelectedFourthValue(),getSelectedValueOne(),getSelectedValueTwo(),getSelectedValueThree(),getPrimaryInput());
                        }
                        // The keyboard is hidden whether or not validation passed.
                        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(amountField.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.recharge:
                    try {
                        // The same chain as view-bill, with the amount check last, so the amount
                        // is judged only once all other fields are valid.
                        if (isOperatorSelected() && isNumberValid() && isCustomerNumberValid() && isGroupAValid()
                                && isGroupCValid() && isGroupDValid() && isGroupEValid()
                                && isGroupFValid() && isGroupGValid() && isGroupHValid()
                                && validatePrimaryInput() && validateAltInput() && isGroupBValid() && isAmountValid()) {


                            // Confirmation before paying: the operator icon, the rupee-prefixed
                            // amount as title, the operator name and the number.
                            new ActionDialog.ActionDialogBuilder(this)
                                    .setIcon(iconView.getDrawable())
                                    .setTitle(ApiConfig.rupeeSymbol + amountInput2.getText().toString().trim())
                                    .setMessage(inputOpValue)
                                    .setDescription(amountField.getText().toString().trim())
                                    .setNegativeButtonColor(R.color.red)
                                    .setNegativeButtonText(getResources().getString(R.string.cancel))
                                    .setNegativeListener(new ActionDialog.CancelListener() {
                                        @Override
                                        public void onClick(View view, Dialog dialog) {
                                            // Cancel closes the dialog and clears the number and
                                            // amount, so the user re-enters them.
                                            dialog.dismiss();
                                            getFieldInput(DyanmicActivity.this).setText("");
                                            getAmountInput(DyanmicActivity.this).setText("");
                                        }
                                    })
                                    .setPositiveButtonText(getResources().getString(R.string.Continue))
                                    .setPositiveButtonColor(R.color.green)
                                    .setPositiveListener(new ActionDialog.ConfirmListener() {
                                        @Override
                                        public void onClick(View view, Dialog dialog) {
                                            dialog.dismiss();

                                            // Continue reads every value again at click time, so
                                            // the request uses what the fields hold when it is
                                            // confirmed.
                                            startPayment(DyanmicActivity.this, getFieldInput(DyanmicActivity.this).getText().toString().trim(),
                                                    getAmountInput(DyanmicActivity.this).getText().toString().trim(),getOperatorName(DyanmicActivity.this),readField1Value(DyanmicActivity.this),
                                                    readField2Value(DyanmicActivity.this),readField3Value(DyanmicActivity.this),readField4Value(DyanmicActivity.this),readField5Value(DyanmicActivity.this),readField6Value(DyanmicActivity.this),readField7Value(DyanmicActivity.this),
                                                    readField8Value(DyanmicActivity.this),readField9Value(DyanmicActivity.this),readField10Value(DyanmicActivity.this));
                                        }
                                    })
                                    .build()
                                    .show();

                        }
                        // Keyboard hidden after the amount input, whether or not the dialog
                        // opened.
                        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(amountInput2.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(TAG + "  rechclk()");
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                case R.id.showfield1_dropdown_search:
                    try {
                        // The dialog opens only when field 1 has options; otherwise the tap does
                        // nothing.
                        if(AppState.fieldOneContents!=null && AppState.fieldOneContents.size()>0){
                            showFieldOneDialog(context);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield1_file_search:
                    try {
                        // Document picker limited to PDFs; the result comes back with code 111 for
                        // field 1.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 111);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield1_image_search:
                    try {
                        // Gallery image for field 1, returned with code 101.
                        pickImage(101);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield2_dropdown_search:
                    try {
                        // Field 2's dialog, opened only when its options exist.
                        if(AppState.fieldTwoContents!=null && AppState.fieldTwoContents.size()>0){
                            showFieldTwoDialog(context);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield2_file_search:
                    try {
                        // PDF for field 2, code 112.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 112);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield2_image_search:
                    try {
                        // Image for field 2, code 102.
                        pickImage(102);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield3_dropdown_search:
                    try {
                        // Field 3's dialog, opened only when its options exist.
                        if(AppState.fieldThreeContents!=null && AppState.fieldThreeContents.size()>0){
                            showFirstSelectionDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield3_file_search:
                    try {
                        // PDF for field 3, code 113.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 113);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield3_image_search:
                    try {
                        // Image for field 3, code 103.
                        pickImage(103);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield4_dropdown_search:
                    try {
                        // Field 4's dialog, opened only when its options exist.
                        if(AppState.fieldFourContents!=null && AppState.fieldFourContents.size()>0){
                            showSecondSelectionDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield4_file_search:
                    try {
                        // PDF for field 4, code 114.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 114);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield4_image_search:
                    try {
                        // Image for field 4, code 104.
                        pickImage(104);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield5_dropdown_search:
                    try {
                        // Field 5's dialog, opened only when its options exist.
                        if(AppState.fieldFiveContents!=null && AppState.fieldFiveContents.size()>0){
                            showThirdSelectionDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield5_file_search:
                    try {
                        // PDF for field 5, code 115.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 115);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield5_image_search:
                    try {
                        // Image for field 5, code 105.
                        pickImage(105);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield6_dropdown_search:
                    try {
                        // Field 6's dialog, opened only when its options exist.
                        if(AppState.fieldSixContents!=null && AppState.fieldSixContents.size()>0){
                            showFourthSelectionDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield6_file_search:
                    try {
                        // PDF for field 6, code 116.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 116);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield6_image_search:
                    try {
                        // Image for field 6, code 106.
                        pickImage(106);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield7_dropdown_search:
                    try {
                        // Field 7's dialog, opened only when its options exist.
                        if(AppState.fieldSevenContents!=null && AppState.fieldSevenContents.size()>0){
                            showPickerDialogSeven(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield7_file_search:
                    try {
                        // PDF for field 7, code 117.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 117);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield7_image_search:
                    try {
                        // Image for field 7, code 107.
                        pickImage(107);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield8_dropdown_search:
                    try {
                        // Field 8's dialog, opened only when its options exist.
                        if(AppState.fieldEightContents!=null && AppState.fieldEightContents.size()>0){
                            showPickerDialogEight(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield8_file_search:
                    try {
                        // PDF for field 8, code 118.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 118);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield8_image_search:
                    try {
                        // Image for field 8, code 108.
                        pickImage(108);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield9_dropdown_search:
                    try {
                        // Field 9's dialog, opened only when its options exist.
                        if(AppState.fieldNineContents!=null && AppState.fieldNineContents.size()>0){
                            showPickerDialogNine(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield9_file_search:
                    try {
                        // PDF for field 9, code 119.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 119);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield9_image_search:
                    try {
                        // Image for field 9, code 109.
                        pickImage(109);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield10_dropdown_search:
                    try {
                        // Field 10's dialog, opened only when its options exist.
                        if(AppState.fieldTenContents!=null && AppState.fieldTenContents.size()>0){
                            showFieldTenDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield10_file_search:
                    try {
                        // PDF for field 10, code 1110.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 1110);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield10_image_search:
                    try {
                        // Image for field 10, code 1010.
                        pickImage(1010);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  onClk");
            CrashReporter.getInstance().recordException(e);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dyanmic);
        try {
            // The listener fields are assigned before anything can send a request, because
            // processRecharge and submitAddOnRequest pass them to the network clients.
            context = DyanmicActivity.this;
            responseListener = this;
            dropdownListener = this;
            activityListener = this;
            // Published in a static ApiConfig field, so code outside this activity can reach its
            // PinSubmitListener side.
            ApiConfig.pinSubmitListener = this;

            // get the information from the intent
            Bundle bundle = getIntent().getExtras();
            // Without extras, serviceType, the operator code, icon, name and title keep their
            // defaults; an empty operator code is later refused by isOperatorSelected.
            if (bundle != null) {
                serviceType = (String) bundle.get(ApiConfig.typeKey3);

                customerName = (String) bundle.get(ApiConfig.opCodeKey);
                opResID = (String) bundle.get(ApiConfig.opIconKey);
                inputOpValue = (String) bundle.get(ApiConfig.opNameKey);
                payLabel = (String) bundle.get(ApiConfig.titleKey);
            }

            session = new SessionManager(context);
            helper = new DataStore(context);
            progressDialog = new ProgressDialog(this);
            // Non-cancelable, so the user cannot dismiss it while a request is in flight.
            progressDialog.setCancelable(false);


            coordinatorPrepaid = (CoordinatorLayout) findViewById(R.id.coordinatorprepaid);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(payLabel);
            setSupportActionBar(toolbar);
            // Shows the toolbar's up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            marqueeText = (TextView) findViewById(R.id.marqueetext);
            // Single-line text plus a selected state is what lets the notice scroll as a marquee.
            marqueeText.setSingleLine(true);
            marqueeText.setText(Html.fromHtml(session.buildNoticeHtml()));
            marqueeText.setSelected(true);
            balanceLabel = (TextView) findViewById(R.id.balance);
            // Same balance choice as refreshOperatorForm.
            if(session.getSeparateDmrBalance().equals("true")){
                balanceLabel.setText(ApiConfig.rupeeSymbol + (Double.valueOf(session.getDmrUserBalance())).toString());
            }else {
                balanceLabel.setText(ApiConfig.rupeeSymbol + (Double.valueOf(session.getUserBalance())).toString());

            }

            iconView = (ImageView) findViewById(R.id.icon);
            // Loads the operator icon; the confirm dialog reuses this drawable.
            ImageLoader.load(iconView, opResID, null);
            inputOpText = (TextView) findViewById(R.id.input_op);
            inputOpText.setText(inputOpValue);
            amountField = (EditText) findViewById(R.id.mnlabel);
            // The focus calls may force the keyboard visible; the HIDDEN mode set again below
            // keeps it closed when the screen opens.
            focusField(amountField);
            errorMnLabel = (TextView) findViewById(R.id.errormnlabel);
            // Each of the three main inputs gets a watcher that re-validates while the user types.
            amountField.addTextChangedListener(new InputTextWatcher(amountField));
            amountInput2 = (EditText) findViewById(R.id.input_amount);
            amountError = (TextView) findViewById(R.id.errorinputAmount);
            noteView = (TextView) findViewById(R.id.note);
            amountInput2.addTextChangedListener(new InputTextWatcher(amountInput2));
            customerInput = (EditText) findViewById(R.id.mnno);
            focusField(customerInput);
            customerError = (TextView) findViewById(R.id.errormnno);

            customerInput.addTextChangedListener(new InputTextWatcher(customerInput));


            payButton = (Button) findViewById(R.id.recharge);


            // The pay and view-bill buttons route to onClick.
            findViewById(R.id.recharge).setOnClickListener(this);
            findViewById(R.id.view_bill).setOnClickListener(this);

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            caText = (TextView) findViewById(R.id.ca_text);
            billCustName = (TextView) findViewById(R.id.bill_cust_name);
            billNumber = (TextView) findViewById(R.id.bill_number);
            billAmount = (TextView) findViewById(R.id.b_amt);
            billDate = (TextView) findViewById(R.id.billdate);
            billPeriod = (TextView) findViewById(R.id.billperiod);
            billStatus = (TextView) findViewById(R.id.b_status);
            billDue = (TextView) findViewById(R.id.b_due);
            billMax = (TextView) findViewById(R.id.b_max);
            acPay = (TextView) findViewById(R.id.ac_pay);
            acPartPayment = (TextView) findViewById(R.id.ac_part_ment);
            addInfo = (TextView) findViewById(R.id.addinfo);
            findViewById(R.id.view_bill).setOnClickListener(this);

            // The bill details block stays hidden until onResult receives a bill.
            findViewById(R.id.txt).setVisibility(View.GONE);

            // Runs last because it configures views found above, such as the number, amount, note
            // and balance views.
            refreshOperatorForm();


        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }


    public final void loadFieldThreeNames() {
        // Field 3's names, kept in source order for entries whose id equals the operator code;
        // pos2 always equals the list size, so each add appends.
        fieldThreeNames = new ArrayList<>();
        int pos2 = 0;
        if (AppState.fieldThreeContents != null && AppState.fieldThreeContents.size() > 0) {
            for (int i = 0; i < AppState.fieldThreeContents.size(); i++) {
                if (AppState.fieldThreeContents.get(i).getId().equals(customerName)) {
                    fieldThreeNames.add(pos2, AppState.fieldThreeContents.get(i).getName());
                    pos2++;
                }
            }
        }
    }

    public final void loadFieldFourNames() {
        // Field 4's names, built by the same id filter.
        fieldFourNames = new ArrayList<>();
        int pos2 = 0;
        if (AppState.fieldFourContents != null && AppState.fieldFourContents.size() > 0) {
            for (int i = 0; i < AppState.fieldFourContents.size(); i++) {
                if (AppState.fieldFourContents.get(i).getId().equals(customerName)) {
                    fieldFourNames.add(pos2, AppState.fieldFourContents.get(i).getName());
                    pos2++;
                }
            }
        }
    }

    public final void loadFieldFiveNames() {
        // Field 5's names, built by the same id filter.
        fieldFiveNames = new ArrayList<>();
        int pos2 = 0;
        if (AppState.fieldFiveContents != null && AppState.fieldFiveContents.size() > 0) {
            for (int i = 0; i < AppState.fieldFiveContents.size(); i++) {
                if (AppState.fieldFiveContents.get(i).getId().equals(customerName)) {
                    fieldFiveNames.add(pos2, AppState.fieldFiveContents.get(i).getName());
                    pos2++;
                }
            }
        }
    }

    public final void loadFieldSixNames() {
        // Field 6's names, built by the same id filter.
        fieldSixNames = new ArrayList<>();
        int pos2 = 0;
        if (AppState.fieldSixContents != null && AppState.fieldSixContents.size() > 0) {
            for (int i = 0; i < AppState.fieldSixContents.size(); i++) {
                if (AppState.fieldSixContents.get(i).getId().equals(customerName)) {
                    fieldSixNames.add(pos2, AppState.fieldSixContents.get(i).getName());
                    pos2++;
                }
            }
        }
    }

    public final void loadFieldSevenNames() {
        // Field 7's names, built by the same id filter.
        fieldSevenNames = new ArrayList<>();
        int pos2 = 0;
        if (AppState.fieldSevenContents != null && AppState.fieldSevenContents.size() > 0) {
            for (int i = 0; i < AppState.fieldSevenContents.size(); i++) {
                if (AppState.fieldSevenContents.get(i).getId().equals(customerName)) {
                    fieldSevenNames.add(pos2, AppState.fieldSevenContents.get(i).getName());
                    pos2++;
                }
            }
        }
    }

    public final void loadFieldEightNames() {
        // Field 8's names, built by the same id filter.
        fieldEightNames = new ArrayList<>();
        int pos2 = 0;
        if (AppState.fieldEightContents != null && AppState.fieldEightContents.size() > 0) {
            for (int i = 0; i < AppState.fieldEightContents.size(); i++) {
                if (AppState.fieldEightContents.get(i).getId().equals(customerName)) {
                    fieldEightNames.add(pos2, AppState.fieldEightContents.get(i).getName());
                    pos2++;
                }
            }
        }
    }

    public final void loadFieldNineNames() {
        // Field 9's names, built by the same id filter.
        fieldNineNames = new ArrayList<>();
        int pos2 = 0;
        if (AppState.fieldNineContents != null && AppState.fieldNineContents.size() > 0) {
            for (int i = 0; i < AppState.fieldNineContents.size(); i++) {
                if (AppState.fieldNineContents.get(i).getId().equals(customerName)) {
                    fieldNineNames.add(pos2, AppState.fieldNineContents.get(i).getName());
                    pos2++;
                }
            }
        }
    }

    @Override
    public void onResult(String result, String message) {
        try {
            // The progress dialog closes before any result is shown.
            dismissProgress();
            if (result.equals("BILL")) {
                // Parsing bill response status
                try {
                    // For "BILL", the message is "true" when a bill came back, "false" when the
                    // service declined, and anything else gets a generic message.
                    if (message.equals("true")) {
                        int pos2 = 0;
                        String addInfo1 = "";
                        // Only the first bill in AppState.viewBills is shown.
                        if (AppState.viewBills != null && AppState.viewBills.size() > 0) {
                            if (AppState.viewBills.get(0).getResponse() != null) {
                                // The raw response is kept so processRecharge can send it with the
                                // payment.
                                additionalInfo = AppState.viewBills.get(0).getResponse();
                            } else {
                                additionalInfo = "";
                            }
                            findViewById(R.id.txt).setVisibility(View.VISIBLE);

                            // fetch bill customer name from bill response
                            if (AppState.viewBills.get(0).getCustomername() == null || AppState.viewBills.get(0).getCustomername().equals("null") || AppState.viewBills.get(0).getCustomername().length() <= 0) {
                                billCustName.setText("");
                            } else {
                                billCustName.setText(AppState.viewBills.get(0).getCustomername());
                            }

                            // fetch bill number from bill response
                            if (AppState.viewBills.get(0).getBillnumber() == null || AppState.viewBills.get(0).getBillnumber().equals("null") || AppState.viewBills.get(0).getBillnumber().length() <= 0) {
                                billNumber.setText("Bill Number : ");
                            } else {
                                billNumber.setText("Bill Number : " + AppState.viewBills.get(0).getBillnumber());
                            }

                            // fetch bill amount from bill response
                            if (AppState.viewBills.get(0).getBillAmount() == null || AppState.viewBills.get(0).getBillAmount().equals("null") ||
                                    AppState.viewBills.get(0).getBillAmount().length() <= 0) {
                                // Without a bill amount the amount is cleared and the pay button
                                // hidden, so nothing can be paid.
                                billAmount.setText("N/A");
                                amountInput2.setText("");
                                findViewById(R.id.recharge).setVisibility(View.GONE);
                            } else {
                                // A bill amount of "450.00" shows as the rupee sign, a space and
                                // "450.00". It is copied into the amount input with the cursor at
                                // its end, and the pay button appears.
                                billAmount.setText("\u20B9 " + AppState.viewBills.get(0).getBillAmount());
                                amountInput2.setText(AppState.viewBills.get(0).getBillAmount());
                                amountInput2.setSelection(AppState.viewBills.get(0).getBillAmount().length());
                                focusField(amountInput2);
                                findViewById(R.id.recharge).setVisibility(View.VISIBLE);
                            }

                            // fetch bill date from bill response
                            if (AppState.viewBills.get(0).getBilldate() == null || AppState.viewBills.get(0).getBilldate().equals("null") || AppState.viewBills.get(0).getBilldate().length() <= 0) {
                                billDate.setText("Bill Date : ");
                            } else {
                                billDate.setText("Bill Date : " + AppState.viewBills.get(0).getBilldate());
                            }

                            // fetch bill period from bill response
                            if (AppState.viewBills.get(0).getBillperiod() == null || AppState.viewBills.get(0).getBillperiod().equals("null") || AppState.viewBills.get(0).getBillperiod().length() <= 0) {
                                billPeriod.setText("Bill Period : ");
                            } else {
                                billPeriod.setText("Bill Period : " + AppState.viewBills.get(0).getBillperiod());
                            }

                            // fetch bill due date from bill response
                            billStatus.setVisibility(View.GONE);
                            // The due date also counts as missing when it reads "NA"; a missing
                            // due date hides its line.
                            if (AppState.viewBills.get(0).getDueDate() == null || AppState.viewBills.get(0).getDueDate().equals("null")
                                    || AppState.viewBills.get(0).getDueDate().equals("NA") || AppState.viewBills.get(0).getDueDate().length() <= 0) {
                                billDue.setText("");
                                billDue.setVisibility(View.GONE);
                            } else {
                                String bDue = AppState.viewBills.get(0).getDueDate();
                                billDue.setText("Bill Due Date : " + AppState.viewBills.get(0).getDueDate());
                            }

                            // fetch bill max amount from bill response
                            String maxPrice = AppState.viewBills.get(0).getMaxBillAmount();
                            // A missing max amount hides its line.
                            if (AppState.viewBills.get(0).getMaxBillAmount() == null || AppState.viewBills.get(0).getMaxBillAmount().equals("null") || AppState.viewBills.get(0).getMaxBillAmount().length() <= 0) {
                                billMax.setText("");
                                billMax.setVisibility(View.GONE);
                            } else {
                                billMax.setText("Max Bill Amt : " + AppState.viewBills.get(0).getMaxBillAmount());
                            }

                            // Both payment-option lines are hidden whenever a bill arrives.
                            acPay.setVisibility(View.GONE);
                            acPartPayment.setVisibility(View.GONE);
                            // The amount row's visibility changes only when the part-payment flag
                            // is present.
                            if (AppState.viewBills.get(0).getAcceptPartPay() != null && !AppState.viewBills.get(0).getAcceptPartPay().equals("null")
                                    && AppState.viewBills.get(0).getAcceptPartPay().length() > 0) {

                                // fetch bill accept part payment value from bill response
                                if (AppState.viewBills.get(0).getAcceptPartPay().equals("true")) {
                                    // "true" shows the amount row so the user can edit the amount;
                                    // other values hide it, so the bill amount is paid as fetched.
                                    // In both cases the button caption shows the current amount.
                                    findViewById(R.id.Amt).setVisibility(View.VISIBLE);
                                    payButton.setText(getString(R.string.rech_pay) + "  " + ApiConfig.rupeeSymbol + amountInput2.getText().toString().trim());
                                } else {
                                    findViewById(R.id.Amt).setVisibility(View.GONE);
                                    payButton.setText(getString(R.string.rech_pay) + "  " + ApiConfig.rupeeSymbol + amountInput2.getText().toString().trim());
                                }
                            }

                            // fetch bill addinfo value from bill response
                            if (AppState.addInfoList.size() > 0) {
                                findViewById(R.id.addinfo).setVisibility(View.VISIBLE);
                                for (; pos2 < AppState.addInfoList.size(); pos2++) {
                                    addInfo1 = addInfo1 + AppState.addInfoList.get(pos2).getName() + " : " + AppState.addInfoList.get(pos2).getValue() + "\n";

                                }
                                addInfo.setText(addInfo1);
                            }
                        }
                    } else if (message.equals("false")) {
                        // if status is false display bill response message in dialog
                        new MessageDialog(context, 3)
                                .setTitleText(getString(R.string.oops))
                                .setContentText(AppState.viewBills.get(0).getStatusMessage())
                                .show();

                    } else {
                        new MessageDialog(context, 3)
                                .setTitleText(getString(R.string.oops))
                                .setContentText(getString(R.string.something))
                                .show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().log(TAG + " BILL ST");
                    CrashReporter.getInstance().recordException(e);
                }

            } else if (result.equals("ERROR")) {
                // An "ERROR" result shows the message it carries.
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                // Any other result is shown the same way as ERROR.
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " ONST");
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Suppresses lint's warning that getColumnIndex may return -1.
     */
    @SuppressLint("Range")
    public String getFileName(Uri uri) {
        try {
            String fileName = "";
            String fileType = uri.toString();
            File file = new File(fileType);
            if (fileType.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            } else if (fileType.startsWith("file://")) {
                fileName = URLDecoder.decode(file.getName(), "UTF-8");
            }

            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            // Any failure yields "", so the label goes blank while the file value is still set by
            // the caller.
            return "";
        }
    }

    //Quality reduced Image
    public String encodeBitmapToBase64(Bitmap image) {
        // A null bitmap gives "", which the field validators treat as no file.
        if (image != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // JPEG quality 80 lowers the size before encoding; the image picker has already
                // cropped and capped it.
                image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                // NO_WRAP keeps the Base64 text on one line.
                return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP).toString();
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.getInstance().log(TAG);
                CrashReporter.getInstance().recordException(e);
            }
        }
        return "";
    }

    /**
     * The parameter names do not match their meaning. providerRandom is the number, providerTrx
     * the operator code, providerId field 1's value, and field1 to field9 carry fields 2 to 10,
     * each one position behind its key.
     */
    public final void submitAddOnRequest(String providerRandom, String providerTrx, String providerId,
                                    String field1, String field2, String field3, String field4, String field5,
                                    String field6, String field7, String field8, String field9) {

        try {
            // Offline, no request is made and the network dialog appears.
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage("Please wait...");
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.mobileShortKey, providerRandom);
                params.put(ApiConfig.operatorKey, providerTrx);
                // The bill request sends the same keys as the payment request minus the amount and
                // bill data.
                params.put(ApiConfig.customerMobileKey, customerInput.getText().toString().trim());
                params.put(ApiConfig.field1Key, providerId);
                params.put(ApiConfig.field2Key, field1);
                params.put(ApiConfig.field3Key, field2);
                params.put(ApiConfig.field4Key, field3);
                params.put(ApiConfig.field5Key, field4);
                params.put(ApiConfig.field6Key, field5);
                params.put(ApiConfig.field7Key, field6);
                params.put(ApiConfig.field8Key, field7);
                params.put(ApiConfig.field9Key, field8);
                params.put(ApiConfig.field10Key, field9);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The reply goes to responseListener, which onCreate sets to this activity.
                ViewBillClient.getInstance(context).sendRequest(responseListener, ApiConfig.viewBillUrl, params);
            } else {
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            // A failure is logged and the progress dialog, if already shown, stays open.
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " GETALOP");
            CrashReporter.getInstance().recordException(e);
        }
    }


    // Validates the watched input as the user types
    public class InputTextWatcher implements TextWatcher {
        /**
         * The input this watcher serves; its id selects the rule in onTextChanged.
         */
        public View view;

        public InputTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Rules run on every change, so errors appear and clear while typing.
            switch (view.getId()) {

                case R.id.mnno:
                    try {
                        // A non-blank customer number is checked at once; a blank one only hides
                        // the error, so an empty field shows none until submit.
                        if (!DyanmicActivity.getPinInput(DyanmicActivity.this).getText().toString().trim().isEmpty()) {
                            DyanmicActivity.checkNumber(DyanmicActivity.this);
                        } else {
                            DyanmicActivity.getPinError(DyanmicActivity.this).setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(DyanmicActivity.getTag() + "  input_pn");
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                case R.id.mnlabel:
                    try {
                        // The main number is length-checked while typing; blanking it hides the
                        // error.
                        if (!DyanmicActivity.getFieldInput(DyanmicActivity.this).getText().toString().trim().isEmpty()) {
                            DyanmicActivity.checkFields(DyanmicActivity.this);

                        } else {
                            DyanmicActivity.getFieldError(DyanmicActivity.this).setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(DyanmicActivity.getTag() + "  input_pn");
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                case R.id.input_amount:

                    // A non-blank amount is range-checked on every keystroke.
                    if (!DyanmicActivity.getAmountInput(DyanmicActivity.this).getText().toString().trim().isEmpty()) {
                        DyanmicActivity.checkAmount(DyanmicActivity.this);
                        // A lone "0" is wiped at once. The wipe fires this watcher again with
                        // empty text, which hides the error and resets the button caption.
                        if (DyanmicActivity.getAmountInput(DyanmicActivity.this).getText().toString().trim().equals("0")) {
                            DyanmicActivity.getAmountInput(DyanmicActivity.this).setText("");
                        } else {
                            // The caption follows the amount. Typing "250" makes it the pay
                            // string, two spaces, the rupee symbol and "250".
                            DyanmicActivity.getPayButton(DyanmicActivity.this).setText(getString(R.string.rech_pay) + "  " + ApiConfig.rupeeSymbol + DyanmicActivity.getAmountInput(DyanmicActivity.this).getText().toString().trim());
                        }
                    } else {
                        // An emptied amount hides the error and restores the plain pay caption.
                        DyanmicActivity.getAmountError(DyanmicActivity.this).setVisibility(View.GONE);
                        DyanmicActivity.getPayButton(DyanmicActivity.this).setText(getString(R.string.rech_pay));
                    }

                    break;
            }
        }

        public void afterTextChanged(Editable s) {
        }



    }
}
