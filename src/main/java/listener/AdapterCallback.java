/*
 * Callback that hands a single HistoryBean item over for a history refresh.
 */
package listener;

import com.welbetra.model.HistoryBean;

public interface AdapterCallback {
    void onHistoryRefresh(HistoryBean item);
}
