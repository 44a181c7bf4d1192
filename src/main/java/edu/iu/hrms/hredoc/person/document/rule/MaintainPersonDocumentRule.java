/*
 * Field and date rules for person maintenance documents. getReadOnlyFields adds the original home
 * country to the parent's set once the form's first step is complete. getRequiredFields builds a
 * fixed set of person field paths plus conditional ethnic-group and visa entries.
 * effectiveDateValidation runs only in self-service mode. It queries the names, personal-data and
 * address tables in that order and posts an error on the first row found.
 */
package edu.iu.hrms.hredoc.person.document.rule;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.person.document.PersonDocument;
import edu.iu.hrms.hredoc.util.DataFormatUtilities;

import java.sql.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.util.GlobalVariables;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class MaintainPersonDocumentRule extends PersonDocumentRule {
	
	/**
	 * The names and personal-data queries match rows dated on or after the effective date, while
	 * the address query matches only the exact date.
	 */
	private static final String PERSON_NAME_SQL = "select a.effdt from sysadm.ps_names a where a.emplid = ? and a.effdt >= ?";
	private static final String PERSON_PERS_DATA_SQL = "select a.effdt from sysadm.PS_PERS_DATA_USA a where a.emplid = ? and a.effdt >= ?"; 
	private static final String PERSON_ADDR_DATA_SQL = "select a.effdt from sysadm.PS_ADDRESSES a where a.emplid = ? and a.effdt = ?";
	
	@Override
	public Set<String> getReadOnlyFields() {
		// Adds to the set returned by the parent, so that set must be modifiable and non-null.
		Set<String> readOnlyFields = super.getReadOnlyFields();
				
		if (this.getPersonDocumentForm().isStepOneComplete()) {
			readOnlyFields.add("document.originalPerson.homeAddress.country");
		} 	
		
		return readOnlyFields;
	}
		
	@Override
	public Set<String> getRequiredFields() {
		// A new set is built on each call, so callers may change it freely.
		Set<String> requiredFields = new HashSet<String>();
		requiredFields.add("document.person.usStatus");
		requiredFields.add("document.person.effdtBioDemo");
		requiredFields.add("document.person.businessUnit");
		requiredFields.add("document.person.department.departmentId");
		requiredFields.add("document.person.iu_position_type");
		requiredFields.add("document.person.primaryName.firstName");
		requiredFields.add("document.person.nationalId");
		requiredFields.add("document.person.birthDate");
		requiredFields.add("document.person.gender");
		requiredFields.add("document.person.militaryStatus");
		requiredFields.add("document.person.homeAddress.address1");
		requiredFields.add("document.person.homeAddress.city");
		requiredFields.add("document.person.homeAddress.state");
		requiredFields.add("document.person.homeAddress.country");
		requiredFields.add("document.person.homeAddress.postal");
		requiredFields.add("document.person.campusAddress.address1");
		requiredFields.add("document.person.campusAddress.address2");
		requiredFields.add("document.person.campusAddress.address3");		
		requiredFields.add("document.person.primaryName.lastName");
		requiredFields.add("document.person.ctznshp_country");
		PersonDocument personDocument = this.getPersonDocument();
		// Required only when the ethnic group is exactly the empty string; a null value does not
		// add it, since StringUtils.equals(null, "") is false.
		if (StringUtils.equals(personDocument.getPerson().getEthnicGroup(), "")) {
			requiredFields.add("document.person.ethnicGroup");
		}
		// The three visa fields are required only when the document is flagged as i9.
		if (personDocument.getI9Document()) {
			requiredFields.add("document.person.visa.visaWorkPermitStatus");
			requiredFields.add("document.person.visa.statusDate");
			requiredFields.add("document.person.visa.placeIssued");
		} 
		// usStatus is added above and then removed here, so the returned set never contains it.
		requiredFields.remove("document.person.usStatus");
		return requiredFields;
	}
	
	public boolean effectiveDateValidation(Person person) {
		if (person == null)
			return false;
		java.sql.Date effdt = person.getEffdtBioDemo();
		// Outside self-service mode no query runs and any date, even null, is accepted.
		if (isSelfServiceMode()) { 
			SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(
					PERSON_NAME_SQL, new Object [] {person.getEmplid(), effdt});
			try {
				// Any row means a names record already exists on or after effdt; the error reports
				// the first row's date, converted for display.
				if (rs.next()) {
					GlobalVariables.getMessageMap().putError(
			        		"document.person.effdtBioDemo", 
			        		"error.effdt.outOfRange.PeoplesoftUpdate", 
			        		new String[] {"Person Data", 
			        		DataFormatUtilities.convertSqlDateToUtilDate(rs.getDate("effdt").toString())});
					return false;
				}
				
				// The same check against personal data, reached only when no names row matched.
				rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(
						PERSON_PERS_DATA_SQL, new Object [] {person.getEmplid(), effdt});
				if (rs.next()) {
					GlobalVariables.getMessageMap().putError(
			        		"document.person.effdtBioDemo", 
			        		"error.effdt.outOfRange.PeoplesoftUpdate", 
			        		new String[] {"Person Data", 
			        		DataFormatUtilities.convertSqlDateToUtilDate(rs.getDate("effdt").toString())});
					return false;
				}

				// Addresses conflict only on an exact date match, so a later address row does not
				// fail.
				rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(
						PERSON_ADDR_DATA_SQL, new Object [] {person.getEmplid(), effdt});
				if (rs.next()) {
					GlobalVariables.getMessageMap().putError(
			        		"document.person.effdtBioDemo", 
			        		"error.effdt.outOfRange.PeoplesoftUpdate", 
			        		new String[] {"Person Data", 
			        		DataFormatUtilities.convertSqlDateToUtilDate(rs.getDate("effdt").toString())});
					return false;
				}				
			} catch (Throwable t) {
				GlobalVariables.getMessageMap().putError(
		        		"document.person.effdtBioDemo", 
		        		"error.effdt.outOfRange.PeoplesoftUpdate", 
		        		new String[] {"Person Data", 
		        		String.valueOf(effdt)});
				return false;
			}
		}
		return true;
	}
	
	// self-service mode is on when both audit tables exist
	private boolean isSelfServiceMode() {
		// The count is 2 only if both table names are found in all_tables.
		String sql = "select count(table_name) from all_tables where table_name = ? or table_name = ?";
		int cnt = HredocServiceLocator.getHreJdbcTemplate().queryForInt(
				sql, new Object [] {"PS_AUDIT_IU_PERPHN", "PS_AUDIT_IU_DIVETH"});
		
		return cnt == 2;
	}

}
