/*
 * Holds emplid, emplRecord, earnCode, effdt and additionalSequence, and tells whether another key
 * carries the same values. isEqualTo checks the type first, then hands off to keyCompare.
 */
package edu.iu.hrms.hredoc.peoplesoft.key;

import java.sql.Date;

public class AdditionalPayKey extends PeoplesoftKey {

	private String emplid;
	private Integer emplRecord;
	private String earnCode;
	private Date effdt;
	private Integer additionalSequence;
	
	public AdditionalPayKey(String emplid, Integer emplRecord, String earnCode, Date effdt,
			Integer additionalSequence) {
		super();
		this.emplid = emplid;
		this.emplRecord = emplRecord;
		this.earnCode = earnCode;
		this.effdt = effdt;
		this.additionalSequence = additionalSequence;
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

	public String getEarnCode() {
		return earnCode;
	}

	public void setEarnCode(String earnCode) {
		this.earnCode = earnCode;
	}

	public Date getEffdt() {
		return effdt;
	}

	public void setEffdt(Date effdt) {
		this.effdt = effdt;
	}

	public Integer getAdditionalSequence() {
		return additionalSequence;
	}

	public void setAdditionalSequence(Integer additionalSequence) {
		this.additionalSequence = additionalSequence;
	}
	
	@Override
	public boolean isEqualTo(PeoplesoftKey key) {

		// A null or any other key type fails instanceof, so the result is false rather than an
		// exception.
		if (key instanceof AdditionalPayKey) {
			return keyCompare((AdditionalPayKey)key);
		}
		
		return false;
	}

	private boolean keyCompare(AdditionalPayKey key) {

		// All five fields must match. equals compares Integer and Date by value, not identity. A
		// null field on this key throws NullPointerException, while a null on the other key just
		// gives false.
		return emplid.equals(key.getEmplid()) && emplRecord.equals(key.getEmplRecord()) &&
			earnCode.equals(key.getEarnCode()) && effdt.equals(key.getEffdt()) && 
			additionalSequence.equals(key.getAdditionalSequence());
	}
}
