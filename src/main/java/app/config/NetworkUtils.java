/*
 * Holds process-wide static instances of validators, services and the status message helper,
 * created once when the class loads, so callers share one instance of each. The non-final fields
 * can be reassigned by any caller.
 */
package app.config;

import operator.OperatorService;

import recharge.RechargeService;
import recharge.TransactionService;

import validation.PanValidator;

public class NetworkUtils {
    public static final ConnectivityChecker.Companion ConnectivityChecker = app.config.ConnectivityChecker.Companion;
    public static final DateValidator.Companion DateValidator = app.config.DateValidator.Companion;
    public static PanValidator apiClient = new PanValidator();
    public static ErrorMessages statusMessages = new ErrorMessages();
    public static RechargeService rechargeService = new RechargeService();
    public static OperatorService operatorService = new OperatorService();
    public static TransactionService transactionService = new TransactionService();
}
