/*
 * Holds in memory what one bank row of the second payment step has entered: amount, reference,
 * branch text and two spinner choices. It is not a Gson model. It only stores what its setters are
 * given.
 */
package com.dorbenix.agroindustrialtrust.model;

/**
 * What one bank's row of the second payment step holds: amount, date, branch and payment type.
 */
public class EditTextModel {

    /**
     * Every field starts as an empty string, so a getter returns "" and not null until a setter
     * stores something else.
     */
    private String et_product_taka = "";
    private String et_sender_reference = "";
    private String et_sender_branch_name = "";
    private String selectedBankBranchSpinner = "";
    private String paymentTypesSpinner = "";

    public String getEt_product_taka() {
        return et_product_taka;
    }

    /**
     * Stores the value as given, with no check that it is a number.
     */
    public void setEt_product_taka(String et_product_taka) {
        this.et_product_taka = et_product_taka;
    }

    public String getEt_sender_reference() {
        return et_sender_reference;
    }

    public void setEt_sender_reference(String et_sender_reference) {
        this.et_sender_reference = et_sender_reference;
    }

    public String getEt_sender_branch_name() {
        return et_sender_branch_name;
    }

    public void setEt_sender_branch_name(String et_sender_branch_name) {
        this.et_sender_branch_name = et_sender_branch_name;
    }

    public String getSelectedBankBranchSpinner() {
        return selectedBankBranchSpinner;
    }

    /**
     * Keeps the spinner's chosen text, not its position.
     */
    public void setSelectedBankBranchSpinner(String selectedBankBranchSpinner) {
        this.selectedBankBranchSpinner = selectedBankBranchSpinner;
    }

    public String getPaymentTypesSpinner() {
        return paymentTypesSpinner;
    }

    public void setPaymentTypesSpinner(String paymentTypesSpinner) {
        this.paymentTypesSpinner = paymentTypesSpinner;
    }
}
