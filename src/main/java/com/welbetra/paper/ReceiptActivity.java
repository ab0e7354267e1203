/*
 * Shows one transaction receipt built from two intent extras: a transaction type code and a JSON
 * object string. onCreate first picks the five row labels from the type code ("1" gives bank rows,
 * "2" a sender layout, anything else a number-first layout). It then fills the rows, status color,
 * remarks, timestamp and logo from the JSON. The share button renders the file_share layout to a
 * bitmap through captureView and drawViewToBitmap and passes it to ShareHelper. Any extra, parse
 * or view error is recorded with CrashReporter and leaves the screen filled only up to that point.
 */
package com.welbetra.paper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.welbetra.R;

import app.config.ApiConfig;

import crash.CrashReporter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import image.ImageLoader;

import app.util.ShareHelper;

import org.json.JSONObject;

import app.session.SessionManager;

/**
 * Activity to display the receipt of transactions
 */
public class ReceiptActivity extends BaseActivity {

    public static final String TAG = ReceiptActivity.class.getSimpleName();
    /**
     * Defaults apply when the intent has no extras: type "0" falls into the last label branch, and
     * an empty JSON string blanks the data rows.
     */
    public String receiptJson = "", transactionType = "0";
    public Context context;
    public TextView statusText, timeText, row1LabelText, row2LabelText, row3LabelText, row4LabelText, row5LabelText;
    public TextView row1DataText, row2DataText, row3DataText, row4DataText, row5DataText, remarksText, helpDataText;
    public RelativeLayout fileShareLayout;
    public ImageView opLogo;
    /**
     * Used here only to supply the help contact text.
     */
    public SessionManager receiptHelper;
@Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Reads the transaction type and receipt JSON from the intent extras,
     * fills the receipt rows and sets up sharing the receipt as an image.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the receipt opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_receipt);
        context = ReceiptActivity.this;
        receiptHelper = new SessionManager(context);

        try {
            Bundle extras = this.getIntent().getExtras();
            if (extras != null) {
                // Read with Bundle.get and then cast. A non-String extra throws
                // ClassCastException, which the catch below records, and any field not yet
                // assigned keeps its default.
                transactionType = (String) extras.get(ApiConfig.typeKey);
                receiptJson = (String) extras.get(ApiConfig.dataKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }

        //set views
        opLogo = (ImageView) findViewById(R.id.op_logo);
        statusText = (TextView) findViewById(R.id.status);
        timeText = (TextView) findViewById(R.id.time);
        row1LabelText = (TextView) findViewById(R.id.row1_text);
        row1DataText = (TextView) findViewById(R.id.row1_data);
        row2LabelText = (TextView) findViewById(R.id.row2_text);
        row2DataText = (TextView) findViewById(R.id.row2_data);
        row3LabelText = (TextView) findViewById(R.id.row3_text);
        row3DataText = (TextView) findViewById(R.id.row3_data);
        row4LabelText = (TextView) findViewById(R.id.row4_text);
        row4DataText = (TextView) findViewById(R.id.row4_data);
        row5LabelText = (TextView) findViewById(R.id.row5_text);
        row5DataText = (TextView) findViewById(R.id.row5_data);
        remarksText = (TextView) findViewById(R.id.remarks_data);

        try {

            // Labels are set before the JSON is parsed, so they still show when receiptJson is
            // empty or fails to parse.
            if (transactionType.equals("1")) {
                row1LabelText.setText("Bank Name");
                row2LabelText.setText("A/C Name");
                row3LabelText.setText("A/C No.");
                row4LabelText.setText("IFSC Code");
                row5LabelText.setText("Amount");
            } else if (transactionType.equals("2")) {
                row1LabelText.setText("Sender");
                row2LabelText.setText("Amount");
                row3LabelText.setText("Operator");
                row4LabelText.setText("Ref ID");
                row5LabelText.setText("Txn ID");
            } else {
                row1LabelText.setText("Number");
                row2LabelText.setText("Amount");
                row3LabelText.setText("Operator");
                row4LabelText.setText("Ref ID");
                row5LabelText.setText("Txn ID");
            }


            // An empty string skips parsing and clears the data rows. A missing key below makes
            // getString throw JSONException, which leaves the rows filled so far and also skips
            // the help text and share button setup.
            if (!receiptJson.isEmpty()) {
                JSONObject jsonObject = new JSONObject(receiptJson);
                remarksText.setText(jsonObject.getString("remark"));
                timeText.setText(jsonObject.getString("timestamp"));
                statusText.setText(jsonObject.getString("status"));

                // Status color comes from an exact string match: success and "Accepted" are green,
                // pending is blue, failed is red, refund is purple, and any other value is black.
                if (jsonObject.getString("status").equals(ApiConfig.successStatus)) {
                    statusText.setTextColor(Color.parseColor(ApiConfig.colorGreen));
                } else if (jsonObject.getString("status").equals("Accepted")) {
                    statusText.setTextColor(Color.parseColor(ApiConfig.colorGreen));
                } else if (jsonObject.getString("status").equals(ApiConfig.pendingStatus)) {
                    statusText.setTextColor(Color.parseColor(ApiConfig.colorBlue));
                } else if (jsonObject.getString("status").equals(ApiConfig.failedStatus)) {
                    statusText.setTextColor(Color.parseColor(ApiConfig.colorRed));
                } else if (jsonObject.getString("status").equals(ApiConfig.refundStatus)) {
                    statusText.setTextColor(Color.parseColor(ApiConfig.colorPurple));
                } else {
                    statusText.setTextColor(Color.BLACK);
                }

                // For type "1" the rows follow the bank label order and are filled from opname,
                // opimg, number, apirefid and amt. No logo is loaded in this branch.
                if (transactionType.equals("1")) {
                    row1DataText.setText(jsonObject.getString("opname"));
                    row2DataText.setText(jsonObject.getString("opimg"));
                    row3DataText.setText(jsonObject.getString("number"));
                    row4DataText.setText(jsonObject.getString("apirefid"));
                    row5DataText.setText(ApiConfig.rupeeSymbol + jsonObject.getString("amt"));
                } else {
                    row1DataText.setText(jsonObject.getString("number"));
                    row2DataText.setText(ApiConfig.rupeeSymbol + jsonObject.getString("amt"));
                    row3DataText.setText(jsonObject.getString("opname"));
                    row4DataText.setText(jsonObject.getString("apirefid"));
                    row5DataText.setText(jsonObject.getString("txnid"));
                    // The cash_receipt drawable shows while the image at the opimg URL loads.
                    ImageLoader.load(opLogo, jsonObject.getString("opimg"), new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.cash_receipt).build());
                }
                // Money transfer, settlement, payout and IMPS receipts remove bharat_con from the
                // layout and make b_assu invisible but still taking space. Every other type shows
                // both.
                if (jsonObject.getString("type").equals(ApiConfig.moneyTransferCategory)
                        || jsonObject.getString("type").equals(ApiConfig.settlementCategory)
                        || jsonObject.getString("type").equals(ApiConfig.payoutsCategory) || jsonObject.getString("type").equals("IMPS")) {
                    findViewById(R.id.bharat_con).setVisibility(View.GONE);
                    findViewById(R.id.b_assu).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.bharat_con).setVisibility(View.VISIBLE);
                    findViewById(R.id.b_assu).setVisibility(View.VISIBLE);
                }
            } else {
                row1DataText.setText("");
                row2DataText.setText("");
                row3DataText.setText("");
                row4DataText.setText("");
                row5DataText.setText("");
                remarksText.setText("");
            }

            helpDataText = findViewById(R.id.help_data);
            helpDataText.setText(receiptHelper.getContact());
            fileShareLayout = findViewById(R.id.file_share);
            // The drawing cache is enabled once here so that each share tap can rebuild it.
            fileShareLayout.setDrawingCacheEnabled(true);
            findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The share button is hidden only for the span of the capture and share call,
                    // then made visible again.
                    findViewById(R.id.share_btn).setVisibility(View.GONE);
                    fileShareLayout.buildDrawingCache();
                    Bitmap bitmap = captureView(ReceiptActivity.this, fileShareLayout);
                    // The file name starts with the current time in milliseconds, e.g.
                    // "1700000000000_" followed by the app name, so shares made in different
                    // milliseconds get different names.
                    ShareHelper.shareImage((BaseActivity) context, bitmap, System.currentTimeMillis() + "_" + context.getResources().getString(R.string.app_name), context.getResources().getString(R.string.share_transaction_title), context.getResources().getString(R.string.share_transaction));
                    findViewById(R.id.share_btn).setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }

    }

    private Bitmap drawViewToBitmap(View view) {
        Bitmap bitmap = null;
        try {
            int width = view.getWidth();
            int height = view.getHeight();
            // Uses the view's current laid-out size. A zero width or height makes createBitmap
            // throw, and the catch then returns the initial null.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = view.getBackground();
            // The background is drawn first, or plain white when there is none, so transparent
            // parts of the view get a solid backdrop under the content drawn next.
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap captureView(ReceiptActivity context, View view) {
        // Takes a ReceiptActivity rather than a plain Context because drawViewToBitmap is a
        // private instance method.
        return context.drawViewToBitmap(view);
    }

}
