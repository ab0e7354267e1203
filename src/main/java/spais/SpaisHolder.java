package spais;

import com.welbetra.model.EkoModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SpaisHolder {
    public static EkoModel spaisBean;
    /** The DMR bank list and the SP customer's remittances, as the last answers held them (app.request.RequestHelper). */
    public static List<JSONObject> bankList = new ArrayList<>();
    public static List<JSONObject> transactions = new ArrayList<>();
}
