/*
 * Declares the person data lookups the document screens rely on. The lookup helper uses the three
 * searchForPersons variants, one per search mode. The inquiry and maintain screens use
 * getPerson(emplid, effdt). The add-person action reads getEmplidFromHRETable, which maps a
 * document number to the emplid assigned to it. The rest give state, country, name and code
 * lookups.
 */
package edu.iu.hrms.hredoc.person.services;

import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.person.PreferredName;

import java.sql.Date;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;
import org.kuali.rice.kew.user.EmplId;

public interface PersonDataAccessService {

	public Person getPerson(String emplid, Date effdt);

	public Person getPerson(String d);

	public List<KeyLabelPair> getStates();

	public List<KeyLabelPair> getStates(String countrycode);

	public List<KeyLabelPair> getNonUSCountries();

	public List<Person> searchForPersons(String firstName, String lastName, Date birthDate);

	public List<Person> searchForPersons(String nationalId);

	public List<Person> searchForPersons(EmplId id);

	public String getEmployeeName(String emplid);

	public PreferredName getPreferredName(String emplid);

	public boolean hasFutureRows(String emplid, Date effdt);

	public String getFopStateName(String countryCode, String stateCode);

	public String getEmplidFromHRETable(String documentNumber);

	public Person getPersonFromHre(String docId);

	public String getEthnicGroup(String ethnicCode);

	public String getPrincipalIdFromUUID(String uuid);

}
