/*
 * Drives the add-person and maintain-person documents to final through separate browser sessions
 * for the initiator and the final approver. Along the way it checks field errors, route status and
 * the staging rows written on save. Between saveToPeopleSoft and saveToPSComplete, the test plays
 * the external system itself. It marks every step row done and, for a new person, writes the
 * assigned employee id into the staging row. Small helpers read the form, route status and error
 * keys from request attributes. They also run single-column queries whose result lists are
 * compared by their toString text.
 */
package edu.iu.hrms.hredoc.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.person.web.PersonDocumentForm;
import edu.iu.hrms.hredoc.web.StrutsTestSupport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.kuali.rice.kns.util.ErrorMessage;
import org.kuali.rice.kns.util.MessageMap;
import org.kuali.rice.kns.web.ui.ResultRow;

/**
 * The person documents from their screens to FINAL: a new person (NP) added with its mistakes corrected, saved to
 * PeopleSoft by the final approver and acknowledged by its initiator; a person (PM) maintained from the person lookup
 * after a too early effective date. PeopleSoft itself (it works the steps and gives the new person an id) is played
 * by updating the step and staging rows it would update.
 */
public class PersonDocumentsTest extends StrutsTestSupport {
    /**
     * Computed once when the class loads, in the MM/dd/yyyy form used for every date field posted
     * below.
     */
    private static final String TODAY = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
    /**
     * Prefix of every person field name posted to the form; for example, P + "gender" becomes
     * document.person.gender.
     */
    private static final String P = "document.person.";

    @Test
    public void addNewPersonToFinal() throws Exception {
        Browser initiator = new Browser("hruser1");
        initiator.get("/AddNewPersonDocument.do?methodToCall=docHandler&command=initiate&docTypeName=AddNewPersonDocument");
        // The document number exists right after initiation, before any step is pressed. It is
        // kept for the approver's and initiator's later URL opens and queries.
        String docId = form(initiator).getDocNum();
        initiator.press("stepOne", P + "usStatus=L", P + "effdtBioDemo=" + TODAY, P + "businessUnit=IUBLA",
                P + "department.departmentId=bl-chem", P + "iu_position_type=SB", "document.i9Document=true");
        assertTrue(form(initiator).isStepOneComplete());
        // Address2 of the campus address is never posted, yet it reads CHEM after step one, so
        // that step fills it itself.
        assertEquals("CHEM", form(initiator).getPerson().getCampusAddress().getAddress2());

        // This first route carries two deliberate mistakes: national id 98-765, and a passport
        // name with no last name. Routing must fail on both and leave the document unrouted.
        initiator.press("route", P + "primaryName.firstName=Omar", P + "primaryName.lastName=Ortiz",
                P + "passportName.firstName=Omar", P + "nationalId=98-765", P + "birthDate=07/08/1985", P + "gender=M",
                P + "ethnicGroup=3", P + "militaryStatus=1", P + "ctznshp_country=CAN", P + "homeAddress.address1=3 Oak Ln",
                P + "homeAddress.city=Bloomington", P + "homeAddress.state=IN", P + "homeAddress.postal=47403",
                P + "homeAddress.phone=812-555-0303", P + "campusAddress.address1=Chemistry C200", P + "foreignAddress.address1=",
                P + "visa.placeIssued=Chicago, IL");
        assertEquals("error.national_id.format", error(initiator, P + "nationalId"));
        assertEquals("error.name.incomplete", error(initiator, P + "passportName.lastName"));
        assertEquals("I", status(initiator));
        // Only the two faulty fields are posted again. The other values from the first route must
        // still be on the form for this route to pass.
        initiator.press("route", P + "nationalId=987-65-4321", P + "passportName.lastName=Ortiz");
        assertEquals("R", status(initiator));

        Browser finalApprover = new Browser("finalapprover1");
        finalApprover.get("/AddNewPersonDocument.do?methodToCall=docHandler&command=displayDocSearchView&docId=" + docId);
        finalApprover.press("saveToPeopleSoft");
        // rows returns the list's toString, so the expected text uses brackets and comma-space
        // separators. The order by STEP_NO fixes which component comes first.
        assertEquals("[SCC_BIO_DEMO, NAMES_PERS]", rows("select COMPONENT_NAME from HRE_DOCUMENT_STP_T where DOCUMENT_ID = ? order by STEP_NO", docId));
        // EMPLID reads NEW because the person has no id yet. The test replaces it below, before
        // saveToPSComplete.
        assertEquals("[NEW 987-65-4321 L CAN]", rows("select EMPLID || ' ' || NATIONAL_ID || ' ' || US_STATUS || ' ' || CITIZENSHIP_COUNTRY from HRE_PERSONAL_T where DOCUMENT_ID = ?", docId));
        assertEquals("[PRF Ortiz, PRI Ortiz, PSP Ortiz]", rows("select NAME_TYPE || ' ' || LAST_NAME from HRE_NAMES_T where DOCUMENT_ID = ? order by 1", docId));
        // coalesce takes POSTAL when set and ADDRESS2 otherwise. So the home row shows 47403, and
        // the campus row, with no postal code, shows the CHEM filled in step one.
        assertEquals("[CAMP CHEM, HOME 47403]", rows("select ADDRESS_TYPE || ' ' || coalesce(POSTAL, ADDRESS2) from HRE_ADDRESSES_T where DOCUMENT_ID = ? order by 1", docId));
        assertEquals("[I-9 A, LPR A]", rows("select VISA_PERMIT_TYPE || ' ' || VISA_WRKPMT_STATUS from HRE_VISA_PMT_DATA_T where DOCUMENT_ID = ? order by 1", docId));

        // Both updates must come before saveToPSComplete: all steps are marked done, and the
        // employee id 2000000101 is written in place of NEW.
        peopleSoftWorksTheSteps(docId);
        HredocServiceLocator.getHreJdbcTemplate().update("update HRE_PERSONAL_T set EMPLID = ? where DOCUMENT_ID = ?", "2000000101", docId);
        finalApprover.press("saveToPSComplete");
        // The document is not final yet. It waits for the initiator's acknowledgement checked
        // below, and only after acknowledge does the status read F.
        assertEquals("P", status(finalApprover));
        assertEquals("2000000101", form(finalApprover).getPerson().getEmplid());

        initiator.get("/AddNewPersonDocument.do?methodToCall=docHandler&command=displayDocSearchView&docId=" + docId);
        assertTrue(form(initiator).getWorkflowDocument().isAcknowledgeRequested());
        initiator.press("acknowledge");
        assertEquals("F", status(initiator));

        initiator.get("/PersonInquiry.do?methodToCall=start&docId=" + docId);
        // The inquiry shows the final document's data from the staging rows, including the
        // employee id written above and the home address line from the route.
        Person person = initiator.attribute("person");
        assertEquals("2000000101 Ortiz 3 Oak Ln", person.getEmplid() + " " + person.getPassportName().getLastName() + " "
                + person.getHomeAddress().getAddress1());
    }

    @Test
    public void maintainPersonFromTheLookupToFinal() throws Exception {
        Browser initiator = new Browser("hruser1");
        initiator.get("/kr/lookup.do?methodToCall=search&businessObjectClassName=edu.iu.hrms.hredoc.person.Person"
                + "&documentType=MaintainPersonDocument&idType=university&emplid=2000000005");
        List<ResultRow> found = initiator.attribute("reqSearchResults");
        // The action URLs are HTML. The pattern takes the MaintainPersonDocument link up to the
        // first quote, angle bracket or space. The assertion message shows the HTML if no link is
        // found.
        Matcher link = Pattern.compile("/MaintainPersonDocument\\.do\\?[^\"'<> ]*").matcher(found.get(0).getActionUrls());
        assertTrue(found.get(0).getActionUrls(), link.find());
        initiator.get(link.group().replace("&amp;", "&"));
        String docId = form(initiator).getDocNum();

        // Step one is first posted with 06/01/2019, which must be rejected with the effdt error
        // checked next. Only the date is posted again after that.
        initiator.press("stepOne", P + "effdtBioDemo=06/01/2019", P + "businessUnit=IUBLA", P + "department.departmentId=BL-CHEM",
                P + "iu_position_type=SM");
        assertTrue(errors(initiator, P + "effdtBioDemo").contains("error.effdt.invalid.to.previous.noequal"));
        initiator.press("stepOne", P + "effdtBioDemo=" + TODAY);
        // Once step one passes, the form holds the person's existing data, such as the last name
        // Evans, without it being posted.
        assertEquals("Evans", form(initiator).getPerson().getPrimaryName().getLastName());
        initiator.press("route", P + "homeAddress.address1=500 S Walnut St", P + "campusAddress.address1=Chemistry C121");
        assertEquals("R", status(initiator));
        // Routing records a PERSON lock on the employee id. After completion below, the same kind
        // of query must return no rows.
        assertEquals("[2000000005 PERSON]", rows("select EMPLID || ' ' || LOCK_TYPE from HRE_LOCK_TABLE_T where DOCUMENT_ID = ?", docId));

        Browser finalApprover = new Browser("finalapprover1");
        finalApprover.get("/MaintainPersonDocument.do?methodToCall=docHandler&command=displayDocSearchView&docId=" + docId);
        finalApprover.press("saveToPeopleSoft");
        assertEquals("[SCC_BIO_DEMO, NAMES_PERS]", rows("select COMPONENT_NAME from HRE_DOCUMENT_STP_T where DOCUMENT_ID = ? order by STEP_NO", docId));
        assertEquals("[CAMP Chemistry C121, HOME 500 S Walnut St]", rows("select ADDRESS_TYPE || ' ' || ADDRESS1 from HRE_ADDRESSES_T where DOCUMENT_ID = ? order by 1", docId));
        // Only PRF and PRI name rows are staged for the maintained person, against PRF, PRI and
        // PSP for the new person above.
        assertEquals("[2000000005 PRF, 2000000005 PRI]", rows("select EMPLID || ' ' || NAME_TYPE from HRE_NAMES_T where DOCUMENT_ID = ? order by 1", docId));
        peopleSoftWorksTheSteps(docId);
        finalApprover.press("saveToPSComplete");
        assertEquals("F", status(finalApprover));
        assertEquals("[]", rows("select LOCK_TYPE from HRE_LOCK_TABLE_T where DOCUMENT_ID = ?", docId));

        initiator.get("/PersonInquiry.do?methodToCall=start&docId=" + docId);
        assertEquals("500 S Walnut St", ((Person) initiator.attribute("person")).getHomeAddress().getAddress1());
    }

    private static PersonDocumentForm form(Browser browser) {
        return browser.attribute("KualiForm");
    }

    /**
     * Reads the route status letter from the workflow document held by the form, not from the
     * database.
     */
    private static String status(Browser browser) {
        return form(browser).getWorkflowDocument().getRouteHeader().getDocRouteStatus();
    }

    @SuppressWarnings("unchecked")
    private static List<String> errors(Browser browser, String property) {
        List<String> keys = new ArrayList<String>();
        List<ErrorMessage> messages = (List<ErrorMessage>) ((MessageMap) browser.attribute("ErrorMap")).get(property);
        for (int i = 0; messages != null && i < messages.size(); i++) {
            keys.add(messages.get(i).getErrorKey());
        }
        return keys;
    }

    /**
     * Gives the first error key for the property, or null when there is none.
     */
    private static String error(Browser browser, String property) {
        List<String> keys = errors(browser, property);
        return keys.isEmpty() ? null : keys.get(0);
    }

    /**
     * Binds the document id as the only parameter. It returns the list's toString, for example
     * [SCC_BIO_DEMO, NAMES_PERS], or [] when nothing matches.
     */
    private static String rows(String sql, String docId) {
        return HredocServiceLocator.getHreJdbcTemplate().queryForList(sql, new Object[] { docId }, String.class).toString();
    }

    /**
     * Sets every step row of the document to status Y, as the external system would after doing
     * the steps.
     */
    private static void peopleSoftWorksTheSteps(String docId) {
        HredocServiceLocator.getHreJdbcTemplate().update("update HRE_DOCUMENT_STP_T set STATUS = 'Y' where DOCUMENT_ID = ?", docId);
    }
}
