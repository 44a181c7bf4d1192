/*
 * Campus address whose country starts as USA. It carries its own Department, which
 * Person.setReferences fills with an effective date and setid.
 */
package edu.iu.hrms.hredoc.person;

import edu.iu.hrms.hredoc.position.Department;

public class CampusAddress extends Address {
	private static final long serialVersionUID = 4296547368006589032L;

	public CampusAddress() {
		super();
		setCountry("USA");
	}
	
	private Department department = new Department();

	public Department getDepartment() {
		return department;
	}

}
