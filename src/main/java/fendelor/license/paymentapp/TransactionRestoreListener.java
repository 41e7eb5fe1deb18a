package fendelor.license.paymentapp;

/**
 * Callback for restoration
 */
public interface TransactionRestoreListener {
}
