/*
 * Decides whether a person's birth date, gender, names, ethnic group and addresses are filled in
 * enough for a hire into a given position. Paygroups listed in ALLOW_INCOMPLETE_BIO_DEMO_DATA pass
 * without any further check. Otherwise the checks run in order and the first missing item returns
 * false. The HreDocumentRule field-set overrides return null, and initialize and setWarnings do
 * nothing.
 */
package edu.iu.hrms.hredoc.person.document.rule;

import edu.iu.hrms.hredoc.document.rule.HreDocumentRule;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.util.HredocConstants;

import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class BioDemoValidationRule extends HreDocumentRule {
	@Override
	public void initialize() {	
	}

	@Override
	public Set<String> getOutputOnlyFields() {
		return null;
	}

	@Override
	public Set<String> getReadOnlyFields() {
		return null;
	}

	@Override
	public Set<String> getRequiredFields() {
		return null;
	}
	
	public boolean bioDemoValidationForHire(Person person, Position position) {
		// A null person fails. The position is not checked for null and is dereferenced at the
		// paygroup lookup.
		if (person == null)
			return false;
		
		if (HredocConstants.ALLOW_INCOMPLETE_BIO_DEMO_DATA.contains(position.getPaygroup())) {
			return true;
		}
		
		// StringUtils.join concatenates with no separator and treats null as empty. A name
		// therefore passes if any one part is non-blank; for example, a null first name, a blank
		// middle name and the last name "Smith" join to "Smith".
		String[] prefName = new String[] {
				person.getPreferredName().getFirstName(),
				person.getPreferredName().getMiddleName(),
				person.getPreferredName().getLastName()};
		String[] primaryName = new String[] {
				person.getPrimaryName().getFirstName(),
				person.getPrimaryName().getMiddleName(),
				person.getPrimaryName().getLastName()};
		if (person.getBirthDate() == null ||
			StringUtils.isBlank(person.getGender()) ||
			StringUtils.isBlank(StringUtils.join(primaryName)) ||
			StringUtils.isBlank(StringUtils.join(prefName)) ||			
			StringUtils.isBlank(HredocServiceLocator.getPersonDataAccessService().getEthnicGroup(person.getEmplid()))) {
			return false;
		} 
		
		// A home address is required only for the two academic job codes. Address1, city, postal
		// and country are checked, but state is not.
		if (//If the position is academic, require home address
				(StringUtils.equals(position.getJobcode().getJobcode(), HredocConstants.AdditionalPay.ACADEMIC_POSITION_TYPE) ||
				StringUtils.equals(position.getJobcode().getJobcode(), HredocConstants.AdditionalPay.ACADEMIC_STUDENT_POSITION_TYPE)) 
				&&
				(StringUtils.isBlank(person.getHomeAddress().getAddress1()) ||
				StringUtils.isBlank(person.getHomeAddress().getCity()) ||					
				StringUtils.isBlank(person.getHomeAddress().getPostal()) ||
				StringUtils.isBlank(person.getHomeAddress().getCountry()))
				) {
			return false;					
		}
		
		if (StringUtils.isBlank(person.getCampusAddress().getAddress1()) ||
				StringUtils.isBlank(person.getCampusAddress().getAddress2()) ||
				StringUtils.isBlank(person.getCampusAddress().getAddress3()) ||
				StringUtils.isBlank(person.getCampusAddress().getCountry())				
				) {
					return false;
			}
			
		return true;
	}
	
	@Override
	public void setWarnings() {
		return;		
	}
}
