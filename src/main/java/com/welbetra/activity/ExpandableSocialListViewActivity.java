/*
 * Fetches the signed-in user's commission rates and shows them as an expandable list. onCreate
 * sets up the toolbar and progress dialog, then calls requestCommissionData. CommissionService
 * replies through onResult, and a "COMM" status leads to showCommissionList. That method calls
 * buildGroups to turn the shared AppState.commissionList into Group and Child objects, then binds
 * them to SocialListAdapter. buildGroups keeps its running provider and slab offsets in activity
 * fields. Each group is a provider type, each child is a provider with its commission text, and a
 * child may carry a dropdown of slab ranges.
 */
package com.welbetra.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.config.ApiConfig;
import app.config.NetworkUtils;
import network.CommissionService;
import app.session.SessionManager;

import state.AppState;

import com.welbetra.R;
import com.welbetra.view.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import crash.CrashReporter;

import listener.ResponseListener;

import dialog.MessageDialog;

/**
 * The activity is its own ResponseListener, so the reply to the request made in
 * requestCommissionData comes back through onResult.
 */
public class ExpandableSocialListViewActivity extends base.BaseActivity implements ResponseListener {

    public static final String TAG = ExpandableSocialListViewActivity.class.getSimpleName();
    public AnimatedExpandableListView listView;
    public SocialListAdapter adapter;
    public androidx.appcompat.widget.Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public SessionManager session;
    public ResponseListener responseListener;
    public Context context;
    public ProgressDialog progressDialog;
    /**
     * These are running offsets that buildGroups keeps between loop iterations. They are reset
     * only when a loop starts at index zero.
     */
    public int providerEnd = 0, providerStart = 0, slabEnd = 0, slabStart = 0;

    /**
     * Sends the API token and the JSON format flag to the commission URL with this activity as the
     * listener. The progress dialog shown here is dismissed only in onResult.
     */
    public final void requestCommissionData() {
        try {
            // When there is no connection, an error dialog is shown instead. No request is sent
            // and no progress dialog appears.
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                // progressDialog must already exist, so this method relies on onCreate having
                // created it first.
                progressDialog.setMessage(ApiConfig.waitMessage);
                showProgress();
                Map<String, String> map = new HashMap<>();
                map.put(ApiConfig.apiTokenKey, session.getUserApiToken());
                map.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                CommissionService.getInstance(getApplicationContext()).sendRequest(responseListener, ApiConfig.commissionUrl, map);
            } else {
                new MessageDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Appends one Group per entry of AppState.commissionList to the given list and returns that
     * same list. A null or empty commission list returns the input untouched. If an exception
     * occurs, the groups already added stay in the list.
     */
    public final List<Group> buildGroups(List<Group> list) {
        try {
            if (AppState.commissionList != null && AppState.commissionList.size() > 0) {
                int id;


                for (int i = 0; i < AppState.commissionList.size(); i++) {

                    // providers of all groups are indexed one after another
                    if (i == 0) {

                        // With provider counts 3 and 2, group 0 covers data indices 0 to 2 and
                        // group 1 covers 3 to 4, because each group starts where the previous one
                        // ended.
                        providerStart = 0;
                        providerEnd = AppState.commissionList.get(i).getProviderscount();
                    } else {
                        providerStart = providerEnd;
                        providerEnd = providerEnd + AppState.commissionList.get(i).getProviderscount();

                    }

                    Group group = new Group();

                    group.name = AppState.commissionList.get(i).getProvidertype();

                    group.icon = AppState.commissionList.get(i).getIcon();
                    if (ApiConfig.isEnabled)
                        Log.e(TAG, "Commission  :: " + AppState.commissionList.get(i).getProvidertype());
                    if (ApiConfig.isEnabled)
                        Log.e(TAG, "size  :: " + AppState.commissionList.get(i).getIcon());
                    if (ApiConfig.isEnabled) Log.e(TAG, "old  :: " + providerStart);
                    if (ApiConfig.isEnabled) Log.e(TAG, "new  :: " + providerEnd);


                    // get the commission subtopic one by one
                    for (int j1 = providerStart; j1 < providerEnd; j1++) {

                        Child child = new Child();

                        // The index j1 is the running provider index, not a position counted from
                        // zero within this group, and it is used to read this group's getData()
                        // list.
                        child.providerName = AppState.commissionList.get(i).getData().get(j1).getProvidername();


                        // A percent rate of 2 becomes " % 2"; any other rate becomes " ₹ 2". The
                        // symbol comes before the number in both cases.
                        child.commission = (AppState.commissionList.get(i).getData().get(j1).ispercent() ? " % " + AppState.commissionList.get(i).getData().get(j1).getCommission() : " ₹ " + AppState.commissionList.get(i).getData().get(j1).getCommission());


                        // Only slab providers get a fresh list. The rest keep the empty default
                        // list from Child, which is how the adapter decides whether to hide the
                        // spinner.
                        if (AppState.commissionList.get(i).getData().get(j1).isslab()) {
                            //add slab as first element.

                            child.slabs = new ArrayList<>();


                            // Slab offsets restart only when j1 is 0, so they run on across every
                            // slab provider in every group. A first provider with 2 slabs reads
                            // slabs 0 to 1, and the next slab provider with 3 slabs reads 2 to 4.
                            if (j1 == 0) {
                                slabStart = 0;
                                slabEnd = AppState.commissionList.get(i).getData().get(j1).getSlabcount() + 0;

                            } else {
                                slabStart = slabEnd;
                                slabEnd = slabEnd + AppState.commissionList.get(i).getData().get(j1).getSlabcount();

                            }


                            // The fixed "slab" label sits at position 0, so it is the first entry
                            // the spinner shows. Real slab rows start at position 1.
                            child.slabs.add(0, "slab");
                            id = 1;

                            for (int j = slabStart; j < slabEnd; j++) {
                                // A slab with min 100, max 500 and a percent rate of 1.5 becomes a
                                // line like "100 to 500 = % 1.5".
                                String st = (AppState.commissionList.get(i).getData().get(j1).getSlab().get(j).getIspercent() ? " % " : " ₹ ") + AppState.commissionList.get(i).getData().get(j1).getSlab().get(j).getCommission();
                                String astring = AppState.commissionList.get(i).getData().get(j1).getSlab().get(j).getMin() + " to " + AppState.commissionList.get(i).getData().get(j1).getSlab().get(j).getMax() + " = " + st;
                                child.slabs.add(id, astring);

                                id = id + 1;

                            }
                        }
                        group.children.add(child);
                    }
                    list.add(group);
                }
            }
            return list;
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        return list;

    }

    /**
     * Checking isShowing first makes the call do nothing when the dialog is already closed.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Builds the groups from the current AppState.commissionList and attaches a new adapter. The
     * list therefore shows whatever that shared state holds when the "COMM" status arrives.
     */
    public final void showCommissionList() {
        try {
            List<Group> list = buildGroups(new ArrayList<>());

            adapter = new SocialListAdapter(this);
            adapter.setGroups(list);
            listView = findViewById(R.id.expandable_lv_social_list_view);
            listView.setAdapter(adapter);

            // Returning true consumes the click, so the default expansion is skipped and only the
            // animated expand or collapse runs.
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {

                    if (getListView(ExpandableSocialListViewActivity.this).isGroupExpanded(groupPosition)) {
                        getListView(ExpandableSocialListViewActivity.this).collapseGroupWithAnimation(groupPosition);
                    } else {
                        getListView(ExpandableSocialListViewActivity.this).expandGroupWithAnimation(groupPosition);
                    }

                    return true;
                }
            });

            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v,
                                            int groupPosition, int childPosition, long id) {


                    // Returning false leaves child clicks to the list's default handling.
                    return false;
                }
            });

            // Set indicator (arrow) to the right
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            // Places the expand arrow in the last 50dp of the screen width. On a 1080px-wide
            // screen at density 3, 50dp is 150px, so the bounds are 930 to 1080.
            int indicatorWidth = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
                            .getDisplayMetrics());
            listView.setIndicatorBoundsRelative(width - indicatorWidth, width);

        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Checking isShowing first prevents showing the same dialog twice.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Order matters here: context, responseListener, session and progressDialog must all be set
     * before requestCommissionData runs at the end, because that method uses all four.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expandable_list_view_social);
        context = this;
        responseListener = this;
        session = new SessionManager(getApplicationContext());
        // binding view with reference


        coordinatorLayout = findViewById(R.id.coordinator);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.recharge_commision));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                onBackPressed();
            }
        });
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);


        try {
            requestCommissionData();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }


    }


    /**
     * Caches the group row's views in the row's tag so recycled rows skip findViewById.
     */
    public static class GroupViewHolder {
        public TextView name;
        public TextView icon;


    }

    /**
     * Caches the child row's views. slabSpinner is shown only for providers that have slabs.
     */
    public static class ChildViewHolder {
        public LinearLayout container;
        public TextView providerText;
        public TextView percentText;
        public Spinner slabSpinner;
    }

    /**
     * hideProgress runs first, so the dialog is dismissed whatever the status is. An "ERROR"
     * status shows the server's text, and any other status except "COMM" shows a generic server
     * message.
     */
    @Override
    public void onResult(String status, String response) {
        try {
            hideProgress();
            if (status.equals("COMM")) {
                showCommissionList();
            } else if (status.equals("ERROR")) {
                new MessageDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(response).show();
            } else {
                new MessageDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(ExpandableSocialListViewActivity.TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * slabs starts empty and stays empty for providers without slabs. For slab providers it holds
     * the label followed by one line per slab.
     */
    public static class Child {
        public String providerName;
        public String commission;
        public ArrayList<String> slabs = new ArrayList<>();
    }

    public static class Group {
        public String name;
        public String icon;
        public List<Child> children = new ArrayList<>();


    }

    /**
     * Reads group and child data from the groups list given to setGroups. setGroups must be called
     * before the list view asks for counts or views.
     */
    public class SocialListAdapter extends AnimatedExpandableListView.ExpandableAdapter implements View.OnClickListener {
        public LayoutInflater inflater;
        public List<Group> groups;

        public SocialListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setGroups(List<Group> groups) {
            this.groups = groups;
        }

        @Override
        public Child getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).children.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Reuses convertView when one is given and reads its holder from the tag. The spinner's
         * visibility is set on every bind because a recycled row may still carry the previous
         * child's state.
         */
        @Override
        public View getRealChildView(int groupPosition, final int childPosition,
                                     boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            Child item = getChild(groupPosition, childPosition);
            Group g = getGroup(groupPosition);
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = inflater.inflate(R.layout.list_item_expandable_social_child, parent, false);
                holder.container = convertView.findViewById(R.id.expandable_item_social_child_Linear);
                holder.providerText = convertView.findViewById(R.id.list_provider);
                holder.percentText = convertView.findViewById(R.id.list_percent);
                holder.slabSpinner = convertView.findViewById(R.id.list_slab);


                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            holder.providerText.setText(item.providerName);
            holder.percentText.setText(item.commission);
            ArrayAdapter<String> arrayAdapter;
            // A new ArrayAdapter is built on each bind from the child's slabs. INVISIBLE hides the
            // spinner but keeps its space, so rows with and without slabs keep the same layout.
            if (item.slabs.size() > 0) {
                holder.slabSpinner.setVisibility(View.VISIBLE);
                arrayAdapter = new ArrayAdapter<>(context, android
                        .R.layout.simple_list_item_1, item.slabs);
                arrayAdapter.setDropDownViewResource(android
                        .R.layout.simple_list_item_1);
                holder.slabSpinner.setAdapter(arrayAdapter);
            } else
                holder.slabSpinner.setVisibility(View.INVISIBLE);
            return convertView;
        }

        @Override
        public int getRealChildrenCount(int groupPosition) {
            return groups.get(groupPosition).children.size();
        }

        @Override
        public Group getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // Both this count and the child count read the live groups list, so changing it
            // without setting a new adapter leaves the list view out of step.
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            Group item = getGroup(groupPosition);
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = inflater.inflate(R.layout.list_item_expandable_social, parent, false);
                holder.name = convertView.findViewById(R.id.expandable_item_social_name);
                holder.icon = convertView.findViewById(R.id.expandable_item_social_icon);

                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            holder.name.setText(item.name);
            holder.icon.setText(item.icon);
            return convertView;
        }

        /**
         * Ids are the plain group and child positions, so they stay stable only as long as the
         * groups list is not reordered.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Lets the click listener created in showCommissionList reach the animated list view through
     * the activity.
     */
    public static AnimatedExpandableListView getListView(ExpandableSocialListViewActivity activity) {
        return activity.listView;
    }
}
