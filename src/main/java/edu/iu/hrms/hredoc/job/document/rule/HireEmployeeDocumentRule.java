/*
 * Hire-specific rules for the employee activities steps. Step one adds a bio/demographic check of
 * the employee's person record unless the position's paygroup is exempt, and step two turns off
 * the primary-job flag for SRT hires. A failed bio/demo check records an error that links either
 * to the document locking the person or to starting a new person maintenance document. Route rules
 * are inherited unchanged.
 */
package edu.iu.hrms.hredoc.job.document.rule;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.HireEmployDocument;
import edu.iu.hrms.hredoc.job.web.EmployeeActivitiesForm;
import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.person.document.rule.BioDemoValidationRule;
import edu.iu.hrms.hredoc.util.HredocConstants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.util.UrlFactory;

public class HireEmployeeDocumentRule extends EmployeeActivitiesDocumentRule {
    /**
     * Static, so one rule instance serves every object of this class.
     */
    private static BioDemoValidationRule bioDemoValidationRule = new BioDemoValidationRule();

    @Override
    public boolean isStepOneValid(EmployeeActivitiesForm employeeActivitiesForm) {
        // The bio/demo check runs only when the inherited step-one checks pass and the paygroup is
        // not in ALLOW_INCOMPLETE_BIO_DEMO_DATA; otherwise the result is whether the message map
        // holds no errors.
        if (super.isStepOneValid(employeeActivitiesForm) && !HredocConstants.ALLOW_INCOMPLETE_BIO_DEMO_DATA.contains((employeeActivitiesForm.getJob().getPosition().getPaygroup()))) {
            return bioDemoValidationForHireForAdditionalPay(employeeActivitiesForm);
        } else {
            return GlobalVariables.getMessageMap().isEmpty();
        }
    }

    @Override
    public boolean isStepTwoValid(EmployeeActivitiesForm employeeActivitiesForm) {
        // Validity is read before the SRT adjustment, and that adjustment writes to the message
        // list rather than the error map, so it never makes this step fail.
        boolean isValid = GlobalVariables.getMessageMap().isEmpty();
        HireEmployDocument hireDoc = (HireEmployDocument) employeeActivitiesForm.getDocument();
        if (StringUtils.equals(hireDoc.getJob().getActionReason(), "SRT") && hireDoc.getJob().getPrimaryJob()) {
            hireDoc.getJob().setPrimaryJob(false);
            GlobalVariables.getMessageList().add("error.hire.srt.primary", new String[] {});
        }
        
        return isValid;
    }

    // bio/demo validation; on failure the error links to a person document where the data can be fixed
    public boolean bioDemoValidationForHireForAdditionalPay(EmployeeActivitiesForm employeeActivitiesForm) {
        // The person is fetched by emplid as of the effective date of the form's job.
        Person per = HredocServiceLocator.getPersonDataAccessService().getPerson(getEmployeeActivitiesDocument().getJob().getEmployee().getEmplid(), getEmployeeActivitiesDocumentForm().getJob().getEffectiveDate());
        if (bioDemoValidationRule.bioDemoValidationForHire(per, getEmployeeActivitiesDocument().getJob().getPosition())) {
            return true;
        } else {
            DateFormat dfmt = new SimpleDateFormat("MM/dd/yyyy");

            String initiateURL = "";
            String initiatePreText = "";
            String initiateText = "";
            Person person = getJob().getEmployee();
            // A locked person gets a link that displays the locking document, with its id as the
            // link text. Otherwise the link initiates a new person maintenance document prefilled
            // with the emplid and the lookup date.
            if (person.isLocked()) {
                initiatePreText = "Locked by eDoc:  ";
                Properties parameters = new Properties();
                parameters.put("docId", person.getDocumentLock().getDocumentId());
                parameters.put("command", "displayDocSearchView");
                parameters.put("methodToCall", "docHandler");
                initiateURL = UrlFactory.parameterizeUrl(getKualiConfigurationService().getPropertyString("application.url") + "/" + "MaintainPersonDocument.do", parameters);
                initiateText = person.getDocumentLock().getDocumentId();
            } else {
                Properties parameters = new Properties();
                parameters.put("command", "initiate");
                parameters.put("methodToCall", "docHandler");
                parameters.put("docTypeName", "MaintainPersonDocument");
                parameters.put("lookupEmplId", getJob().getEmployee().getEmplid());
                // The lookup date's dashes are turned into slashes before it goes into the URL.
                parameters.put("lookupEffectiveDate", StringUtils.replace(employeeActivitiesForm.getLookupEffectiveDate().toString(), "-", "/"));
                initiateURL = UrlFactory.parameterizeUrl(getKualiConfigurationService().getPropertyString("application.url") + "/" + "MaintainPersonDocument.do", parameters);
                initiateText = "Initiate a Maintain Person Document";
            }
            // Message arguments in order: the effective date as MM/dd/yyyy, the pre-text, the URL
            // and the link text.
            GlobalVariables.getMessageMap().putError("biodemo.stepone", "error.hire.biodemo.common", new String[] {dfmt.format(getEmployeeActivitiesDocument().getJob().getEffectiveDate()), initiatePreText, initiateURL, initiateText});
            return false;
        }
    }

@Override
protected boolean processCustomRouteDocumentBusinessRules(Document document) {
    return super.processCustomRouteDocumentBusinessRules(document);
}
}
