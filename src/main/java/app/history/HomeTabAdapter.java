/*
 * Backs the home screen's grid of tiles: each position yields its HomeTabBean, uses that bean's id
 * as the item id and gets a grid_home_tab view with the bean's icon resource and title.
 */
package app.history;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbetra.R;
import com.welbetra.model.HomeTabBean;

import java.util.List;

/** The home grid's tiles: each one's icon and label. */
public class HomeTabAdapter extends BaseAdapter {

    public final Activity activity;
    public final List<HomeTabBean> tabs;

    public HomeTabAdapter(Activity activity, List<HomeTabBean> tabs, String type) {
        this.activity = activity;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return tabs.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is and only its icon and title are reset, so any field
        // shown on a tile must be set here.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.grid_home_tab, parent, false);
        ((ImageView) view.findViewById(R.id.tab_icon)).setImageResource(tabs.get(position).getIcon());
        ((TextView) view.findViewById(R.id.tab_title)).setText(tabs.get(position).getTitle());
        return view;
    }
}
