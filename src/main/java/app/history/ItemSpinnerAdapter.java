/*
 * Builds spinner rows that each show an item's image and text, and uses the same row for the
 * closed spinner and its drop-down list. Rows are read by position from the list given to the
 * constructor.
 */
package app.history;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbetra.R;
import com.welbetra.model.ItemData;

import java.util.ArrayList;

import image.ImageLoader;
import crash.CrashReporter;

public class ItemSpinnerAdapter extends ArrayAdapter<ItemData> {

    public ArrayList<ItemData> items;
    public LayoutInflater inflater;

    public ItemSpinnerAdapter(Activity context, int textViewResourceId, ArrayList<ItemData> objects) {
        super(context, textViewResourceId, objects);
        items = objects;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Delegating makes each drop-down entry look the same as the selected view.
        return getView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused; attachToRoot false
        // leaves adding the row to the spinner.
        View itemView = inflater.inflate(R.layout.spinner_layout, parent, false);
        try {
            ImageLoader.load((ImageView) itemView.findViewById(R.id.img), items.get(position).getImageurl(), null);
            ((TextView) itemView.findViewById(R.id.txt)).setText(items.get(position).getText());
        }catch (Exception ex){
            // A failure while filling the row is reported, and the row is still returned, possibly
            // without its image or text.
            CrashReporter.getInstance().recordException(ex);
        }
        return itemView;
    }

}
