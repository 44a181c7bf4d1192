/*
 * Holds emplid, emplRecord, effectiveDate and effectiveSequence. isEqualTo rejects other key
 * types, then keyCompare requires all four to match by value.
 */
package edu.iu.hrms.hredoc.peoplesoft.key;

import java.sql.Date;

public class JobKey extends PeoplesoftKey {
	/**
	 * Pins the serialized form's version, so a stored JobKey can still be read after the class is
	 * recompiled.
	 */
	private static final long serialVersionUID = -3705398667136709317L;
	private String emplid;
	private Integer emplRecord;
	private Date effectiveDate;
	private Integer effectiveSequence;
	
	public JobKey(String emplid, Integer emplRecord, Date effectiveDate, Integer effectiveSequence) {
		super();
		this.emplid = emplid;
		this.emplRecord = emplRecord;
		this.effectiveDate = effectiveDate;
		this.effectiveSequence = effectiveSequence;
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

	public Integer getEffectiveSequence() {
		return effectiveSequence;
	}

	public void setEffectiveSequence(Integer effectiveSequence) {
		this.effectiveSequence = effectiveSequence;
	}
	
	@Override
	public boolean isEqualTo(PeoplesoftKey key) {
		// Null fails instanceof, so passing null returns false.
		if (key instanceof JobKey) {
			return keyCompare((JobKey)key);
		}
		return false;
	}

	private boolean keyCompare(JobKey key) {
		// Two keys with the same date but different sequences differ. Null fields on this key
		// throw NullPointerException.
		return emplid.equals(key.getEmplid()) && emplRecord.equals(key.getEmplRecord()) &&
		effectiveDate.equals(key.getEffectiveDate()) && effectiveSequence.equals(key.getEffectiveSequence());
	}
	
}
