/*
 * Runs a bill-payment screen for one operator whose code, name and icon arrive as intent extras.
 * That operator's entry in AppState.operatorList decides which of two optional extra fields
 * appear, each as a dropdown or a textbox. The view-bill button validates the visible inputs and
 * sends them through ViewBillClient, whose reply reaches onResult and fills the bill card and
 * amount from AppState.viewBills. The pay button runs a longer validation chain and sends through
 * RequestSender, answered in onRechargeResult. Six field flags, cleared by resetForm and set by
 * showOperatorFields, steer which inputs onClick validates and sends.
 */
package com.welbetra.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;
import com.welbetra.R;
import com.welbetra.model.RechargeBean;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.ErrorMessages;
import app.config.NetworkUtils;

import state.AppState;
import image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import base.BaseActivity;

import crash.CrashReporter;

import app.network.RequestSender;
import app.network.ViewBillClient;

import listener.RechargeListener;
import listener.ResponseListener;

import app.session.SessionManager;

import dialog.MessageDialog;

/**
 * Acts as its own click handler and as the listener for both network replies. The two listener
 * fields below are set to this in onCreate and handed to the request clients, so bill replies come
 * back to onResult and payment replies to onRechargeResult on this same instance.
 */
public class ElectricityActivity extends BaseActivity implements View.OnClickListener, RechargeListener, ResponseListener {
    Context context;
    SessionManager session;
    DataStore helper;
    ProgressDialog progressDialog;
    Toolbar toolbar;
    /**
     * These defaults stand until onCreate reads the intent extras. When extras exist, each value
     * is replaced by a cast of its extra, so an absent key leaves null; resetForm and
     * validateOperator both check operatorCode for null as well as empty.
     */
    String serviceType = "Recharge", operatorName = "", operatorCode = "", operatorIconUrl = "";
    EditText accountNumberInput, amountInput, mobileInput;
    TextInputLayout accountNumberLayout, amountLayout, mobileLayout;
    TextView  payOperatorText;
    ImageView icon;
    TextView balanceText ,marqueeText;
    ResponseListener operatorListener;
    RechargeListener rechargeListener;
    /**
     * Option names for the two dropdown dialogs. The build methods rebuild them for the current
     * operator, and a search replaces them with the filtered list, so a clicked position always
     * indexes the list the dialog is showing.
     */
    ArrayList<String> fieldOneNames,fieldTwoNames;
    EditText fieldOneDropInput,fieldTwoDropInput, fieldOneInput, fieldTwoInput;
    /**
     * Replaced by the operator's configured label when a field takes dropdown form. It becomes the
     * dropdown hint, the search hint inside its dialog and the message shown when that dropdown is
     * left empty.
     */
    String fieldOneLabel = "no";
    String fieldTwoLabel = "no";
    /**
     * Shown means the operator config enables the field; Dropdown or Textbox records which input
     * form it takes. resetForm sets all six to false and showOperatorFields sets them true, and
     * onClick reads them to pick a validation and request branch.
     */
    boolean fieldOneShown = false;
    boolean fieldOneDropdown = false;
    boolean fieldOneTextbox = false;
    boolean fieldTwoShown = false;
    boolean fieldTwoDropdown = false;
    boolean fieldTwoTextbox = false;
    LinearLayout fieldOneDropLayout,fieldTwoDropLayout;
    LinearLayout fieldOneTextLayout,fieldTwoTextLayout;
    TextInputLayout fieldOneLayout,fieldTwoLayout;
    String accountLabel = "";
    /**
     * Holds the value part of the option picked in a dialog, which is sent in place of the
     * displayed name. Stays null until an item is clicked.
     */
    String selectedFieldOneValue, selectedFieldTwoValue;
    LinearLayout accountNumberContainer;
    LinearLayout buttonLayout;
    private static final String LOG_TAG = ElectricityActivity.class.getSimpleName();
    EditText searchField;
    TextView selectionText;
    ArrayAdapter<String> selectionAdapter;
    ListView selectionList;
    AlertDialog.Builder selectionDialogBuilder;
    LinearLayout payLayout,billDetailsLayout;
    CardView billCard;
    TextView caText, billCustomerName,billNumberText,billAmountText,billDateText,billPeriodText,billStatusText,dueDateText,maxBillText,acPayText,acPartPaymentText;
    LinearLayout  mobileContainer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before the layout is built so the keyboard stays closed on entry. focusView later
        // switches the mode to always visible when a validation error needs input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity);
        context = this;
        operatorListener = this;
        rechargeListener = this;
        session = new SessionManager(context);
        helper = new DataStore(context);
        progressDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled, so the spinner stays until hideProgress runs in one of
        // the two reply callbacks.
        progressDialog.setCancelable(false);

        try {
            // A failing cast of an extra lands in the catch and is reported to CrashReporter. Any
            // extras after it stay unread and keep their current values.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                serviceType = (String) extras.get(ApiConfig.typeKey3);
                operatorCode = (String) extras.get(ApiConfig.opCodeKey);
                operatorIconUrl = (String) extras.get(ApiConfig.opIconKey);
                operatorName = (String) extras.get(ApiConfig.opNameKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().setUserIdentifier(LOG_TAG);
            CrashReporter.getInstance().logException(e);
        }
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(ApiConfig.electricityCategory);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        balanceText = findViewById(R.id.balance);
        // The session balance is parsed as a double and shown after the currency symbol from
        // ApiConfig. onRechargeResult repeats this after storing a new balance.
        balanceText.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());

        marqueeText = findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        // The text is single-line and selected so that it scrolls as a marquee. The notice HTML is
        // built by the session.
        marqueeText.setText(Html.fromHtml(session.buildNoticeHtml()));
        marqueeText.setSelected(true);

        balanceText = findViewById(R.id.balance);
        balanceText.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
        icon = findViewById(R.id.icon);
        ImageLoader.load(icon, operatorIconUrl, null);
        payOperatorText = findViewById(R.id.input_op);
        payOperatorText.setText(operatorName);


        accountNumberContainer = findViewById(R.id.accountnumber);
        accountNumberLayout = findViewById(R.id.input_layout_accountnumber);
        accountNumberInput = findViewById(R.id.input_accountnumber);
        buttonLayout = findViewById(R.id.button);

        fieldOneDropLayout = findViewById(R.id.show_drop_field_one);
        fieldOneDropInput = findViewById(R.id.drop_field_one);
        fieldOneTextLayout = findViewById(R.id.show_text_field_one);
        fieldOneLayout = findViewById(R.id.input_layout_field_one);
        fieldOneInput = findViewById(R.id.text_field_one);

        fieldTwoDropLayout = findViewById(R.id.show_drop_field_two);
        fieldTwoDropInput = findViewById(R.id.drop_field_two);
        fieldTwoTextLayout = findViewById(R.id.show_text_field_two);
        fieldTwoLayout = findViewById(R.id.input_layout_field_two);
        fieldTwoInput = findViewById(R.id.text_field_two);

        amountLayout = findViewById(R.id.input_layout_amount);
        amountInput = findViewById(R.id.input_amount);
        billCard = findViewById(R.id.txt);
        billDetailsLayout = findViewById(R.id.ec);
        payLayout = findViewById(R.id.pay);

        caText = findViewById(R.id.ca_text);
        billCustomerName = findViewById(R.id.bill_cust_name);
        billNumberText = findViewById(R.id.bill_number);
        billAmountText = findViewById(R.id.b_amt);
        billDateText = findViewById(R.id.billdate);
        billPeriodText = findViewById(R.id.billperiod);
        billStatusText = findViewById(R.id.b_status);
        dueDateText = findViewById(R.id.b_due);
        maxBillText = findViewById(R.id.b_max);
        acPayText = findViewById(R.id.ac_pay);
        acPartPaymentText = findViewById(R.id.ac_part_ment);


        mobileContainer = findViewById(R.id.show_text_field_mobile);
        mobileLayout = findViewById(R.id.input_layout_field_mobile);
        mobileInput = findViewById(R.id.text_field_mobile);


        // The mobile input appears only when the session flag is the string "true". validateMobile
        // checks the same flag, so a hidden input is never required.
        if(session.getShowFlag().equals("true")){
            mobileContainer.setVisibility(View.VISIBLE);

        }

        // Must run after every view above is bound. It hides sections and then calls
        // showOperatorFields, which sets the field flags that onClick depends on.
        resetForm();

        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.search_two).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.view_bill).setOnClickListener(this);
        findViewById(R.id.pay_btn).setOnClickListener(this);

        // One watcher class serves both inputs. It switches on the id of the view it was built
        // with.
        mobileInput.addTextChangedListener(new InputTextWatcher(mobileInput));
        amountInput.addTextChangedListener(new InputTextWatcher(amountInput));
    }

    /**
     * Builds and shows a searchable list dialog for field one. Options come from
     * buildFieldOneOptions, and typing filters them. Clicking an item writes the chosen name into
     * the dropdown input and stores its value in selectedFieldOneValue. The list, search box and
     * adapter fields are shared with the field-two dialog, so they refer to whichever dialog
     * opened last.
     */
    public void showFieldOneDialog(Context context) {

        try {
            View dialogView = View.inflate(context, R.layout.abc_unit, null);
            buildFieldOneOptions();
            selectionText = dialogView.findViewById(R.id.ifsc_select);
            selectionList = dialogView.findViewById(R.id.banklist);
            selectionAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, fieldOneNames);
            searchField = (EditText) dialogView.findViewById(R.id.search_field);
            searchField.setHint(fieldOneLabel);
            searchField.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // An empty query restores the full option list for the operator.
                    if (s.length() == 0) {
                        buildFieldOneOptions();
                        selectionList.setAdapter(new ArrayAdapter<String>(ElectricityActivity.this.context,
                                android.R.layout.simple_list_item_1, fieldOneNames));

                    } else {
                        // Each keystroke starts again from the full list, then keeps the names
                        // that contain the query, ignoring case. Example: options North and South
                        // with the query so leave only South.
                        buildFieldOneOptions();
                        ArrayList<String> names = new ArrayList<String>(fieldOneNames.size());
                        for (int i = 0; i < fieldOneNames.size(); i++) {
                            String listData = fieldOneNames.get(i);

                            if (listData.toLowerCase().contains(s.toString().toLowerCase())) {
                                names.add(listData);
                            }
                        }

                        fieldOneNames.clear();
                        // The filtered list replaces fieldOneNames. The click handler indexes
                        // fieldOneNames by position, so it resolves against the same rows the new
                        // adapter shows.
                        fieldOneNames = names;
                        selectionList.setAdapter(new ArrayAdapter<String>(ElectricityActivity.this.context,
                                android.R.layout.simple_list_item_1, fieldOneNames));

                    }

                    selectionAdapter.notifyDataSetChanged();
                }
            });
            selectionList.setAdapter(selectionAdapter);
            selectionList.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
                {
                    // Maps the clicked name back to an entry in the full AppState list. The first
                    // entry whose name matches supplies the value, and its id is not checked again
                    // against the operator.
                    if (AppState.fieldOneContents != null && AppState.fieldOneContents.size() > 0) {
                        for (int i = 0; i < AppState.fieldOneContents.size(); i++) {
                            if (AppState.fieldOneContents.get(i).getName().equals(fieldOneNames.get(position))) {
                                fieldOneDropInput.setText(AppState.fieldOneContents.get(i).getName());
                                selectedFieldOneValue = AppState.fieldOneContents.get(i).getValue();
                                selectionText.setText(AppState.fieldOneContents.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });
            // Both buttons have empty handlers and only close the dialog. The selection is already
            // applied when an item is clicked.
            selectionDialogBuilder = new AlertDialog.Builder(context)
                    .setView(dialogView)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
            AlertDialog selectionDialog = selectionDialogBuilder.create();
            selectionDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().setUserIdentifier(LOG_TAG);
            CrashReporter.getInstance().logException(e);
        }
    }
    /**
     * Collects, in list order, the names of AppState.fieldOneContents entries whose id equals the
     * current operator code. Inserting at a counter that grows by one each time appends to the
     * end. Example: entries (A, North), (B, East), (A, South) with operator A give North, South. A
     * null or empty source gives an empty list.
     */
    private void buildFieldOneOptions() {
        int position = 0;
        fieldOneNames = new ArrayList<String>();
        if (AppState.fieldOneContents != null && AppState.fieldOneContents.size() > 0) {

            for (int i = 0; i < AppState.fieldOneContents.size(); i++) {
                if (AppState.fieldOneContents.get(i).getId().equals(operatorCode)) {
                    fieldOneNames.add(position, AppState.fieldOneContents.get(i).getName());
                    position++;
                }
            }
        }
    }

    /**
     * Follows the same flow as the field-one dialog, but reads AppState.fieldTwoContents and
     * writes to the field-two inputs and selectedFieldTwoValue.
     */
    public  void showFieldTwoDialog(Context context) {
        try {
            View dialogView = View.inflate(context, R.layout.abc_unit,null);
            buildFieldTwoOptions();

            selectionText = dialogView.findViewById(R.id.ifsc_select);
            selectionList = dialogView.findViewById(R.id.banklist);

            selectionAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, fieldTwoNames );
            searchField = (EditText) dialogView.findViewById(R.id.search_field);

            searchField.setHint(fieldTwoLabel);

            searchField.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                    if (s.length() == 0) {
                        buildFieldTwoOptions();
                        selectionList.setAdapter(new ArrayAdapter<String>(ElectricityActivity.this.context,
                                android.R.layout.simple_list_item_1, fieldTwoNames ));

                    } else {
                        // Rebuilds the full field-two list before filtering it with a
                        // case-insensitive contains, as the field-one search does.
                        buildFieldTwoOptions();
                        ArrayList<String>  names = new ArrayList<String> (fieldTwoNames.size());
                        for (int i = 0; i < fieldTwoNames.size(); i++) {
                            String listData = fieldTwoNames.get(i);

                            if (listData.toLowerCase().contains(s.toString().toLowerCase())) {

                                names.add(listData);

                            }
                        }
                        fieldTwoNames.clear();
                        // Keeps fieldTwoNames in step with the adapter, so clicked positions index
                        // the rows being shown.
                        fieldTwoNames = names;
                        selectionList.setAdapter(new ArrayAdapter<String>(ElectricityActivity.this.context,
                                android.R.layout.simple_list_item_1, fieldTwoNames ));

                    }

                    selectionAdapter.notifyDataSetChanged();
                }
            });

            selectionList.setAdapter(selectionAdapter);
            selectionList.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
                {
                    // The first entry in the full field-two list with the clicked name supplies
                    // the stored value.
                    if (AppState.fieldTwoContents != null && AppState.fieldTwoContents.size() > 0) {
                        for (int i = 0; i < AppState.fieldTwoContents.size(); i++) {
                            if (AppState.fieldTwoContents.get(i).getName().equals(fieldTwoNames.get(position))) {
                                fieldTwoDropInput.setText(AppState.fieldTwoContents.get(i).getName());
                                selectedFieldTwoValue = AppState.fieldTwoContents.get(i).getValue();
                                selectionText.setText(AppState.fieldTwoContents.get(i).getValue());
                                break;
                            }
                        }
                    }

                }
            });
            selectionDialogBuilder = new AlertDialog.Builder(context)
                    .setView(dialogView)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
            AlertDialog selectionDialog = selectionDialogBuilder.create();
            selectionDialog.show();
        }catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().setUserIdentifier(LOG_TAG);
            CrashReporter.getInstance().logException(e);

        }

    }
    /**
     * Field-two counterpart of buildFieldOneOptions. It keeps the names of entries whose id
     * matches the operator code.
     */
    private void buildFieldTwoOptions() {
        int position = 0;
        fieldTwoNames = new ArrayList<String>();
        if(AppState.fieldTwoContents != null && AppState.fieldTwoContents.size() > 0 ){

            for (int i = 0; i < AppState.fieldTwoContents.size(); i++) {
                if(AppState.fieldTwoContents.get(i).getId().equals(operatorCode) ) {
                    fieldTwoNames.add(position,AppState.fieldTwoContents.get(i).getName());
                    position++;
                }
            }
        }
    }

    /**
     * Returns the form to its starting state. It clears the account, field and mobile text, hides
     * every optional section and the bill card, and clears all six field flags. It then rebuilds
     * the sections for the current operator, so afterwards the flags reflect the operator config
     * again. The amount is not cleared here, so callers that need it empty clear it first.
     */
    private void resetForm() {
        try{
            accountNumberInput.setText("");
            fieldOneInput.setText("");
            fieldTwoInput.setText("");
            mobileInput.setText("");
            accountNumberContainer.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
            billDetailsLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.GONE);
            billCard.setVisibility(View.GONE);
            fieldOneDropLayout.setVisibility(View.GONE);
            fieldOneTextLayout.setVisibility(View.GONE);
            fieldTwoDropLayout.setVisibility(View.GONE);
            fieldTwoTextLayout.setVisibility(View.GONE);
            fieldOneShown = false;
            fieldOneDropdown = false;
            fieldOneTextbox = false;
            fieldTwoShown = false;
            fieldTwoDropdown = false;
            fieldTwoTextbox = false;

            // With no operator code, nothing beyond the cleared form is shown. Pay and view-bill
            // then stop at validateOperator.
            if (null != operatorCode && !operatorCode.equals("")) {
                showOperatorFields(operatorCode);
            }

        }catch(Exception e){
            e.printStackTrace();
            CrashReporter.getInstance().setUserIdentifier(LOG_TAG+" SELITEMLIS");
            CrashReporter.getInstance().logException(e);

        }



    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                // The branch is chosen by the field flags set in showOperatorFields. Validators
                // run left to right and stop at the first failure, which shows its own error, so
                // this order is the order in which errors appear. A dropdown field sends its
                // stored value, a textbox sends its trimmed text, and an absent field sends an
                // empty string.
                case R.id.pay_btn:
                    // Errors inside a case are only printed; the outer handler reports the rest.
                    try {
                        if (fieldOneShown && fieldTwoShown) {
                            if (fieldOneDropdown && fieldTwoDropdown) {
                                if (validateOperator() && validateFieldOneDrop() && validateFieldTwoDrop() && validateAccountNumber() && validateMobile() && validateAmount()) {
                                    // The number sent is the account and the mobile joined by a
                                    // pipe. Example: account 12345 and mobile 9876543210 give
                                    // 12345|9876543210. When the mobile input is hidden,
                                    // validateMobile has just cleared it, so the value sent is
                                    // 12345|.
                                    submitRecharge(accountNumberInput.getText().toString().trim()+"|"+mobileInput.getText().toString().trim(), amountInput.getText().toString().trim(),operatorCode,selectedFieldOneValue,selectedFieldTwoValue);
                                }
                            } else if (fieldOneDropdown && fieldTwoTextbox) {
                                if (validateOperator() && validateFieldOneDrop() && validateFieldTwoText() && validateAccountNumber() && validateMobile() && validateAmount()) {
                                    submitRecharge(accountNumberInput.getText().toString().trim()+"|"+mobileInput.getText().toString().trim(), amountInput.getText().toString().trim(),operatorCode,selectedFieldOneValue,fieldTwoInput.getText().toString().trim());
                                }

                            } else if (fieldOneTextbox && fieldTwoDropdown) {
                                if (validateOperator() && validateFieldOneText() && validateFieldTwoDrop() && validateAccountNumber() && validateMobile() && validateAmount()) {
                                    submitRecharge(accountNumberInput.getText().toString().trim()+"|"+mobileInput.getText().toString().trim(), amountInput.getText().toString().trim(),operatorCode,fieldOneInput.getText().toString().trim(),selectedFieldTwoValue);
                                }
                            } else if (fieldOneTextbox && fieldTwoTextbox) {
                                if (validateOperator() && validateFieldOneText() && validateFieldTwoText() && validateAccountNumber() && validateMobile() && validateAmount()) {
                                    submitRecharge(accountNumberInput.getText().toString().trim()+"|"+mobileInput.getText().toString().trim(), amountInput.getText().toString().trim(),operatorCode,fieldOneInput.getText().toString().trim(),fieldTwoInput.getText().toString().trim());
                                }
                            }
                        } else if (fieldOneShown) {
                            if (fieldOneDropdown) {
                                if (validateOperator() && validateFieldOneDrop()  && validateAccountNumber() && validateMobile() && validateAmount()) {
                                    submitRecharge(accountNumberInput.getText().toString().trim()+"|"+mobileInput.getText().toString().trim(), amountInput.getText().toString().trim(),operatorCode,selectedFieldOneValue,"");
                                }
                            } else if (fieldOneTextbox) {
                                if (validateOperator() && validateFieldOneText() && validateAccountNumber() && validateMobile() && validateAmount()) {
                                    submitRecharge(accountNumberInput.getText().toString().trim()+"|"+mobileInput.getText().toString().trim(), amountInput.getText().toString().trim(), operatorCode,fieldOneInput.getText().toString().trim(),"");
                                }
                            }
                        } else if (fieldTwoShown) {
                            if (fieldTwoDropdown) {
                                if (validateOperator() && validateFieldTwoDrop()  && validateAccountNumber() && validateMobile() && validateAmount()) {
                                    submitRecharge(accountNumberInput.getText().toString().trim()+"|"+mobileInput.getText().toString().trim(), amountInput.getText().toString().trim(),operatorCode,"",selectedFieldTwoValue);
                                }
                            } else if (fieldTwoTextbox) {
                                if (validateOperator() && validateFieldTwoText() && validateAccountNumber() && validateMobile() && validateAmount()) {
                                    submitRecharge(accountNumberInput.getText().toString().trim()+"|"+mobileInput.getText().toString().trim(), amountInput.getText().toString().trim(), operatorCode,"",fieldTwoInput.getText().toString().trim());
                                }
                            }
                        } else {
                            // No extra fields are enabled, so both field slots are sent empty.
                            if (validateOperator() && validateAccountNumber() && validateMobile() && validateAmount()) {
                                submitRecharge(accountNumberInput.getText().toString().trim()+"|"+mobileInput.getText().toString().trim(), amountInput.getText().toString().trim(),operatorCode,"","");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Uses the same branch matrix as pay, but without the mobile and amount checks.
                // The account number is sent alone, with no pipe or mobile part.
                case R.id.view_bill:
                    try {
                        if (fieldOneShown && fieldTwoShown) {
                            if (fieldOneDropdown && fieldTwoDropdown) {
                                if (validateOperator() && validateFieldOneDrop() && validateFieldTwoDrop() && validateAccountNumber() ) {
                                    sendPaymentRequest(accountNumberInput.getText().toString().trim(),operatorCode,selectedFieldOneValue,selectedFieldTwoValue);
                                }
                            } else if (fieldOneDropdown && fieldTwoTextbox) {
                                if (validateOperator() && validateFieldOneDrop() && validateFieldTwoText() && validateAccountNumber() ) {
                                    sendPaymentRequest(accountNumberInput.getText().toString().trim(), operatorCode,selectedFieldOneValue,fieldTwoInput.getText().toString().trim());
                                }

                            } else if (fieldOneTextbox && fieldTwoDropdown) {
                                if (validateOperator() && validateFieldOneText() && validateFieldTwoDrop() && validateAccountNumber() ) {
                                    sendPaymentRequest(accountNumberInput.getText().toString().trim(),operatorCode,fieldOneInput.getText().toString().trim(),selectedFieldTwoValue);
                                }
                            } else if (fieldOneTextbox && fieldTwoTextbox) {
                                if (validateOperator() && validateFieldOneText() && validateFieldTwoText() && validateAccountNumber() ) {
                                    sendPaymentRequest(accountNumberInput.getText().toString().trim(),operatorCode, fieldOneInput.getText().toString().trim(),fieldTwoInput.getText().toString().trim());
                                }
                            }
                        } else if (fieldOneShown) {
                            if (fieldOneDropdown) {
                                if (validateOperator() && validateFieldOneDrop()  && validateAccountNumber() ) {
                                    sendPaymentRequest(accountNumberInput.getText().toString().trim(),operatorCode,selectedFieldOneValue,"");
                                }
                            } else if (fieldOneTextbox) {
                                if (validateOperator() && validateFieldOneText() && validateAccountNumber() ) {
                                    sendPaymentRequest(accountNumberInput.getText().toString().trim(), operatorCode, fieldOneInput.getText().toString().trim(),"");
                                }
                            }
                        } else if (fieldTwoShown) {
                            if (fieldTwoDropdown) {
                                if (validateOperator() && validateFieldTwoDrop()  && validateAccountNumber() ) {
                                    sendPaymentRequest(accountNumberInput.getText().toString().trim(),operatorCode,"",selectedFieldTwoValue);
                                }
                            } else if (fieldTwoTextbox) {
                                if (validateOperator() && validateFieldTwoText() && validateAccountNumber() ) {
                                    sendPaymentRequest(accountNumberInput.getText().toString().trim(), operatorCode,"",fieldTwoInput.getText().toString().trim());
                                }
                            }
                        } else {
                            if (validateOperator() && validateAccountNumber() ) {
                                sendPaymentRequest(accountNumberInput.getText().toString().trim(), operatorCode,"","");
                            }
                        }  InputMethodManager imm= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(accountNumberInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.cancel:
                    // resetForm leaves the amount alone, so it is cleared here first. The account
                    // and mobile clears repeat what resetForm also does.
                    accountNumberInput.setText("");
                    amountInput.setText("");
                    mobileInput.setText("");
                    resetForm();
                    break;
                // Opens the field-one dialog only when the shared option list has entries. The
                // dialog still filters by operator code, so it may list nothing.
                case R.id.search:
                    try {
                        if (null != AppState.fieldOneContents && AppState.fieldOneContents.size() > 0) {
                            showFieldOneDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.search_two:
                    try {
                        if (null != AppState.fieldTwoContents && AppState.fieldTwoContents.size() > 0) {
                            showFieldTwoDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }catch(Exception e){
            e.printStackTrace();
            CrashReporter.getInstance().setUserIdentifier(LOG_TAG+" ONCK");
            CrashReporter.getInstance().logException(e);

        }

    }

    /**
     * Fails with a dialog when no operator code was received. An exception raised while showing
     * that dialog also yields false.
     */
    private boolean validateOperator() {
        try {
            if (operatorCode == null || operatorCode.equals("")) {
                new MessageDialog(context, 3)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_op_again))
                        .show();
                return false;
            } else {
                return true;
            }
        }catch(Exception e){
            e.printStackTrace();
            CrashReporter.getInstance().setUserIdentifier(LOG_TAG+"  validateOP");
            CrashReporter.getInstance().logException(e);

        }
        return false;
    }

    /**
     * Requires at least one character after trimming. On failure it sets the layout error and
     * focuses the input; on success it clears the error.
     */
    private boolean validateAccountNumber() {
        try{
            if (accountNumberInput.getText().toString().trim().length() < 1) {
                accountNumberLayout.setError(getString(R.string.please));
                focusView(accountNumberInput);
                return false;
            } else {
                accountNumberLayout.setErrorEnabled(false);
            }
            return true;
        }catch(Exception e){
            e.printStackTrace();
            CrashReporter.getInstance().setUserIdentifier(LOG_TAG+" VNO");
            CrashReporter.getInstance().logException(e);

        }
        return false;


    }

    /**
     * When the session flag is "true", the trimmed mobile text must be longer than nine
     * characters: 987654321 fails with the short-number error, while 9876543210 passes. For any
     * other flag value the input is emptied and the check passes, so the pay request carries an
     * empty mobile part.
     */
    private boolean validateMobile() {
        try {
            if (session.getShowFlag().equals("true")) {
                if (mobileInput.getText().toString().trim().length() < 1) {
                    mobileLayout.setError(getString(R.string.err_msg_cust_number));
                    focusView(mobileInput);
                    return false;
                }else if (mobileInput.getText().toString().trim().length() <= 9 ) {
                    mobileLayout.setError(getString(R.string.err_msg_cust_numberp));
                    focusView(mobileInput);
                    return false;
                } else {
                    mobileLayout.setErrorEnabled(false);
                }
                return true;
            } else {
                mobileInput.setText("");
                return true;
            }
        }catch(Exception e){
            e.printStackTrace();
            CrashReporter.getInstance().setUserIdentifier(LOG_TAG+" VN");
            CrashReporter.getInstance().logException(e);

        }
        return false;
    }

    /**
     * Checks only that the trimmed amount is not empty. A lone zero is handled by the amount
     * watcher, not here.
     */
    private boolean validateAmount() {

        try {

            if (amountInput.getText().toString().trim().length() < 1) {
                amountLayout.setError(getString(R.string.err_msg_amount));
                focusView(amountInput);
                return false;
            } else {
                amountLayout.setErrorEnabled(false);
            }
            return true;
        }catch(Exception e){
            e.printStackTrace();
            CrashReporter.getInstance().setUserIdentifier(LOG_TAG+" VA");
            CrashReporter.getInstance().logException(e);

        }

        return false;
    }

    /**
     * The textbox form of field one must hold at least one non-space character; the field-two
     * version below follows the same rule.
     */
    private boolean validateFieldOneText() {

        try{
            if (fieldOneInput.getText().toString().trim().length() < 1) {
                fieldOneLayout.setError(getString(R.string.please));
                focusView(fieldOneInput);
                return false;
            } else {
                fieldOneLayout.setErrorEnabled(false);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            CrashReporter.getInstance().setUserIdentifier(LOG_TAG+" VTO");
            CrashReporter.getInstance().logException(e);

        }
        return false;
    }

    private boolean validateFieldTwoText() {
        try{
            if (fieldTwoInput.getText().toString().trim().length() < 1) {
                fieldTwoLayout.setError(getString(R.string.please));
                focusView(fieldTwoInput);
                return false;
            } else {
                fieldTwoLayout.setErrorEnabled(false);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            CrashReporter.getInstance().setUserIdentifier(LOG_TAG+" VDT");
            CrashReporter.getInstance().logException(e);

        }
        return false;
    }

    /**
     * A dropdown field is checked by the text shown in its dropdown input, which the dialog fills
     * when an item is clicked. If it is empty, the message shown is the field's configured label.
     */
    private boolean validateFieldOneDrop() {
        try{
            if (fieldOneDropInput.getText().toString().trim().length() < 1) {
                new MessageDialog(context, 3)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(fieldOneLabel)
                        .show();
                return false;
            } else {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
            CrashReporter.getInstance().setUserIdentifier(LOG_TAG+" VDO");
            CrashReporter.getInstance().logException(e);

        }
        return false;
    }

    private boolean validateFieldTwoDrop() {
        try{
            if (fieldTwoDropInput.getText().toString().trim().length() < 1) {
                new MessageDialog(context, 3)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(fieldTwoLabel )
                        .show();
                return false;
            } else {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
            CrashReporter.getInstance().setUserIdentifier(LOG_TAG+" VDT");
            CrashReporter.getInstance().logException(e);
        }

        return false;
    }

    /**
     * When focus is granted, the soft input mode becomes always visible so the keyboard opens on
     * the field with the error.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Both helpers check isShowing, so repeated calls neither show the dialog twice nor dismiss
     * one that is not open.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }





    /**
     * Sends a payment only when the device reports a connection. The progress dialog opens first
     * and stays up until onRechargeResult hides it. The parameters carry the session API token,
     * the combined account and mobile under the mobile key, the operator, the amount, both field
     * values and the JSON format flag. Without a connection, a dialog reports this and nothing is
     * sent.
     */
    private void submitRecharge(String accountNumber, String amountNumber, String operatorCode, String fieldOne, String fieldTwo) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage("Please wait...");
                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.mobileShortKey, accountNumber);
                params.put(ApiConfig.operatorKey, operatorCode);
                params.put(ApiConfig.amountKey, amountNumber);
                params.put(ApiConfig.field1Key, fieldOne);
                params.put(ApiConfig.field2Key, fieldTwo);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                RequestSender.getInstance(context).sendRequest(rechargeListener, ApiConfig.rechargeUrl, params);
            } else {
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().setUserIdentifier(LOG_TAG+" ONRC");
            CrashReporter.getInstance().logException(e);

        }
    }

    /**
     * Reply for submitRecharge. The progress dialog is hidden first so that every outcome
     * dismisses it.
     */
    @Override
    public void onRechargeResult(String result, String message, RechargeBean rechargeBean) {
        try {
            hideProgress();
            // A RECHARGE result with a bean means the request was processed. SUCCESS, PENDING and
            // FAILED each store the bean's balance in the session and refresh the balance text;
            // any other status shows its message without touching the balance. The dialog title
            // comes from ErrorMessages, mapped from the bean's code, and the body is its remark.
            if (result.equals("RECHARGE") && rechargeBean != null) {

                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    session.setUserBalance(rechargeBean.getBalance());
                    balanceText.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
                    new MessageDialog(context, 2)
                            .setTitleText(ErrorMessages.getStatusMessage(context, rechargeBean.getEc()))
                            .setContentText(rechargeBean.getRemark())
                            .show();

                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    session.setUserBalance(rechargeBean.getBalance());
                    balanceText.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
                    new MessageDialog(context, 2)
                            .setTitleText(ErrorMessages.getStatusMessage(context, rechargeBean.getEc()))
                            .setContentText(rechargeBean.getRemark())
                            .show();

                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    session.setUserBalance(rechargeBean.getBalance());
                    balanceText.setText(ApiConfig.rupeeSymbol + Double.valueOf(session.getUserBalance()).toString());
                    new MessageDialog(context, 1)
                            .setTitleText(ErrorMessages.getStatusMessage(context, rechargeBean.getEc()))
                            .setContentText(rechargeBean.getRemark())
                            .show();
                } else {
                    new MessageDialog(context, 1)
                            .setTitleText(ErrorMessages.getStatusMessage(context, rechargeBean.getEc()))
                            .setContentText(rechargeBean.getRemark())
                            .show();
                }

                // After any processed status the inputs are cleared and the form is rebuilt, so
                // the next payment starts fresh for the same operator.
                accountNumberInput.setText("");
                amountInput.setText("");
                mobileInput.setText("");
                resetForm();

            } else {
                // An ERROR result shows the message passed with the reply. Any other result,
                // including a RECHARGE result with no bean, shows the generic server string.
                if (result.equals("ERROR")) {
                    new MessageDialog(context, 3)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message)
                            .show();

                } else {
                    new MessageDialog(context, 3)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(getString(R.string.server))
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().setUserIdentifier(LOG_TAG+" ONR");
            CrashReporter.getInstance().logException(e);
        }

    }

    /**
     * Requests a bill lookup with the same connectivity check and progress handling as
     * submitRecharge. It sends no amount and only the bare account number, and goes through
     * ViewBillClient so the reply arrives at onResult.
     */
    private void sendPaymentRequest(String rechargeNumber, String operatorCode, String fieldOne, String fieldTwo) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage("Please wait...");
                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                params.put(ApiConfig.mobileShortKey, rechargeNumber);
                params.put(ApiConfig.operatorKey, operatorCode);
                params.put(ApiConfig.field1Key, fieldOne);
                params.put(ApiConfig.field2Key, fieldTwo);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                ViewBillClient.getInstance(context).sendRequest(operatorListener, ApiConfig.viewBillUrl, params);
            } else {
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().setUserIdentifier(LOG_TAG+" GETALOP");
            CrashReporter.getInstance().logException(e);

        }
    }

    /**
     * Reply for sendPaymentRequest. The bill itself is read from AppState.viewBills; the response
     * string decides the branch or supplies the error text.
     */
    @Override
    public void onResult(String result, String response) {
        try {
            hideProgress();
            if (result.equals("BILL")) {
                try {
                    if (response.equals("true")) {

                        // Only the first bill is shown. The three bill sections appear only when
                        // the list has entries, so a true reply with an empty list changes nothing
                        // on screen.
                        if (AppState.viewBills != null && AppState.viewBills.size() > 0) {
                            billDetailsLayout.setVisibility(View.VISIBLE);
                            payLayout.setVisibility(View.VISIBLE);
                            billCard.setVisibility(View.VISIBLE);

                            // Each text row falls back to N/A when its value is null or empty.
                            if (AppState.viewBills.get(0).getCustomername() != null && AppState.viewBills.get(0).getCustomername().length() > 0) {
                                billCustomerName.setText(AppState.viewBills.get(0).getCustomername());
                            } else {
                                billCustomerName.setText("N/A");
                            }


                            if (AppState.viewBills.get(0).getBillnumber() != null && AppState.viewBills.get(0).getBillnumber().length() > 0) {
                                billNumberText.setText("Bill Number : " + AppState.viewBills.get(0).getBillnumber());
                            } else {
                                billNumberText.setText("Bill Number : " + "N/A");
                            }

                            // The bill amount is also copied into the amount input, which fires
                            // the amount watcher. A value of 0 is cleared at once, and a missing
                            // amount leaves the input blank for the user to fill in.
                            if (AppState.viewBills.get(0).getBillAmount() != null && AppState.viewBills.get(0).getBillAmount().length() > 0) {
                                billAmountText.setText("\u20b9 " + AppState.viewBills.get(0).getBillAmount());
                                amountInput.setText(AppState.viewBills.get(0).getBillAmount());
                            } else {
                                billAmountText.setText("N/A");
                                amountInput.setText("");
                            }

                            if (AppState.viewBills.get(0).getBilldate() != null && AppState.viewBills.get(0).getBilldate().length() > 0) {
                                billDateText.setText("Bill Date : " + AppState.viewBills.get(0).getBilldate());
                            } else {
                                billDateText.setText("Bill Date : " + "N/A");
                            }

                            if (AppState.viewBills.get(0).getBillperiod() != null && AppState.viewBills.get(0).getBillperiod().length() > 0) {
                                billPeriodText.setText("Bill Period : " + AppState.viewBills.get(0).getBillperiod());
                            } else {
                                billPeriodText.setText("Bill Period : " + "N/A");
                            }

                            billStatusText.setVisibility(View.GONE);


                            String getDueDate = "";
                            // A due date of NA counts as missing. In that case the row is emptied
                            // and hidden.
                            if (AppState.viewBills.get(0).getDueDate() != null && !AppState.viewBills.get(0).getDueDate().equals("NA") && AppState.viewBills.get(0).getDueDate().length() > 0) {
                                getDueDate = AppState.viewBills.get(0).getDueDate();
                                dueDateText.setText("Bill Due Date : " + AppState.viewBills.get(0).getDueDate());
                            } else {
                                dueDateText.setText("");
                                dueDateText.setVisibility(View.GONE);
                            }

                            AppState.viewBills.get(0).getMaxBillAmount();
                                if (AppState.viewBills.get(0).getMaxBillAmount()!=null && AppState.viewBills.get(0).getMaxBillAmount().length() > 0) {
                                    maxBillText.setText("Max Bill Amt : " + AppState.viewBills.get(0).getMaxBillAmount());
                                } else {
                                    maxBillText.setText("");
                                    maxBillText.setVisibility(View.GONE);
                                }

                            // The status, pay and part-payment rows are hidden whenever a bill is
                            // shown.
                            acPayText.setVisibility(View.GONE);
                            acPartPaymentText.setVisibility(View.GONE);
                        }

                    } else {
                        // For a false reply, the message comes from the first stored bill's status
                        // message.
                        if (response.equals("false")) {
                            new MessageDialog(context, 3)
                                    .setTitleText(getString(R.string.oops))
                                    .setContentText(AppState.viewBills.get(0).getStatusMessage())
                                    .show();
                        } else {
                            new MessageDialog(context, 3)
                                    .setTitleText(getString(R.string.oops))
                                    .setContentText(getString(R.string.something_try))
                                    .show();
                        }
                    }
                } catch (Exception e) {
                    new MessageDialog(context, 3)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(getString(R.string.something_try))
                            .show();
                    e.printStackTrace();
                    CrashReporter.getInstance().setUserIdentifier(LOG_TAG+" BILL ST");
                    CrashReporter.getInstance().logException(e);
                }
            } else {
                if (result.equals("ERROR")) {
                    new MessageDialog(context, 3)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(response)
                            .show();

                } else {
                    new MessageDialog(context, 3)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(getString(R.string.server))
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().setUserIdentifier(LOG_TAG+" ONST");
            CrashReporter.getInstance().logException(e);

        }

    }


    /**
     * Finds each operator entry whose provider code equals the given code and applies its config.
     * For every enabled field it sets the shown flag, then either reveals the dropdown (storing
     * its label and building its options) or reveals the textbox with the label as its hint. It
     * then reveals the account input, with the operator's label, and the button row. Flags are
     * only ever set true here, so resetForm must clear them first.
     */
    private void showOperatorFields(String operatorCode) {
        try {
            if (!operatorCode.equals("")) {
                if (AppState.operatorList != null && AppState.operatorList.size() > 0) {
                    for (int i = 0; i < AppState.operatorList.size(); i++) {
                        if (AppState.operatorList.get(i).getProvidercode().equals(operatorCode)) {
                            // Config values are compared as strings. Only "true" enables a field,
                            // and only "dropdown" or "textbox" picks its form.
                            if (AppState.operatorList.get(i).getShowfield1().equals("true")) {
                                fieldOneShown = true;
                                if (AppState.operatorList.get(i).getField1type().equals("dropdown")) {
                                    fieldOneDropdown = true;
                                    fieldOneDropLayout.setVisibility(View.VISIBLE);
                                    fieldOneLabel = AppState.operatorList.get(i).getField1label();
                                    fieldOneDropInput.setHint(fieldOneLabel);
                                    buildFieldOneOptions();
                                } else if (AppState.operatorList.get(i).getField1type().equals("textbox")) {
                                    fieldOneTextbox = true;
                                    fieldOneTextLayout.setVisibility(View.VISIBLE);
                                    fieldOneLayout.setHint(AppState.operatorList.get(i).getField1label());
                                }
                            }
                            if (AppState.operatorList.get(i).getShowfield2().equals("true")) {
                                fieldTwoShown = true;
                                if (AppState.operatorList.get(i).getField2type().equals("dropdown")) {
                                    fieldTwoDropdown = true;
                                    fieldTwoDropLayout.setVisibility(View.VISIBLE);
                                    fieldTwoLabel = AppState.operatorList.get(i).getField2label();
                                    fieldTwoDropInput.setHint(fieldTwoLabel );
                                    buildFieldTwoOptions();
                                } else if (AppState.operatorList.get(i).getField2type().equals("textbox")) {
                                    fieldTwoTextbox = true;
                                    fieldTwoTextLayout.setVisibility(View.VISIBLE);
                                    fieldTwoLayout.setHint(AppState.operatorList.get(i).getField2label());
                                }
                            }
                            // The account input and the buttons appear for the matched operator
                            // even when neither extra field is enabled.
                            accountNumberContainer.setVisibility(View.VISIBLE);

                            accountNumberLayout.setHint(AppState.operatorList.get(i).getMnlabel() );
                            accountLabel = AppState.operatorList.get(i).getMnlabel();

                            buttonLayout.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().setUserIdentifier(LOG_TAG+" LOPT");
            CrashReporter.getInstance().logException(e);
        }


    }

    /**
     * Watcher bound to a single input. It checks the field as the user types, so errors show
     * before pay is pressed.
     */
    public class InputTextWatcher implements TextWatcher {

        public View view;

        private InputTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()) {

                case R.id.input_amount:
                    // Validates only non-empty text, so clearing the field shows no error. A lone
                    // 0 is wiped; setting empty text re-enters this method, where the empty check
                    // ends it. Example: typing 0 clears the field, while 05 or 10 stay.
                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        validateAmount();
                        if(amountInput.getText().toString().trim().equals("0")) {
                            amountInput.setText("");
                        }
                    }
                    break;
                case R.id.text_field_mobile:
                    try {
                        // Runs the mobile check on every non-empty change. While the mobile input
                        // is required, this reports the short-number error until the text is
                        // longer than nine characters.
                        if (!mobileInput.getText().toString().trim().isEmpty()) {
                            validateMobile();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().setUserIdentifier(LOG_TAG+"  input_pn");
                        CrashReporter.getInstance().logException(e);
                    }
                    break;
            }
        }

        public void afterTextChanged(Editable editable) {
        }
    }
}
