package com.welbetra.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welbetra.R;

import java.util.ArrayList;

import data.AppState;

import base.BaseActivity;

import crash.CrashReporter;

import pinentry.PinSubmitListener;

import callback.RechargeListener;
import callback.ResponseListener;

public class DyanmicActivity extends BaseActivity implements View.OnClickListener,RechargeListener,ResponseListener, PinSubmitListener{

    public static final String TAG = DyanmicActivity.class.getSimpleName();

    public ArrayList<String> groupNineNames;
    public ListView fieldOptionsList;
    public LinearLayout field3TextboxContainer;
    public String selectedSevenValue;
    public ArrayAdapter<String> fieldOneAdapter;
    public EditText field3Textbox;
    public TextView field3TextboxLabel;
    public ArrayList<String> groupSevenNames;
    public LinearLayout field3MultilineContainer;
    public ListView groupSevenListView;
    public EditText field3Multiline;
    public ArrayAdapter<String> groupSevenAdapter;
    public TextView field3MultilineLabel;
    public EditText field3Dropdown;
    public EditText valueInput;
    public String selectedThreeValue;
    public ArrayList<String> field3DropdownNames;
    public ListView field3DropdownList;
    public ArrayAdapter<String> field3DropdownAdapter;
    public LinearLayout field3FileContainer;
    public ArrayList<String> fieldThreeNames;
    public TextView field3FileLabel;
    public TextView titleView;
    public ImageView field3FileImage;
    public EditText field9Textbox;
    public EditText field9Multiline;
    public ArrayList<String> groupTenNames;
    public String altValue;
    public Context context;
    public ArrayList<String> groupEightNames;
    public ListView groupEightListView;
    public LinearLayout cardLayout;
    public ArrayAdapter<String> groupEightAdapter;
    public EditText amountInput;
    public String field4Value;
    public ArrayList<String> field4Names;
    public ListView field4ListView;
    public ArrayAdapter<String> field4Adapter;
    public LinearLayout field4Container;
    public ArrayList<String> fieldTwoNames;
    public TextView field4TextView;
    public EditText field8Textbox;
    public TextView amountLabelView;
    public EditText field8Multiline;
    public EditText field7Textbox;
    public androidx.appcompat.app.a_2.a_3 dialogBuilder;
    public EditText searchField;
    public EditText field7Multiline;
    public String typedNineValue;
    public TextView field3TextboxError;
    public String customerName = "";
    public String operatorCode = "";
    public String payLabel = "Pay";
    public boolean anyField3Shown = false;
    public boolean textbox3Shown = false;
    public boolean multiline3Shown = false;
    public boolean dropdown3Shown = false;
    public String field3Error = "invalid ";
    public String field3Label = "";
    public String firstSelectedName = null;
    public String field4Label = "";
    public boolean anyField4Shown = false;
    public boolean textbox4Shown = false;
    public boolean multiline4Shown = false;
    public boolean anyField7Shown = false;
    public boolean optionACActive = false;
    public boolean multiline7Shown = false;
    public boolean dropdown7Shown = false;
    public boolean file7Shown = false;
    public String field7Label = "";
    public String optionAFValue = null;
    public boolean altModeEnabled = false;
    public boolean ready = false;
    public boolean fifteenFlag = false;
    public boolean dropdown9Shown = false;
    public boolean multiline9Shown = false;
    public String field8Label = "";
    public String altFileValue = null;
    public boolean amountModeEnabled = false;
    public boolean sevenFlagB = false;
    public boolean eightFlagB = false;
    public boolean dropdown8Shown = false;
    public boolean file8Shown = false;
    public String field9Label = "";
    public String amountValue = null;

    // Returns the value of whichever input of the group is shown
    public final String getSelectedValueOne() {
        try {
            if (anyField7Shown) {
                if (optionACActive) return field7Textbox.getText().toString().trim();
                if (multiline7Shown) return field7Multiline.getText().toString().trim();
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

    public final String getSelectedValueTwo() {
        try {
            if (altModeEnabled) {
                if (ready) return field9Textbox.getText().toString().trim();
                if (fifteenFlag) return field9Multiline.getText().toString().trim();
                if (dropdown9Shown) return altValue;
                if (multiline9Shown) return altFileValue;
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
            if (amountModeEnabled) {
                if (sevenFlagB) return field8Textbox.getText().toString().trim();
                if (eightFlagB) return field8Multiline.getText().toString().trim();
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

            final View dialogView = View.inflate(context, R.layout.abc_unit, null);
            loadFieldSevenNames();
            field3TextboxError = dialogView.findViewById(R.id.ifsc_select);
            groupSevenListView = dialogView.findViewById(R.id.banklist);
            groupSevenAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, groupSevenNames);

            searchField = dialogView.findViewById(R.id.search_field);
            searchField.setHint(field7Label);
            searchField.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ListView currentListView = null;
                    ArrayAdapter<String> currentAdapter = null;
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
                        getFieldSevenNames(DyanmicActivity.this).clear();
                        setFieldSevenNames(DyanmicActivity.this,filteredList);
                        currentListView = getFieldSevenListView(DyanmicActivity.this);
                        currentAdapter = new ArrayAdapter<>(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, getFieldSevenNames(DyanmicActivity.this));

                    }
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

                    if (AppState.fieldSevenContents != null && AppState.fieldSevenContents.size() > 0) {
                        for (int i = 0; i < AppState.fieldSevenContents.size(); i++) {
                            if (AppState.fieldSevenContents.get(i).getName().equals(getFieldSevenNames(DyanmicActivity.this).get(position))) {
                                DyanmicActivity.getFieldSevenInput(DyanmicActivity.this).setText(AppState.fieldSevenContents.get(i).getName());
                                setFieldSevenValue(DyanmicActivity.this,AppState.fieldSevenContents.get(i).getValue());
                                getSelectedValueLabel(DyanmicActivity.this).setText(AppState.fieldSevenContents.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            dialogBuilder = new androidx.appcompat.app.a_2.a_3(context).s(dialogView)
                    .o("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .j("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            dialogBuilder.a().show();

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }

    }


    public void showPickerDialogEight(Context context) {

        try{

            final View dialogView = View.inflate(context, R.layout.abc_unit, null);
            loadFieldEightNames();

            field3TextboxError = dialogView.findViewById(R.id.ifsc_select);
            groupEightListView = dialogView.findViewById(R.id.banklist);
            groupEightAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, groupEightNames);

            searchField = dialogView.findViewById(R.id.search_field);
            searchField.setHint(field8Label);
            searchField.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ListView currentListView = null;
                    ArrayAdapter<String> currentAdapter = null;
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
                            if (AppState.fieldEightContents.get(i).getName().equals(getFieldEightNames(DyanmicActivity.this).get(position))) {
                                getFieldEightInput(DyanmicActivity.this).setText(AppState.fieldEightContents.get(i).getName());
                                setFieldEightValue(DyanmicActivity.this,AppState.fieldEightContents.get(i).getValue());
                                DyanmicActivity.getSelectedValueLabel(DyanmicActivity.this).setText(AppState.fieldEightContents.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            dialogBuilder = new androidx.appcompat.app.a_2.a_3(context).s(dialogView)
                    .o("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .j("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            dialogBuilder.a().show();

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }

    }


    public void showPickerDialogNine(Context context) {

        try{

            final View dialogView = View.inflate(context, R.layout.abc_unit, null);
            loadFieldNineNames();

            field3TextboxError = dialogView.findViewById(R.id.ifsc_select);
            fieldOptionsList = dialogView.findViewById(R.id.banklist);
            fieldOneAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, groupNineNames);

            searchField = dialogView.findViewById(R.id.search_field);
            searchField.setHint(field9Label);
            searchField.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ListView currentListView = null;
                    ArrayAdapter<String> currentAdapter = null;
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

            fieldOptionsList.setAdapter(fieldOneAdapter);
            fieldOptionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (AppState.fieldNineContents != null && AppState.fieldNineContents.size() > 0) {
                        for (int i = 0; i < AppState.fieldNineContents.size(); i++) {
                            if (AppState.fieldNineContents.get(i).getName().equals(getFieldNineNames(DyanmicActivity.this).get(position))) {
                                getFieldNineInput(DyanmicActivity.this).setText(AppState.fieldNineContents.get(i).getName());
                                setFieldNineValue(DyanmicActivity.this,AppState.fieldNineContents.get(i).getValue());
                                DyanmicActivity.getSelectedValueLabel(DyanmicActivity.this).setText(AppState.fieldNineContents.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            dialogBuilder = new androidx.appcompat.app.a_2.a_3(context).s(dialogView)
                    .o("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .j("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            dialogBuilder.a().show();

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }

    }


    public final void loadGroupOneNames() {
        fieldThreeNames = new ArrayList<>();
        if (AppState.fieldOneContents != null && AppState.fieldOneContents.size() > 0) {
            int count = 0;
            for (int i = 0; i < AppState.fieldOneContents.size(); i++) {
                if (AppState.fieldOneContents.get(i).getId().equals(customerName)) {
                    fieldThreeNames.add(count, AppState.fieldOneContents.get(i).getName());
                    count = count + 1;
                }
            }
        }
    }

    public final void loadFieldTenNames() {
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

}
