/*
 * Data holder for a customer's billing cycle, with the cycle, credit amount, remaining amount and
 * overdue days kept as strings in public fields with getters.
 */
package rs.dhb.manager.custom.model;

/**
 * 客户的账期
 */
public class BillingCycleBean {
    public String billing_cycle;
    public String credit_amount;
    public String residual_amount;
    public String overdue_days;

    public String getBilling_cycle() {
        return billing_cycle;
    }

    public String getCredit_amount() {
        return credit_amount;
    }

    public String getResidual_amount() {
        return residual_amount;
    }

    public String getOverdue_days() {
        return overdue_days;
    }
}
