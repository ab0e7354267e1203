/*
 * Supplies a grid of operators, each cell showing the operator's name and its icon loaded through
 * ImageLoader. BaseAdapter calls getCount() for the cell count and getView() per visible cell,
 * both reading the same list given at construction.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbetra.R;
import com.welbetra.model.ClickOperatorBean;

import java.util.List;

import image.ImageLoader;

/** The operator grid of OperatorsActivity: each operator's icon and name. */
public class OperatorAdapter extends BaseAdapter {

    public final Context context;
    public final List<ClickOperatorBean> operators;
    public final String type;

    public OperatorAdapter(Context context, List<ClickOperatorBean> operators, String type) {
        this.context = context;
        this.operators = operators;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the grid shows nothing instead of failing.
        return operators == null ? 0 : operators.size();
    }

    @Override
    public ClickOperatorBean getItem(int position) {
        return operators.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the list holds no separate identifier.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Android passes back an off-screen cell for reuse. A new one is inflated only when there
        // is none.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_operator, parent, false);
        }
        ClickOperatorBean operator = operators.get(position);
        ((TextView) view.findViewById(R.id.op_name)).setText(operator.getProvidername());
        // The icon is set on every call because a recycled cell still shows the previous
        // operator's image.
        ImageLoader.load((ImageView) view.findViewById(R.id.op_icon), operator.getProvidericon(), null);
        return view;
    }
}
