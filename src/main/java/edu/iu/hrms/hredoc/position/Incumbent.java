/*
 * Ties an employee record, identified by emplid and employment record number, to a Job, along with
 * an effective date, a display name and two flags; all setters store values unchanged.
 */
package edu.iu.hrms.hredoc.position;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.job.Job;

import java.sql.Date;

/**
 * Incumbent.
 */
public class Incumbent extends HreBusinessObject {
	
	private static final long serialVersionUID = -2854183032789296899L;
	
	/**
	 * Both flags default to false until a setter changes them.
	 */
	private boolean updateIncumbent;
	/**
	 * Exposed as the bean property validForUpdate through isValidForUpdate and setValidForUpdate.
	 */
	private boolean isValidForUpdate;
	/**
	 * Starts as an empty Job, so getJob returns an object until setJob is given null.
	 */
	private Job job = new Job();
	private String emplid;
	private Integer emplRecord;
	private Date effectiveDate;
	private String emplName;
	
	public Incumbent(){
	}
	
	public boolean isValidForUpdate() {
		return isValidForUpdate;
	}

	public void setValidForUpdate(boolean isValidForUpdate) {
		this.isValidForUpdate = isValidForUpdate;
	}

	public Job getJob() {
		return job;
	}

	public void setJob(Job job) {
		this.job = job;
	}

	public String getEmplid() {
		return emplid;
	}

	public void setEmplid(String emplid) {
		this.emplid = emplid;
	}

	public Integer getEmplRecord() {
		return emplRecord;
	}

	public void setEmplRecord(Integer emplRecord) {
		this.emplRecord = emplRecord;
	}

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public String getEmplName() {
		return emplName;
	}

	public void setEmplName(String emplName) {
		this.emplName = emplName;
	}

	public boolean isUpdateIncumbent() {
		return updateIncumbent;
	}

	public void setUpdateIncumbent(boolean updateIncumbent) {
		this.updateIncumbent = updateIncumbent;
	}

}
