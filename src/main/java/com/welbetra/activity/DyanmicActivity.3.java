package com.welbetra.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseActivity;

import com.welbetra.R;
import com.welbetra.secure.TransactionPinActivity;

import app.config.ApiConfig;
import app.config.DataStore;
import app.config.NetworkUtils;

import crash.CrashReporter;

import dialog.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import listener.RechargeListener;
import listener.ResponseListener;

import app.network.RequestSender;

import picker.ImagePickerHelper;

import pinentry.PinSubmitListener;

import app.session.SessionManager;

public class DyanmicActivity extends BaseActivity implements View.OnClickListener, RechargeListener, ResponseListener, PinSubmitListener {

    public static final String TAG = DyanmicActivity.class.getSimpleName();
    public LinearLayout customerLayout;
    public EditText spinnerTxtSeven;
    public EditText field5MultiLineEt;
    public EditText field3UserEt;
    public TextView errorDetail;
    public LinearLayout amountLayout;
    public EditText spinnerTxtFive;
    public EditText field3MultiLineEt;
    public String selectedOption;
    public EditText field1UserEt;
    public ArrayList<String> fieldList;
    public EditText spinnerTxtThree;
    public ListView fieldListView;
    public EditText field1MultiLineEt;
    public ArrayAdapter<String> fieldAdapter;
    public LinearLayout buttonLayout;
    public TextView listTitle;
    public EditText spinnerTxtOne;
    public ImageView listIcon;
    public EditText field10UserEt;
    public EditText field10MultiLineEt;
    public EditText spinnerTxtNine;
    public EditText field6UserEt;
    public EditText field6MultiLineEt;
    public Context context;
    public EditText field4UserEt;
    public ProgressDialog progressDialog;
    public SessionManager session;
    public EditText spinnerTxtSix;
    public LinearLayout detailsLayout;
    public EditText field4MultiLineEt;
    public EditText field2UserEt;
    public RechargeListener dropdownListener;
    public EditText customerInput;
    public EditText spinnerTxtFour;
    public TextView customerError;
    public EditText field2MultiLineEt;
    public EditText spinnerTxtTwo;
    public EditText amountField;
    public TextView errorMnLabel;
    public EditText amountInput2;
    public TextView amountError;
    public EditText field7UserEt;
    public EditText field7MultiLineEt;
    public EditText field5UserEt;
    public String serviceType = "Recharge";
    public String inputOpValue = "";
    public String customerName = "";
    public String opResID = "";
    public int minField = 1;
    public int maxField = 9;
    public String invalidNumber = "invalid ";
    public int amountMin = 1;
    public int amountMax = 100000;
    public String invalidAmount = "invalid ";
    public boolean anyVisible = false;
    public boolean bool2EditOne = false;
    public boolean bool2EditTwo = false;
    public boolean boolSpinner2 = false;
    public boolean fileOneVisible = false;
    public String invalidMsg2 = "invalid ";
    public String selectedFieldFileOneD = null;
    public boolean mandatory2 = false;
    public boolean anyVisible2 = false;
    public boolean bool3EditOne = false;
    public boolean bool3EditTwo = false;
    public boolean boolSpinner3 = false;
    public boolean fileTwoVisible = false;
    public String invalidMsg3 = "invalid ";
    public String selectedFieldFileTwoD = null;
    public boolean mandatory3 = false;
    public boolean anyVisible3 = false;
    public boolean bool8EditOne = false;
    public boolean bool8EditTwo = false;
    public boolean boolSpinner8 = false;
    public boolean fileThreeVisible = false;
    public String invalidMsg8 = "invalid ";
    public String selectedFieldFileThreeD = null;
    public boolean fieldsNoEight = false;
    public boolean anyVisible4 = false;
    public boolean bool9EditOne = false;
    public boolean bool9EditTwo = false;
    public boolean boolSpinner9 = false;
    public boolean fileFourVisible = false;
    public String invalidMsg9 = "invalid ";
    public String selectedFieldFileFourD = null;
    public boolean fieldsNoNine = false;
    public boolean anyVisible5 = false;
    public boolean bool4EditOne = false;
    public boolean bool4EditTwo = false;
    public boolean boolSpinner4 = false;
    public boolean fileFiveVisible = false;
    public String invalidMsg4 = "invalid ";
    public String searchValue = "";
    public String selectedFieldFileFiveD = null;
    public boolean fieldsNoFour = false;
    public boolean anyVisible6 = false;
    public boolean bool6EditOne = false;
    public boolean bool6EditTwo = false;
    public boolean boolSpinner6 = false;
    public boolean fileSixVisible = false;
    public String invalidMsg6 = "invalid ";
    public String selectedFileSixD = null;
    public boolean mandatory6 = false;
    public boolean anyVisible7 = false;
    public boolean bool7EditOne = false;
    public boolean bool7EditTwo = false;
    public boolean boolSpinner7 = false;
    public boolean fileSevenVisible = false;
    public String invalidMsg7 = "invalid ";
    public String selectedFileSevenD = null;
    public boolean mandatory7 = false;
    public boolean anyVisible10 = false;
    public boolean bool10EditOne = false;
    public boolean bool10EditTwo = false;
    public boolean boolSpinner10 = false;
    public boolean fileNineVisible = false;
    public String invalidMsg10 = "invalid ";
    public String selectedFieldFileNineD = null;
    public boolean mandatory10 = false;
    public String additionalInfo = "";

    // Opens the PIN screen when a PIN is required for this service, otherwise sends the request directly.
    public final void processRecharge(String number, String amount, String operatorCode, String fieldOne, String fieldTwo,
            String fieldThree, String fieldFour, String fieldFive, String fieldSix, String fieldSeven,
            String fieldEight, String fieldNine, String fieldTen) {
        try {
            if (NetworkUtils.instance.isConnected(context)) {

                if (DataStore.getValue(serviceType).equals("true") && session.getPinEnabled().equals("true")) {

                    String confirmMessage = "Operator : " + inputOpValue + "\nNumber : " + number + "\nAmount " + ApiConfig.CURRENCY + amount;
                    Intent intent = new Intent(context, TransactionPinActivity.class);
                    intent.putExtra(ApiConfig.SERVICE_TYPE, serviceType);
                    intent.putExtra(ApiConfig.NUMBER, number);
                    intent.putExtra(ApiConfig.OPERATOR_CODE, operatorCode);
                    intent.putExtra(ApiConfig.AMOUNT, amount);
                    intent.putExtra(ApiConfig.CUSTOMER_NUMBER, customerInput.getText().toString().trim());
                    intent.putExtra(ApiConfig.FIELD_ONE, fieldOne);
                    intent.putExtra(ApiConfig.FIELD_TWO, fieldTwo);
                    intent.putExtra(ApiConfig.FIELD_THREE, fieldThree);
                    intent.putExtra(ApiConfig.FIELD_FOUR, fieldFour);
                    intent.putExtra(ApiConfig.FIELD_FIVE, fieldFive);
                    intent.putExtra(ApiConfig.FIELD_SIX, fieldSix);
                    intent.putExtra(ApiConfig.FIELD_SEVEN, fieldSeven);
                    intent.putExtra(ApiConfig.FIELD_EIGHT, fieldEight);
                    intent.putExtra(ApiConfig.FIELD_NINE, fieldNine);
                    intent.putExtra(ApiConfig.FIELD_TEN, fieldTen);
                    intent.putExtra(ApiConfig.OP_RES_ID, opResID);
                    intent.putExtra(ApiConfig.CONFIRM_MESSAGE, confirmMessage);
                    intent.putExtra(ApiConfig.ADDITIONAL_INFO, additionalInfo);
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                    amountField.setText("");
                    amountInput2.setText("");
                    resetForm();

                } else {

                    progressDialog.setMessage(ApiConfig.LOADING_MESSAGE);
                    showDialog();

                    Map<String, String> params = new HashMap<>();
                    params.put(ApiConfig.SESSION_ID, session.getSessionId());
                    params.put(ApiConfig.NUMBER, number);
                    params.put(ApiConfig.OPERATOR_CODE, operatorCode);
                    params.put(ApiConfig.AMOUNT, amount);
                    params.put(ApiConfig.CUSTOMER_NUMBER, customerInput.getText().toString().trim());
                    params.put(ApiConfig.FIELD_ONE, fieldOne);
                    params.put(ApiConfig.FIELD_TWO, fieldTwo);
                    params.put(ApiConfig.FIELD_THREE, fieldThree);
                    params.put(ApiConfig.FIELD_FOUR, fieldFour);
                    params.put(ApiConfig.FIELD_FIVE, fieldFive);
                    params.put(ApiConfig.FIELD_SIX, fieldSix);
                    params.put(ApiConfig.FIELD_SEVEN, fieldSeven);
                    params.put(ApiConfig.FIELD_EIGHT, fieldEight);
                    params.put(ApiConfig.FIELD_NINE, fieldNine);
                    params.put(ApiConfig.FIELD_TEN, fieldTen);
                    params.put(ApiConfig.ADDITIONAL_INFO, additionalInfo);
                    params.put(ApiConfig.FORMAT, ApiConfig.FORMAT_VALUE);
                    RequestSender.getInstance(context).sendRequest(dropdownListener, ApiConfig.RECHARGE_URL, params);
                }

            } else {

                new MessageDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();

            CrashReporter.getInstance().log(TAG + "  oRC");
            CrashReporter.getInstance().logException(e);
        }
    }

    public void pickImage(int requestCode) {
        try {
            ImagePickerHelper.with(this).galleryOnly().crop().compress(1024).maxResultSize(1080, 1080)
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
            e.printStackTrace();

            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().logException(e);
        }
    }

    public final void focusField(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void showDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final boolean isAmountValid() {
        try {

            if (amountInput2.getText().toString().trim().length() > 0) {

                if (Double.parseDouble(amountInput2.getText().toString().trim()) < Double.parseDouble(Integer.toString(amountMin))) {

                    amountError.setText(invalidAmount);
                    amountError.setVisibility(View.VISIBLE);
                    focusField(amountInput2);

                    return false;

                } else if (Double.parseDouble(amountInput2.getText().toString().trim()) > Double.parseDouble(Integer.toString(amountMax))) {

                    amountError.setText(invalidAmount);
                    amountError.setVisibility(View.VISIBLE);
                    focusField(amountInput2);

                    return false;
                } else {

                    amountError.setVisibility(View.GONE);
                }

            } else {

                amountError.setText(invalidAmount);
                amountError.setVisibility(View.VISIBLE);
                focusField(amountInput2);

                return false;

            }

        } catch (Exception e) {
            e.printStackTrace();

            CrashReporter.getInstance().log(TAG + "  validateAmount");
            CrashReporter.getInstance().logException(e);

            return true;
        }
        return true;
    }

    public final boolean isCustomerNumberValid() {
        try {
            if (session.getShowFlag().equals("true") && serviceType.equals("Electricity")) {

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
            if (amountField.getText().toString().trim().length() < minField) {

                errorMnLabel.setText(invalidNumber);
                errorMnLabel.setVisibility(View.VISIBLE);
                focusField(amountField);

                return false;

            } else if (amountField.getText().toString().trim().length() > maxField) {

                errorMnLabel.setText(invalidNumber);
                errorMnLabel.setVisibility(View.VISIBLE);
                focusField(amountField);

                return false;

            } else {

                errorMnLabel.setVisibility(View.GONE);
                focusField(amountField);
            }

        } catch (Exception e) {
            e.printStackTrace();

            CrashReporter.getInstance().log(TAG + "  validateNumber");
            CrashReporter.getInstance().logException(e);

            return true;
        }
        return true;
    }

    public final boolean isOperatorSelected() {
        try {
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

            if (anyVisible && mandatory2) {
                if (bool2EditOne) {

                    if (field1UserEt.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg2)
                                .show();

                        return false;
                    }

                } else if (bool2EditTwo) {

                    if (field1MultiLineEt.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg2)
                                .show();

                        return false;
                    }

                } else if (boolSpinner2) {

                    if (spinnerTxtOne.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg2)
                                .show();

                        return false;
                    }

                } else if (fileOneVisible && selectedFieldFileOneD.length() < 1) {

                    new MessageDialog(context, 3)
                            .setTitleText(context.getResources().getString(R.string.oops))
                            .setContentText(invalidMsg2)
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

            if (anyVisible10 && mandatory10) {

                if (bool10EditOne) {

                    if (field10UserEt.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg10)
                                .show();

                        return false;
                    }

                } else if (bool10EditTwo) {

                    if (field10MultiLineEt.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg10)
                                .show();

                        return false;
                    }
                } else if (boolSpinner10) {

                    if (spinnerTxtNine.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg10)
                                .show();

                        return false;
                    }

                } else if (fileNineVisible && selectedFieldFileNineD.length() < 1) {

                    new MessageDialog(context, 3)
                            .setTitleText(context.getResources().getString(R.string.oops))
                            .setContentText(invalidMsg10)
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

            if (anyVisible2 && mandatory3) {

                if (bool3EditOne) {

                    if (field2UserEt.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg3)
                                .show();

                        return false;

                    }

                } else if (bool3EditTwo) {

                    if (field2MultiLineEt.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg3)
                                .show();

                        return false;
                    }


                } else if (boolSpinner3) {

                    if (spinnerTxtTwo.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg3)
                                .show();

                        return false;
                    }


                } else if (fileTwoVisible && selectedFieldFileTwoD.length() < 1) {

                    new MessageDialog(context, 3)
                            .setTitleText(context.getResources().getString(R.string.oops))
                            .setContentText(invalidMsg3)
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

            if (anyVisible3 && fieldsNoEight) {

                if (bool8EditOne) {

                    if (field3UserEt.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg8)
                                .show();

                        return false;
                    }

                } else if (bool8EditTwo) {

                    if (field3MultiLineEt.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg8)
                                .show();

                        return false;
                    }

                } else if (boolSpinner8) {

                    if (spinnerTxtThree.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg8)
                                .show();

                        return false;
                    }

                } else if (fileThreeVisible && selectedFieldFileThreeD.length() < 1) {

                    new MessageDialog(context, 3)
                            .setTitleText(context.getResources().getString(R.string.oops))
                            .setContentText(invalidMsg8)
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

            if (anyVisible4 && fieldsNoNine) {

                if (bool9EditOne) {

                    if (field4UserEt.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg9)
                                .show();

                        return false;
                    }

                } else if (bool9EditTwo) {

                    if (field4MultiLineEt.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg9)
                                .show();

                        return false;
                    }

                } else if (boolSpinner9) {

                    if (spinnerTxtFour.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg9)
                                .show();

                        return false;
                    }

                } else if (fileFourVisible && selectedFieldFileFourD.length() < 1) {

                    new MessageDialog(context, 3)
                            .setTitleText(context.getResources().getString(R.string.oops))
                            .setContentText(invalidMsg9)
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

            if (anyVisible5 && fieldsNoFour) {

                if (bool4EditOne) {

                    if (field5UserEt.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg4)
                                .show();

                        return false;
                    }

                } else if (bool4EditTwo) {

                    if (field5MultiLineEt.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg4)
                                .show();

                        return false;
                    }

                } else if (boolSpinner4) {

                    if (spinnerTxtFive.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg4)
                                .show();

                        return false;
                    }

                } else if (fileFiveVisible && selectedFieldFileFiveD.length() < 1) {

                    new MessageDialog(context, 3)
                            .setTitleText(context.getResources().getString(R.string.oops))
                            .setContentText(invalidMsg4)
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

            if (anyVisible6 && mandatory6) {

                if (bool6EditOne) {

                    if (field6UserEt.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg6)
                                .show();

                        return false;
                    }

                } else if (bool6EditTwo) {

                    if (field6MultiLineEt.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg6)
                                .show();

                        return false;

                    }
                } else if (boolSpinner6) {

                    if (spinnerTxtSix.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg6)
                                .show();

                        return false;
                    }


                } else if (fileSixVisible && selectedFileSixD.length() < 1) {

                    new MessageDialog(context, 3)
                            .setTitleText(context.getResources().getString(R.string.oops))
                            .setContentText(invalidMsg6)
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

            if (anyVisible7 && mandatory7) {

                if (bool7EditOne) {

                    if (field7UserEt.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg7)
                                .show();

                        return false;
                    }

                } else if (bool7EditTwo) {

                    if (field7MultiLineEt.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg7)
                                .show();

                        return false;
                    }

                } else if (boolSpinner7) {

                    if (spinnerTxtSeven.getText().toString().trim().length() < 1) {

                        new MessageDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(invalidMsg7)
                                .show();

                        return false;
                    }

                } else if (fileSevenVisible && selectedFileSevenD.length() < 1) {

                    new MessageDialog(context, 3)
                            .setTitleText(context.getResources().getString(R.string.oops))
                            .setContentText(invalidMsg7)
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

}
