/*
 * Base adapter over a never-null item list that, on each data change, also notifies an optional
 * parent adapter; subclasses supply getCount and getView.
 */
package ui.list;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class StickyHeaderAdapter<T> extends BaseAdapter {
	public final List<T> items;
	public BaseAdapter parent;

	public StickyHeaderAdapter() {
		this(null);
	}

	public StickyHeaderAdapter(List<T> items) {
		// A null argument becomes an empty list; a given list is held, not copied.
		if(items == null) items = new ArrayList<>();
		this.items = items;
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if(parent != null) parent.notifyDataSetChanged();
	}
}
