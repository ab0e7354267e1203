package com.welbetra.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbetra.R;

import crash.CrashReporter;

import pinentry.PinSubmitListener;

import listeners.RechargeListener;
import listeners.ResponseListener;

public class DyanmicActivity extends compat.BaseActivity implements View.OnClickListener, RechargeListener, ResponseListener, PinSubmitListener {

    public EditText emailInput;

    public ImageView field1FileImage;
    public ImageView field3FileImage;
    public ImageView field5FileImage;
    public ImageView field7FileImage;
    public ImageView field9FileImage;
    public ImageView field2FileImage;
    public ImageView field4FileImage;
    public ImageView field6FileImage;
    public ImageView field8FileImage;
    public ImageView field10FileImage;
    public TextView cardLabel;
    public TextView field5FileLabel;
    public String optionDValue = null;
    public TextView field7FileLabel;

    public String mobileDefault = null;

    public String firstSelectedName = null;
    public TextView errorLabel;
    public String optionTValue = null;
    public boolean busy = false;
    public String field5Error = "invalid ";

    public String billResponse = null;
    public ListView fieldOptionsList;
    public String fourthPendingValue = null;
    public String optionAFValue = null;
    public String amountValue = null;
    public TextView field6FileLabel;
    public boolean ready = false;
    public String altValue = null;
    public String optionHValue = null;
    public LinearLayout errorLayout;
    public LinearLayout buttonLayout;
    public TextView field1FileLabel;
    public TextView field3FileLabel;
    public TextView field9FileLabel;
    public TextView field8FileLabel;

    public TextView field10FileLabel;

    public EditText field2Dropdown;



    // Request codes 101-109 and 1010 deliver images, 111-119 and 1110 deliver other files.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Uri selectedFileUri = data.getData();

            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == 101) {
                try {
                    String fileName = getFileName(selectedFileUri);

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
                        optionDValue = encodeFileToBase64(selectedFileUri.getPath());
                        Toast.makeText(this, field1FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().report(e);
                    }

                }
            }

            if (requestCode == 102) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    errorLabel.setText(fileName);
                    field2FileImage.setImageURI(selectedFileUri);
                    mobileDefault = encodeBitmapToBase64(((BitmapDrawable) field2FileImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            } else if (requestCode == 112) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    errorLabel.setText(fileName);
                    mobileDefault = encodeFileToBase64(selectedFileUri.getPath());
                    Toast.makeText(this, errorLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            }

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
                    firstSelectedName = encodeFileToBase64(selectedFileUri.getPath());
                    Toast.makeText(this, field3FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            }

            if (requestCode == 104) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    cardLabel.setText(fileName);
                    field4FileImage.setImageURI(selectedFileUri);
                    optionTValue = encodeBitmapToBase64(((BitmapDrawable) field4FileImage.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            } else if (requestCode == 114) {
                try {
                    String fileName = getFileName(selectedFileUri);

                    cardLabel.setText(fileName);
                    optionTValue = encodeFileToBase64(selectedFileUri.getPath());
                    Toast.makeText(this, cardLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            }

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
                    billResponse = encodeFileToBase64(selectedFileUri.getPath());
                    Toast.makeText(this, field5FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            }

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
                    fourthPendingValue = encodeFileToBase64(selectedFileUri.getPath());
                    Toast.makeText(this, field6FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            }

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
                    optionAFValue = encodeFileToBase64(selectedFileUri.getPath());
                    Toast.makeText(this, field7FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            }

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
                    amountValue = encodeFileToBase64(selectedFileUri.getPath());
                    Toast.makeText(this, field8FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            }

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
                    altValue = encodeFileToBase64(selectedFileUri.getPath());
                    Toast.makeText(this, field9FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            }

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
                    optionHValue = encodeFileToBase64(selectedFileUri.getPath());
                    Toast.makeText(this, field10FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e);
                }
            }
        }
    }

}
