/*
 * Holds app-wide settings as public static fields: display colors and texts, request parameter
 * names, transaction status and service category strings, server endpoint URLs, and shared
 * listener and context slots. Every endpoint on the app's own server is built at class
 * initialization by joining path segments onto siteUrl. siteUrl is read once from a system
 * property, with a built-in fallback, so all those URLs follow that single value. Java runs static
 * field initializers in the order they are written, so a derived URL must sit below every field it
 * reads. Most fields are not final, so any code can reassign them, and reassigning a base later
 * leaves URLs already built from it unchanged.
 */
package app.config;

import android.content.Context;

import listener.DataCallback;
import listener.TransferListener;
import pinentry.PinSubmitListener;
import listener.BalanceListener;
import listener.RefreshListener;
import listener.TransferCallback;

/**
 * Only static members are declared, so no instance is needed and values are read as
 * ApiConfig.field. None of the fields is a compile-time constant, so first access to any of them
 * loads the class and runs every initializer below once, top to bottom.
 */
public class ApiConfig {

    /**
     * Not final, so a reassignment anywhere changes what every later reader sees.
     */
    public static String appName = "RECHARGECOM";

    /**
     * Eight-digit values put the alpha byte first (#AARRGGBB, where ff means fully opaque).
     * Six-digit values carry only RGB, which the Android color string format treats as opaque.
     */
    public static String colorGreen = "#ff43ba02";
    public static String colorBlue = "#ff33b5e5";
    public static String colorPurple = "#9C27B0";
    public static String colorRed = "#ffff4444";
    public static String colorWhite = "#FFFFFF";
    public static String colorYellow = "#f4b400";
    public static String colorGrey = "#FFA9A7A8";
    public static String colorGreen2 = "#22BB00";
    /**
     * PRIMARY_COLOR and headerColor hold the same text, as do several other groups here (colorRed,
     * FAILED_COLOR and failureColor, for one). Each is a separate field, so editing one leaves the
     * others at their old value.
     */
    public static String PRIMARY_COLOR = "#1565C0";
    public static String BUTTON_COLOR = "#FFA9A7A8";
    public static String FAILED_COLOR = "#ffff4444";
    public static String successColor = "#ff43ba02";
    public static String warningColor = "#f4b400";
    public static String failureColor = "#ffff4444";
    public static String buttonTextColor = "#FFA9A7A8";
    public static String headerColor = "#1565C0";
    public static String cancelColor = "#FFA9A7A8";
    public static String grantColor = "#ff43ba02";

    /**
     * Ends with the id= query key, so a package name appended directly after it forms the store
     * page address.
     */
    public static String playStoreUrl = "http://play.google.com/store/apps/details?id=";
    /**
     * The phone parameter holds the literal token TEXT as written, and the string ends right after
     * text=. Anything appended becomes the text parameter's value, so spaces and symbols in it
     * need URL encoding first.
     */
    public static String whatsappUrl = "https://api.whatsapp.com/send?phone=TEXT&text=";
    /**
     * Same id= ending as playStoreUrl but with the market: scheme instead of http. An appended
     * package id therefore opens in an app that handles that scheme rather than in a web page.
     */
    public static String marketUrl = "market://details?id=";
    /**
     * System.getProperty returns the property's value when it is set, otherwise the second
     * argument. Every server URL below is concatenated from this value during class
     * initialization, so the property only matters if it is set before the class first loads, and
     * assigning siteUrl later changes none of them. The value should not end in a slash, because
     * derived URLs add their own; mobileApiBaseUrl, for example, is siteUrl followed by
     * /ws/mobile/v5.
     */
    public static String siteUrl = System.getProperty("welbetra.site", "https://www.apiserver.example");
    /**
     * Both extensions include the leading dot, so they append straight onto a file name without a
     * separator.
     */
    public static String pngExtension = ".png";
    public static String jpgExtension = ".jpg";
    /**
     * siteUrl plus a trailing slash; siteRootUrl and siteRootUrl2 further down are built the same
     * way and hold the same text.
     */
    public static String iconBaseUrl = siteUrl + "/";
    /**
     * Shared prefix of most mobile endpoints below. It has no trailing slash, so each endpoint
     * supplies its own leading slash.
     */
    public static String mobileApiBaseUrl = siteUrl + "/ws/mobile/v5";
    /**
     * Sits directly under /ws, not under the mobile API prefix.
     */
    public static String viewBillUrl = siteUrl + "/ws/viewbill";

    /**
     * An uninitialized static boolean, so it starts false; nothing in this class sets it.
     */
    public static boolean isEnabled;
    /** Set when the login screen opens. */
    public static boolean loginFlag;
    /**
     * versionPrefix further down ends with a space, so joining the two gives Version 1.5.
     */
    public static String appVersion = "1.5";
    public static String versionKey = "versionnew";
    /**
     * Both patterns use java.text.SimpleDateFormat syntax: uppercase MM is the month (lowercase mm
     * would mean minutes), dd the day and yyyy a four-digit year. Day 5 of month 3 renders as
     * 05-03- followed by the year here, and as the year followed by -03-05 with dateFormatYmd.
     */
    public static String dateFormatDmy = "dd-MM-yyyy";
    public static String dateFormatYmd = "yyyy-MM-dd";
    /**
     * The same break tag appears inside maintenanceMessage; text holding it shows line breaks only
     * where it is rendered as HTML.
     */
    public static String lineBreakHtml = "<br/>";
    /**
     * Static reference to an Android Context, null until assigned. Whatever is stored stays
     * reachable while this class is loaded, or until the field is set back to null.
     */
    public static Context context;
    /**
     * The four-character text null, which is what Java string concatenation and String.valueOf
     * produce for a null reference. Comparing against it catches values that were turned into text
     * from null, which a plain null check would miss.
     */
    public static String nullString = "null";


    /**
     * Fixed user-facing error texts, stored as plain strings with no formatting placeholders to
     * fill in.
     */
    public static String notFoundMessage =
            "The requested resource could not be found but may be available in the future.";
    public static String genericErrorMessage =
            "A generic error message, given when an unexpected condition was encountered and no more specific message is suitable";
    /**
     * Lines are separated by <br/> tags rather than newline characters, so the message shows as
     * intended only through an HTML renderer; as plain text the tags appear literally.
     */
    public static String maintenanceMessage =
            "We’ll be back soon!<br/>" +
                    "Sorry for the inconvenience as we’re performing some maintenance at the moment. We’ll be back online shortly!<br/>" +
                    "— Dev Team<br/>";
    /**
     * Single-sentence texts like the ones above; they can be shown as they are without any
     * substitution.
     */
    public static String gatewayTimeoutMessage =
            "The server was acting as a gateway or proxy and did not receive a timely response from the upstream server.";
    public static String internalErrorMessage = "Internal Server Error";
    public static String uploadDirErrorMessage = "Oops! Failed create  Android File Upload directory";


    /**
     * The word logout as a value, distinct from logoutUrl below, which is an endpoint address.
     */
    public static String logoutAction = "logout";

    /**
     * A two-character string, not a number, so a string comparison matches only the exact text 00;
     * 0 or 000 would not match.
     */
    public static String zeroCode = "00";
    public static String waitMessage = "please wait...";

                /*
                *
                *   VERSION PREFIXES
                *
                * */
    public static String versionPrefix = "Version ";

                /*
                *
                *   TRANSACTION STATUS
                *
                * */
    public static String successStatus = "SUCCESS";
    /**
     * Together with successStatus above, these are uppercase words. String.equals is
     * case-sensitive, so comparing them against a lower- or mixed-case status fails unless
     * equalsIgnoreCase is used.
     */
    public static String pendingStatus = "PENDING";
    public static String refundStatus = "REFUND";
    public static String failedStatus = "FAILED";
    public static String processingStatus = "PROCESSING";

                /*
                *
                *   API URLS
                *
                * */
    public static String loginUrl = mobileApiBaseUrl + "/login";
    /**
     * Each endpoint in this run is mobileApiBaseUrl plus one slash-led segment; verifyTokenUrl,
     * for example, is siteUrl, then /ws/mobile/v5, then /verifytoken. Segments are copied
     * verbatim, including their case.
     */
    public static String verifyTokenUrl = mobileApiBaseUrl + "/verifytoken";
    /**
     * OTP is uppercase in this segment, unlike the segments around it. The URL standard compares
     * paths case-sensitively, so the text is sent exactly as written.
     */
    public static String loginOtpUrl = mobileApiBaseUrl + "/loginOTP";
    public static String forgotUrl = mobileApiBaseUrl + "/forgot";
    public static String registerUrl = mobileApiBaseUrl + "/register";
    public static String operatorsUrl = mobileApiBaseUrl + "/operators";
    public static String getOperatorUrl = mobileApiBaseUrl + "/getoperator";
    public static String transactionsUrl = mobileApiBaseUrl + "/transactions";
    /**
     * Several endpoints come in a plain form and a form ending in dmr (transactions,
     * mystatementnew, todaysreport and the fund statements); each pair differs only in that
     * suffix.
     */
    public static String transactionsDmrUrl = mobileApiBaseUrl + "/transactionsdmr";
    public static String rechargeUrl = mobileApiBaseUrl + "/recharge";
    public static String tranSearchUrl = mobileApiBaseUrl + "/tranSearch";
    public static String complaintUrl = mobileApiBaseUrl + "/complaint";
    public static String changeUrl = mobileApiBaseUrl + "/change";
    public static String commissionUrl = mobileApiBaseUrl + "/commission";
    public static String banksUrl = mobileApiBaseUrl + "/banks";
    public static String settingsUrl = mobileApiBaseUrl + "/getsettings";
    public static String feedbackUrl = mobileApiBaseUrl + "/feedback";
    public static String lastTenTxnsUrl = mobileApiBaseUrl + "/getlasttentxns";
    public static String createUserUrl = mobileApiBaseUrl + "/createuser";
    public static String packagesUrl = mobileApiBaseUrl + "/packages";
    public static String paymentModesUrl = mobileApiBaseUrl + "/paymentmodes";
    public static String addBalanceUrl = mobileApiBaseUrl + "/addbalance";
    public static String reverseBalanceUrl = mobileApiBaseUrl + "/reversebalance";
    public static String usersUrl = mobileApiBaseUrl + "/users";
    public static String searchUserUrl = mobileApiBaseUrl + "/searchuser";
    public static String paymentRequestUrl = mobileApiBaseUrl + "/paymentrequest";
    public static String myPaymentRequestsUrl = mobileApiBaseUrl + "/mypaymentrequests";
    public static String paymentRequestDeleteUrl = mobileApiBaseUrl + "/paymentrequestdelete";
    public static String paymentRequestsUrl = mobileApiBaseUrl + "/paymentrequests";
    public static String updatePaymentRequestStatusUrl = mobileApiBaseUrl + "/updatepaymentrequeststatus";
    public static String myStatementUrl = mobileApiBaseUrl + "/mystatement";
    public static String myStatementNewUrl = mobileApiBaseUrl + "/mystatementnew";
    public static String updateProfileUrl = mobileApiBaseUrl + "/updateprofile";
    public static String downlineUsersUrl = mobileApiBaseUrl + "/getdownlineusers";
    public static String downlineTransactionsUrl = mobileApiBaseUrl + "/getdownlinetransactions";
    public static String myStatementNewDmrUrl = mobileApiBaseUrl + "/mystatementnewdmr";
    public static String notificationsUrl = mobileApiBaseUrl + "/notifications";
    public static String clearNotificationsUrl = mobileApiBaseUrl + "/clearnotifications";
    public static String todaysReportUrl = mobileApiBaseUrl + "/todaysreport";
    public static String todaysReportDmrUrl = mobileApiBaseUrl + "/todaysreportdmr";
    public static String fundTransferStatementUrl = mobileApiBaseUrl + "/fundtransferstatement";
    public static String fundTransferStatementDmrUrl = mobileApiBaseUrl + "/fundtransferstatementdmr";
    public static String fundReceivedStatementUrl = mobileApiBaseUrl + "/fundreceivedstatement";
    public static String fundReceivedStatementDmrUrl = mobileApiBaseUrl + "/fundreceivedstatementdmr";
    public static String updateKycUrl = mobileApiBaseUrl + "/updatekyc";
    public static String sliderImagesUrl = mobileApiBaseUrl + "/getsliderimages";
    public static String nameByUsernameUrl = mobileApiBaseUrl + "/getnamebyusername";
    public static String addBalanceQrUrl = mobileApiBaseUrl + "/addbalanceqrcode";
    public static String callMeUrl = mobileApiBaseUrl + "/callme";
    public static String logoutAllDevicesUrl = mobileApiBaseUrl + "/logoutalldevices";
    public static String logoutUrl = mobileApiBaseUrl + "/logout";
    public static String offerDataUrl = mobileApiBaseUrl + "/getofferdata";
    public static String vpaTransferUrl = mobileApiBaseUrl + "/vpatransfer";
    public static String calculateDiscountUrl = mobileApiBaseUrl + "/calculatediscount";
    public static String providerTypesUrl = mobileApiBaseUrl + "/providertypes";
    public static String parentsUrl = mobileApiBaseUrl + "/getparents";
    public static String initiateEkoAepsUrl = mobileApiBaseUrl + "/initiateekoaeps";
    public static String generateQrIciciUrl = mobileApiBaseUrl + "/generatemyqr_icici";
    /**
     * These two segments contain underscores and are appended as written, with no encoding step.
     */
    public static String generateOrderUpiNativeV3Url = mobileApiBaseUrl + "/generatororderupinative_v3";
    public static String generateOrderUpiNativeMgUrl = mobileApiBaseUrl + "/generatororderupinative_mg";

    /**
     * A separate base under /ws rather than under the mobile prefix. dthPlansUrl reads it, so it
     * has to stay declared after this line for the initialization order to give it a non-null
     * base.
     */
    public static String dthBaseUrl = siteUrl + "/ws/dthcon";
    public static String dthPlansUrl = dthBaseUrl + "/getplans";

    /**
     * Base for the dmr* endpoints; each one below is this base plus a slash-led segment, such as
     * /remit for dmrRemitUrl.
     */
    public static String dmrBaseUrl = siteUrl + "/ws/dmrSPaisa";
    public static String dmrBalanceUrl = dmrBaseUrl + "/getBalance";
    public static String dmrValidateCustomerUrl = dmrBaseUrl + "/validateCustomer";
    public static String dmrRegisterCustomerUrl = dmrBaseUrl + "/registerCustomer";
    public static String dmrAddBeneficiaryUrl = dmrBaseUrl + "/addBeneficiary";
    public static String dmrAddBeneficiaryOtcUrl = dmrBaseUrl + "/addBeneficiaryOTC";
    public static String dmrAddBeneficiaryOtcResendUrl = dmrBaseUrl + "/addBeneficiaryOTCResend";
    public static String dmrBeneficiariesUrl = dmrBaseUrl + "/getBeneficiaries";
    public static String dmrRemitUrl = dmrBaseUrl + "/remit";
    public static String dmrDeleteBeneficiaryUrl = dmrBaseUrl + "/deleteBeneficiary";
    public static String dmrReinitializeUrl = dmrBaseUrl + "/reInitialize";
    public static String dmrBanksUrl = dmrBaseUrl + "/getbanks";
    public static String dmrTransactionHistoryUrl = dmrBaseUrl + "/getTransactionHistory";
    public static String dmrValidateBeneficiaryUrl = dmrBaseUrl + "/validateBeneficiary";

    /**
     * The /ws root; payuDataUrl builds on it, while the two .ashx callback URLs just below attach
     * to siteUrl directly and so lie outside /ws.
     */
    public static String wsUrl = siteUrl + "/ws";
    public static String payuSuccessUrl = siteUrl + "/callbackPayUSuccess.ashx";
    public static String payuFailUrl = siteUrl + "/callbackPayUFail.ashx";
    /**
     * Declared after wsUrl because it reads it; placed above, it would pick up null and begin with
     * the text null.
     */
    public static String payuDataUrl = wsUrl + "/getPayUData";

            /*
            *
            *  CATEGORIES
            *
            * */
    public static String tollfreeCategory = "Tollfree Numbers";
    /**
     * Category names are display text with spaces and mixed case, so matching them against other
     * strings depends on exact spelling and case.
     */
    public static String utilitiesCategory = "Utilities";
    public static String lpgGasCategory = "LPG Gas";
    public static String electricityCategory = "Electricity";
    public static String landlineCategory = "Landline";
    public static String waterBillCategory = "Water Bill";
    public static String bankingCategory = "Banking";
    public static String postpaidCategory = "Postpaid";
    public static String mutualFundCategory = "Mutual Fund";
    public static String dataCardCategory = "Data Card";
    public static String giftVouchersCategory = "Gift Vouchers";
    public static String fastagCategory = "FASTag";
    public static String broadbandCategory = "Broadband";
    public static String flightCategory = "Flight";
    public static String walletsCategory = "Wallets";
    public static String insurancePaymentApiCategory = "Insurance Payment API";
    public static String healthInsuranceCategory = "Health Insurance";
    public static String busTicketCategory = "Bus Ticket";
    public static String payoutsCategory = "Payouts";
    public static String moneyTransferCategory = "Money Transfer";
    public static String settlementCategory = "Settlement";
    public static String hospitalCategory = "Hospital";
    public static String antivirusCategory = "Antivirus";
    public static String trafficChallanCategory = "Traffic Challan";
    public static String cmsCategory = "CMS";
    public static String educationFeesCategory = "Education Fees";
    public static String hotelCategory = "Hotel";
    public static String municipalServicesCategory = "Municipal Services";
    public static String cableTvCategory = "Cable TV";
    public static String municipalTaxesCategory = "Municipal Taxes";
    /**
     * Holds the same text as utilitiesCategory; the two are equal under String.equals although
     * they are separate fields.
     */
    public static String utilitiesCategoryAlt = "Utilities";
    public static String creditCardBillCategory = "Credit Card Bill";
    public static String subscriptionFeesCategory = "Subscription Fees";
    public static String loanRepaymentCategory = "Loan Repayment";
    public static String aepsCategory = "AEPS";
    public static String prepaidCategory = "Prepaid";
    public static String metroCategory = "Metro";
    public static String dthCategory = "DTH";
    public static String trainCategory = "Train";
    public static String movieTicketsCategory = "Movie Tickets";
    public static String lifeInsuranceCategory = "Life Insurance";
    public static String housingSocietyCategory = "Housing Society";
    public static String clubsCategory = "Clubs and Associations";
    public static String gasCategory = "Gas";

    public static String dthConnectionLabel = "DTH CONNECTION";
    public static String cashbackRechargeLabel = "CashBack Recharge";
    public static String rOfferLabel = "R-Offer";
    public static String googlePlayStoreLabel = "Google Play Store";
    /**
     * Labels containing \n break onto two lines in a multi-line text view. creditCardLabel ends
     * with \n, which leaves it an empty second line.
     */
    public static String bbpsRechargeLabel = "BBPS\nRecharge";
    public static String googlePlayStoreMultilineLabel = "Google Play\nStore";
    public static String trafficChallanLabel = "Traffic\nChallan";
    public static String payLoanLabel = "Pay\nLoan";
    public static String creditCardLabel = "Credit Card\n";
    public static String panApplicationLabel = "PAN\nApplication";
    public static String panServiceAgentLabel = "PAN Service Agent (PSA)";
    public static String premiumPaymentsLabel = "Premium\nPayments";
    public static String busTicketLabel = "Bus\nTicket";
    public static String jioPhoneBookingLabel = "Jio Phone\nBooking";
    public static String cashWithdrawalLabel = "Cash\nWithdrawal";
    public static String shoppingMallLabel = "Shopping\nMall";
    public static String newDthConnectionLabel = "New DTH\nConnection";

                /*
                *
                * CONSTANTS
                *
                * */
    public static String titleKey = "title";
    /**
     * Parameter and field names start here, titleKey above included. Each value is the exact key
     * text, so editing a value changes the key itself, while renaming a field only changes the
     * Java name.
     */
    public static String messageKey = "message";
    public static String jsonKey = "json";
    public static String uidKey = "uid";
    public static String pwdKey = "pwd";
    public static String ipKey = "ip";
    public static String locationKey = "location";
    public static String regidKey = "regid";
    public static String otpKey = "otp";
    public static String mobileKey = "mobile";
    public static String emailKey = "email";
    public static String nameKey = "name";
    public static String outletNameKey = "outletname";
    public static String fnameKey = "fname";
    public static String mnameKey = "mname";
    public static String lnameKey = "lname";
    public static String profileImageKey = "profileimage";
    public static String dobKey = "dob";
    public static String aadhaarNumberKey = "aadhaarnumber";
    public static String panCardKey = "pancard";
    public static String gstinKey = "gstin";
    public static String aadhaarCopyKey = "aadhaarcopy";
    public static String panCopyKey = "pancopy";
    public static String talukKey = "taluk";
    public static String districtKey = "district";
    public static String pincodeKey = "pincode";
    public static String cityKey = "city";
    public static String apiTokenKey = "apiToken";
    public static String offsetKey = "offset";
    public static String rowsKey = "rows";
    public static String dt1Key = "dt1";
    public static String dt2Key = "dt2";
    /**
     * Page sizes and zeros are given as strings here (defaultPageSize, zeroString, pageSize10), so
     * they can be used directly as parameter values; pageSize20 and zeroInt are ints.
     */
    public static String defaultPageSize = "50";
    public static String zeroString = "0";
    public static int zeroInt = 0;
    public static String pageSize10 = "10";
    /**
     * Not final, so these behave as shared switches with starting values rather than constants;
     * assigning one changes what every later reader sees.
     */
    public static boolean flagTrue = true;
    public static boolean flagFalse = false;
    public static int pageSize20 = 20;
    public static int zeroCounter = 0;
    /**
     * A different key from mobileKey: the text is mn, not mobile.
     */
    public static String mobileShortKey = "mn";
    public static String formatKey = "format";
    public static String providerTypeKey = "providertype";
    public static String operatorKey = "op";
    public static String amountKey = "amt";
    public static String customerMobileKey = "custmn";
    /**
     * Ten numbered keys, field1 to field10. The digits are part of the key text, so field10 is its
     * own key, not field1 followed by 0.
     */
    public static String field1Key = "field1";
    public static String field2Key = "field2";
    public static String field3Key = "field3";
    public static String field4Key = "field4";
    public static String field5Key = "field5";
    public static String field6Key = "field6";
    public static String field7Key = "field7";
    public static String field8Key = "field8";
    public static String field9Key = "field9";
    public static String field10Key = "field10";
    public static String textKey = "text";
    /**
     * Its value is category, although the field name uses a different style from its neighbours.
     */
    public static String KEY_FEEDBACK_CATEGORY = "category";
    public static String viewBillDataKey = "viewbilldata";
    public static String requestIdKey = "reqid";
    public static String reasonKey = "reason";
    public static String oldPasswordKey = "oldpassword";
    public static String newPasswordKey = "newpassword";
    /**
     * An int, unlike the string-valued page sizes above.
     */
    public static int defaultLimit = 5000;
    public static String zeroValue = "0";
    public static boolean defaultFlagTrue = true;
    public static String oneLabel = "ONE";
    public static String colonSeparator = ":";

                /*
                *
                *  CONSTANTS
                *
                * */
    public static String reportsLabel = "Reports";
    /**
     * Display titles whose case is kept as written, such as the capital B in DashBoard.
     */
    public static String dashboardLabel = "DashBoard";
    public static String rechargeHistoryLabel = "Recharge History";
    public static String dmrHistoryLabel = "DMR History";
    public static String downlineTransactionHistoryLabel = "DownLine Transaction History";
    public static String transactionSearchLabel = "Transaction Search";
    /**
     * Ends with a trailing space, so it does not equal the same words without it.
     */
    public static String rechargeCommissionLabel = "Recharge Commission ";
    public static String bankDetailsLabel = "Bank Details";
    public static String paymentRequestLabel = "Payment Request";
    public static String accountFillsLabel = "Account Fills";
    public static String dmrAccountFillsLabel = "DMR Account Fills";
    public static String userPaymentRequestLabel = "User Payment Request";
    public static String viewBillLabel = "View Bill";
    public static String kycUpdateLabel = "KYC Update";
    public static String profileLabel = "Profile";
    public static String changePasswordLabel = "Change Password";
    public static String notificationsLabel = "Notifications";
    public static String contactUsLabel = "Contact Us";
    public static String aboutUsLabel = "About Us";
    public static String shareFeedbackLabel = "Share Your Feedback";
    public static String logoutLabel = "Logout";
    /**
     * A single space character, for joining two texts.
     */
    public static String spaceString = " ";
    public static String fundTransferStatementLabel = "Fund Transfer Statement";
    public static String dmrFundTransferStatementLabel = "DMR Fund Transfer Statement";
    public static String fundReceivedStatementLabel = "Fund Received Statement";
    public static String dmrFundReceivedStatementLabel = "DMR Fund Received Statement";
    /**
     * Panel titles; the *Label2 fields below repeat the same four texts as independent fields.
     */
    public static String retailerPanelLabel = "Retailer Panel";
    public static String distributorPanelLabel = "Distributor Panel";
    public static String masterDistributorPanelLabel = "Master Distributor Panel";
    public static String superDistributorPanelLabel = "Super Distributor Panel";
    public static String retailerPanelLabel2 = "Retailer Panel";
    public static String distributorPanelLabel2 = "Distributor Panel";
    public static String masterDistributorPanelLabel2 = "Master Distributor Panel";
    public static String superDistributorPanelLabel2 = "Super Distributor Panel";

                /*
                *
                * CONSTANTS
                *
                * */
    public static String onCreateTrace = "oncreate()";
    /**
     * Method-name texts with empty parentheses, held as plain strings.
     */
    public static String setAnimationLoginTrace = "setAnimationLogin()";
    public static String animationLogin2Trace = "animationLogin2()";
    public static String animationLogin3Trace = "animationLogin3()";
    /**
     * A newline and the rupee sign with a space end the text, so an appended amount lands on the
     * second line. Adding 120.50 gives the caption, a line break, then ₹ 120.50.
     */
    public static String accountBalanceText = "Account Balance is \n ₹ ";
    public static String balanceText = "Balance : ₹ ";
    public static String rupeeSymbol = "₹ ";
    /**
     * mainPrefix and dmrPrefix end with a space, so they can be placed directly in front of
     * another label.
     */
    public static String mainPrefix = "Main ";
    public static String dmrPrefix = "DMR ";
    /**
     * Starts false; nothing in this class changes it.
     */
    public static boolean refreshDmrBalance = false;
    /**
     * Each suffix starts with a space, so appending one to an amount gives, for example, 500 CR or
     * 500 DR.
     */
    public static String crSuffix = " CR";
    public static String drSuffix = " DR";
    /**
     * The first character is a Unicode private-use code point, which has no standard glyph and
     * shows only in a font that maps it. The text ends with the rupee sign and a space so an
     * amount can follow.
     */
    public static String cardBalanceText = "\uF0D6 Card Balance ₹ ";
    public static String transferLimitText = "\uF283 Transfer Limit Available ₹ ";
    /**
     * The rupee amounts are literal text, not computed from any field. deductWarning2 below holds
     * the identical sentence, and deductWarning3 the same sentence with a different first amount.
     */
    public static String deductWarning = "This will deduct ₹ 5 from your wallet and ₹ 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    public static String yourBalanceText = "Your Account Balance is \n ₹ ";

                /*
                *
                * CONSTANTS
                *
                * */
    public static String sessionKey = "session";
    /**
     * The exact case of each value, such as benIFSC or mothersMaidenName, is part of the key and
     * is kept as written.
     */
    public static String numberKey = "number";
    public static String pinKey = "pin";
    public static String firstnameKey = "firstname";
    public static String lastnameKey = "lastname";
    public static String mothersMaidenNameKey = "mothersMaidenName";
    public static String statecodeKey = "statecode";
    public static String birthdayKey = "birthday";
    public static String genderKey = "gender";
    public static String addressKey = "address";
    public static String benAccountNumberKey = "benAccountNumber";
    public static String benNickKey = "benNick";
    public static String benIfscKey = "benIFSC";
    public static String benNameKey = "benName";
    public static String benMobileKey = "benMobile";
    public static String otcKey = "otc";
    public static String otcRefCodeKey = "otcrefcode";
    public static String beneCodeKey = "benecode";
    public static String beneIfscKey = "beneifsc";
    public static String amountParamKey = "amount";
    public static String transRefIdKey = "transRefId";
    public static String impsTypeKey = "impstype";
    public static boolean flagTrue3 = true;
    /**
     * Uppercase type values; as with the status strings, equals comparisons need the exact case.
     */
    public static String otcType = "OTC";
    public static String custType = "CUST";
    public static String ifscType = "IFSC";

                /*
                *
                *  CONSTANTS
                *
                * */
    public static String roleKey = "role";
    public static String packageIdKey = "packageid";
    public static String usernameKey = "username";
    public static String addressLabel = "Address";
    /**
     * Lowercase user, while the role values below are capitalized, so none of them equals it.
     */
    public static String userRoleLabel = "user";
    /**
     * Role names are exact texts; MDealer and SDealer keep the capital second letter as written.
     */
    public static String vendorRole = "Vendor";
    public static String memberRole = "Member";
    public static String dealerRole = "Dealer";
    public static String mDealerRole = "MDealer";
    public static String sDealerRole = "SDealer";
    /**
     * More mutable booleans with fixed starting values; their names add nothing beyond that value.
     */
    public static boolean flagTrue4 = true;
    public static boolean flagTrue5 = true;
    public static boolean flagFalse2 = false;

                /*
                *
                *   CONSTANTS
                *
                * */
    public static String paymentModeIdKey = "paymentmodeid";
    public static String paymentInfoKey = "paymentinfo";
    public static String bankIdKey = "bankid";

                /*
                *
                *   CONSTANTS
                *
                * */
    public static String inputKey = "input";
    /**
     * typeKey, transferTypeKey and typeKey3 all hold type, so a request built with any of them
     * uses the same key.
     */
    public static String typeKey = "type";
    public static String dataKey = "data";
    public static String prIdKey = "prid";
    public static String statusKey = "status";
    public static String fromKey = "from";
    public static String toKey = "to";
    /**
     * Holds the same text as idKeyLower further down.
     */
    public static String idKey = "id";

    /**
     * Listener slots, each null until assigned. A caller must check for null before invoking one,
     * since nothing here supplies a default.
     */
    public static BalanceListener balanceListener = null;
    public static BalanceListener balanceListener2 = null;
    public static BalanceListener balanceListener3 = null;
    public static BalanceListener balanceListener4 = null;
    public static BalanceListener balanceListener5 = null;
    /**
     * The holder fields carry only count words in their names, and the numbering skips values.
     * Their types differ: holderFour is a TransferCallback, holderSix and holderEleven are
     * TransferListeners, and holderTwelve and holderSixteen are RefreshListeners. Only the
     * declared type tells what each can hold.
     */
    public static BalanceListener holderOne = null;
    public static BalanceListener holderTwo = null;
    public static BalanceListener holderThree = null;
    public static TransferCallback holderFour = null;
    public static BalanceListener holderFive = null;
    public static TransferListener holderSix = null;
    public static BalanceListener holderSeven = null;
    public static BalanceListener holderNine = null;
    public static BalanceListener holderTen = null;
    public static BalanceListener holderEight = null;
    public static RefreshListener holderTwelve = null;
    public static TransferListener holderEleven = null;
    public static RefreshListener holderSixteen = null;

    /**
     * Separate slots from the holder fields above, even where the types match; assigning one
     * leaves the others unchanged.
     */
    public static TransferCallback transferCallback = null;
    public static TransferListener transferListener = null;

    public static String deductWarning2 = "This will deduct ₹ 5 from your wallet and ₹ 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";

    /**
     * bencode, orgackno, acname, bank, ifsc and acno appear again in the *Key2, *Key3 and *Key4
     * groups below, and changing one field does not update its copies.
     */
    public static String benCodeKey = "bencode";
    public static String orgAckNoKey = "orgackno";
    public static String acNameKey = "acname";
    public static String bankKey = "bank";
    public static String ifscKey = "ifsc";
    public static String acNoKey = "acno";

                /*
                *
                * CONSTANTS
                *
                * */
    public static String transferTypeKey = "type";
    /**
     * The same texts as typeKey and amountParamKey above, held in separate fields.
     */
    public static String transferAmountKey = "amount";
    public static String tranIdKey = "tranid";
    public static int zeroIndex = 0;

                /*
                *
                * CONSTANTS
                *
                * */
    public static String siteRootUrl = siteUrl + "/";
    /**
     * Unlike mobileApiBaseUrl, these path pieces have no leading slash and do end with one,
     * because they are appended to siteRootUrl, which already ends in a slash. The result has
     * exactly one slash at each joint.
     */
    public static String mobileApiPath = "ws/mobile/v5/";
    public static String rblDmrPath = "ws/rbldmr/";

    /**
     * Declared final, so the built address cannot be reassigned, yet it is still computed from
     * siteRootUrl during initialization. This one is siteUrl, then /ws/rbldmr/Login.
     */
    public static final String rblLoginUrl = siteRootUrl + rblDmrPath + "Login";
    public static final String rblKeepAliveUrl = siteRootUrl + rblDmrPath + "KeepAlive";
    public static final String rblQueryRegistrationUrl = siteRootUrl + rblDmrPath + "QueryRegistration";
    public static final String rblSenderRegistrationUrl = siteRootUrl + rblDmrPath + "SenderRegistration";
    public static final String rblQueryBeneficiaryListUrl = siteRootUrl + rblDmrPath + "QueryBeneficiaryList";
    public static final String rblBeneficiaryRegistrationUrl = siteRootUrl + rblDmrPath + "BeneficiaryRegistration";
    public static final String rblResendBeneficiaryOtpUrl = siteRootUrl + rblDmrPath + "ReSendBeneficiaryRegistrationOTP";
    public static final String rblValidateBeneficiaryRegistrationUrl = siteRootUrl + rblDmrPath + "ValidateBeneficiaryRegistration";
    public static final String rblDeactivateBeneficiaryUrl = siteRootUrl + rblDmrPath + "DeactivateBeneficiary";
    public static final String rblValidateDeactivateBeneficiaryUrl = siteRootUrl + rblDmrPath + "ValidateDeactivateBeneficiary";
    public static final String rblHistoryUrl = siteRootUrl + rblDmrPath + "gethistory";
    public static final String rblValidateRefundAcVerifyUrl = siteRootUrl + rblDmrPath + "ValidateRefundTransactionAcVerify";
    public static final String rblRefundTransactionUrl = siteRootUrl + rblDmrPath + "RefundTransaction";
    public static final String rblValidateRefundTransactionUrl = siteRootUrl + rblDmrPath + "ValidateRefundTransaction";
    /**
     * Built on mobileApiPath, so both land under the same /ws/mobile/v5 prefix as
     * mobileApiBaseUrl. mobileRechargeUrl ends in Recharge with a capital R, while rechargeUrl
     * ends in recharge, so the two strings differ.
     */
    public static final String rblRechargeUrl = siteRootUrl + mobileApiPath + "Rechargerbl";
    public static final String mobileRechargeUrl = siteRootUrl + mobileApiPath + "Recharge";

                /*
                *
                *  CONSTANTS
                *
                * */
    public static String bankNameLabel = "Bank Name : ";
    /**
     * Each label ends in a colon and a space, so an appended value follows directly, for example
     * Amount : 250.
     */
    public static String bankAccountNumberLabel = "Bank Account Number : ";
    public static String bankIfscLabel = "Bank IFSC Code : ";
    public static String transferTypeLabel = "Transfer Type : ";
    public static String statusLabel = "Status : ";
    public static String amountLabel = "Amount : ";
    public static String transIdLabel = "Trans ID : ";
    public static String timestampLabel = "Timestamp : ";

    public static BalanceListener balanceListener6 = null;
    /**
     * Same private-use first character as transferLimitText, but without the trailing rupee sign,
     * so no amount is expected after it.
     */
    public static String transferLimitAvailableLabel = "\uF283 Transfer Limit Available";
    public static String deductWarning3 = "This will deduct ₹ 3 from your wallet and ₹ 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    /**
     * Base for the eko* endpoints below; segment spelling and case are kept exactly as written.
     */
    public static String ekoDmrBaseUrl = siteUrl + "/ws/ekodmr";
    public static String ekoGetCustomersUrl = ekoDmrBaseUrl + "/GetCustomers";
    public static String ekoCreateCustomerUrl = ekoDmrBaseUrl + "/CreateCustomer";
    public static String ekoResendOtpUrl = ekoDmrBaseUrl + "/resendotp";
    public static String ekoVerificationUrl = ekoDmrBaseUrl + "/Verification";
    public static String ekoAddReceipientUrl = ekoDmrBaseUrl + "/AddReceipent";
    public static String ekoGetReceipientUrl = ekoDmrBaseUrl + "/GetReceipent";
    public static String ekoGetAllReceipientsUrl = ekoDmrBaseUrl + "/GetAllReceipents";
    public static String ekoDeleteReceipientUrl = ekoDmrBaseUrl + "/DeleteReceipent";
    public static String ekoHistoryUrl = ekoDmrBaseUrl + "/gethistory";
    public static String ekoSendMoneyUrl = ekoDmrBaseUrl + "/SendMoney";
    public static String ekoResendRefundOtpUrl = ekoDmrBaseUrl + "/ResendRefundOtp";
    public static String ekoRefundUrl = ekoDmrBaseUrl + "/Refund";
    /**
     * Despite its name, this is built on mobileApiBaseUrl rather than ekoDmrBaseUrl, so it sits
     * under /ws/mobile/v5.
     */
    public static String rechargeEkoUrl = mobileApiBaseUrl + "/rechargeeko";
    public static String ekoGetBankListUrl = ekoDmrBaseUrl + "/GetBankList";
    public static String ekoGetBankUrl = ekoDmrBaseUrl + "/GetBank";


                /*
                *
                *  CONSTANTS
                *
                * */
    public static String custIdKey = "cust_id";
    /**
     * These keys use snake_case, and the underscores are part of each key, unlike the run-together
     * lowercase keys elsewhere.
     */
    public static String recipientNameKey = "recipient_name";
    public static String recipientMobileKey = "recipient_mobile";
    public static String recipientIdKey = "recipient_id";
    public static String bankIdKey2 = "bank_id";
    public static String otpRefIdKey = "otp_ref_id";
    public static String residenceAddressLineKey = "residence_address_line";
    public static String residenceAddressCityKey = "residence_address_city";
    public static String residenceAddressStateKey = "residence_address_state";
    public static String residenceAddressDistrictKey = "residence_address_district";
    public static String residenceAddressAreaKey = "residence_address_area";
    public static String residenceAddressPincodeKey = "residence_address_pincode";
    public static String clientRefIdKey = "client_ref_id";
    public static String holdTimeoutKey = "hold_timeout";
    public static String stateKey = "state";
    public static String authTypeKey = "auth_type";
    public static String authKey = "auth";
    public static String channelKey = "channel";
    public static String tIdKey = "t_id";
    public static String bidKey = "bid";
    /**
     * Same text as idKey above.
     */
    public static String idKeyLower = "id";
    public static String benCodeKey2 = "bencode";
    public static String bankKey2 = "bank";
    public static String acNameKey2 = "acname";
    public static String acNoKey2 = "acno";
    public static String ifscKey2 = "ifsc";
    public static String isImpsScheduledKey = "is_imps_scheduled";
    public static String mobKey = "mob";
    public static String emptyString = "";
    public static String agentKey = "agent";
    public static String amtKey = "amt";
    public static String tidKey = "tid";
    public static String txnKey = "txn";

    public static BalanceListener balanceListener8 = null;
    public static BalanceListener balanceListener9 = null;

    public static TransferListener transferListener2 = null;

    public static RefreshListener refreshListener = null;

    /**
     * Holds the same text as siteRootUrl, and mobileApiPath2 matches mobileApiPath. The ipay* URLs
     * below are built from these copies, so they come out the same as addresses built from the
     * originals.
     */
    public static String siteRootUrl2 = siteUrl + "/";
    public static String mobileApiPath2 = "ws/mobile/v5/";
    /**
     * A path piece with a trailing slash and no leading one, joined the same way as rblDmrPath.
     */
    public static String telnoBexPath = "ws/ipaydmrv2/";

    /**
     * Unlike most ipay* URLs, this one and the two kyc_remitter URLs below are not final and can
     * be reassigned.
     */
    public static String ipayRemitterDetailsUrl = siteRootUrl2 + telnoBexPath + "remitter_details";
    public static final String ipayRemitterUrl = siteRootUrl2 + telnoBexPath + "remitter";
    public static final String ipayRemitterValidateUrl = siteRootUrl2 + telnoBexPath + "remitter_validate";
    public static final String ipayBankDetailsUrl = siteRootUrl2 + telnoBexPath + "bank_details";
    public static final String ipayHistoryUrl = siteRootUrl2 + telnoBexPath + "gethistoryipaydmr";
    public static final String ipayBeneficiaryRegisterUrl = siteRootUrl2 + telnoBexPath + "beneficiary_register";
    public static final String ipayBeneficiaryResendOtpUrl = siteRootUrl2 + telnoBexPath + "beneficiary_resend_otp";
    public static final String ipayBeneficiaryRegisterValidateUrl = siteRootUrl2 + telnoBexPath + "beneficiary_register_validate";
    /**
     * Evaluates to the same text as mobileRechargeUrl, since both join an identical root, path and
     * segment.
     */
    public static final String ipayRechargeUrl = siteRootUrl2 + mobileApiPath2 + "Recharge";
    public static final String ipayBeneficiaryRemoveUrl = siteRootUrl2 + telnoBexPath + "beneficiary_remove";
    public static final String ipayBeneficiaryRemoveValidateUrl = siteRootUrl2 + telnoBexPath + "beneficiary_remove_validate";
    public static final String ipayRechargeIpayUrl = siteRootUrl2 + mobileApiPath2 + "rechargeipay";
    public static String ipayKycRemitterUrl = siteRootUrl2 + telnoBexPath + "kyc_remitter";
    public static String ipayKycRemitterValidateUrl = siteRootUrl2 + telnoBexPath + "kyc_remitter_validate";

    public static String kycLimitMessage = "Upload KYC to increase limit";
    public static String kycPendingMessage = "Your KYC details Pending For Approval.....";

    public static final String ipayGetBanksUrl = siteRootUrl2 + telnoBexPath + "getbanks";

                /*
                *
                *  CONSTANTS
                *
                * */
    public static String benCodeKey3 = "bencode";
    public static String orgAckNoKey2 = "orgackno";
    public static String acNameKey3 = "acname";
    public static String bankKey3 = "bank";
    public static String ifscKey3 = "ifsc";
    public static String acNoKey3 = "acno";

                /*
                *
                * CONSTANTS
                *
                * */
    public static String countryCodePrefix = "+91 ";
    public static String otpVerificationMessage = "Otp verification...";
    /**
     * Each caption ends with a newline, the rupee sign and a space, so an appended amount appears
     * on its own line under the caption.
     */
    public static String totalLimitText = "Total Limit\n₹ ";
    public static String consumedText = "Consumed\n₹ ";
    public static String remainingText = "Remaining\n₹ ";

                /*
                *
                * CONSTANTS
                *
                * */
    public static String mobileNumberKey = "mobile_number";
    /**
     * The underscored key aadhaar_number, a different text from aadhaarNumberKey's aadhaarnumber.
     */
    public static String aadhaarNumberKey2 = "aadhaar_number";
    public static String aadhaarCardKey = "aadhaar_card";
    public static String accountKey = "account";
    public static String filenameKey = "filename";
    public static String authTokenKey = "authtoken";
    public static String keyKey = "key";

                /*
                *
                *  CONSTANTS
                *
                * */
    public static String siteBaseUrl = siteUrl;
    /**
     * Uppercase keys; siteBaseUrl above holds siteUrl unchanged. MPLAN_CIRCLE and MPLAN_OP recur
     * below as mplanCircleKey2 and mplanOpKey2.
     */
    public static String mplanUrlKey = "MPLAN_URL";
    public static String mplanCircleKey = "MPLAN_CIRCLE";
    public static String mplanDthOpKey = "MPLAN_DTH_OP";
    public static String mplanOpKey = "MPLAN_OP";

    /**
     * Callback slots, null until assigned, like the listener fields.
     */
    public static DataCallback dataCallback = null;
    public static DataCallback dataCallback2 = null;

                /*
                *
                * CONSTANTS
                *
                * */
    public static String inputNumberKey = "INPUTNUMBER";
    /**
     * Uppercase MOBILE, which equals does not match against mobileKey's lowercase mobile.
     */
    public static String mobileKey2 = "MOBILE";
    public static String dthKey = "DTH";
    public static String mplanTokenKey = "MPLAN_TOKEN";
    public static String mplanCircleKey2 = "MPLAN_CIRCLE";
    public static String mplanOpKey2 = "MPLAN_OP";
    public static String mplanNoKey = "MPLAN_NO";
    public static String simpleRofferKey = "SIMPLE_ROFFER";
    public static String simpleKey = "SIMPLE";
    public static String rofferKey = "ROFFER";
    public static String typeKey3 = "type";
    public static String opCodeKey = "OPCODE";
    public static String opIconKey = "OPICON";
    public static String opNameKey = "OPNAME";
    /**
     * 60 * 60 is 3600 seconds, one hour. The product is computed as an int and widened to long,
     * which is exact at this size.
     */
    public static long cacheTtlSeconds = 60 * 60;

                /*
                *
                *  CONSTANTS
                *
                * */
    public static String gstinKey2 = "gstin";
    public static String aadhaarNumberKey3 = "aadhaarnumber";
    /**
     * Front and back copies use separate keys, whereas aadhaarCopyKey above is a single key.
     */
    public static String aadhaarCopyFrontKey = "aadhaarcopyfront";
    public static String aadhaarCopyBackKey = "aadhaarcopyback";
    public static String profileImageKey2 = "profileimage";
    public static String shopImageKey = "shopimage";
    public static String panCopyKey2 = "pancopy";
    public static String panCardKey2 = "pancard";
    public static String gstFileKey = "gstfile";
    public static String passportPhotoKey = "passportphoto";

    public static BalanceListener balanceListener7 = null;

    public static RefreshListener refreshListener2 = null;

    /**
     * Base for the dmt* endpoints; it hangs off /ws, and all eight URLs below read it, so it must
     * stay above them.
     */
    public static String dmtBaseUrl = siteUrl + "/ws/dmt";
    public static String dmtBeneficiariesUrl = dmtBaseUrl + "/getbeneficiaries";
    public static String dmtAddBeneficiaryUrl = dmtBaseUrl + "/addbeneficiary";
    public static String dmtVerifyBankAccountUrl = dmtBaseUrl + "/verifybankaccount";
    public static String dmtVerifyUpiUrl = dmtBaseUrl + "/verifyupi";
    public static String dmtBalanceUrl = dmtBaseUrl + "/getBalance";
    public static String dmtTransactionsUrl = dmtBaseUrl + "/gettransactions";
    public static String dmtDeleteBeneficiaryUrl = dmtBaseUrl + "/deletebeneficiary";
    public static String dmtInitiateImpsUrl = dmtBaseUrl + "/initiateimps";

                /*
                *
                *  CONSTANTS
                *
                * */
    public static String transfererKey = "transferer";
    public static String bidKey2 = "bid";
    public static String benMobileKey2 = "benemobile";
    public static String acNameKey4 = "acname";
    public static String acNoKey4 = "acno";
    public static String ifscKey4 = "ifsc";
    public static String upiHandleKey = "upihandle";
    public static String latLongKey = "latlong";
    public static String idProofTypeKey = "idprooftype";
    public static String idProofNumberKey = "idproofnumber";
    public static boolean flagTrue6 = true;

                /*
                *
                *  CONSTANTS
                *
                * */
    public static String siteHost = "www.apiserver.example";
    public static String emptyString2 = "";
    public static String upiDataKey = "upidata";
    public static String accountNoKey = "accountno";

                /*
                *
                * SETTLEMENT CONSTANTS
                *
                * */
    public static String beneIdKey = "beneid";
    /**
     * The settlement URLs below hang off mobileApiBaseUrl. The eko_ variants are separate segments
     * under that same prefix, not under ekoDmrBaseUrl.
     */
    public static String modeKey = "mode";
    public static String settlementLabel = "Settlement";
    public static String addSettlementAccountUrl = mobileApiBaseUrl + "/addsettlementaccount";
    public static String getSettlementAccountsUrl = mobileApiBaseUrl + "/getsettlementaccounts";
    public static String doSettlementUrl = mobileApiBaseUrl + "/dosettlement";
    public static String deleteSettlementAccountUrl = mobileApiBaseUrl + "/deletesettlementaccount";
    public static String ekoAddSettlementAccountUrl = mobileApiBaseUrl + "/eko_addsettlementaccount";
    public static String ekoGetSettlementAccountsUrl = mobileApiBaseUrl + "/eko_getsettlementaccounts";
    public static String ekoDoSettlementUrl = mobileApiBaseUrl + "/eko_dosettlement";

                /*
                *
                *  CONSTANTS
                *
                * */
    public static String ipayKycInitiateUrl = siteUrl + "/ws/ipaykycv2/initiate";
    /**
     * Both KYC URLs repeat the /ws/ipaykycv2 path as literal text rather than sharing a base
     * field, so a path change has to be made in both.
     */
    public static String ipayKycValidateUrl = siteUrl + "/ws/ipaykycv2/validate";
    public static String otpReferenceIdKey = "otpReferenceID";
    public static String hashKey = "hash";
    /**
     * Null until assigned, like the listener slots above.
     */
    public static PinSubmitListener pinSubmitListener = null;

                /*
                *
                * CONSTANTS
                *
                * */
    public static String resetPinUrl = mobileApiBaseUrl + "/resetpin";
    public static String resetPinVerifyUrl = mobileApiBaseUrl + "/resetpinverify";
    public static String verifyPinUrl = mobileApiBaseUrl + "/verifypin";
    /**
     * The uppercase field names differ from the fields above only in style; each is still
     * mobileApiBaseUrl plus a segment.
     */
    public static String URL_ENABLE_PIN = mobileApiBaseUrl + "/enablepin";
    public static String URL_DISABLE_PIN = mobileApiBaseUrl + "/disablepin";
    public static String URL_VERIFY_ENABLE_PIN = mobileApiBaseUrl + "/verifyenablepin";
    public static String URL_VERIFY_DISABLE_PIN = mobileApiBaseUrl + "/verifydisablepin";

                /*
                *
                *  CONSTANTS
                *
                * */
    public static String kycCheckingMessage = "Please wait KYC Checking..";
    /**
     * Base for the two KYC endpoints just below, which must stay declared after it.
     */
    public static String ekoKycBaseUrl = siteUrl + "/ws/ekokyc";
    public static String ekoKycRequestOtpUrl = ekoKycBaseUrl + "/RequestOTP";
    public static String ekoKycVerifyUserUrl = ekoKycBaseUrl + "/VerifyUser";

                /*
                *
                *  CONSTANTS
                *
                * */
    public static String pdfQuery = "?type=pdf";
    /**
     * Both invoice bases end in a slash and pdfQuery starts with a question mark. Appending an id
     * and then pdfQuery to invoiceUrl gives siteUrl, then /Public/Invoice/123?type=pdf for the id
     * 123.
     */
    public static String invoiceAepsUrl = siteUrl + "/Public/InvoiceAEPS/";
    public static String invoiceUrl = siteUrl + "/Public/Invoice/";



}
