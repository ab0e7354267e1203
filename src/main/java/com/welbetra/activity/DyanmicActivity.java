package com.welbetra.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import base.BaseActivity;
import app.config.ApiConfig;
import app.config.DataStore;
import app.session.SessionManager;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import reporting.CrashReporter;

import pinentry.PinSubmitListener;

import listeners.RechargeListener;
import listeners.ResponseListener;

public class DyanmicActivity extends BaseActivity implements View.OnClickListener, RechargeListener, ResponseListener, PinSubmitListener {
    public static final String TAG = DyanmicActivity.class.getSimpleName();
    public TextView field5TextboxError;
    public LinearLayout field7DropdownLayout;
    public ArrayList<String> field9Options;
    public LinearLayout field5MultilineLayout;
    public EditText field7Dropdown;
    public ListView field9OptionsView;
    public LinearLayout field3TextboxLayout;
    public EditText field5Multiline;
    public String field7SelectedOption;
    public ArrayAdapter<String> field9OptionsAdapter;
    public EditText field3Textbox;
    public TextView field5MultilineError;
    public LinearLayout field9FileLayout;
    public TextView field3TextboxError;
    public LinearLayout field5DropdownLayout;
    public ArrayList<String> field7Options;
    public TextView field9FileName;
    public LinearLayout field3MultilineLayout;
    public EditText field5Dropdown;
    public ListView field7OptionsView;
    public ImageView field9FileImage;
    public LinearLayout field1TextboxLayout;
    public EditText field3Multiline;
    public String field5SelectedOption;
    public ArrayAdapter<String> field7OptionsAdapter;
    public Toolbar toolbar;
    public EditText field1Textbox;
    public TextView field3MultilineError;
    public LinearLayout field7FileLayout;
    public CoordinatorLayout coordinatorLayout;
    public TextView field1TextboxError;
    public LinearLayout field3DropdownLayout;
    public ArrayList<String> field5Options;
    public TextView field7FileName;
    public Button payButton;
    public LinearLayout field1MultilineLayout;
    public EditText field3Dropdown;
    public ListView field5OptionsView;
    public ImageView field7FileImage;
    public EditText field1Multiline;
    public String field3SelectedOption;
    public ArrayAdapter<String> field5OptionsAdapter;
    public TextView headerText;
    public TextView field1MultilineError;
    public LinearLayout field5FileLayout;
    public TextView operatorText;
    public LinearLayout field1DropdownLayout;
    public ArrayList<String> field3Options;
    public TextView field5FileName;
    public TextView customerNameText;
    public EditText field1Dropdown;
    public ListView field3OptionsView;
    public ImageView field5FileImage;
    public TextView billNumberText;
    public String field1SelectedOption;
    public ArrayAdapter<String> field3OptionsAdapter;
    public LinearLayout field10TextboxLayout;
    public TextView billDateText;
    public LinearLayout field3FileLayout;
    public EditText field10Textbox;
    public TextView billDueDateText;
    public ArrayList<String> field1Options;
    public TextView field3FileName;
    public TextView field10TextboxError;
    public TextView billAmountText;
    public ListView field1OptionsView;
    public ImageView field3FileImage;
    public LinearLayout field10MultilineLayout;
    public TextView billPeriodText;
    public ArrayAdapter<String> field1OptionsAdapter;
    public LinearLayout field8TextboxLayout;
    public EditText field10Multiline;
    public TextView billStatusText;
    public LinearLayout field1FileLayout;
    public EditText field8Textbox;
    public TextView field10MultilineError;
    public TextView messageText;
    public TextView field1FileName;
    public TextView field8TextboxError;
    public LinearLayout field10DropdownLayout;
    public TextView noteText;
    public ImageView field1FileImage;
    public LinearLayout field8MultilineLayout;
    public EditText field10Dropdown;
    public TextView infoText;
    public LinearLayout field6TextboxLayout;
    public EditText field8Multiline;
    public String field10SelectedOption;
    public TextView statusText;
    public EditText field6Textbox;
    public TextView field8MultilineError;
    public TextView balanceText;
    public TextView field6TextboxError;
    public LinearLayout field8DropdownLayout;
    public ArrayList<String> field10Options;
    public TextView walletText;
    public LinearLayout field6MultilineLayout;
    public EditText field8Dropdown;
    public ListView field10OptionsView;
    public ImageView operatorIcon;
    public LinearLayout field4TextboxLayout;
    public EditText field6Multiline;
    public String field8SelectedOption;
    public ArrayAdapter<String> field10OptionsAdapter;
    public Context context;
    public EditText field4Textbox;
    public TextView field6MultilineError;
    public LinearLayout field10FileLayout;
    public ProgressDialog progressDialog;
    public TextView field4TextboxError;
    public LinearLayout field6DropdownLayout;
    public ArrayList<String> field8Options;
    public TextView field10FileName;
    public SessionManager session;
    public LinearLayout field4MultilineLayout;
    public EditText field6Dropdown;
    public ListView field8OptionsView;
    public ImageView field10FileImage;
    public DataStore helper;
    public LinearLayout field2TextboxLayout;
    public EditText field4Multiline;
    public String field6SelectedOption;
    public ArrayAdapter<String> field8OptionsAdapter;
    public ResponseListener responseListener;
    public EditText field2Textbox;
    public TextView field4MultilineError;
    public LinearLayout field8FileLayout;
    public RechargeListener dropdownListener;
    public TextView field2TextboxError;
    public LinearLayout field4DropdownLayout;
    public ArrayList<String> field6Options;
    public TextView field8FileName;
    public EditText pinInput;
    public LinearLayout field2MultilineLayout;
    public EditText field4Dropdown;
    public ListView field6OptionsView;
    public ImageView field8FileImage;
    public TextView pinError;
    public EditText field2Multiline;
    public String field4SelectedOption;
    public ArrayAdapter<String> field6OptionsAdapter;
    public TextView field2MultilineError;
    public LinearLayout field6FileLayout;
    public LinearLayout field2DropdownLayout;
    public ArrayList<String> field4Options;
    public TextView field6FileName;
    public EditText field2Dropdown;
    public ListView field4OptionsView;
    public ImageView field6FileImage;
    public EditText fieldInput;
    public String field2SelectedOption;
    public ArrayAdapter<String> field4OptionsAdapter;
    public TextView fieldError;
    public LinearLayout field4FileLayout;
    public ArrayList<String> field2Options;
    public TextView field4FileName;
    public ListView field2OptionsView;
    public ImageView field4FileImage;
    public ArrayAdapter<String> field2OptionsAdapter;
    public LinearLayout field9TextboxLayout;
    public EditText amountInput;
    public LinearLayout field2FileLayout;
    public EditText field9Textbox;
    public TextView amountError;
    public TextView field2FileName;
    public TextView field9TextboxError;
    public TextView amountLabel;
    public ImageView field2FileImage;
    public LinearLayout field9MultilineLayout;
    public LinearLayout field7TextboxLayout;
    public EditText field9Multiline;
    public EditText field7Textbox;
    public TextView field9MultilineError;
    public TextView field7TextboxError;
    public LinearLayout field9DropdownLayout;
    public AlertDialog.Builder dialogBuilder;
    public LinearLayout field7MultilineLayout;
    public EditText field9Dropdown;
    public EditText secondaryInput;
    public LinearLayout field5TextboxLayout;
    public EditText field7Multiline;
    public String field9SelectedOption;
    public TextView secondaryError;
    public EditText field5Textbox;
    public TextView field7MultilineError;
    public boolean fieldsLoaded = false;
    public String groupName = "Recharge";
    public String operatorCode = "";
    public String operatorName = "";
    public String serviceType = "";
    public String buttonText = "Pay";
    public int fieldMinLen = 1;
    public int fieldMaxLen = 9;
    public String fieldInvalidMessage = "invalid ";
    public int amountMinLen = 1;
    public int amountMaxLen = 100000;
    public String amountInvalidMessage = "invalid ";
    public boolean field1HasTextbox = false;
    public boolean field1HasMultiline = false;
    public boolean field1HasDropdown = false;
    public boolean field1HasFile = false;
    public boolean field1Required = false;
    public String field1InvalidMessage = "invalid ";
    public String field1Input = "";
    public String field1FilePath = null;
    public boolean field2HasTextbox = false;
    public boolean field2HasMultiline = false;
    public boolean field2HasDropdown = false;
    public boolean field2HasFile = false;
    public boolean field2Required = false;
    public boolean field2Hidden = false;
    public String field2InvalidMessage = "invalid ";
    public String field2Input = "";
    public String field2FilePath = null;
    public boolean field3HasTextbox = false;
    public boolean field3HasMultiline = false;
    public boolean field3HasDropdown = false;
    public boolean field3HasFile = false;
    public boolean field3Required = false;
    public boolean field3Hidden = false;
    public String field3InvalidMessage = "invalid ";
    public String field3Input = "";
    public String field3FilePath = null;
    public boolean field4HasTextbox = false;
    public boolean field4HasMultiline = false;
    public boolean field4HasDropdown = false;
    public boolean field4HasFile = false;
    public boolean field4Required = false;
    public boolean field4Hidden = false;
    public String field4InvalidMessage = "invalid ";
    public String field4Input = "";
    public String field4FilePath = null;
    public boolean field5HasTextbox = false;
    public boolean field5HasMultiline = false;
    public boolean field5HasDropdown = false;
    public boolean field5HasFile = false;
    public boolean field5Required = false;
    public boolean field5Hidden = false;
    public String field5InvalidMessage = "invalid ";
    public String field5Input = "";
    public String field5FilePath = null;
    public boolean field6HasTextbox = false;
    public boolean field6HasMultiline = false;
    public boolean field6HasDropdown = false;
    public boolean field6HasFile = false;
    public boolean field6Required = false;
    public boolean field6Hidden = false;
    public String field6InvalidMessage = "invalid ";
    public String field6Input = "";
    public String field6FilePath = null;
    public boolean field7HasTextbox = false;
    public boolean field7HasMultiline = false;
    public boolean field7HasDropdown = false;
    public boolean field7HasFile = false;
    public boolean field7Required = false;
    public boolean field7Hidden = false;
    public String field7InvalidMessage = "invalid ";
    public String field7Input = "";
    public String field7FilePath = null;
    public boolean field8HasTextbox = false;
    public boolean field8HasMultiline = false;
    public boolean field8HasDropdown = false;
    public boolean field8HasFile = false;
    public boolean field8Required = false;
    public boolean field8Hidden = false;
    public String field8InvalidMessage = "invalid ";
    public String field8Input = "";
    public String field8FilePath = null;
    public boolean field9HasTextbox = false;
    public boolean field9HasMultiline = false;
    public boolean field9HasDropdown = false;
    public boolean field9HasFile = false;
    public boolean field9Required = false;
    public boolean field9Hidden = false;
    public String field9InvalidMessage = "invalid ";
    public String field9Input = "";
    public String field9FilePath = null;
    public boolean field10HasTextbox = false;
    public boolean field10HasMultiline = false;
    public boolean field10HasDropdown = false;
    public boolean field10HasFile = false;
    public boolean field10Required = false;
    public boolean field10Hidden = false;
    public String field10InvalidMessage = "invalid ";
    public String field10Input = "";
    public String field10FilePath = null;
    public boolean pinRequired = false;
    public PinSubmitListener activityListener = null;
    public String pinValue = "";

    public static Button getPayButton(DyanmicActivity activity) {
        return activity.payButton;
    }

    public static ListView getField7OptionsView(DyanmicActivity activity) {
        return activity.field7OptionsView;
    }

    public static TextView getAmountError(DyanmicActivity activity) {
        return activity.amountError;
    }

    public static ArrayAdapter getField7OptionsAdapter(DyanmicActivity activity) {
        return activity.field7OptionsAdapter;
    }

    public static void callOnField1Changed(DyanmicActivity activity) {
        activity.onField1Changed();
    }

    public static EditText getField7Dropdown(DyanmicActivity activity) {
        return activity.field7Dropdown;
    }

    public static ArrayList getField1Options(DyanmicActivity activity) {
        return activity.field1Options;
    }

    public static String setField7SelectedOption(DyanmicActivity activity, String value) {
        activity.field7SelectedOption = value;
        return value;
    }

    public static ArrayList setField1Options(DyanmicActivity activity, ArrayList options) {
        activity.field1Options = options;
        return options;
    }

    public static void callOnField8Changed(DyanmicActivity activity) {
        activity.onField8Changed();
    }

    public static ListView getField1OptionsView(DyanmicActivity activity) {
        return activity.field1OptionsView;
    }

    public static ArrayList getField8Options(DyanmicActivity activity) {
        return activity.field8Options;
    }

    public static ArrayAdapter getField1OptionsAdapter(DyanmicActivity activity) {
        return activity.field1OptionsAdapter;
    }

    public static ArrayList setField8Options(DyanmicActivity activity, ArrayList options) {
        activity.field8Options = options;
        return options;
    }

    public static EditText getField1Dropdown(DyanmicActivity activity) {
        return activity.field1Dropdown;
    }

    public static ListView getField8OptionsView(DyanmicActivity activity) {
        return activity.field8OptionsView;
    }

    public static String setField1SelectedOption(DyanmicActivity activity, String value) {
        activity.field1SelectedOption = value;
        return value;
    }

    public static String readField4Value(DyanmicActivity activity) {
        return activity.getField4Value();
    }

    public static String getOperatorName(DyanmicActivity activity) {
        return activity.operatorName;
    }

    public static ArrayAdapter getField8OptionsAdapter(DyanmicActivity activity) {
        return activity.field8OptionsAdapter;
    }

    public static TextView getSecondaryError(DyanmicActivity activity) {
        return activity.secondaryError;
    }

    public static EditText getField8Dropdown(DyanmicActivity activity) {
        return activity.field8Dropdown;
    }

    public static void callOnField2Changed(DyanmicActivity activity) {
        activity.onField2Changed();
    }

    public static String setField8SelectedOption(DyanmicActivity activity, String value) {
        activity.field8SelectedOption = value;
        return value;
    }

    public static ArrayList getField2Options(DyanmicActivity activity) {
        return activity.field2Options;
    }

    public static void callOnField9Changed(DyanmicActivity activity) {
        activity.onField9Changed();
    }

    public static ArrayList setField2Options(DyanmicActivity activity, ArrayList options) {
        activity.field2Options = options;
        return options;
    }

    public static ArrayList getField9Options(DyanmicActivity activity) {
        return activity.field9Options;
    }

    public static ListView getField2OptionsView(DyanmicActivity activity) {
        return activity.field2OptionsView;
    }

    public static ArrayList setField9Options(DyanmicActivity activity, ArrayList options) {
        activity.field9Options = options;
        return options;
    }

    public static ArrayAdapter getField2OptionsAdapter(DyanmicActivity activity) {
        return activity.field2OptionsAdapter;
    }

    public static ListView getField9OptionsView(DyanmicActivity activity) {
        return activity.field9OptionsView;
    }

    public static EditText getField2Dropdown(DyanmicActivity activity) {
        return activity.field2Dropdown;
    }

    public static ArrayAdapter getField9OptionsAdapter(DyanmicActivity activity) {
        return activity.field9OptionsAdapter;
    }

    public static String setField2SelectedOption(DyanmicActivity activity, String value) {
        activity.field2SelectedOption = value;
        return value;
    }

    public static EditText getField9Dropdown(DyanmicActivity activity) {
        return activity.field9Dropdown;
    }

    public static void callOnField3Changed(DyanmicActivity activity) {
        activity.onField3Changed();
    }

    public static String setField9SelectedOption(DyanmicActivity activity, String value) {
        activity.field9SelectedOption = value;
        return value;
    }

    public static ArrayList getField3Options(DyanmicActivity activity) {
        return activity.field3Options;
    }

    public static void callOnField10Changed(DyanmicActivity activity) {
        activity.onField10Changed();
    }

    public static ArrayList setField3Options(DyanmicActivity activity, ArrayList options) {
        activity.field3Options = options;
        return options;
    }

    public static String readField5Value(DyanmicActivity activity) {
        return activity.getField5Value();
    }

    public static ListView getField3OptionsView(DyanmicActivity activity) {
        return activity.field3OptionsView;
    }

    public static ArrayList getField10Options(DyanmicActivity activity) {
        return activity.field10Options;
    }

    public static String readField10Value(DyanmicActivity activity) {
        return activity.getField10Value();
    }

    public static ArrayList setField10Options(DyanmicActivity activity, ArrayList options) {
        activity.field10Options = options;
        return options;
    }

    public static ArrayAdapter getField3OptionsAdapter(DyanmicActivity activity) {
        return activity.field3OptionsAdapter;
    }

    public static ListView getField10OptionsView(DyanmicActivity activity) {
        return activity.field10OptionsView;
    }

    public static EditText getField3Dropdown(DyanmicActivity activity) {
        return activity.field3Dropdown;
    }

    public static ArrayAdapter getField10OptionsAdapter(DyanmicActivity activity) {
        return activity.field10OptionsAdapter;
    }

    public static String setField3SelectedOption(DyanmicActivity activity, String value) {
        activity.field3SelectedOption = value;
        return value;
    }

    public static EditText getField10Dropdown(DyanmicActivity activity) {
        return activity.field10Dropdown;
    }

    public static void callOnField4Changed(DyanmicActivity activity) {
        activity.onField4Changed();
    }

    public static String setField10SelectedOption(DyanmicActivity activity, String value) {
        activity.field10SelectedOption = value;
        return value;
    }

    public static ArrayList getField4Options(DyanmicActivity activity) {
        return activity.field4Options;
    }

    public static String readField6Value(DyanmicActivity activity) {
        return activity.getField6Value();
    }

    public static ArrayList setField4Options(DyanmicActivity activity, ArrayList options) {
        activity.field4Options = options;
        return options;
    }

    public static ListView getField4OptionsView(DyanmicActivity activity) {
        return activity.field4OptionsView;
    }

    public static ArrayAdapter getField4OptionsAdapter(DyanmicActivity activity) {
        return activity.field4OptionsAdapter;
    }

    public static EditText getField4Dropdown(DyanmicActivity activity) {
        return activity.field4Dropdown;
    }

    public static String setField4SelectedOption(DyanmicActivity activity, String value) {
        activity.field4SelectedOption = value;
        return value;
    }

    public static void callOnField5Changed(DyanmicActivity activity) {
        activity.onField5Changed();
    }

    public static String readField2Value(DyanmicActivity activity) {
        return activity.getField2Value();
    }

    public static ArrayList getField5Options(DyanmicActivity activity) {
        return activity.field5Options;
    }

    public static ArrayList setField5Options(DyanmicActivity activity, ArrayList options) {
        activity.field5Options = options;
        return options;
    }

    public static ListView getField5OptionsView(DyanmicActivity activity) {
        return activity.field5OptionsView;
    }

    public static EditText getFieldInput(DyanmicActivity activity) {
        return activity.fieldInput;
    }

    public static ArrayAdapter getField5OptionsAdapter(DyanmicActivity activity) {
        return activity.field5OptionsAdapter;
    }

    public static String readField7Value(DyanmicActivity activity) {
        return activity.getField7Value();
    }

    public static EditText getField5Dropdown(DyanmicActivity activity) {
        return activity.field5Dropdown;
    }

    public static String readField8Value(DyanmicActivity activity) {
        return activity.getField8Value();
    }

    public static String setField5SelectedOption(DyanmicActivity activity, String value) {
        activity.field5SelectedOption = value;
        return value;
    }

    public static String readField9Value(DyanmicActivity activity) {
        return activity.getField9Value();
    }

    public static void callOnField6Changed(DyanmicActivity activity) {
        activity.onField6Changed();
    }

    public static String readField1Value(DyanmicActivity activity) {
        return activity.getField1Value();
    }

    public static ArrayList getField6Options(DyanmicActivity activity) {
        return activity.field6Options;
    }

    public static void startPayment(DyanmicActivity activity, String s1, String s2, String s3, String s4, String s5, String s6,
            String s7, String s8, String s9, String s10, String s11, String s12, String s13) {
        activity.proceedPayment(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13);
    }

    public static ArrayList setField6Options(DyanmicActivity activity, ArrayList options) {
        activity.field6Options = options;
        return options;
    }

    public static boolean checkFields(DyanmicActivity activity) {
        return activity.validateFields();
    }

    public static ListView getField6OptionsView(DyanmicActivity activity) {
        return activity.field6OptionsView;
    }

    public static TextView getFieldError(DyanmicActivity activity) {
        return activity.fieldError;
    }

    public static ArrayAdapter getField6OptionsAdapter(DyanmicActivity activity) {
        return activity.field6OptionsAdapter;
    }

    public static String getTag() {
        return TAG;
    }

    public static EditText getField6Dropdown(DyanmicActivity activity) {
        return activity.field6Dropdown;
    }

    public static EditText getPinInput(DyanmicActivity activity) {
        return activity.pinInput;
    }

    public static String readField3Value(DyanmicActivity activity) {
        return activity.getField3Value();
    }

    public static boolean checkNumber(DyanmicActivity activity) {
        return activity.validateNumber();
    }

    public static String setField6SelectedOption(DyanmicActivity activity, String value) {
        activity.field6SelectedOption = value;
        return value;
    }

    // Reads the whole file at the given path and returns it Base64-encoded without line wraps.
    public static String encodeFileToBase64(String path) {
        String encoded;
        try {
            File file = new File(path);
            byte[] buffer = new byte[(int) file.length() + 100];
            encoded = Base64.encodeToString(buffer, 0, new FileInputStream(file).read(buffer), 2);
        } catch (IOException e) {
            e.printStackTrace();
            encoded = "";
        }
        return encoded;
    }

    public static EditText getAmountInput(DyanmicActivity activity) {
        return activity.amountInput;
    }

    public static void callOnField7Changed(DyanmicActivity activity) {
        activity.onField7Changed();
    }

    public static TextView getPinError(DyanmicActivity activity) {
        return activity.pinError;
    }

    public static ArrayList getField7Options(DyanmicActivity activity) {
        return activity.field7Options;
    }

    public static boolean checkAmount(DyanmicActivity activity) {
        return activity.validateAmount();
    }

    public static ArrayList setField7Options(DyanmicActivity activity, ArrayList options) {
        activity.field7Options = options;
        return options;
    }

    @Override
    public void submit(SessionManager session, String amountMin, String tokenTest, String callbackUrlTwo, Map<String, String> callback) {
        try {
            balanceText.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oRC");
            CrashReporter.getInstance().recordException(e);
        }
    }

    public final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
