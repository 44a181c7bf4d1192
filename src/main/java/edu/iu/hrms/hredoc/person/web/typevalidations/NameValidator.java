package edu.iu.hrms.hredoc.person.web.typevalidations;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.person.Name;
import edu.iu.hrms.hredoc.person.PassportName;
import edu.iu.hrms.hredoc.person.PreferredName;
import edu.iu.hrms.hredoc.person.PrimaryName;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.util.GlobalVariables;

	/**
	 * Universal validator of all Name classes.  Performs basic last name, first name validation,
	 * assigning the proper error property and arguments for display to the user.
	 */
	public class NameValidator {

		/**
		 * Key to locate the Error message.
		 */
		private static final String ERROR_NAME_INCOMPLETE = "error.name.incomplete";
		/**
		 * Mapping to convert a name class into a type string for the error message.
		 */
		private static Map<Class<? extends HreBusinessObject>, String> TYPE_MAPPING;

		static {
			// Keys are exact classes looked up with name.getClass(). Any other Name class gets a
			// null type argument in the message.
			TYPE_MAPPING = new HashMap<Class<? extends HreBusinessObject>, String>();
			TYPE_MAPPING.put(PrimaryName.class, "Primary Name");
			TYPE_MAPPING.put(PreferredName.class, "Preferred Name");
			TYPE_MAPPING.put(PassportName.class, "Passport Name");
		}

		/**
		 * Perform name validation for the provided name class.  This will update the provided GlobalVariables.messagemap
		 * to reflect any issues encountered.
		 * 
		 * Checks are:
		 * First name and last names are required if any value is present.
		 */
		public static void validateName (Name name, String propertyPrefix) {
			// An entirely blank name passes. Once any field has a value, including emplid, middle
			// name or suffix, both first and last names are required.
			if (hasValue(name) && !hasLastAndFirst(name)) {
				// Each missing part gets its own error under prefix.firstName or prefix.lastName,
				// so both can be reported at once.
				if (StringUtils.isBlank(name.getFirstName())) {
					GlobalVariables.getMessageMap().putError(
							propertyPrefix+".firstName", ERROR_NAME_INCOMPLETE, TYPE_MAPPING.get(name.getClass()), "First Name");
				}
				if (StringUtils.isBlank(name.getLastName())) {
					GlobalVariables.getMessageMap().putError(
							propertyPrefix+".lastName", ERROR_NAME_INCOMPLETE, TYPE_MAPPING.get(name.getClass()), "Last Name");
				}
			}

		}

		/**
		 * Check if the first and last name are provided.
		 */
		public static boolean hasLastAndFirst(Name name) {
			// Blank means null, empty or whitespace only, so "  " does not count as a first or
			// last name.
			return StringUtils.isNotBlank(name.getFirstName()) && StringUtils.isNotBlank(name.getLastName());
		}

		/**
		 * Check if any of the name fields are provided.
		 */
		public static boolean hasValue (Name name) {
			// Emplid counts as a value here, so a name holding only an emplid still requires first
			// and last names.
			return StringUtils.isNotBlank(name.getEmplid()) ||
					StringUtils.isNotBlank(name.getFirstName()) ||
					StringUtils.isNotBlank(name.getLastName()) ||
					StringUtils.isNotBlank(name.getMiddleName()) ||
					StringUtils.isNotBlank(name.getSuffix());
		}
	}
