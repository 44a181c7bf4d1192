/*
 * Holds emplid, emplRecord and effdt, and compares them with another key's through isEqualTo. A
 * type check comes first, then a field-by-field comparison.
 */
package edu.iu.hrms.hredoc.peoplesoft.key;

import java.sql.Date;

public class ContractKey extends PeoplesoftKey {

	private String emplid;
	private Integer emplRecord;
	private Date effdt;
	
	public ContractKey(String emplid, Integer emplRecord, Date effdt) {
		super();
		this.emplid = emplid;
		this.emplRecord = emplRecord;
		this.effdt = effdt;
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

	public Date getEffdt() {
		return effdt;
	}

	public void setEffdt(Date effdt) {
		this.effdt = effdt;
	}
	
	@Override
	public boolean isEqualTo(PeoplesoftKey key) {

		if (key instanceof ContractKey) {
			return keyCompare((ContractKey)key);
		}
		
		return false;
	}

	private boolean keyCompare(ContractKey key) {

		// Integer and Date are matched by value through equals. A null field here throws
		// NullPointerException, while a null in the argument returns false.
		return emplid.equals(key.getEmplid()) && emplRecord.equals(key.getEmplRecord()) &&
			effdt.equals(key.getEffdt());
	}
}
