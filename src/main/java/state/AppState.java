package state;

import claremodel.ClareBean;

import com.welbetra.model.AddInfo;
import com.welbetra.model.AmtContent;
import com.welbetra.model.BankListBean;
import com.welbetra.model.DMRHistoryBean;
import com.welbetra.model.EkoModel;
import com.welbetra.model.FieldEightContent;
import com.welbetra.model.FieldFiveContent;
import com.welbetra.model.FieldFourContent;
import com.welbetra.model.FieldNineContent;
import com.welbetra.model.FieldOneContent;
import com.welbetra.model.FieldSevenContent;
import com.welbetra.model.FieldSixContent;
import com.welbetra.model.FieldTenContent;
import com.welbetra.model.FieldThreeContent;
import com.welbetra.model.FieldTwoContent;
import com.welbetra.model.GetOperatorBean;
import com.welbetra.model.HistoryBean;
import com.welbetra.model.Commission;
import com.welbetra.model.FundReceivedBean;
import com.welbetra.model.FundTransferBean;
import com.welbetra.model.ReportDmrBean;
import com.welbetra.model.ReportMainBean;
import com.welbetra.model.TransactionBean;
import com.welbetra.model.MyRequestsListBean;
import com.welbetra.model.ParentsBean;
import com.welbetra.model.PaymentModeBean;
import com.welbetra.model.ProviderTypes;
import com.welbetra.model.RequestsListBean;
import com.welbetra.model.UserBean;
import com.welbetra.model.ViewBillBean;
import com.welbetra.model.login.NoticesItem;

import java.util.ArrayList;
import java.util.List;

import app.model.Beneficiary;
import app.model.TransferRecord;

/**
 * App-wide state, shared between screens as plain static fields.
 * One datum, one field; a datum read elsewhere under a second name is read here under the first:
 * operators -> operatorList, billList -> viewBills, fieldXData/fieldXItems -> fieldXContents,
 * ekoBean -> ekoModel, claredModel -> clareBean, requestList -> payRequests,
 * paymentModeList -> paymentModes, transfers -> transactions, otpBean -> otpData.
 * notices (login notices, shown by SessionManager.buildNoticeHtml) and notifications
 * (the /notifications list) are two data.
 */
public class AppState {
    public static List<GetOperatorBean> operatorList;
    public static List<ProviderTypes> providerTypes;

    public static List<FieldOneContent> fieldOneContents;
    public static List<FieldTwoContent> fieldTwoContents;
    public static List<FieldThreeContent> fieldThreeContents;
    public static List<FieldFourContent> fieldFourContents;
    public static List<FieldFiveContent> fieldFiveContents;
    public static List<FieldSixContent> fieldSixContents;
    public static List<FieldSevenContent> fieldSevenContents;
    public static List<FieldEightContent> fieldEightContents;
    public static List<FieldNineContent> fieldNineContents;
    public static List<FieldTenContent> fieldTenContents;

    public static List<NoticesItem> notices;
    public static List<NoticesItem> notifications;

    public static List<ViewBillBean> viewBills;
    public static List<AddInfo> addInfoList;

    public static List<HistoryBean> historyList;
    public static List<DMRHistoryBean> history;
    /** The account statement (main or DMR ledger) last loaded; transactions found by number; fund statements. */
    public static List<HistoryBean> fillsType;
    public static List<TransactionBean> currentSession;
    public static List<FundTransferBean> transferMode;
    public static List<FundReceivedBean> fundReceived;
    public static ReportMainBean accountReport;
    public static ReportDmrBean dmrReport;
    public static List<Commission> commissionList;

    public static List<MyRequestsListBean> requests;
    public static List<RequestsListBean> payRequests;

    public static EkoModel ekoModel;
    public static ClareBean clareBean;

    public static List<UserBean> userList;
    public static List<BankListBean> bankList;
    public static List<AmtContent> amountList;
    public static List<ParentsBean> parents;
    public static List<PaymentModeBean> paymentModes;

    /** Read by TransferListFragment before its first load: an empty list until then. */
    public static List<TransferRecord> transactions = new ArrayList<>();
    public static List<Beneficiary> beneficiaries;
    /** The Eko customer's transfer limits (GetCustomers), Eko's bank list (GetBankList), the settlement accounts. */
    public static List<app.model.EkoLimit> ekoLimits;
    public static List<app.model.EkoBank> banks;
    public static List<app.model.SettlementAccount> settlementList;

    /** The login OTP, filled in for OTPActivity to pick up. */
    public static com.welbetra.model.OTPBean otpData;
    /** The home slider's banners (/getsliderimages). */
    public static List<com.welbetra.model.BannerModel> sliderBanners;
}
