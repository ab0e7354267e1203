/*
 * Spinner adapter for plan kinds, drawing each PlanItem as a spinner_plan row with its name and
 * icon. The same getView() serves both the closed spinner and its open list, so both look alike.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbetra.R;

import java.util.ArrayList;

import items.PlanItem;

/** PlanActivity's spinner of plan kinds: icon and name in the row whose text view is textViewResId. */
public class PlanAdapter extends ArrayAdapter<PlanItem> {

    /**
     * The id of the row's name text view, kept because getView() fills it itself instead of
     * relying on ArrayAdapter's text.
     */
    public final int textViewResId;

    public PlanAdapter(Context context, int textViewResId, ArrayList<PlanItem> items, int unused1, int unused2, int unused3) {
        // ArrayAdapter is given the same layout and text view id that getView() uses.
        super(context, R.layout.spinner_plan, textViewResId, items);
        this.textViewResId = textViewResId;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Reusing getView() makes the dropdown rows match the selected row, icon included.
        return getView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and a new spinner_plan row is inflated only when none is
        // offered.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.spinner_plan, parent, false);
        ((TextView) row.findViewById(textViewResId)).setText(getItem(position).getName());
        ((ImageView) row.findViewById(R.id.custome_img)).setImageResource(getItem(position).iconRes);
        return row;
    }
}
