/*
 * Checks and fills in a person document of type "NP" or "PM" before it routes, and tells the web
 * layer which fields are locked, required or compared. Routing first runs the step-one checks, and
 * the field-format checks run only if the global message map is still empty afterwards;
 * preferred-name defaults are then filled in. Every helper reads the current document and form
 * through HreContext on each call, so that context must be set for the request before any method
 * here is used. The changed-field methods diff an earlier Person against the current one over the
 * comparison paths. postProcessRules and setWarnings adjust or add messages after validation.
 */
package edu.iu.hrms.hredoc.person.document.rule;

import edu.iu.hrms.hredoc.document.rule.HreDocumentRule;
import edu.iu.hrms.hredoc.document.rule.RulePostProcessor;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.person.PreferredName;
import edu.iu.hrms.hredoc.person.PrimaryName;
import edu.iu.hrms.hredoc.person.document.PersonDocument;
import edu.iu.hrms.hredoc.person.web.PersonDocumentForm;
import edu.iu.hrms.hredoc.person.web.typevalidations.BirthDateTypeValidation;
import edu.iu.hrms.hredoc.person.web.typevalidations.DepartmentIdTypeValidation;
import edu.iu.hrms.hredoc.person.web.typevalidations.EffectiveDateTypeValidation;
import edu.iu.hrms.hredoc.person.web.typevalidations.LastNameTypeValidation;
import edu.iu.hrms.hredoc.person.web.typevalidations.NameValidator;
import edu.iu.hrms.hredoc.person.web.typevalidations.NationalIdTypeValidation;
import edu.iu.hrms.hredoc.person.web.typevalidations.PhoneTypeValidation;
import edu.iu.hrms.hredoc.person.web.typevalidations.PostalTypeValidation;
import edu.iu.hrms.hredoc.util.HreBeanComparator;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.util.ricehelpers.WebValidationHelper;
import edu.iu.hrms.hredoc.web.typevalidations.DatesComparisonValidation;

import java.sql.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.util.GlobalVariables;

/**
 * Field paths in the sets below use the "document.person" prefix that the form binds to, except
 * the comparison paths, which are relative to Person.
 */
public class PersonDocumentRule extends HreDocumentRule implements RulePostProcessor {

    public PersonDocumentRule() {
        super();
    }

    @Override
    protected boolean processCustomRouteDocumentBusinessRules(Document document) {

        Person person = getPerson();

        isStepOneValid();
        // The format checks are skipped once step one has recorded an error, so the user fixes the
        // step-one fields first.
        if (GlobalVariables.getMessageMap().isEmpty()) {
            LastNameTypeValidation.validateLastName("document.person.primaryName.lastName", person.getPrimaryName()
                .getLastName());

            NameValidator.validateName(person.getPassportName(), "document.person.passportName");
            
            NationalIdTypeValidation.validateNational_id("document.person.nationalId", person.getNationalId());

            BirthDateTypeValidation.validateBirthDate("document.person.birthDate", person.getBirthDate());

            PostalTypeValidation.validatePostal("document.person.homeAddress.postal", person.getHomeAddress()
                .getPostal());

            PhoneTypeValidation.validatePhone("document.person.homeAddress.phone", person.getHomeAddress().getPhone());

            PhoneTypeValidation.validatePhone("document.person.campusAddress.phone", person.getCampusAddress()
                .getPhone());

            // This runs whenever the gate above passed, even if a format check just added an
            // error, so the preferred name may already be changed on a document that then fails.
            populatesPreferredName();
        }

        // The map is checked again here because the format checks may have added errors after the
        // gate.
        return GlobalVariables.getMessageMap().isEmpty();
    }

    public Set<String> getOutputOnlyFields() {
        return new HashSet<String>();
    }

    /**
     * The employee id is always locked. Once step one is complete, the step-one fields, the I9
     * flag and the home country are locked too, so they can't change after the step-one checks
     * have passed.
     */
    public Set<String> getReadOnlyFields() {
        Set<String> readOnlyFields = new HashSet<String>();

        readOnlyFields.add("document.person.emplid");

        if (getPersonDocumentForm().isStepOneComplete()) {
            readOnlyFields.add("document.person.usStatus");
            readOnlyFields.add("document.person.effdtBioDemo");
            readOnlyFields.add("document.person.businessUnit");
            readOnlyFields.add("document.person.department.departmentId");
            readOnlyFields.add("document.person.iu_position_type");
            readOnlyFields.add("document.i9Document");
            readOnlyFields.add("document.person.homeAddress.country");
        }

        return readOnlyFields;
    }

    /**
     * The base set is returned on every call. The three visa fields are added only when the
     * document's I9 flag is true.
     */
    public Set<String> getRequiredFields() {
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
        requiredFields.add("document.person.ethnicGroup");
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

        PersonDocument personDocument = getPersonDocument();
        if (personDocument.getI9Document()) {
            requiredFields.add("document.person.visa.visaWorkPermitStatus");
            requiredFields.add("document.person.visa.statusDate");
            requiredFields.add("document.person.visa.placeIssued");
        }

        return requiredFields;
    }

    /**
     * These paths are relative to Person, and the prefixes passed to getChangeSet turn them into
     * form paths. National id, birth date, gender and effective date are not compared, so edits to
     * them never appear as changes.
     */
    public Set<String> getComparisonFields() {
        Set<String> comparisonFields = new HashSet<String>();

        comparisonFields.add("primaryName.lastName");
        comparisonFields.add("primaryName.firstName");
        comparisonFields.add("primaryName.middleName");
        comparisonFields.add("primaryName.suffix");
        comparisonFields.add("preferredName.lastName");
        comparisonFields.add("preferredName.firstName");
        comparisonFields.add("preferredName.middleName");
        comparisonFields.add("preferredName.suffix");
        comparisonFields.add("ethnicGroup");
        comparisonFields.add("militaryStatus");
        comparisonFields.add("homeAddress.address1");
        comparisonFields.add("homeAddress.address2");
        comparisonFields.add("homeAddress.city");
        comparisonFields.add("homeAddress.state");
        comparisonFields.add("homeAddress.country");
        comparisonFields.add("homeAddress.postal");
        comparisonFields.add("homeAddress.phone");
        comparisonFields.add("campusAddress.address1");
        comparisonFields.add("campusAddress.address2");
        comparisonFields.add("campusAddress.address3");
        comparisonFields.add("campusAddress.phone");
        comparisonFields.add("visa.visaWorkPermitStatus");
        comparisonFields.add("visa.statusDate");
        comparisonFields.add("visa.expirationDate");
        comparisonFields.add("visa.placeIssued");

        return comparisonFields;
    }
    
    @Override
    public Set<String> getChangedFields() {
        // A LinkedHashSet keeps the change paths in the order getChangeSet produced them.
        Set<String> changedFields = new LinkedHashSet<String>();
        // With no original person there is nothing to diff, and an empty set is returned.
        if (getPersonDocumentForm().getPersonDocument().getOriginalPerson() != null) {
            changedFields.addAll(HreBeanComparator.getChangeSet(getPersonDocumentForm().getPersonDocument()
                .getOriginalPerson(), getPersonDocumentForm().getPersonDocument().getPerson(), getComparisonFields(),
                "document.originalPerson", "document.person"));
        }

        return changedFields;
    }

    @Override
    public Set<String> getChangedFieldsForNotes() {
        Set<String> changedFields = new LinkedHashSet<String>();

        // When the route status is not "I" and a snapshot from the last load exists, changes are
        // measured against that snapshot, so notes show only what changed since the document was
        // opened. The "document.originalPerson" prefix is still used for the old side.
        if (!"I".equals(getPersonDocumentForm().getPersonDocument().getRouteHeader().getDocRouteStatus())
                && getPersonDocumentForm().getHreDocumentJustLoaded() != null) {

            if (getPersonDocumentForm().getHreDocumentJustLoaded() != null) {
                changedFields.addAll(HreBeanComparator.getChangeSet(
                    ((PersonDocument) getPersonDocumentForm().getHreDocumentJustLoaded()).getPerson(),
                    getPersonDocumentForm().getPersonDocument().getPerson(), getComparisonFields(),
                    "document.originalPerson", "document.person"));
            }
        } else if (getPersonDocumentForm().getPersonDocument().getOriginalPerson() != null) {
            // Otherwise the notes use the same diff against the original person as
            // getChangedFields.
            changedFields = getChangedFields();
        }

        return changedFields;
    }

    /**
     * There are two cases. If all four preferred-name parts are empty, all four are copied from
     * the primary name. Otherwise only a missing last or first name is filled in. For example,
     * preferred first "Bob" with the other parts empty gets last name "." and keeps "Bob", while
     * middle name and suffix stay empty.
     */
    public void populatesPreferredName() {
        PreferredName preferredName = getPerson().getPreferredName();
        PrimaryName primaryName = getPerson().getPrimaryName();

        if (StringUtils.isEmpty(preferredName.getFirstName()) && StringUtils.isEmpty(preferredName.getLastName())
            && StringUtils.isEmpty(preferredName.getMiddleName()) && StringUtils.isEmpty(preferredName.getSuffix())) {

            getPerson().getPreferredName().setFirstName(primaryName.getFirstName());
            getPerson().getPreferredName().setLastName(primaryName.getLastName());
            getPerson().getPreferredName().setMiddleName(primaryName.getMiddleName());
            getPerson().getPreferredName().setSuffix(primaryName.getSuffix());
        } else {
            if (StringUtils.isEmpty(preferredName.getLastName())) {
                // A partial preferred name gets "." as its last name, never the primary last name.
                getPerson().getPreferredName().setLastName(".");
            }
            if (StringUtils.isEmpty(preferredName.getFirstName())) {
                getPerson().getPreferredName().setFirstName(primaryName.getFirstName());
            }
            
        }
    }

    /**
     * The department check runs only if all five required inputs are present, because &&
     * short-circuits. Each date check below is computed before it is combined with isValid, so its
     * errors are recorded even when an earlier check already failed.
     */
    public boolean isStepOneValid() {
        PersonDocumentForm personForm = getPersonDocumentForm();
        boolean isValid = false;

        isValid = WebValidationHelper.validateRequiredWebInput(personForm, "document.person.usStatus",
            "document.person.effdtBioDemo", "document.person.businessUnit", "document.person.department.departmentId",
            "document.person.iu_position_type")

                && DepartmentIdTypeValidation.validateDepartmentId("document.person.department.departmentId",
                    getPerson().getDepartment());

        // On a new person, the effective date may not be later than today.
        if (getPersonDocument().getDocumentTypeCode().equals("NP")
                && getPerson().getEffdtBioDemo() != null) {
            boolean dateValid = EffectiveDateTypeValidation.validateEffdtLessThanOrEqualToToday(
                "document.person.effdtBioDemo", getPerson().getEffdtBioDemo());
            isValid = isValid && dateValid;
        }
        if (getPersonDocument().getDocumentTypeCode().equals("PM")
                && getPerson().getEffdtBioDemo() != null) {

            // On a PM document, an original person must be present, because its effective date is
            // read here without a null check.
            Date lookupEffectiveDate = personForm.getPersonDocument().getOriginalPerson().getEffdtBioDemo();

            // The new effective date is checked against the original one under the "noequal" error
            // key. The current-year check runs only if that comparison passes.
            boolean dateValid = DatesComparisonValidation.compareEffDates("document.person.effdtBioDemo",
                lookupEffectiveDate, "", getPerson().getEffdtBioDemo(), false,
                "error.effdt.invalid.to.previous.noequal")
                    && edu.iu.hrms.hredoc.web.typevalidations.EffectiveDateTypeValidation
                        .validateEffectiveDateInCurrentYear("document.person.effdtBioDemo",
                        getPerson().getEffdtBioDemo());
            isValid = isValid && dateValid;
        }
        return isValid;
    }
    
    /**
     * The document's SSN-modified flag is set only in the two PM cases that allow editing. An "NP"
     * document allows editing without setting the flag.
     */
    public boolean allowNationalId(){
        if ("NP".equals(getPersonDocument().getDocumentTypeCode())) {
            //new person documents allow national id
            return true;
        }
        
        if ("PM".equals(getPersonDocument().getDocumentTypeCode())) {
            // The blank case is handled first, so the validator below only ever sees a non-blank
            // value.
            if (StringUtils.isBlank(getPerson().getNationalId())) {
            //the original SSN is empty, allow editing SSN
                getPersonDocument().setIsSSNModified(true);
                return true;
            }
        }
        
        if ("PM".equals(getPersonDocument().getDocumentTypeCode())) {
            //the SSN is not valid, allow editing SSN
            if (!NationalIdTypeValidation.validateNational_id("document.person.nationalId",
                getPerson().getNationalId())) {
                getPersonDocument().setIsSSNModified(true);
                return true;
            }
        }
        
        
        return false;
    }
    
    /**
     * On a PM document, a birth date can be entered only when none is stored. Any other document
     * type gets false.
     */
    public boolean allowBirthDate(){
        if ("NP".equals(getPersonDocument().getDocumentTypeCode())) {
            //new person documents allow birthday
            return true;
        }
        
        if ("PM".equals(getPersonDocument().getDocumentTypeCode())) {
            if (getPerson().getBirthDate() == null) {
            //existing person document allows birthday only if the person has no birthday
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * On a PM document, marital status is editable only while it is "U" or blank (null, empty or
     * whitespace), so a known value can't be overwritten.
     */
    public boolean allowMaritalStatus(){
        if ("NP".equals(getPersonDocument().getDocumentTypeCode())) {
            //new person documents allow marital status
            return true;
        }
        
        if ("PM".equals(getPersonDocument().getDocumentTypeCode())) {
            if ("U".equals(getPerson().getMaritalStatus()) || StringUtils.isBlank(getPerson().getMaritalStatus())) {
            //existing person document allows marital status only if marital status is unknown or blank
                return true;
            }
        }
        return false;
    }
    
    /**
     * Gender follows the same rule as marital status: always editable on "NP", and on "PM" only
     * while it is "U" or blank.
     */
    public boolean allowGender(){
        if ("NP".equals(getPersonDocument().getDocumentTypeCode())) {
            //new person documents allow gender
            return true;
        }
        
        if ("PM".equals(getPersonDocument().getDocumentTypeCode())) {
            if ("U".equals(getPerson().getGender()) || StringUtils.isBlank(getPerson().getGender())) {
            //existing person document allows gender only if gender is unknown or blank
                return true;
            }
        }
        return false;
    }

    /**
     * Each accessor looks the value up again in HreContext on every call and casts it, so a
     * document or form of another type there would fail with a ClassCastException.
     */
    protected PersonDocument getPersonDocument() {
        return (PersonDocument) HreContext.getDocument();
    }

    protected PersonDocumentForm getPersonDocumentForm() {
        return (PersonDocumentForm) HreContext.getHreForm();
    }

    protected Person getPerson() {
        return getPersonDocument().getPerson();
    }

    /**
     * Nothing is prepared here, because all state is read from HreContext when it is needed.
     */
    @Override
    public void initialize() {

    }

    @Override
    public void postProcessRules() {
        // Only the last-name field's generic required error is swapped for its own message key.
        // Other fields keep "error.required".
        if (GlobalVariables.getMessageMap().containsKey("document.person.primaryName.lastName")) {
            GlobalVariables.getMessageMap().replaceError("document.person.primaryName.lastName", "error.required",
                "error.last_name.required");
        }
    }

    /**
     * Warnings are added only after step one is complete. The type test uses getDocumentType, not
     * getDocumentTypeCode as the validation methods do. A PM document gets the future-row check;
     * any other type gets the citizen check.
     */
    public void setWarnings() {
        if (getPersonDocument().getDisplayState().isStepOneComplete()) {
            if ("PM".equals(getPersonDocument().getDocumentType())) {
                this.getFutureRowsWarnings();
            } else {
                this.getUSCitizenWarnings();
            }
        }
    }

    public void getFutureRowsWarnings() {
        // A warning is added when the data access service reports rows for this employee id past
        // the document's effective date.
        if (HredocServiceLocator.getPersonDataAccessService().hasFutureRows(getPerson().getEmplid(),
            getPerson().getEffdtBioDemo())) {
            GlobalVariables.getMessageList().add("warning.futurerows");
        }
    }

    public void getUSCitizenWarnings() {
        // A warning is added, without blocking routing, when a US citizen's national id equals
        // exactly the literal value shown.
        if (getPerson().isUSCitizen() && "999-99-9999".equals(getPerson().getNationalId())) {
            GlobalVariables.getMessageList().add("warning.usCitizenSSN");
        }
    }

}
