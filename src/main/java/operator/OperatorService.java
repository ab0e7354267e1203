/*
 * Empty class that declares no fields or methods.
 */
package operator;

public class OperatorService {
}
