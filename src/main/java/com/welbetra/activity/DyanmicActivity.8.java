package com.welbetra.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.welbetra.R;

import java.util.ArrayList;

import base.BaseActivity;
import app.config.ApiConfig;
import app.config.DataStore;
import crash.CrashReporter;
import listener.RechargeListener;
import listener.ResponseListener;
import pinentry.PinSubmitListener;
import popup.ActionDialog;
import app.session.SessionManager;
import util.AppState;
import util.ImageLoader;

public class DyanmicActivity extends BaseActivity implements View.OnClickListener,
        RechargeListener , ResponseListener, PinSubmitListener {

    public static final String TAG = DyanmicActivity.class.getSimpleName();


    public Context context;
    public SessionManager session;
    public DataStore helper;
    public ProgressDialog progressDialog;
    public CoordinatorLayout coordinatorPrepaid;
    public Toolbar toolbar;
    public TextView marqueeText;
    public TextView balanceLabel;

    public EditText emailInput, customerInput,  amountField, amountInput2,confirmField;
    public Button payButton;

    public ResponseListener responseListener;
    public RechargeListener dropdownListener;
    public ImageView iconView;
    public TextView errorMnLabel, amountError,customerError;
    public TextView errorLabel;
    public TextView inputOpText;
    public TextView amountErrorView;
    public TextView fieldLabelText;

    public String inputOpValue = "",customerName = "", operatorCode ="", payLabel="Pay";
    public int minFieldLength = 1, maxFieldLength = 9;
    public boolean fetchBillEnabled =  false;
    public String serviceType = "Recharge";
    public String invalidPrefix = "invalid ";



    public ListView fieldListView;

    public ListView fieldOptionsList;

    public ArrayAdapter<String> fieldAdapter, groupEightAdapter;

    public String fieldValue, fourthEntryValue, optionDValue = null, optionHValue = null, selectedOptionValue = null;

    public boolean field2Mandatory = false, dropdown3Shown = false, anyField4Shown = false, anyField6Shown = false,
            fourthUseEditOne = false, fourthUseEditTwo = false, field5Mandatory = false, cardModeEnabled = false,
            dropdown6Shown = false;

    public ArrayList<String> fieldFiveNames, fieldFourNames;

    public String field5Label = "", field4Label = "";

    public PinSubmitListener activityListener = null;
    public String pendingOperator;
    public LinearLayout amountLayout,currencyLayout,detailsLayout,amountLayout2,dropdownFieldLayout,field4DropdownContainer,buttonLayout,billLayout,customerLayout;
    public TextView caText,billCustName,billNumber,billAmount,billDate,billPeriod,billStatus,errorFieldText;
    public TextView billDue,billMax,acPay,acPartPayment,addInfo;
    public EditText field2Dropdown,field4Dropdown,field2Multiline,field4Textbox;
    public TextView field4MultilineError;
    public TextView field5FileLabel;
    public ImageView field5FileImage;
    public androidx.appcompat.app.a_2.a_3 dialogBuilder;
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {

                case R.id.view_bill:
                    try {
                        if (isOperatorSelected() && isNumberValid() && isCustomerNumberValid() && isGroupAValid()
                                && isGroupCValid() && isGroupDValid() && isGroupEValid()
                                && isGroupFValid() && isGroupGValid() && isGroupHValid()
                                && validatePrimaryInput() && validateAltInput() && isGroupBValid()) {

                            submitAddOnRequest(amountField.getText().toString().trim(),customerName,getSecondaryInput(),getTertiaryInput(),getSelectedFirstValue(),getSelectedSecondValue(),getSelectedThirdValue(),
                                    getSelectedFourthValue(),getSelectedValueOne(),getSelectedValueTwo(),getSelectedValueThree(),getPrimaryInput());
                        }
                        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(amountField.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.recharge:
                    try {
                        if (isOperatorSelected() && isNumberValid() && isCustomerNumberValid() && isGroupAValid()
                                && isGroupCValid() && isGroupDValid() && isGroupEValid()
                                && isGroupFValid() && isGroupGValid() && isGroupHValid()
                                && validatePrimaryInput() && validateAltInput() && isGroupBValid() && isAmountValid()) {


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
                                            dialog.dismiss();
                                            accessAmountField(DyanmicActivity.this).setText("");
                                            accessAmountInput(DyanmicActivity.this).setText("");
                                        }
                                    })
                                    .setPositiveButtonText(getResources().getString(R.string.Continue))
                                    .setPositiveButtonColor(R.color.green)
                                    .setPositiveListener(new ActionDialog.ConfirmListener() {
                                        @Override
                                        public void onClick(View view, Dialog dialog) {
                                            dialog.dismiss();

                                            submitRecharge(DyanmicActivity.this, accessAmountField(DyanmicActivity.this).getText().toString().trim(),
                                                    accessAmountInput(DyanmicActivity.this).getText().toString().trim(),accessCustomerName(DyanmicActivity.this),accessSecondaryInput(DyanmicActivity.this),
                                                    accessTertiaryInput(DyanmicActivity.this),accessSelectedFirstValue(DyanmicActivity.this),accessSelectedSecondValue(DyanmicActivity.this),accessSelectedThirdValue(DyanmicActivity.this),accessSelectedFourthValue(DyanmicActivity.this),accessSelectedValueOne(DyanmicActivity.this),
                                                    accessSelectedValueTwo(DyanmicActivity.this),accessSelectedValueThree(DyanmicActivity.this),accessPrimaryInput(DyanmicActivity.this));
                                        }
                                    })
                                    .build()
                                    .show();

                        }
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
                        if(AppState.fieldOneContents!=null && AppState.fieldOneContents.size()>0){
                            showFieldOneDialog(context);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield1_file_search:
                    try {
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
                        openImagePicker(101);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield2_dropdown_search:
                    try {
                        if(AppState.fieldTwoContents!=null && AppState.fieldTwoContents.size()>0){
                            showFieldTwoDialog(context);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield2_file_search:
                    try {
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
                        openImagePicker(102);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield3_dropdown_search:
                    try {
                        if(AppState.fieldThreeContents!=null && AppState.fieldThreeContents.size()>0){
                            showFirstSelectionDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield3_file_search:
                    try {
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
                        openImagePicker(103);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield4_dropdown_search:
                    try {
                        if(AppState.fieldFourContents!=null && AppState.fieldFourContents.size()>0){
                            showSecondSelectionDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield4_file_search:
                    try {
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
                        openImagePicker(104);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield5_dropdown_search:
                    try {
                        if(AppState.fieldFiveContents!=null && AppState.fieldFiveContents.size()>0){
                            showThirdSelectionDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield5_file_search:
                    try {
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
                        openImagePicker(105);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield6_dropdown_search:
                    try {
                        if(AppState.fieldSixContents!=null && AppState.fieldSixContents.size()>0){
                            showFourthSelectionDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield6_file_search:
                    try {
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
                        openImagePicker(106);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield7_dropdown_search:
                    try {
                        if(AppState.fieldSevenContents!=null && AppState.fieldSevenContents.size()>0){
                            showPickerDialogSeven(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield7_file_search:
                    try {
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
                        openImagePicker(107);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield8_dropdown_search:
                    try {
                        if(AppState.fieldEightContents!=null && AppState.fieldEightContents.size()>0){
                            showPickerDialogEight(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield8_file_search:
                    try {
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
                        openImagePicker(108);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield9_dropdown_search:
                    try {
                        if(AppState.fieldNineContents!=null && AppState.fieldNineContents.size()>0){
                            showPickerDialogNine(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield9_file_search:
                    try {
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
                        openImagePicker(109);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield10_dropdown_search:
                    try {
                        if(AppState.fieldTenContents!=null && AppState.fieldTenContents.size()>0){
                            showFieldTenDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield10_file_search:
                    try {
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
                        openImagePicker(1010);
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
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dyanmic);
        try {
            context = DyanmicActivity.this;
            responseListener = this;
            dropdownListener = this;
            activityListener = this;
            ApiConfig.holderSeventeen = this;

            // get the information from the intent
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                serviceType = (String) bundle.get(ApiConfig.typeKey3);

                customerName = (String) bundle.get(ApiConfig.opCodeKey);
                operatorCode = (String) bundle.get(ApiConfig.opIconKey);
                inputOpValue = (String) bundle.get(ApiConfig.opNameKey);
                payLabel = (String) bundle.get(ApiConfig.titleKey);
            }

            session = new SessionManager(context);
            helper = new DataStore(context);
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);


            coordinatorPrepaid = (CoordinatorLayout) findViewById(R.id.coordinatorprepaid);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(payLabel);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            marqueeText = (TextView) findViewById(R.id.marqueetext);
            marqueeText.setSingleLine(true);
            marqueeText.setText(Html.fromHtml(session.buildNoticeHtml()));
            marqueeText.setSelected(true);
            balanceLabel = (TextView) findViewById(R.id.balance);
            if(session.getSeparateDmrBalance().equals("true")){
                balanceLabel.setText(ApiConfig.rupeeSymbol + (Double.valueOf(session.getDmrUserBalance())).toString());
            }else {
                balanceLabel.setText(ApiConfig.rupeeSymbol + (Double.valueOf(session.getUserBalance())).toString());

            }

            iconView = (ImageView) findViewById(R.id.icon);
            ImageLoader.load(iconView, operatorCode, null);
            inputOpText = (TextView) findViewById(R.id.input_op);
            inputOpText.setText(inputOpValue);
            amountField = (EditText) findViewById(R.id.mnlabel);
            focusField(amountField);
            errorMnLabel = (TextView) findViewById(R.id.errormnlabel);
            amountField.addTextChangedListener(new InputTextWatcher(amountField));
            amountInput2 = (EditText) findViewById(R.id.input_amount);
            amountError = (TextView) findViewById(R.id.errorinputAmount);
            amountErrorView = (TextView) findViewById(R.id.note);
            amountInput2.addTextChangedListener(new InputTextWatcher(amountInput2));
            customerInput = (EditText) findViewById(R.id.mnno);
            focusField(customerInput);
            customerError = (TextView) findViewById(R.id.errormnno);

            customerInput.addTextChangedListener(new InputTextWatcher(customerInput));


            payButton = (Button) findViewById(R.id.recharge);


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

            findViewById(R.id.txt).setVisibility(View.GONE);

            refreshOperatorForm();


        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }
}
