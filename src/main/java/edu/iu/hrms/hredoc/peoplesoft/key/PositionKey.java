/*
 * Holds a position row key made of a position number and an effective date. It counts as equal
 * only to another PositionKey with the same number and date.
 */
package edu.iu.hrms.hredoc.peoplesoft.key;

import java.sql.Date;

public class PositionKey extends PeoplesoftKey {
	
	private String positionNumber;
	private Date effdt;
	
	public PositionKey(String positionNumber, Date effdt) {
		super();
		this.positionNumber = positionNumber;
		this.effdt = effdt;
	}
	public String getPositionNumber() {
		return positionNumber;
	}
	public void setPositionNumber(String positionNumber) {
		this.positionNumber = positionNumber;
	}
	public Date getEffdt() {
		return effdt;
	}
	public void setEffdt(Date effdt) {
		this.effdt = effdt;
	}
	@Override
	public boolean isEqualTo(PeoplesoftKey key) {
		if (key instanceof PositionKey) {
			return keyCompare((PositionKey) key);
		}
		return false;
	}
	
	/**
	 * This key's positionNumber and effdt must be non-null, since equals is called on them. A null
	 * in the other key simply compares unequal.
	 */
	private boolean keyCompare(PositionKey key) {
		return positionNumber.equals(key.getPositionNumber()) &&
			effdt.equals(key.getEffdt());
	}

}
