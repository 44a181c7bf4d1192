/*
 * Holds one financial account's chart and account number together with its organization, name,
 * responsible people, sub-fund group, object code and expiration details, as a serializable
 * business object. Every getter and setter reads or writes its field directly, with no checks,
 * trimming or defaults, so a new instance holds null references and an expired flag of false.
 * Nothing here computes expiration: the date, the option and the flag are each filled in by
 * whoever builds the object. AccountingLine creates a fresh instance for every line, so a line's
 * account is never null unless a caller sets it so.
 */
package edu.iu.hrms.hredoc.job.funding;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.sql.Date;

/**
 * Account object
 */
public class Account extends HreBusinessObject {
    private static final long serialVersionUID = -7864221692516117116L;

    public static String CHART_LIST_ATTRIBUTE = "ChartList";
    
    private static final String HAS_EXPIRED_ACCOUNT_NBR_SQL = "select iu_account_nbr from ps_iu_ca_account_w where iu_fin_coa_cd = ? and iu_account_nbr = ? and iu_acct_closed_ind = 'N' and (iu_acct_expir_dt > (to_date(?, 'MM/DD/YYYY') - 31) and iu_acct_expir_dt <= to_date(?, 'MM/DD/YYYY'))";
    private static final String GET_CONTINUATION_ACCOUNT_SQL = "select iu_cont_fin_coa_cd, iu_cont_acct_nbr from ps_iu_ca_account_w where iu_fin_coa_cd = ? and iu_account_nbr = ?";
    private static final String GET_ORG_SQL = "select iu_org_cd from ps_iu_ca_account_w where iu_fin_coa_cd = ? and iu_account_nbr = ?";
    private static final String GET_CHARTS_SQL = "select distinct iu_fin_coa_cd from ps_iu_ca_chart_w where iu_fincoa_active = 'Y'";
    private static final String HAS_VALID_ACCOUNT_NBR = "select a.iu_account_nbr from ps_iu_ca_account_w a, ps_iu_ca_subfund_w b where a.iu_fin_coa_cd = ? and a.iu_account_nbr = ? and a.iu_acct_closed_ind = 'N' and (a.iu_acct_expir_dt > (to_date(?, 'MM/DD/YYYY') - 31) or a.iu_acct_expir_dt is null) and a.iu_account_nbr not in (select b.iu_account_nbr from sysadm.ps_iu_wrk_stdy_dis b) and a.iu_sub_fund_grp_cd = b.iu_sub_fund_grp_cd and b.iu_subfundgrp_wage = 'Y'";
    private static final String HAS_VALID_CHART = "select iu_fin_coa_cd from ps_iu_ca_chart_w where iu_fin_coa_cd = ? and iu_fincoa_active = 'Y'";
    private static final String HAS_VALID_PROJECT = "select iu_project_cd from ps_iu_ca_project_w where iu_project_cd = ? and iu_proj_active_cd = 'Y'";
    private static final String HAS_VALID_SUB_ACCOUNT_SQL = "select iu_sub_acct_nbr from ps_iu_sub_acttyp_v where iu_fin_coa_cd = ? and iu_account_nbr = ? and iu_sub_acct_nbr = ? and iu_sub_acct_actv = 'Y'";
    private static final String HAS_VALID_SUB_OBJECT = "select iu_fin_sub_obj_cd from ps_iu_ca_subobj_w where iu_fin_coa_cd = ? and iu_account_nbr = ? and iu_fin_object_cd = ? and iu_fin_sub_obj_cd = ? and iu_fin_subobj_actv = 'Y'";
    
    private String chart;
    private String accountNumber;
    private String org;
    private String accountName;
    private String managerId;
    private String supervisorId;
    private String subFundGroup;
    private String objectCode;
    /**
     * A java.sql.Date, the JDBC date-only type; the setter keeps whatever reference it receives,
     * including null.
     */
    private java.sql.Date expirationDate;
    private String expirationOption;
    
    /**
     * Set on its own: changing expirationDate never updates this flag, so callers must set both to
     * keep them consistent.
     */
    private boolean expired;

    public String getChart() {
        return chart;
    }

    public void setChart(String chart) {
        this.chart = chart;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getSupervisorId() {
        return supervisorId;
    }

    public void setSupervisorId(String supervisorId) {
        this.supervisorId = supervisorId;
    }

    public String getSubFundGroup() {
        return subFundGroup;
    }

    public void setSubFundGroup(String subFundGroup) {
        this.subFundGroup = subFundGroup;
    }

    public java.sql.Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(java.sql.Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getExpirationOption() {
        return expirationOption;
    }

    public void setExpirationOption(String expirationOption) {
        this.expirationOption = expirationOption;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}
