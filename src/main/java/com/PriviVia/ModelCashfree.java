/*
 * Plain holder of seven string fields, each filled through its own setter. Amount and time stay as
 * the given text, with no parsing.
 */
package com.PriviVia;

/** The result of a Cashfree payment, as the payment screen hands it back. */
public class ModelCashfree {

    /**
     * txMsg has only a setter, so nothing in this class reads it back. Every other field has both
     * accessors and is null until set.
     */
    private String orderAmount, orderId, paymentMode, referenceId, txMsg, txStatus, txTime;

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setTxMsg(String txMsg) {
        this.txMsg = txMsg;
    }

    public String getTxStatus() {
        return txStatus;
    }

    public void setTxStatus(String txStatus) {
        this.txStatus = txStatus;
    }

    public String getTxTime() {
        return txTime;
    }

    public void setTxTime(String txTime) {
        this.txTime = txTime;
    }
}
