/*
 * Runs the create-position and maintain-position documents through their screens in several user
 * sessions. It checks field errors, the staging rows after saveToPeopleSoft, and the stored status
 * after saveToPSComplete. Each test routes as hruser1, approves as a department reviewer and saves
 * as the final approver. It then has peopleSoft mark the step rows done, completes the document,
 * and ends with the position inquiry. Helpers open documents by URL, read the form and the first
 * error key from request attributes, and query status from the document data table.
 */
package edu.iu.hrms.hredoc.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.web.PositionDocumentForm;
import edu.iu.hrms.hredoc.web.StrutsTestSupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.kuali.rice.kns.util.ErrorMessage;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The position documents through their screens: hruser1 creates a staff position in BL-UITS and maintains the
 * position of David Davis (00200002, BL-CHEM); the department's reviewer approves, the final approver saves to
 * PeopleSoft, PeopleSoft (played here by the test) does the steps, and the final approver completes the document.
 */
public class PositionDocumentsTest extends StrutsTestSupport {
    /**
     * Prefix of every position field posted to the form; for example, P + "title" becomes
     * document.position.title.
     */
    private static final String P = "document.position.";
    private static final String TODAY = new SimpleDateFormat("MM/dd/yyyy").format(new Date());

    @Test
    public void createPosition() throws Exception {
        Browser initiator = new Browser("hruser1").get("/CreatePositionDocument.do?methodToCall=docHandler&command=initiate");
        // The first date posted is 01/01/2020, and step one must reject it as out of range.
        // Today's date is posted next.
        initiator.press("stepOne", P + "effectiveDate=01/01/2020", P + "businessUnit=IUBLA", P + "createPositionType=SB");
        assertEquals("error.effdt.outOfRange", error(initiator, P + "effectiveDate"));
        initiator.press("stepOne", P + "effectiveDate=" + TODAY);
        initiator.press("route", P + "title=Network Engineer", P + "department.departmentId=BL-UITS",
                P + "reportsToPosition.positionNumber=00100001", P + "jobcode.standardHours=40", P + "maxHeadCount=1");
        String documentNumber = documentNumber(initiator);
        assertEquals("R", status(documentNumber));

        // The reviewer approves before the final approver opens the document. The approver's
        // session, opened next, is kept for every later press.
        open("reviewer-uits", "CreatePositionDocument", documentNumber).press("approve");
        // only the final approver may give a new staff position its job code
        Browser finalApprover = open("finalapprover1", "CreatePositionDocument", documentNumber);
        // refreshJobcode is pressed with STF020 before saving, and the staged position row is then
        // expected to carry that job code.
        finalApprover.press("refreshJobcode", P + "jobcode.jobcode=STF020").press("saveToPeopleSoft");
        assertEquals(1, jdbc().queryForInt("select count(*) from HRE_DOCUMENT_STP_T where DOCUMENT_ID = ? and COMPONENT_NAME = 'POSITION_DATA'",
                documentNumber));
        assertEquals("STF020", jdbc().queryForObject("select JOBCODE from HRE_POSITION_T where DOCUMENT_ID = ? and POSITION_NBR = '00000000'",
                String.class, documentNumber));

        peopleSoft(documentNumber);
        // Writes the number that the external system would assign, so the completed form and the
        // inquiry both show 00100006.
        jdbc().update("update HRE_POSITION_T set POSITION_NBR = ? where DOCUMENT_ID = ?", "00100006", documentNumber);
        finalApprover.press("saveToPSComplete");
        // Status is read from the document data table, so it reflects what completion stored
        // rather than the form's copy.
        assertEquals("P", status(documentNumber));
        assertEquals("00100006", form(finalApprover).getPositionDocument().getPosition().getPositionNumber());

        Position inquired = initiator.get("/PositionInquiry.do?methodToCall=start&docId=" + documentNumber).attribute("position");
        assertEquals("00100006", inquired.getPositionNumber());
        assertEquals("BL-UITS", inquired.getDepartment().getDepartmentId());
    }

    @Test
    public void maintainPositionWithIncumbent() throws Exception {
        Browser initiator = new Browser("hruser1").get("/MaintainPositionDocument.do?methodToCall=docHandler&command=initiate"
                + "&docTypeName=MaintainPositionDocument&lookupPositionNo=00200002&lookupEffectiveDate=01/01/2020");
        // INA is posted first and must fail with positionHasIncumbents. Then only the reason is
        // posted again, as UPD.
        initiator.press("stepOne", P + "effectiveDate=" + TODAY, P + "eaAction=POS", P + "actionReason=INA");
        assertEquals("actionReason.INA.positionHasIncumbents", error(initiator, P + "actionReason"));
        initiator.press("stepOne", P + "actionReason=UPD");
        // After step one the form lists the position's incumbents. The first entry, 2000000004, is
        // checked again in the staging rows and in the inquiry.
        assertEquals("2000000004", form(initiator).getPositionDocument().getPosition().getIncumbents().get(0).getEmplid());
        initiator.press("route", P + "title=Senior Laboratory Assistant", P + "maxHeadCount=3");
        String documentNumber = documentNumber(initiator);

        open("reviewer-chem", "MaintainPositionDocument", documentNumber).press("approve");
        Browser finalApprover = open("finalapprover1", "MaintainPositionDocument", documentNumber).press("saveToPeopleSoft");
        // The staged step number 2 must be JOB_DATA for the incumbent 2000000004.
        assertEquals("JOB_DATA 2000000004", jdbc().queryForObject("select COMPONENT_NAME || ' ' || EMPLID from HRE_DOCUMENT_STP_T"
                + " where DOCUMENT_ID = ? and STEP_NO = 2", String.class, documentNumber));
        assertEquals("Senior Laboratory Assistant", jdbc().queryForObject("select DESCR from HRE_POSITION_T where DOCUMENT_ID = ?",
                String.class, documentNumber));
        // The join counts incumbent rows whose employee also has a staged job row on position
        // 00200002 in the same document. Exactly one such row is expected.
        assertEquals(1, jdbc().queryForInt("select count(*) from HRE_INCUMBENTS_T i, HRE_JOB_T j where i.DOCUMENT_ID = ?"
                + " and j.DOCUMENT_ID = i.DOCUMENT_ID and j.EMPLID = i.EMPLID and j.POSITION_NBR = '00200002'", documentNumber));

        peopleSoft(documentNumber);
        finalApprover.press("saveToPSComplete");
        assertEquals("P", status(documentNumber));

        Position inquired = initiator.get("/PositionInquiry.do?methodToCall=start&docId=" + documentNumber).attribute("position");
        assertEquals("Senior Laboratory Assistant", inquired.getTitle());
        assertEquals("2000000004", inquired.getIncumbents().get(0).getEmplid());
    }

    /** the user opens the document from its link */
    private static Browser open(String networkId, String documentType, String documentNumber) throws Exception {
        return new Browser(networkId).get("/" + documentType + ".do?methodToCall=docHandler&command=displayDocSearchView&docId="
                + documentNumber);
    }

    /** PeopleSoft has done every step */
    private static void peopleSoft(String documentNumber) {
        // The update count must be above zero, so a save that staged no step rows fails here
        // rather than at completion.
        assertTrue(jdbc().update("update HRE_DOCUMENT_STP_T set STATUS = 'Y' where DOCUMENT_ID = ?", documentNumber) > 0);
    }

    private static PositionDocumentForm form(Browser browser) {
        return browser.attribute("KualiForm");
    }

    private static String documentNumber(Browser browser) {
        return form(browser).getDocument().getDocumentNumber();
    }

    /**
     * The string document id is bound as a Long for this table's DOCUMENT_ID.
     */
    private static String status(String documentNumber) {
        return jdbc().queryForObject("select DOCUMENT_STATUS from HRE_DOCUMENT_DATA2_T where DOCUMENT_ID = ?", String.class,
                Long.valueOf(documentNumber));
    }

    /**
     * Expects at least one error for the property. With no entry, the list is null and the call
     * throws a NullPointerException, which fails the test.
     */
    @SuppressWarnings("unchecked")
    private static String error(Browser browser, String property) {
        Map<String, Object> errors = browser.attribute("ErrorMap");
        return ((List<ErrorMessage>) errors.get(property)).get(0).getErrorKey();
    }

    private static JdbcTemplate jdbc() {
        return HredocServiceLocator.getHreJdbcTemplate();
    }
}
