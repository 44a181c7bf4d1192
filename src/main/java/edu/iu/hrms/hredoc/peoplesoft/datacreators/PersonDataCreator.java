/*
 * Stages a person document's data as rows in the HRE tables: one personal row, then address, name
 * and visa rows, all keyed by document number, emplid and the bio-demo effective date. saveRows
 * drives the work and calls saveAddress, saveName and saveVisa in that order. The address and name
 * helpers get their type code by looking up the object's runtime class in static maps. Which rows
 * are written depends on the document subtype: maintain documents skip the foreign address, and
 * only add-new documents can get a passport name or an LPR visa row.
 */
package edu.iu.hrms.hredoc.peoplesoft.datacreators;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.peoplesoft.PSDataCreator;
import edu.iu.hrms.hredoc.person.Address;
import edu.iu.hrms.hredoc.person.CampusAddress;
import edu.iu.hrms.hredoc.person.ForeignAddress;
import edu.iu.hrms.hredoc.person.HomeAddress;
import edu.iu.hrms.hredoc.person.Name;
import edu.iu.hrms.hredoc.person.PassportName;
import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.person.PreferredName;
import edu.iu.hrms.hredoc.person.PrimaryName;
import edu.iu.hrms.hredoc.person.Visa;
import edu.iu.hrms.hredoc.person.document.AddNewPersonDocument;
import edu.iu.hrms.hredoc.person.document.MaintainPersonDocument;
import edu.iu.hrms.hredoc.person.document.PersonDocument;
import edu.iu.hrms.hredoc.person.web.typevalidations.NameValidator;
import edu.iu.hrms.hredoc.util.DataFormatUtilities;

import java.sql.Date;
import java.util.HashMap;
import java.util.Map;

public class PersonDataCreator implements PSDataCreator {
	private static final String PERSON_INSERT_SQL =
			"INSERT INTO HRE.HRE_PERSONAL_T(DOCUMENT_ID, EMPLID, EFFDT, BUSINESS_UNIT, DEPTID, IU_POSITION_TYPE, " +
					"NATIONAL_ID, SEX, MAR_STATUS, BIRTHDATE, MILITARY_STATUS, ETHNIC_GROUP, US_STATUS, CITIZENSHIP_COUNTRY" +
					") VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * The cast throws ClassCastException for anything that is not a PersonDocument, and
	 * getDepartment() must be non-null for the DEPTID value.
	 */
	public void saveRows(HreDocument document) {
		PersonDocument personDocument = (PersonDocument) document;
		Person person = personDocument.getPerson();
		// US citizens always get "USA" as the citizenship country; anyone else gets whatever
		// getCtznshp_country() holds, which may be null.
		String country = person.isUSCitizen() ? "USA" : person.getCtznshp_country();
		// Values are bound positionally in the column order of PERSON_INSERT_SQL. The national ID
		// is reformatted by DataFormatUtilities before it is stored.
		HredocServiceLocator.getHreJdbcTemplate().update(PERSON_INSERT_SQL, new Object[]{
				personDocument.getDocumentNumber(),
				person.getEmplid(),
				person.getEffdtBioDemo(),
				person.getBusinessUnit(),
				person.getDepartment().getDepartmentId(),
				person.getIu_position_type(),
				DataFormatUtilities.formatNationalId(person.getNationalId()),
				person.getGender(),
				person.getMaritalStatus(),
				person.getBirthDate(),
				person.getMilitaryStatus(),
				person.getEthnicGroup(),
				person.getUsStatus(),
				country});
		// Called without a check because saveAddress itself skips a null address or one with no
		// address1.
		saveAddress(person.getCampusAddress(), personDocument.getDocumentNumber(), person.getEmplid(),
				person.getEffdtBioDemo());
		// Maintain person documents don't save a foreign address
		if (!(personDocument instanceof MaintainPersonDocument)) {
			// Add-new documents and any other non-maintain subtype do stage the foreign address.
			saveAddress(person.getForeignAddress(), personDocument.getDocumentNumber(), person.getEmplid(),
					person.getEffdtBioDemo());
		}
		saveAddress(person.getHomeAddress(), personDocument.getDocumentNumber(), person.getEmplid(),
				person.getEffdtBioDemo());
		// The passport name needs both a value, as judged by NameValidator, and an add-new
		// document.
		if (NameValidator.hasValue(person.getPassportName()) &&
				personDocument instanceof AddNewPersonDocument) {
			this.saveName(person.getPassportName(), personDocument.getDocumentNumber(), person.getEmplid(),
					person.getEffdtBioDemo());
		}
		// Preferred and primary names are written unconditionally. saveName has no null check, so
		// both must be non-null here.
		this.saveName(person.getPreferredName(), personDocument.getDocumentNumber(), person.getEmplid(),
				person.getEffdtBioDemo());
		this.saveName(person.getPrimaryName(), personDocument.getDocumentNumber(), person.getEmplid(),
				person.getEffdtBioDemo());

		saveVisa(person.getVisa(), personDocument.getDocumentNumber(), person.getEmplid(), person.getEffdtBioDemo(),
				person, personDocument);
	}

	/**
	 * Lookup is by exact runtime class, so any class not listed here, subclasses included, gets a
	 * null ADDRESS_TYPE.
	 */
	private static Map<Class<? extends HreBusinessObject>, String> ADDRESS_TYPE_MAP;
	static {
		ADDRESS_TYPE_MAP = new HashMap<Class<? extends HreBusinessObject>, String>();
		ADDRESS_TYPE_MAP.put(HomeAddress.class, "HOME");
		ADDRESS_TYPE_MAP.put(ForeignAddress.class, "FRGN");
		ADDRESS_TYPE_MAP.put(CampusAddress.class, "CAMP");
	}
	private static final String ADDRESSES_INSERT_SQL =
			"INSERT INTO HRE.HRE_ADDRESSES_T(DOCUMENT_ID, EMPLID, ADDRESS_TYPE, EFFDT, COUNTRY, " +
					"ADDRESS1, ADDRESS2, ADDRESS3, ADDRESS4, CITY, COUNTY, STATE, POSTAL, PHONE) VALUES(" +
					"?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?" +
					")";
	/**
	 * A row is written only when the address is non-null and address1 is non-null. An address with
	 * just address1 filled is still inserted, with the other columns null.
	 */
	protected void saveAddress(Address address, String documentId, String emplid, Date effectiveDate) {
		if (address != null && address.getAddress1() != null) {
			HredocServiceLocator.getHreJdbcTemplate().update(ADDRESSES_INSERT_SQL, new Object[]{
					documentId,
					emplid,
					ADDRESS_TYPE_MAP.get(address.getClass()),
					effectiveDate,
					address.getCountry(),
					address.getAddress1(),
					address.getAddress2(),
					address.getAddress3(),
					address.getAddress4(),
					address.getCity(),
					address.getCounty(),
					address.getState(),
					address.getPostal(),
					address.getPhone()});
		}
	}

	/**
	 * Same exact-class lookup as ADDRESS_TYPE_MAP; an unlisted Name class yields a null NAME_TYPE.
	 */
	private static Map<Class<? extends HreBusinessObject>, String> NAME_TYPE_MAP;
	static {
		NAME_TYPE_MAP = new HashMap<Class<? extends HreBusinessObject>, String>();
		NAME_TYPE_MAP.put(PrimaryName.class, "PRI");
		NAME_TYPE_MAP.put(PassportName.class, "PSP");
		NAME_TYPE_MAP.put(PreferredName.class, "PRF");
	}
	private static final String NAME_INSERT_SQL = "INSERT INTO HRE.HRE_NAMES_T(DOCUMENT_ID, EMPLID, NAME_TYPE, " +
			"EFFDT, FIRST_NAME, LAST_NAME, MIDDLE_NAME, SUFFIX) VALUES(?, ?, ?, ?, ?, ?, ?, ?)";
	/**
	 * Always inserts one row. A null name throws NullPointerException at getClass().
	 */
	protected void saveName(Name name, String documentId, String emplid, Date effectiveDate) {
		HredocServiceLocator.getHreJdbcTemplate().update(NAME_INSERT_SQL, new Object[]{
				documentId,
				emplid,
				NAME_TYPE_MAP.get(name.getClass()),
				effectiveDate,
				name.getFirstName(),
				name.getLastName(),
				name.getMiddleName(),
				name.getSuffix()
		});
	}

	private static final String VISA_INSERT_SQL =
			"INSERT INTO HRE.HRE_VISA_PMT_DATA_T(DOCUMENT_ID, EMPLID, COUNTRY, VISA_PERMIT_TYPE, EFFDT, " +
					"VISA_WRKPMT_STATUS, EXPIRATN_DT, STATUS_DT, PLACE_ISSUED) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)";
	/**
	 * Writes zero, one or two rows, and both rows can appear for the same document. The I-9 row
	 * reads every visa field, so visa must be non-null whenever getI9Document() is true.
	 */
	protected void saveVisa(Visa visa, String documentId, String emplid, Date effectiveDate,
			Person person, PersonDocument personDocument) {
		// Is there an I-9 record?
		if (personDocument.getI9Document()) {
			HredocServiceLocator.getHreJdbcTemplate().update(VISA_INSERT_SQL, new Object[]{
					documentId,
					emplid,
					"USA",
					"I-9",
					effectiveDate,
					visa.getVisaWorkPermitStatus(),
					visa.getExpirationDate(),
					visa.getStatusDate(),
					visa.getPlaceIssued()
			});
		}
		// Add an LPR visa record if the person is an LPR, but only on add-new person documents
		if (person.isLawfulPermanentResident() && personDocument instanceof AddNewPersonDocument) {
			// The LPR row is synthesized rather than read from the visa: status "A", empty
			// expiration and place issued, and a status date equal to the effective date.
			HredocServiceLocator.getHreJdbcTemplate().update(VISA_INSERT_SQL, new Object[]{
					documentId,
					emplid,
					"USA",
					"LPR",
					effectiveDate,
					"A",
					"",
					effectiveDate,
					""
			});
		}
	}
}
