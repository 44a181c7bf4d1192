/*
 * Holds a department row: its setid, ID, effective date and status, descriptions, chart and org,
 * locations and responsibility center. Most setters store values as given, but setDepartmentId
 * upper-cases the ID. Two static helpers split a department ID of the form chart-org at its first
 * dash, so callers can derive chart and org from an ID without loading a record; they trim and
 * upper-case the ID first and return empty text for null.
 */
package edu.iu.hrms.hredoc.position;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.sql.Date;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.util.ObjectUtils;

public class Department extends HreBusinessObject {
	
	private static final long serialVersionUID = 7051845381058149889L;

	public static final String IU_OCC_UN_ALLOW_FL = "b.iu_occ_un_allow_fl";
	public static final String IU_POSN_ALLOW_FL = "b.iu_posn_allow_fl";
	public static final String IU_TITLE_ALLOW_FL = "b.iu_title_allow_fl";
	public static final String IU_TENURE_ALLOW_FL = "b.iu_tenure_allow_fl";
	
	private String setid;
	private String departmentId;
	private Date effectiveDate;
	private String effectiveStatus;
	/**
	 * Stores the org part; it is read and written through getOrg and setOrg, not under its own
	 * name.
	 */
	private String org_2;
	private String chart;
	private String departmentIdDescription;
	private String shortDescription;
	private String location;
	private String setidLocation;
	private String taxLocation;
	private String responsibilityCenterCode;
	private String responsibilityCenterName;
	
	public Department(){
		super();
	}

	public String getSetid() {
		return setid;
	}

	public void setSetid(String setid) {
		this.setid = setid;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		// Upper-cased on the way in, so stored IDs compare equal whatever case was typed; null
		// stays null.
		this.departmentId = StringUtils.upperCase(departmentId);
	}

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public String getEffectiveStatus() {
		return effectiveStatus;
	}

	public void setEffectiveStatus(String effectiveStatus) {
		this.effectiveStatus = effectiveStatus;
	}

	public String getDepartmentIdDescription() {
		return departmentIdDescription;
	}

	public void setDepartmentIdDescription(String description) {
		this.departmentIdDescription = description;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getSetidLocation() {
		return setidLocation;
	}

	public void setSetidLocation(String setidLocation) {
		this.setidLocation = setidLocation;
	}

	public String getTaxLocation() {
		return taxLocation;
	}

	public void setTaxLocation(String taxLocation) {
		this.taxLocation = taxLocation;
	}

	public String getResponsibilityCenterCode() {
		return responsibilityCenterCode;
	}

	public void setResponsibilityCenterCode(String responsibilityCenter) {
		this.responsibilityCenterCode = responsibilityCenter;
	}

	public String getResponsibilityCenterName() {
		return responsibilityCenterName;
	}

	public void setResponsibilityCenterName(String responsibilityCenterName) {
		this.responsibilityCenterName = responsibilityCenterName;
	}

	public String getOrg() {
		return org_2;
	}

	public void setOrg(String org) {
		this.org_2 = org;
	}
	
	public String getChart() {
		return chart;
	}

	public void setChart(String chart) {
		this.chart = chart;
	}
	
	/**
	 * Returns the text before the first dash: " ab-cd" gives AB. With no dash, indexOf gives -1,
	 * substring(0, -1) throws, and the catch returns empty text.
	 */
	public static String getChart(String departmentId) {
		if(ObjectUtils.isNotNull(departmentId)) {
			try {
				departmentId = departmentId.trim().toUpperCase();
				int dash = departmentId.indexOf("-");
				return  departmentId.substring(0,dash);
			} catch(StringIndexOutOfBoundsException sioobe) {
				return "";
			}
		} else {
			return "";
		}
		
	}

	/**
	 * Returns the text after the first dash: "ab-cd-ef" gives CD-EF. With no dash, dash+1 is 0 and
	 * the whole trimmed, upper-cased ID comes back, unlike getChart, which returns empty text.
	 */
	public static String getOrg(String departmentId) {
		if(ObjectUtils.isNotNull(departmentId)) {
			try {
				departmentId = departmentId.trim().toUpperCase();
				int dash = departmentId.indexOf("-");
				return departmentId.substring(dash+1);
			} catch(StringIndexOutOfBoundsException sioobe) {
				return "";
			}
		} else {
			return "";
		}
	}
	
}
