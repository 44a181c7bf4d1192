/*
 * Holds a person row key made of an employee id and an effective date. It counts as equal to
 * another key only when that key is a PersonKey with equal id and date.
 */
package edu.iu.hrms.hredoc.peoplesoft.key;

import java.sql.Date;

public class PersonKey extends PeoplesoftKey {
	
	private static final long serialVersionUID = 3993051027101975799L;
	private String emplid;
	private Date effdt;
	
	public PersonKey(String emplid, Date effdt) {
		super();
		this.emplid = emplid;
		this.effdt = effdt;
	}
	public String getEmplid() {
		return emplid;
	}
	public void setEmplid(String emplid) {
		this.emplid = emplid;
	}
	public Date getEffdt() {
		return effdt;
	}
	public void setEffdt(Date effdt) {
		this.effdt = effdt;
	}
	@Override
	public boolean isEqualTo(PeoplesoftKey key) {
		if (key instanceof PersonKey) {
			return keyCompare((PersonKey) key);
		}
		return false;
	}
	
	/**
	 * This key's emplid and effdt must be non-null, since equals is called on them. Suffixed ids
	 * such as emplid_1 never match the plain id.
	 */
	private boolean keyCompare(PersonKey key) {
		return emplid.equals(key.getEmplid()) &&
			effdt.equals(key.getEffdt());
	}

}
