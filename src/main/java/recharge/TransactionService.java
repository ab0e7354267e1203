/*
 * An empty class with no fields or methods.
 */
package recharge;

public class TransactionService {
}
