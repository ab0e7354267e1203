package ipay;

import com.welbetra.model.EkoModel;
import com.welbetra.model.TransactionBean;

import java.util.ArrayList;
import java.util.List;

import beans.BeneficiaryBean;

public class MessageConfig {
    public static EkoModel amountConfig;
    /** The current iPay remitter's beneficiaries (payment.ApiClient) and transfers (payment.PaymentClient). */
    public static List<BeneficiaryBean> items = new ArrayList<>();
    public static List<TransactionBean> history = new ArrayList<>();
}
