/*
 * Shows one kind of plan list: onCreate reads the extras, picks simple, roffer or DTH plans from
 * the title and plan type, and fills the spinner with a single matching entry. The spinner's
 * selection callback then reads that entry's label and swaps the matching fragment into the
 * container, passing the stored extras on as arguments. planItems, title and the extra fields are
 * shared by onCreate, the load methods and that callback, so a load method must fill planItems
 * before any selection.
 */
package com.welbetra.plan.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import adapters.PlanAdapter;
import base.BaseActivity;
import cache.PlanCache;
import com.welbetra.R;
import app.config.ApiConfig;
import crash.CrashReporter;
import fragments.DthPlanFragment;
import fragments.RofferPlanFragment;
import fragments.SimplePlanFragment;
import items.PlanItem;
import app.session.SessionManager;

public class PlanActivity extends BaseActivity {


    public static final String TAG = PlanActivity.class.getSimpleName();
    public String phoneNumber = "", operatorCode = "", circle = "", planType = "";
    public String title = "Mobile Plans";
    public Context context;
    public SessionManager session;
    public Spinner planSpinner;
    public ArrayList<PlanItem> planItems;
    public Toolbar toolbar;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden whenever this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        context = PlanActivity.this;
        session = new SessionManager(getApplicationContext());

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(
                getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        try {

            // Without extras the defaults remain. Each value is stored under whatever field
            // receives it, so the field names do not match the keys: the opCodeKey value lands in
            // phoneNumber and goes back out under opCodeKey in the callback.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                title = (String) bundle.get(ApiConfig.typeKey3);
                phoneNumber = (String) bundle.get(ApiConfig.opCodeKey);
                operatorCode = (String) bundle.get(ApiConfig.opNameKey);
                circle = (String) bundle.get(ApiConfig.inputNumberKey);
                planType = (String) bundle.get(ApiConfig.simpleRofferKey);
            }

            planSpinner = (Spinner) findViewById(R.id.Spinner_type);

            // The constant sits on the left, so a null title simply fails both matches; a title
            // matching neither leaves the spinner without an adapter and no fragment loads. For
            // the mobile key, planType must be non-null or equals throws and the listener below is
            // never attached; any other plan type, such as an empty string, falls back to simple
            // plans.
            if (ApiConfig.mobileKey2.equals(title)) {
                if (planType.equals(ApiConfig.simpleKey)) {
                    loadSimplePlans();
                } else if (planType.equals(ApiConfig.rofferKey)) {
                    loadRofferPlans();
                } else {
                    loadSimplePlans();
                }
            } else if (ApiConfig.dthKey.equals(title)) {
                loadDthPlans();
            }

            // Set after the adapter; a Spinner reports its initial selection, here position 0 and
            // the only item, once laid out, so the first fragment loads without a tap.
            planSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long arg3) {

                    try {
                        // From here on title holds the item's string-resource label, not the
                        // extra.
                        title = planItems.get(position).getName();
                        FragmentTransaction fm = null;

                        // Compares against the same string resources the load methods used, so the
                        // branch follows whichever loader filled the list.
                        if (title.equals(getResources().getString(R.string.plan_simple))) {

                            // The shared plan cache is reset for simple and roffer plans but left
                            // untouched for DTH.
                            PlanCache.plans = new ArrayList<>();
                            Bundle b = new Bundle();
                            b.putString(ApiConfig.opCodeKey, phoneNumber);
                            b.putString(ApiConfig.opNameKey, operatorCode);

                            Fragment fragment = SimplePlanFragment.newInstance();
                            fragment.setArguments(b);

                            fm = getSupportFragmentManager().beginTransaction();
                            // replace removes any plan fragment already in the container.
                            fm.replace(R.id.container_mplan, fragment).commit();

                        } else if (title.equals(getResources().getString(R.string.plan_roffer))) {

                            PlanCache.plans = new ArrayList<>();
                            Bundle b = new Bundle();
                            b.putString(ApiConfig.opCodeKey, phoneNumber);
                            b.putString(ApiConfig.opNameKey, operatorCode);
                            // Only the roffer fragment also receives the circle value.
                            b.putString(ApiConfig.inputNumberKey, circle);

                            Fragment fragment = RofferPlanFragment.newInstance();
                            fragment.setArguments(b);

                            fm = getSupportFragmentManager().beginTransaction();
                            fm.replace(R.id.container_mplan, fragment).commit();

                        } else if (title.equals(getResources().getString(R.string.plan_dth))) {

                            Bundle b = new Bundle();
                            b.putString(ApiConfig.opCodeKey, phoneNumber);
                            b.putString(ApiConfig.opNameKey, operatorCode);

                            Fragment fragment = DthPlanFragment.newInstance();
                            fragment.setArguments(b);

                            fm = getSupportFragmentManager().beginTransaction();
                            fm.replace(R.id.container_mplan, fragment).commit();
                        }

                    } catch (Exception e) {
                        // On failure the previous fragment stays in place; the exception is
                        // printed and passed to CrashReporter.
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });


        } catch (Exception e) {
            // TAG is logged first so the recorded exception can be tied to this screen.
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();

        }

    }

    /**
     * Each loader replaces planItems with a one-entry list carrying its own label and icon, then
     * gives the spinner a new adapter over it; the callback reads planItems by position, so the
     * list and adapter must change together.
     */
    public final void loadRofferPlans() {

        try {
            planItems = new ArrayList<>();
            planItems.add(0, new PlanItem
                    (getResources().getString(R.string.plan_roffer) + "", R.drawable.ic_finger_right_direction));

            PlanAdapter planTypeAdapter =
                    new PlanAdapter(context, R.id.custome_txt, planItems, 0, 0, 0);

            planSpinner.setAdapter(planTypeAdapter);

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Same pattern with the simple-plan label; onCreate also uses it for unrecognised plan types.
     */
    public final void loadSimplePlans() {

        try {
            planItems = new ArrayList<>();
            planItems.add(0, new PlanItem
                    (getResources().getString(R.string.plan_simple) + "", R.drawable.ic_finger_right_direction));

            PlanAdapter planTypeAdapter =
                    new PlanAdapter(context, R.id.custome_txt, planItems, 0, 0, 0);

            planSpinner.setAdapter(planTypeAdapter);

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Same pattern with the DTH label, whose callback branch does not reset the plan cache.
     */
    public final void loadDthPlans() {

        try {
            planItems = new ArrayList<>();
            planItems.add(0, new PlanItem
                    (getResources().getString(R.string.plan_dth) + "", R.drawable.ic_finger_right_direction));

            PlanAdapter planTypeAdapter =
                    new PlanAdapter(context, R.id.custome_txt, planItems, 0,0,0);

            planSpinner.setAdapter(planTypeAdapter);

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }
}
