package edu.iu.hrms.hredoc.workflow;

import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;

import java.sql.Timestamp;

import org.apache.commons.lang.StringUtils;

/**
 * Bean for one org in the fiscal hierarchy. It holds the org's chart and org codes, the org it
 * reports to, and the UIDs of its fiscal manager and UPAA.
 */
public class FiscalOrganization {
	/**
	 * These codes are the same values as the route module's type codes. hasType compares against
	 * them.
	 */
	public static final String UPAA_TYPE = "U";
	public static final String FISCAL_MANAGER_TYPE="F";
	
	private String orgCd;
	private String finCoaCd;
	private String reportsToOrgCd;
	private String reportsToFinCoaCd;
	private String orgActiveCd;
	private Timestamp orgBeginDate;
	private Timestamp orgEndDate;
	
	private String organizationName;
	private String fiscalUpaaUid;
	private String fiscalManagerUid;
	
	private String returnUrl;
    


	public String getReturnUrl() {
		return returnUrl;
	}


	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}


	/**
	 * @return Returns the finCoaCd.
	 */
	public String getFinCoaCd() {
		return finCoaCd;
	}
	/**
	 * @param finCoaCd The finCoaCd to set.
	 */
	public void setFinCoaCd(String finCoaCd) {
		this.finCoaCd = finCoaCd;
	}
	/**
	 * @return Returns the fiscalManagerUid.
	 */
	public String getFiscalManagerUid() {
		return fiscalManagerUid;
	}
	/**
	 * @param fiscalManagerUid The fiscalManagerUid to set.
	 */
	public void setFiscalManagerUid(String fiscalManagerUid) {
		this.fiscalManagerUid = fiscalManagerUid;
	}
	/**
	 * @return Returns the fiscalUpaaUid.
	 */
	public String getFiscalUpaaUid() {
		return fiscalUpaaUid;
	}
	/**
	 * @param fiscalUpaaUid The fiscalUpaaUid to set.
	 */
	public void setFiscalUpaaUid(String fiscalUpaaUid) {
		this.fiscalUpaaUid = fiscalUpaaUid;
	}
	/**
	 * @return Returns the orgActiveCd.
	 */
	public String getOrgActiveCd() {
		return orgActiveCd;
	}
	/**
	 * @param orgActiveCd The orgActiveCd to set.
	 */
	public void setOrgActiveCd(String orgActiveCd) {
		this.orgActiveCd = orgActiveCd;
	}
	/**
	 * @return Returns the organizationName.
	 */
	public String getOrganizationName() {
		return organizationName;
	}
	/**
	 * @param organizationName The organizationName to set.
	 */
	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}
	/**
	 * @return Returns the orgBeginDate.
	 */
	public Timestamp getOrgBeginDate() {
		return orgBeginDate;
	}
	/**
	 * @param orgBeginDate The orgBeginDate to set.
	 */
	public void setOrgBeginDate(Timestamp orgBeginDate) {
		this.orgBeginDate = orgBeginDate;
	}
	/**
	 * @return Returns the orgCd.
	 */
	public String getOrgCd() {
		return orgCd;
	}
	/**
	 * @param orgCd The orgCd to set.
	 */
	public void setOrgCd(String orgCd) {
		this.orgCd = orgCd;
	}
	/**
	 * @return Returns the orgEndDate.
	 */
	public Timestamp getOrgEndDate() {
		return orgEndDate;
	}
	/**
	 * @param orgEndDate The orgEndDate to set.
	 */
	public void setOrgEndDate(Timestamp orgEndDate) {
		this.orgEndDate = orgEndDate;
	}
	/**
	 * @return Returns the reportsToFinCoaCd.
	 */
	public String getReportsToFinCoaCd() {
		return reportsToFinCoaCd;
	}
	/**
	 * @param reportsToFinCoaCd The reportsToFinCoaCd to set.
	 */
	public void setReportsToFinCoaCd(String reportsToFinCoaCd) {
		this.reportsToFinCoaCd = reportsToFinCoaCd;
	}
	/**
	 * @return Returns the reportsToOrgCd.
	 */
	public String getReportsToOrgCd() {
		return reportsToOrgCd;
	}
	/**
	 * @param reportsToOrgCd The reportsToOrgCd to set.
	 */
	public void setReportsToOrgCd(String reportsToOrgCd) {
		this.reportsToOrgCd = reportsToOrgCd;
	}
	
	/**
	 * F checks for a fiscal manager and U checks for a UPAA. Any other code throws
	 * HreRuntimeException, and a null type throws NullPointerException.
	 */
	public boolean hasType(String type){
		if (type.equals(FISCAL_MANAGER_TYPE)) {
			return hasFiscalManager();
		} else if (type.equals(UPAA_TYPE)) {
			return hasFiscalUpaa();
		} else {
			throw new HreRuntimeException("Invalid fiscal type '"+type+"'");
		}
	}
	
	/**
	 * A null, empty or whitespace-only UID counts as no fiscal manager.
	 */
	public boolean hasFiscalManager() {
		return StringUtils.isNotBlank(getFiscalManagerUid());
	}
	
	/**
	 * A null, empty or whitespace-only UID counts as no UPAA.
	 */
	public boolean hasFiscalUpaa() {
		return StringUtils.isNotBlank(getFiscalUpaaUid());
	}
	
}
