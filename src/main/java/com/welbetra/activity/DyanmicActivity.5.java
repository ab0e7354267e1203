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
import com.welbetra.model.FieldFiveContent;
import com.welbetra.model.FieldFourContent;
import com.welbetra.model.FieldSixContent;
import com.welbetra.model.FieldThreeContent;
import java.util.ArrayList;
import java.util.List;

import l9.g_2;

import pinentry.PinSubmitListener;

import listener.RechargeListener;
import listener.ResponseListener;

import config.AppState;

public class DyanmicActivity extends e.b_2 implements View.OnClickListener,RechargeListener,ResponseListener, PinSubmitListener {

    public LinearLayout buttonLayout;
    public Context context;
    public androidx.appcompat.app.a_2.a_3 dialogBuilder;
    public RechargeListener dropdownListener;
    public ResponseListener responseListener;
    public String serviceType = "Recharge";
    public String inputOpValue = "";

    public TextView titleText;
    public TextView statusText;
    public TextView amountLabelView;
    public LinearLayout field1FileContainer;
    public TextView field1FileLabel;
    public ImageView field1FileImage;
    public EditText field1Multiline;
    public boolean field1Mandatory = false;

        public boolean anyField2Shown = false;
        public LinearLayout field2MultilineContainer;
        public TextView field2MultilineError;
        public EditText field2Multiline;

        public LinearLayout field2DropdownContainer;
        public EditText field2Dropdown;

        public LinearLayout field2FileContainer;
        public ImageView field2FileImage;

        public boolean multiline2Shown = false;
        public boolean dropdown2Shown = false;
        public boolean file2Shown = false;

        public String field2Error = "invalid ";
        public String field2Label = "";
        public TextView errorLabel;

        public String mobileDefault = null;

public boolean amountRequired2 = false;
public boolean anyField3Shown = false;
    public EditText field3Multiline;
    public EditText field3Textbox;

    public String field3Label = "";
    public boolean firstUseEditOne = false;
    public boolean cardModeEnabled = false;
    public boolean dropdown3Shown = false;
    public boolean file3Shown = false;
    public String firstSelectedName = null;

public boolean anyField4Shown = false;
    public LinearLayout field4DropdownContainer;
    public EditText field4Dropdown;

    public EditText field4Textbox;
    public EditText field4Multiline;
    public TextView field4MultilineError;
    public String field4Label = "";
    public boolean textbox4Shown = false;
    public boolean multiline4Shown = false;
    public boolean dropdown4Shown = false;
    public boolean file4Shown = false;
    public ImageView field4FileImage;
    public EditText amountInput;

public boolean amountRequired6 = false;
public boolean anyField5Shown = false;
    public boolean dropdown5Shown = false;
    public boolean busy = false;
    public EditText field5Multiline;
    public EditText confirmField;
    public boolean isDataPlan = false;
    public boolean isPrepaid = false;
    public String field5Label = "";
    public String billResponse = null;

public boolean anyField6Shown = false;
    public EditText searchField;
    public ListView fieldListView;
    public ListView firstListView;
    public ListView fourthListView;
    public ListView fieldTwoListView;
    public ListView fieldOptionsList;
    public boolean fourthUseEditOne = false;
    public boolean fourthUseEditTwo = false;
    public boolean dropdown6Shown = false;
    public boolean file6Shown = false;
    public EditText field6Multiline;
    public EditText field6Textbox;
    public String field6Label = "";
    public String fourthPendingValue = null;
    public String amountValue = null;

    public ArrayAdapter<String> listAdapter;
    public ArrayAdapter<String> fieldAdapter;
    public ArrayAdapter<String> fieldOneAdapter;
    public ArrayAdapter<String> fieldTwoAdapter;
    public ArrayAdapter<String> firstListAdapter;
    public ArrayAdapter<String> fourthListAdapter;

    public ArrayList<String> fieldFiveNames;
    public ArrayList<String> fieldFourNames;
    public ArrayList<String> fieldThreeNames;
    public ArrayList<String> fieldTwoNames;
    public ArrayList<String> fieldSixNames;

    public String fieldValue;
    public String firstEntryValue;
    public String firstPendingValue = null;
    public String fourthEntryValue;
    public String pendingOperator;
    public String selectedOption;

    public static final String TAG = DyanmicActivity.class.getSimpleName();

    // Returns the value of whichever input type is shown in the third field section.
    public final String getSelectedFirstValue() {
        String value = "";
        try {
            if (anyField3Shown) {
                if (firstUseEditOne) {
                    value = field3Textbox.getText().toString().trim();
                } else if (cardModeEnabled) {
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
            g_2.a().c(TAG + " VDO");
            g_2.a().d(e);
            return "";
        }

    }
    public void showFirstSelectionDialog(Context context) {
            try {
                View view = View.inflate(context, com.welbetra.R.layout.abc_unit, null);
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
                            List<FieldThreeContent> operatorListdata = AppState.fieldThreeData;

                            if (operatorListdata != null && operatorListdata.size() > 0) {
                                for (int j = 0; j < AppState.fieldThreeData.size(); j++) {
                                    if (AppState.fieldThreeData.get(j).getName().equals(getFieldThreeNames(DyanmicActivity.this).get(i))) {
                                        getFieldThreeInput(DyanmicActivity.this).setText(AppState.fieldThreeData.get(j).getName());
                                        setFirstEntryValue(DyanmicActivity.this, AppState.fieldThreeData.get(j).getValue());
                                        getAmountLabelView(DyanmicActivity.this).setText(AppState.fieldThreeData.get(j).getValue());
                                        break;
                                    }
                                }
                            }
                        }
                    });


                    dialogBuilder = new androidx.appcompat.app.a_2.a_3(context)
                            .s(view)

                            .o("Select", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).j("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    dialogBuilder.a().show();
            } catch (Exception e) {
                e.printStackTrace();
                g_2.a().c(TAG);
                g_2.a().d(e);
            }
    }

    // Returns the value of whichever input type is shown in the fourth field section.
    public final String getSelectedSecondValue() {
        String value = "";
        try {
            if (anyField4Shown) {
                if (textbox4Shown) {
                    value = field4Textbox.getText().toString().trim();
                } else if (multiline4Shown) {
                    value = field4Multiline.getText().toString().trim();
                } else if (dropdown4Shown) {
                    value = fieldValue;
                } else if (file4Shown) {
                    value = firstPendingValue;
                }
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            g_2.a().c(TAG + " VDO");
            g_2.a().d(e);
            return "";
        }

    }
    public void showSecondSelectionDialog(Context context) {
            try {
                View view = View.inflate(context, com.welbetra.R.layout.abc_unit, null);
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
                            List<FieldFourContent> operatorListdata = AppState.fieldFourData;

                            if (operatorListdata != null && operatorListdata.size() > 0) {
                                for (int j = 0; j < AppState.fieldFourData.size(); j++) {
                                    if (AppState.fieldFourData.get(j).getName().equals(getFieldFourNames(DyanmicActivity.this).get(i))) {
                                        getFieldFourInput(DyanmicActivity.this).setText(AppState.fieldFourData.get(j).getName());
                                        setFieldValue(DyanmicActivity.this, AppState.fieldFourData.get(j).getValue());
                                        getAmountLabelView(DyanmicActivity.this).setText(AppState.fieldFourData.get(j).getValue());
                                        break;
                                    }
                                }
                            }
                        }
                    });

                    dialogBuilder = new androidx.appcompat.app.a_2.a_3(context)
                            .s(view)

                            .o("Select", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).j("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    dialogBuilder.a().show();
            } catch (Exception e) {
                e.printStackTrace();
                g_2.a().c(TAG);
                g_2.a().d(e);
            }
    }

    // Returns the value of whichever input type is shown in the fifth field section.
    public final String getSelectedThirdValue() {
        String value = "";
        try {
            if (anyField5Shown) {
                if (isDataPlan) {
                    value = confirmField.getText().toString().trim();
                } else if (isPrepaid) {
                    value = field5Multiline.getText().toString().trim();
                } else if (dropdown5Shown) {
                    value = pendingOperator;
                } else if (busy) {
                    value = billResponse;
                }
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            g_2.a().c(TAG + " VDO");
            g_2.a().d(e);
            return "";
        }
    }

    public void showThirdSelectionDialog(Context context) {
            try {
                View view = View.inflate(context, com.welbetra.R.layout.abc_unit, null);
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
                                refreshSection(DyanmicActivity.this);
                                ArrayList<String> filtered = new ArrayList<>(getFieldFiveNames(DyanmicActivity.this).size());
                                for (int i = 0; i < getFieldFiveNames(DyanmicActivity.this).size(); i++) {
                                    String item = (String) getFieldFiveNames(DyanmicActivity.this).get(i);
                                    if (item.toLowerCase().contains(cs.toString().toLowerCase())) {
                                        filtered.add(item);
                                    }
                                }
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
                            List<FieldFiveContent> operatorListdata = AppState.fieldFiveData;

                            if (operatorListdata != null && operatorListdata.size() > 0) {
                                for (int j = 0; j < AppState.fieldFiveData.size(); j++) {
                                    if (AppState.fieldFiveData.get(j).getName().equals(getFieldFiveNames(DyanmicActivity.this).get(i))) {
                                        getFieldFiveInput(DyanmicActivity.this).setText(AppState.fieldFiveData.get(j).getName());
                                        setPendingOperator(DyanmicActivity.this, AppState.fieldFiveData.get(j).getValue());
                                        getAmountLabelView(DyanmicActivity.this).setText(AppState.fieldFiveData.get(j).getValue());
                                        break;
                                    }
                                }
                            }
                        }

                    });

                    dialogBuilder = new androidx.appcompat.app.a_2.a_3(context)
                            .s(view)

                            .o("Select", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).j("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    dialogBuilder.a().show();
            } catch (Exception e) {
                e.printStackTrace();
                g_2.a().c(TAG);
                g_2.a().d(e);
            }
    }

    // Returns the value of whichever input type is shown in the sixth field section.
    public final String getSelectedFourthValue() {
        String value = "";
        try {
            if (anyField6Shown) {
                if (fourthUseEditOne) {
                    value = field6Textbox.getText().toString().trim();
                } else if (fourthUseEditTwo) {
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
            g_2.a().c(TAG + " VDO");
            g_2.a().d(e);
            return "";
        }
    }

    public void showFourthSelectionDialog(Context context) {
        try {
            View view = View.inflate(context, com.welbetra.R.layout.abc_unit, null);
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
                    List<FieldSixContent> operatorListdata = AppState.fieldSixData;

                    if (operatorListdata != null && operatorListdata.size() > 0) {
                        for (int j = 0; j < AppState.fieldSixData.size(); j++) {
                            if (AppState.fieldSixData.get(j).getName().equals(getFieldSixNames(DyanmicActivity.this).get(i))) {
                                getFieldSixInput(DyanmicActivity.this).setText(AppState.fieldSixData.get(j).getName());
                                setFourthEntryValue(DyanmicActivity.this, AppState.fieldSixData.get(j).getValue());
                                getAmountLabelView(DyanmicActivity.this).setText(AppState.fieldSixData.get(j).getValue());
                                break;
                            }
                        }
                    }
                }
            });


            dialogBuilder = new androidx.appcompat.app.a_2.a_3(context)
                    .s(view)

                    .o("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).j("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            dialogBuilder.a().show();
        } catch (Exception e) {
            e.printStackTrace();
            g_2.a().c(TAG);
            g_2.a().d(e);
        }
    }

}
