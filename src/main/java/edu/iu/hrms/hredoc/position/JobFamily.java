/*
 * Holds one job family row: its code, effective date and status, and long and short descriptions.
 */
package edu.iu.hrms.hredoc.position;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.sql.Date;

/**
 * JobFamily.
 *
 */
public class JobFamily extends HreBusinessObject {
	
	private static final long serialVersionUID = -5927691753797236633L;
	
	private String jobFamily;
	private Date effectiveDate;
	private String effectiveStatus;
	private String jobFamilyDescription;
	private String shortDescription;
	
	public JobFamily(){
		super();
	}
	
	public String getJobFamilyDescription() {
		return jobFamilyDescription;
	}
	/**
	 * Null is ignored here, as in setEffectiveDate and setJobFamily, so once set these three
	 * fields cannot be cleared through their setters; a later null leaves the old value in place.
	 */
	public void setJobFamilyDescription(String description) {
		if(description != null)
			this.jobFamilyDescription = description;
	}
	
	public Date getEffectiveDate() {
		return effectiveDate;
	}
	public void setEffectiveDate(Date effectiveDate) {
		if(effectiveDate != null)
			this.effectiveDate = effectiveDate;
	}
	
	public String getJobFamily() {
		return jobFamily;
	}
	public void setJobFamily(String jobFamily) {
		if(jobFamily != null)
			this.jobFamily = jobFamily;
	}
	
	public String getEffectiveStatus() {
		return effectiveStatus;
	}
	/**
	 * Unlike the three setters above, this one and setShortDescription accept null.
	 */
	public void setEffectiveStatus(String effectiveStatus) {
		this.effectiveStatus = effectiveStatus;
	}
	
	public String getShortDescription() {
		return shortDescription;
	}
	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}
}
