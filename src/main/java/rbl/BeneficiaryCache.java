package rbl;

import com.welbetra.model.EkoModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BeneficiaryCache {
    public static EkoModel rbldBean;
    /** The RBL sender's beneficiaries, transfers and the bank list, as the last answers held them (RblRequest). */
    public static List<JSONObject> beneficiaryList = new ArrayList<>();
    public static List<JSONObject> transactionList = new ArrayList<>();
    public static List<JSONObject> bankList = new ArrayList<>();
}
