package com.welbetra.activity;

import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import callbacks.RechargeListener;
import callbacks.ResponseListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.R;
import app.config.ApiConfig;
import pinentry.PinSubmitListener;
import app.session.SessionManager;
import state.AppState;

public class DyanmicActivity extends e.b_2 implements View.OnClickListener, RechargeListener, ResponseListener, PinSubmitListener {
    public static final String TAG = DyanmicActivity.class.getSimpleName();
    public TextView field5TextboxError;
    public LinearLayout field7DropdownContainer;
    public LinearLayout field5MultilineContainer;
    public EditText field7Dropdown;
    public LinearLayout field3TextboxContainer;
    public EditText field5Multiline;
    public EditText field3Textbox;
    public TextView field5MultilineError;
    public LinearLayout field9FileContainer;
    public TextView field3TextboxError;
    public LinearLayout field5DropdownContainer;
    public TextView field9FileLabel;
    public LinearLayout field3MultilineContainer;
    public EditText field5Dropdown;
    public ImageView field9FileImage;
    public LinearLayout field1TextboxContainer;
    public EditText field3Multiline;
    public EditText field1Textbox;
    public TextView field3MultilineError;
    public LinearLayout field7FileContainer;
    public TextView field1TextboxError;
    public LinearLayout field3DropdownContainer;
    public TextView field7FileLabel;
    public LinearLayout field1MultilineContainer;
    public EditText field3Dropdown;
    public ImageView field7FileImage;
    public EditText field1Multiline;
    public TextView field1MultilineError;
    public LinearLayout field5FileContainer;
    public LinearLayout field1DropdownContainer;
    public TextView field5FileLabel;
    public EditText field1Dropdown;
    public ImageView field5FileImage;
    public LinearLayout field10TextboxContainer;
    public LinearLayout field3FileContainer;
    public EditText field10Textbox;
    public TextView field3FileLabel;
    public TextView field10TextboxError;
    public ImageView field3FileImage;
    public LinearLayout field10MultilineContainer;
    public LinearLayout field8TextboxContainer;
    public EditText field10Multiline;
    public LinearLayout field1FileContainer;
    public EditText field8Textbox;
    public TextView field10MultilineError;
    public TextView field1FileLabel;
    public TextView field8TextboxError;
    public LinearLayout field10DropdownContainer;
    public ImageView field1FileImage;
    public LinearLayout field8MultilineContainer;
    public EditText field10Dropdown;
    public LinearLayout field6TextboxContainer;
    public EditText field8Multiline;
    public EditText field6Textbox;
    public TextView field8MultilineError;
    public TextView balanceLabel;
    public TextView field6TextboxError;
    public LinearLayout field8DropdownContainer;
    public LinearLayout field6MultilineContainer;
    public EditText field8Dropdown;
    public LinearLayout field4TextboxContainer;
    public EditText field6Multiline;
    public EditText field4Textbox;
    public TextView field6MultilineError;
    public LinearLayout field10FileContainer;
    public TextView field4TextboxError;
    public LinearLayout field6DropdownContainer;
    public TextView field10FileLabel;
    public SessionManager session;
    public LinearLayout field4MultilineContainer;
    public EditText field6Dropdown;
    public ImageView field10FileImage;
    public LinearLayout field2TextboxContainer;
    public EditText field4Multiline;
    public EditText field2Textbox;
    public TextView field4MultilineError;
    public LinearLayout field8FileContainer;
    public TextView field2TextboxError;
    public LinearLayout field4DropdownContainer;
    public TextView field8FileLabel;
    public LinearLayout field2MultilineContainer;
    public EditText field4Dropdown;
    public ImageView field8FileImage;
    public EditText field2Multiline;
    public String selectedFieldValue;
    public TextView field2MultilineError;
    public LinearLayout field6FileContainer;
    public LinearLayout field2DropdownContainer;
    public TextView field6FileLabel;
    public EditText field2Dropdown;
    public ImageView field6FileImage;
    public EditText numberInput;
    public ArrayAdapter<String> fieldOneAdapter;
    public LinearLayout field4FileContainer;
    public TextView field4FileLabel;
    public ImageView field4FileImage;
    public LinearLayout field9TextboxContainer;
    public EditText amountInput;
    public LinearLayout field2FileContainer;
    public EditText field9Textbox;
    public TextView field2FileLabel;
    public TextView field9TextboxError;
    public TextView noteView;
    public ImageView field2FileImage;
    public LinearLayout field9MultilineContainer;
    public LinearLayout field7TextboxContainer;
    public EditText field9Multiline;
    public EditText field7Textbox;
    public TextView field9MultilineError;
    public TextView field7TextboxError;
    public LinearLayout field9DropdownContainer;
    public LinearLayout field7MultilineContainer;
    public EditText field9Dropdown;
    public LinearLayout field5TextboxContainer;
    public EditText field7Multiline;
    public EditText field5Textbox;
    public TextView field7MultilineError;
    public boolean fetchBillEnabled = false;
    public String serviceType = "Recharge";
    public String operatorCode = "";
    public int minFieldLength = 1;
    public int maxFieldLength = 9;
    public String numberErrorText = "invalid ";
    public int minAmount = 1;
    public int maxAmount = 100000;
    public String amountErrorText = "invalid ";
    public boolean anyField1Shown = false;
    public boolean textbox1Shown = false;
    public boolean multiline1Shown = false;
    public boolean dropdown1Shown = false;
    public boolean file1Shown = false;
    public String field1Error = "invalid ";
    public String field1Label = "";
    public boolean field1Mandatory = false;
    public boolean anyField2Shown = false;
    public boolean textbox2Shown = false;
    public boolean multiline2Shown = false;
    public boolean dropdown2Shown = false;
    public boolean file2Shown = false;
    public String field2Error = "invalid ";
    public String field2Label = "";
    public boolean field2Mandatory = false;
    public boolean anyField3Shown = false;
    public boolean textbox3Shown = false;
    public boolean multiline3Shown = false;
    public boolean dropdown3Shown = false;
    public boolean file3Shown = false;
    public String field3Error = "invalid ";
    public String field3Label = "";
    public boolean field3Mandatory = false;
    public boolean anyField4Shown = false;
    public boolean textbox4Shown = false;
    public boolean multiline4Shown = false;
    public boolean dropdown4Shown = false;
    public boolean file4Shown = false;
    public String field4Error = "invalid ";
    public String field4Label = "";
    public String selectedOptionValue = null;
    public boolean field4Mandatory = false;
    public boolean anyField5Shown = false;
    public boolean textbox5Shown = false;
    public boolean multiline5Shown = false;
    public boolean dropdown5Shown = false;
    public boolean file5Shown = false;
    public String field5Error = "invalid ";
    public String field5Label = "";
    public boolean field5Mandatory = false;
    public boolean anyField6Shown = false;
    public boolean textbox6Shown = false;
    public boolean multiline6Shown = false;
    public boolean dropdown6Shown = false;
    public boolean file6Shown = false;
    public String field6Error = "invalid ";
    public String field6Label = "";
    public boolean field6Mandatory = false;
    public boolean anyField7Shown = false;
    public boolean textbox7Shown = false;
    public boolean multiline7Shown = false;
    public boolean dropdown7Shown = false;
    public boolean file7Shown = false;
    public String field7Label = "";

    /**
     * Rebuilds the operator-specific form: shows or hides each of the ten extra input rows
     * and refreshes their hints, input types, mandatory flags and error texts.
     */
    public final void refreshOperatorForm() {
        try {
            if (session.getSeparateDmrBalance().equals("true")) {
                balanceLabel.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getDmrUserBalance()).toString());
            } else {
                balanceLabel.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
            }

            if (AppState.operatorList != null) {
                if (AppState.operatorList.size() > 0) {
                    for (int i = 0; i < AppState.operatorList.size(); i++) {

                        if (AppState.operatorList.get(i).getProvidercode().equals(operatorCode) && AppState.operatorList.get(i).getIsenabled().equals("true")) {

                            numberInput.setHint(AppState.operatorList.get(i).getMnlabel());
                            minFieldLength = AppState.operatorList.get(i).getMnlengthmin();
                            maxFieldLength = AppState.operatorList.get(i).getMnlengthmax();
                            if (AppState.operatorList.get(i).getMndatatype().equals("ALPHANUMERIC")) {
                                numberInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppState.operatorList.get(i).getMndatatype().equals("NUMERIC")) {
                                numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            }
                            if (serviceType.equals(ApiConfig.fastagCategory)) {
                                numberInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                            }
                            amountInput.setHint(AppState.operatorList.get(i).getAmtlabel());
                            minAmount = AppState.operatorList.get(i).getMinamt();
                            maxAmount = AppState.operatorList.get(i).getMaxamt();
                            if (AppState.operatorList.get(i).getIsfixedprice().equals("true")) {
                                amountInput.setText(AppState.operatorList.get(i).getPrice());
                                amountInput.setFocusable(false);
                                amountInput.setEnabled(false);
                                amountInput.setCursorVisible(false);
                                amountInput.setKeyListener(null);
                                amountInput.setBackgroundColor(Color.TRANSPARENT);

                            }
                            noteView.setHint(AppState.operatorList.get(i).getNote());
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
                            field1FileImage = (ImageView) findViewById(R.id.field1_file);

                            if (AppState.operatorList.get(i).getShowfield1().equals("true") && AppState.operatorList.get(i).getField1type().equals("textbox")) {
                                anyField1Shown = true;
                                textbox1Shown = true;
                                field1TextboxContainer.setVisibility(View.VISIBLE);
                                field1Textbox.setHint(AppState.operatorList.get(i).getField1label());
                                if (AppState.operatorList.get(i).getField1datatype().equals("ALPHANUMERIC")) {
                                    field1Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppState.operatorList.get(i).getField1datatype().equals("NUMERIC")) {
                                    field1Textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field1Textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                if (serviceType.equals(ApiConfig.fastagCategory)) {
                                    field1Textbox.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                                }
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
                                field1Label = AppState.operatorList.get(i).getField1label();
                                field1Dropdown.setHint(field1Label);
                                loadFieldOneNames();
                                field1Mandatory = AppState.operatorList.get(i).isField1ismandatory();
                            } else if (AppState.operatorList.get(i).getShowfield1().equals("true") && AppState.operatorList.get(i).getField1type().equals("file")) {
                                anyField1Shown = true;
                                file1Shown = true;
                                field1FileContainer.setVisibility(View.VISIBLE);
                                field1FileLabel.setHint(AppState.operatorList.get(i).getField1label());
                                field1FileImage.setVisibility(View.GONE);
                                field1Mandatory = AppState.operatorList.get(i).isField1ismandatory();
                            } else {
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
                                loadFieldTwoNames();
                                field2Mandatory = AppState.operatorList.get(i).isField2ismandatory();
                            } else if (AppState.operatorList.get(i).getShowfield2().equals("true") && AppState.operatorList.get(i).getField2type().equals("file")) {
                                anyField2Shown = true;
                                file2Shown = true;
                                field2FileContainer.setVisibility(View.VISIBLE);
                                field2FileLabel.setHint(AppState.operatorList.get(i).getField2label());
                                field2FileImage.setVisibility(View.GONE);
                                field2Mandatory = AppState.operatorList.get(i).isField2ismandatory();
                            } else {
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

                            numberErrorText = "invalid " + AppState.operatorList.get(i).getMnlabel();
                            amountErrorText = "invalid " + AppState.operatorList.get(i).getAmtlabel();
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

                            fetchBillEnabled = AppState.operatorList.get(i).isEnablefetchbill();

                            // With bill fetch the amount is filled from the fetched bill, so its input is hidden
                            if (fetchBillEnabled) {
                                findViewById(R.id.view_bill).setVisibility(View.VISIBLE);
                                findViewById(R.id.Amt).setVisibility(View.GONE);
                                findViewById(R.id.errorinputAmount).setVisibility(View.GONE);
                                (findViewById(R.id.recharge)).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.view_bill).setVisibility(View.GONE);
                                findViewById(R.id.Amt).setVisibility(View.VISIBLE);
                                (findViewById(R.id.recharge)).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }



            if (session.getShowFlag().equals("true") && serviceType.equals("Electricity")) {
                findViewById(R.id.show_cust_no).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.show_cust_no).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "UI");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
