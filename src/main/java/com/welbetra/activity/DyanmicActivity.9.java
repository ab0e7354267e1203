package com.welbetra.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbetra.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import crash.CrashReporter;
import app.network.ViewBillClient;

import pinentry.PinSubmitListener;

import listener.RechargeListener;
import listener.ResponseListener;

import app.session.SessionManager;

import state.AppState;
import app.config.ApiConfig;
import app.config.NetworkUtils;
import base.BaseActivity;
import dialog.MessageDialog;

public class DyanmicActivity extends BaseActivity implements View.OnClickListener, RechargeListener, ResponseListener, PinSubmitListener {

    public static final String TAG = DyanmicActivity.class.getSimpleName();
    public TextView titleView;
    public LinearLayout amountLayout;
    public LinearLayout buttonLayout;
    public Button payButton;
    public ArrayList<String> fieldThreeNames;
    public ArrayList<String> fieldFourNames;
    public ArrayList<String> fieldFiveNames;
    public ArrayList<String> fieldSixNames;
    public ArrayList<String> fieldSevenNames;
    public ArrayList<String> fieldEightNames;
    public ArrayList<String> fieldNineNames;
    public Context context;
    public ProgressDialog progressDialog;
    public SessionManager session;
    public TextView billCustName, billNumber, billDate, billPeriod, billAmount, billHeaderView, billDue, billMax, acPay, acPartPayment,addInfo;
    public LinearLayout currencyLayout;
    public String customerName = "";
    public int amountMin = 1, maxAmount = 100000;
    public ResponseListener responseListener;
    public boolean anyField1Shown = false, isAmountVisible = false, amountRequired2 = false, anyField5Shown = false, isDataPlan = false, isPrepaid = false, dropdown5Shown = false, file7Shown = false;
    public EditText amountInput2, customerInput, amountField, amountInput, emailInput, field2Multiline;
    public EditText confirmEditText;
    public String  amountError2 = "invalid ", optionTValue = null, field5Error = "invalid ", billResponse2 ="", fieldValue;
    public TextView errorLabel, errorView, amountErrorView, amountError, amountLabelView;
    public LinearLayout errorLayout;
    public ArrayAdapter<String> fieldTwoAdapter;
    public androidx.appcompat.app.a_2.a_3 dialogBuilder;
    public EditText confirmField;
    public EditText searchField;
    public ImageView field4FileImage;


    public final void loadFieldThreeNames() {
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
    public void onResponse(String result, String message) {
        try {
            dismissProgress();
            if (result.equals("BILL")) {
                // Parsing bill response status
                try {
                    if (message.equals("true")) {
                        int pos2 = 0;
                        String addInfo1 = "";
                        if (AppState.viewBills != null && AppState.viewBills.size() > 0) {
                            if (AppState.viewBills.get(0).getResponse() != null) {
                                billResponse2 = AppState.viewBills.get(0).getResponse();
                            } else {
                                billResponse2 = "";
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
                                billAmount.setText("N/A");
                                amountInput2.setText("");
                                findViewById(R.id.recharge).setVisibility(View.GONE);
                            } else {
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
                            billHeaderView.setVisibility(View.GONE);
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
                            if (AppState.viewBills.get(0).getMaxBillAmount() == null || AppState.viewBills.get(0).getMaxBillAmount().equals("null") || AppState.viewBills.get(0).getMaxBillAmount().length() <= 0) {
                                billMax.setText("");
                                billMax.setVisibility(View.GONE);
                            } else {
                                billMax.setText("Max Bill Amt : " + AppState.viewBills.get(0).getMaxBillAmount());
                            }

                            acPay.setVisibility(View.GONE);
                            acPartPayment.setVisibility(View.GONE);
                            if (AppState.viewBills.get(0).getAcceptPartPay() != null && !AppState.viewBills.get(0).getAcceptPartPay().equals("null")
                                    && AppState.viewBills.get(0).getAcceptPartPay().length() > 0) {

                                // fetch bill accept part payment value from bill response
                                if (AppState.viewBills.get(0).getAcceptPartPay().equals("true")) {
                                    findViewById(R.id.Amt).setVisibility(View.VISIBLE);
                                    payButton.setText(getString(R.string.rech_pay) + "  " + ApiConfig.CURRENCY + amountInput2.getText().toString().trim());
                                } else {
                                    findViewById(R.id.Amt).setVisibility(View.GONE);
                                    payButton.setText(getString(R.string.rech_pay) + "  " + ApiConfig.CURRENCY + amountInput2.getText().toString().trim());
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
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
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
            return "";
        }
    }

    //Quality reduced Image
    public String encodeBitmapToBase64(Bitmap image) {
        if (image != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP).toString();
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.getInstance().log(TAG);
                CrashReporter.getInstance().recordException(e);
            }
        }
        return "";
    }

    public final void submitAddOnRequest(String providerRandom, String providerTrx, String providerId,
                                    String field1, String field2, String field3, String field4, String field5,
                                    String field6, String field7, String field8, String field9) {

        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage("Please wait...");
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.KEY_SESSION_TOKEN, session.getSessionToken());
                params.put(ApiConfig.KEY_PROVIDER_RANDOM, providerRandom);
                params.put(ApiConfig.KEY_PROVIDER_TRX, providerTrx);
                params.put(ApiConfig.KEY_CUSTOMER, customerInput.getText().toString().trim());
                params.put(ApiConfig.KEY_PROVIDER_ID, providerId);
                params.put(ApiConfig.KEY_FIELD_ONE, field1);
                params.put(ApiConfig.KEY_FIELD_TWO, field2);
                params.put(ApiConfig.KEY_FIELD_THREE, field3);
                params.put(ApiConfig.KEY_FIELD_FOUR, field4);
                params.put(ApiConfig.KEY_FIELD_FIVE, field5);
                params.put(ApiConfig.KEY_FIELD_SIX, field6);
                params.put(ApiConfig.KEY_FIELD_SEVEN, field7);
                params.put(ApiConfig.KEY_FIELD_EIGHT, field8);
                params.put(ApiConfig.KEY_FIELD_NINE, field9);
                params.put(ApiConfig.KEY_SOURCE, ApiConfig.SOURCE);
                ViewBillClient.getInstance(context).request(responseListener, ApiConfig.BILL_URL, params);
            } else {
                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " GETALOP");
            CrashReporter.getInstance().recordException(e);
        }
    }


    // Validates the watched input as the user types
    public class InputTextWatcher implements TextWatcher {
        public View view;

        public InputTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()) {

                case R.id.mnno:
                    try {
                        if (!DyanmicActivity.getNumberInput(DyanmicActivity.this).getText().toString().trim().isEmpty()) {
                            DyanmicActivity.validateNumber(DyanmicActivity.this);
                        } else {
                            DyanmicActivity.getNumberErrorView(DyanmicActivity.this).setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(DyanmicActivity.getTag() + "  input_pn");
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                case R.id.mnlabel:
                    try {
                        if (!DyanmicActivity.getLabelInput(DyanmicActivity.this).getText().toString().trim().isEmpty()) {
                            DyanmicActivity.validateLabel(DyanmicActivity.this);

                        } else {
                            DyanmicActivity.getLabelErrorView(DyanmicActivity.this).setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(DyanmicActivity.getTag() + "  input_pn");
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                case R.id.input_amount:

                    if (!DyanmicActivity.getAmountInput(DyanmicActivity.this).getText().toString().trim().isEmpty()) {
                        DyanmicActivity.validateAmount(DyanmicActivity.this);
                        if (DyanmicActivity.getAmountInput(DyanmicActivity.this).getText().toString().trim().equals("0")) {
                            DyanmicActivity.getAmountInput(DyanmicActivity.this).setText("");
                        } else {
                            DyanmicActivity.getPayButton(DyanmicActivity.this).setText(getString(R.string.rech_pay) + "  " + ApiConfig.CURRENCY + DyanmicActivity.getAmountInput(DyanmicActivity.this).getText().toString().trim());
                        }
                    } else {
                        DyanmicActivity.getAmountErrorView(DyanmicActivity.this).setVisibility(View.GONE);
                        DyanmicActivity.getPayButton(DyanmicActivity.this).setText(getString(R.string.rech_pay));
                    }

                    break;
            }
        }

        public void afterTextChanged(Editable s) {
        }



    }

}
