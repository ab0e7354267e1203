package com.welbetra.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import app.config.ApiConfig;
import app.config.DataStore;
import app.session.SessionManager;
import base.BaseActivity;
import pinentry.PinSubmitListener;
import com.welbetra.R;
import com.welbetra.model.RechargeBean;
import crash.CrashReporter;
import dialog.MessageDialog;
import java.util.ArrayList;
import listener.RechargeListener;
import listener.ResponseListener;
import state.AppState;

public class DyanmicActivity extends BaseActivity implements View.OnClickListener, RechargeListener, ResponseListener, PinSubmitListener {

    public static final String     TAG = DyanmicActivity.class.getSimpleName();
    public TextView field3HintView;
    public LinearLayout field3ExtraLayout;
    public LinearLayout field1Layout;
    public Toolbar toolbar;
    public EditText accountField;
    public TextView field1TitleView;
    public EditText field1Multiline;
    public TextView field1InfoView;
    public LinearLayout field1ExtraLayout;
    public EditText field1DropdownField;
    public String selectedTextValue;
    public EditText field10Textbox;
    public ArrayList<String> bankNames;
    public TextView titleText;
    public ListView bankListView;
    public ArrayAdapter<String> bankAdapter;
    public EditText field10Multiline;
    public EditText field8Textbox;
    public EditText field8Multiline;
    public String fieldValue;
    public TextView balanceLabel;
    public ArrayList<String> groupTenNames;
    public EditText field8Dropdown;
    public ListView fieldTenListView;
    public LinearLayout field3Layout;
    public ArrayAdapter<String> fieldTenAdapter;
    public Context context;
    public ProgressDialog progressDialog;
    public TextView field3TitleView;
    public SessionManager session;
    public LinearLayout field3InputLayout;
    public DataStore dataStore;
    public LinearLayout field2Layout;
    public EditText field3Input;
    public EditText amountInput;
    public EditText field2Multiline;
    public String field3Value;
    public EditText rechargeInput;
    public String firstPendingValue;
    public ArrayAdapter<String> field3Adapter;
    public LinearLayout field3ListLayout;
    public ArrayList<String> fieldTwoNames;
    public TextView field3InfoView;
    public ListView fieldTwoListView;
    public ArrayAdapter<String> fieldTwoAdapter;
    public EditText amountInput2;
    public EditText field9Textbox;
    public TextView field2TitleView;
    public EditText field9Multiline;
    public AlertDialog.Builder dialogBuilder;
    public EditText field9Dropdown;
    public EditText searchField;
    public TextView amountLabelView;
    public boolean anyField1Shown = false;
    public boolean isAmountVisible = false;
    public boolean multiline1Shown = false;
    public boolean dropdown1Shown = false;
    public boolean file1Shown = false;
    public String field1ErrorText = "invalid ";
    public String field1Label = "";
    public String optionDValue = null;
    public boolean anyField2Shown = false;
    public boolean firstSelectionChanged = false;
    public boolean multiline2Shown = false;
    public boolean dropdown2Shown = false;
    public boolean file2Shown = false;
    public String field2Label = "";
    public String mobileDefault = null;
    public boolean field3Shown = false;
    public boolean field3TextShown = false;
    public boolean field3MultilineShown = false;
    public boolean field3DropdownShown = false;
    public boolean field3FileShown = false;
    public boolean field3Required = false;
    public boolean field3Checked = false;
    public String field3ErrorText = "invalid ";
    public boolean field3Enabled = false;
    public boolean field3Selected = false;
    public boolean amountModeEnabled = false;
    public boolean sevenFlagB = false;
    public boolean eightFlagB = false;
    public boolean dropdown8Shown = false;
    public boolean file8Shown = false;
    public String amountErrorText = "invalid ";
    public String amountValue = null;
    public boolean amountRequired = false;
    public boolean altModeEnabled = false;
    public boolean ready = false;
    public boolean multiline9Shown = false;
    public boolean dropdown9Shown = false;
    public boolean fifteenFlag = false;
    public String accountErrorText = "invalid ";
    public String altValue = null;
    public boolean altRequired = false;
    public boolean anyField10Shown = false;
    public boolean optionEActive = false;
    public boolean multiline10Shown = false;
    public boolean dropdown10Shown = false;
    public boolean file10Shown = false;
    public String field10Label = "";
    public String optionHValue = null;

    public final boolean validatePrimaryInput() {
        try {
            if (amountModeEnabled && amountRequired) {
                if (sevenFlagB) {
                    String inputText = field8Textbox.getText().toString().trim();
                    if (inputText.length() < 1) {
                        MessageDialog msg = new MessageDialog(context, 3);
                        msg.setTitleText(context.getResources().getString(R.string.oops)).setContentText(amountErrorText).show();
                        return false;
                    }
                } else if (eightFlagB) {
                    String multilineInput = field8Multiline.getText().toString().trim();
                    if (multilineInput.length() < 1) {
                        MessageDialog msg = new MessageDialog(context, 3);
                        msg.setTitleText(context.getResources().getString(R.string.oops)).setContentText(amountErrorText).show();
                        return false;
                    }
                } else if (dropdown8Shown) {
                    String dropdownInput = field8Dropdown.getText().toString().trim();
                    if (dropdownInput.length() < 1) {
                        MessageDialog msg = new MessageDialog(context, 3);
                        msg.setTitleText(context.getResources().getString(R.string.oops)).setContentText(amountErrorText).show();
                        return false;
                    }
                } else if (file8Shown) {
                    if (amountValue.length() < 1) {
                        MessageDialog msg = new MessageDialog(context, 3);
                        msg.setTitleText(context.getResources().getString(R.string.oops)).setContentText(amountErrorText).show();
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

    public final boolean validateAltInput() {
        try {
            if (altModeEnabled && altRequired) {
                if (ready) {
                    String inputText = field9Textbox.getText().toString().trim();
                    if (inputText.length() < 1) {
                        MessageDialog msg = new MessageDialog(context, 3);
                        msg.setTitleText(context.getResources().getString(R.string.oops)).setContentText(accountErrorText).show();
                        return false;
                    }
                } else if (multiline9Shown) {
                    String multilineInput = field9Multiline.getText().toString().trim();
                    if (multilineInput.length() < 1) {
                        MessageDialog msg = new MessageDialog(context, 3);
                        msg.setTitleText(context.getResources().getString(R.string.oops)).setContentText(accountErrorText).show();
                        return false;
                    }
                } else if (dropdown9Shown) {
                    String dropdownInput = field9Dropdown.getText().toString().trim();
                    if (dropdownInput.length() < 1) {
                        MessageDialog msg = new MessageDialog(context, 3);
                        msg.setTitleText(context.getResources().getString(R.string.oops)).setContentText(accountErrorText).show();
                        return false;
                    }
                } else if (fifteenFlag) {
                    if (altValue.length() < 1) {
                        MessageDialog msg = new MessageDialog(context, 3);
                        msg.setTitleText(context.getResources().getString(R.string.oops)).setContentText(accountErrorText).show();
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
            if (anyField10Shown) {
                if (optionEActive) {
                    primaryInputValue = field10Textbox.getText().toString().trim();
                    return primaryInputValue;
                } else if (multiline10Shown) {
                    primaryInputValue = field10Multiline.getText().toString().trim();
                    return primaryInputValue;
                } else if (dropdown10Shown) {
                    return fieldValue;
                } else if (file10Shown) {
                    primaryInputValue = optionHValue;
                    return primaryInputValue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
            return "";
        }
        return primaryInputValue;
    }

    public void showFieldOneDialog(Context ctx) {
        try {
            View dialogView = View.inflate(ctx, R.layout.abc_unit, null);

            loadGroupOneNames();

            amountLabelView = dialogView.findViewById(R.id.ifsc_select);
            bankListView = dialogView.findViewById(R.id.banklist);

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
                    if (textLen == 0) {
                        // Empty search: show the full list again
                        refreshView(DyanmicActivity.this);
                        ListView listView = getBankListView(DyanmicActivity.this);
                        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, getPendingList(DyanmicActivity.this));
                        listView.setAdapter(adapter);
                        getListAdapter(DyanmicActivity.this).notifyDataSetChanged();
                        return;
                    }

                    refreshView(DyanmicActivity.this);
                    ArrayList newList = new ArrayList(getPendingList(DyanmicActivity.this).size());
                    String query = s.toString().toLowerCase();
                    for (int i = 0; i < getPendingList(DyanmicActivity.this).size(); i++) {
                        String item = (String) getPendingList(DyanmicActivity.this).get(i);
                        if (item.toLowerCase().contains(query)) {
                            newList.add(item);
                        }
                    }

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
                    boolean listNotNull = (AppState.fieldOneItems != null && AppState.fieldOneItems.size() > 0);
                    if (listNotNull) {
                        int s = 0;
                        while (true) {
                            if (s >= AppState.fieldOneItems.size()) {
                                break;
                            } else if (AppState.fieldOneItems.get(s).getName().equals(getPendingList(DyanmicActivity.this).get(position))) {
                                getAmountInput(DyanmicActivity.this).setText(AppState.fieldOneItems.get(s).getName());
                                setPhotoPath(DyanmicActivity.this, AppState.fieldOneItems.get(s).getValue());
                                getAmountLabelView(DyanmicActivity.this).setText(AppState.fieldOneItems.get(s).getValue());
                                break;
                            } else {
                                s++;
                            }
                        }
                    }
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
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
            dismissProgress();

            boolean isRecharge = reqId.equals("RECHARGE");
            boolean bResIsNull = b_resList == null;
            boolean conditionPassed = isRecharge && !bResIsNull;

            if (conditionPassed) {
                boolean isSuccess = b_resList.getStatus().equals("SUCCESS");
                if (isSuccess) {
                    session.setUserBalance(b_resList.getBalance());
                    MessageDialog msgDialog = new MessageDialog(context, 2);
                    msgDialog.setTitleText(b_resList.getStatus()).setContentText(b_resList.getRemark()).show();

                } else {
                    boolean isPending = b_resList.getStatus().equals("PENDING");
                    if (isPending) {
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
                            MessageDialog msgDialog = new MessageDialog(context, 1);
                            msgDialog.setTitleText(b_resList.getStatus()).setContentText(b_resList.getRemark()).show();
                        }
                    }
                }

                rechargeInput.setText("");
                amountInput2.setText("");

                refreshOperatorForm();

            } else {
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
            if (anyField1Shown) {
                if (isAmountVisible) {
                    secondaryValue = accountField.getText().toString().trim();
                    return secondaryValue;

                } else if (multiline1Shown) {
                    secondaryValue = field1Multiline.getText().toString().trim();
                    return secondaryValue;

                } else if (dropdown1Shown) {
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

    public void showFieldTenDialog(Context ctx) {
        try {
            View dialogView = View.inflate(ctx, R.layout.abc_unit, null);

            loadGroupTenNames();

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
                    if (textLen == 0) {
                        // Empty search: show the full list again
                        refreshSectionFive(DyanmicActivity.this);
                        ListView listView = getFieldTenListView(DyanmicActivity.this);
                        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, getGroupTenNames(DyanmicActivity.this));
                        listView.setAdapter(adapter);
                        getFieldTenAdapter(DyanmicActivity.this).notifyDataSetChanged();
                        return;
                    }

                    refreshSectionFive(DyanmicActivity.this);
                    ArrayList newList = new ArrayList(getGroupTenNames(DyanmicActivity.this).size());
                    String query = s.toString().toLowerCase();
                    for (int i = 0; i < getGroupTenNames(DyanmicActivity.this).size(); i++) {
                        String item = (String) getGroupTenNames(DyanmicActivity.this).get(i);
                        if (item.toLowerCase().contains(query)) {
                            newList.add(item);
                        }
                    }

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
                    boolean listNotNull = (AppState.fieldTenItems != null && AppState.fieldTenItems.size() > 0);
                    if (listNotNull) {
                        int s = 0;
                        while (true) {
                            if (s >= AppState.fieldTenItems.size()) {
                                break;
                            } else if (AppState.fieldTenItems.get(s).getName().equals(getGroupTenNames(DyanmicActivity.this).get(position))) {
                                getFieldTenInput(DyanmicActivity.this).setText(AppState.fieldTenItems.get(s).getName());
                                setFieldTenValue(DyanmicActivity.this, AppState.fieldTenItems.get(s).getValue());
                                getAmountLabelView(DyanmicActivity.this).setText(AppState.fieldTenItems.get(s).getValue());
                                break;
                            } else {
                                s++;
                            }
                        }
                    }
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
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
            if (anyField2Shown) {
                if (firstSelectionChanged) {
                    tertiaryValue = amountInput.getText().toString().trim();
                    return tertiaryValue;

                } else if (multiline2Shown) {
                    tertiaryValue = field2Multiline.getText().toString().trim();
                    return tertiaryValue;

                } else if (dropdown2Shown) {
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

    public void showFieldTwoDialog(Context ctx) {
        try {
            View dialogView = View.inflate(ctx, R.layout.abc_unit, null);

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
                    if (textLen == 0) {
                        // Empty search: show the full list again
                        refreshSectionNine(DyanmicActivity.this);
                        ListView listView = getFieldTwoListView(DyanmicActivity.this);
                        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, getFieldTwoNames(DyanmicActivity.this));
                        listView.setAdapter(adapter);
                        getFieldTwoAdapter(DyanmicActivity.this).notifyDataSetChanged();
                        return;
                    }

                    refreshSectionNine(DyanmicActivity.this);
                    ArrayList newList = new ArrayList(getFieldTwoNames(DyanmicActivity.this).size());
                    String query = s.toString().toLowerCase();
                    for (int i = 0; i < getFieldTwoNames(DyanmicActivity.this).size(); i++) {
                        String item = (String) getFieldTwoNames(DyanmicActivity.this).get(i);
                        if (item.toLowerCase().contains(query)) {
                            newList.add(item);
                        }
                    }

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
                    boolean listNotNull = (AppState.fieldTwoItems != null && AppState.fieldTwoItems.size() > 0);
                    if (listNotNull) {
                        int s = 0;
                        while (true) {
                            if (s >= AppState.fieldTwoItems.size()) {
                                break;
                            } else if (AppState.fieldTwoItems.get(s).getName().equals(getFieldTwoNames(DyanmicActivity.this).get(position))) {
                                getFieldTwoInput(DyanmicActivity.this).setText(AppState.fieldTwoItems.get(s).getName());
                                setFieldTwoValue(DyanmicActivity.this, AppState.fieldTwoItems.get(s).getValue());
                                getAmountLabelView(DyanmicActivity.this).setText(AppState.fieldTwoItems.get(s).getValue());
                                break;
                            } else {
                                s++;
                            }
                        }
                    }
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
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
}
