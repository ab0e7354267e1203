/*
 * Fills a RecyclerView with UPI choices. Each row shows the choice's text, and tapping a row
 * passes that same string to the UpiClickListener given at construction. Rows are inflated from
 * the layout id held in UpiResIds.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvanex.upisdk.R;

import java.util.List;

import app.upi.UpiResIds;

/** The UPI SDK's list of UPI choices (one upi_button row each); a click hands the choice to the listener. */
public class UpiAdapter extends RecyclerView.Adapter<UpiAdapter.Holder> {

    /**
     * The only way a selection leaves this adapter. It receives the row's string unchanged.
     */
    public interface UpiClickListener {
        void onUpiSelected(String upi);
    }

    private final Context context;
    private final List<String> upiList;
    private final UpiClickListener listener;

    public UpiAdapter(Context context, List<String> upiList, UpiClickListener listener) {
        this.context = context;
        this.upiList = upiList;
        this.listener = listener;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.upi_name);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout comes from UpiResIds.upiButtonId instead of a direct R.layout reference.
        // The text view inside it is still looked up by R.id.upi_name.
        return new Holder(LayoutInflater.from(context).inflate(UpiResIds.upiButtonId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String upi = upiList.get(position);
        holder.name.setText(upi);
        // The listener is reset on each bind, and the lambda captures this position's string, so
        // recycled rows report their current choice.
        holder.itemView.setOnClickListener(v -> listener.onUpiSelected(upi));
    }

    @Override
    public int getItemCount() {
        // The list is read directly with no null check, so it must be non-null.
        return upiList.size();
    }
}
