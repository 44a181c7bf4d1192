package edu.iu.hrms.hredoc.job.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.MassEmployeeDocument;
import edu.iu.hrms.hredoc.web.StrutsTestSupport;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.kuali.rice.kns.util.ErrorMessage;
import org.kuali.rice.kns.util.MessageMap;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The three mass documents through their worksheet (massWorksheet.jspf): hruser1 searches BL-CHEM jobs by salary plan
 * (three employees each), includes the first two rows, routes; reviewer-chem approves, finalapprover1 saves to
 * PeopleSoft, PeopleSoft does the steps, finalapprover1 completes: PROCESSED
 * (the personnel approver's acknowledgement open). Each also makes the mistake the code checks.
 */
public class MassEmployeeDocumentsTest extends StrutsTestSupport {
    private static final String C = "document.massSearchCriteria.";
    private static final String[] FIRST_TWO = { "document.jobs[0].include=true", "document.jobs[1].include=true" };

    /** David Davis and Frank Foster of Davis, Foster, Green (hourly): an increase of 1.25 each, the other rates left at 0.00. */
    @Test
    public void massMaintainPayRate() throws Exception {
        Browser initiator = search("MassMaintainPayRateDocument", "HR");
        initiator.press("applyDefault", with("document.defaultActionReason=MER"));
        assertEquals("error.massPayRate.noCompRate", error(initiator, "document.defaultCompRate"));
        initiator.press("applyDefault", with("document.defaultActionReason=MER", "document.defaultIncrRate=1.25",
                "document.defaultCompRate=0.00", "document.defaultPercentRate=0.00"));
        assertEquals(new BigDecimal("16.25"), document(initiator).getJobs().get(0).getAdjustedCompRate());

        String docId = routeToFinal(initiator, "JOB_DATA 2000000004-0", "JOB_DATA 2000000006-0");
        assertEquals(Arrays.asList("2000000004 PAY MER 16.25", "2000000006 PAY MER 15.25"), jobRows(docId, "COMPRATE"));
    }

    /** Carol Clark and Henry Hill of Clark, Hill, Irving (academic, 12-month contracts ended): contracts for 2027. */
    @Test
    public void massRenewContract() throws Exception {
        Browser initiator = search("MassRenewContractDocument", "AC1", C + "standardHoursFrequency.standardHoursFrequency=WC");
        initiator.press("route");
        assertEquals("error.no.records.selected", error(initiator, "methodToCall.applyDefault"));
        initiator.press("applyDefault", with("document.defaultContractPayType=12 Month", "document.defaultContractBeginDate=01/01/2027",
                "document.defaultContractEndDate=12/31/2027", "document.defaultCompRate=75000", "document.defaultStandardHours=40"));

        String docId = routeToFinal(initiator, "JOB_DATA 2000000003-0", "CONTRACT_PAY 2000000003-0", "JOB_DATA 2000000008-0",
                "CONTRACT_PAY 2000000008-0");
        assertEquals(Arrays.asList("2000000003 DTA RNC 75000.00", "2000000008 DTA RNC 75000.00"), jobRows(docId, "COMPRATE"));
        assertEquals(2, jdbc().queryForInt("select count(*) from HRE.HRE_EA_CONTRACT_T where DOCUMENT_ID = ? and CONTRACT_BEGIN_DT = ?"
                + " and CONTRACT_END_DT = ?", docId, java.sql.Date.valueOf("2027-01-01"), java.sql.Date.valueOf("2027-12-31")));
    }

    /** David Davis (whose secondary job becomes his primary job first) and Frank Foster: end of appointment. */
    @Test
    public void massTerminate() throws Exception {
        Browser initiator = search("MassTerminateEmployeeDocument", "HR");
        initiator.press("route");
        assertEquals("error.no.records.selected", error(initiator, "methodToCall.applyDefault"));
        initiator.press("applyDefault", with("document.defaultActionReason=END"));

        String docId = routeToFinal(initiator, "JOB_DATA 2000000004-1", "JOB_DATA 2000000004-0", "JOB_DATA 2000000006-0");
        assertEquals(Arrays.asList("2000000004 DTA CJI P", "2000000004 TER END S", "2000000006 TER END P"), jobRows(docId, "JOB_INDICATOR"));
    }

    /** hruser1 starts the document from the start page's link and searches IUBLA / BL-CHEM / the salary plan */
    private static Browser search(String documentType, String salaryPlan, String... criteria) throws Exception {
        Browser initiator = new Browser("hruser1").get("/" + documentType + ".do?methodToCall=docHandler&command=initiate&docTypeName="
                + documentType);
        // the page posts every criterion, blank or not
        initiator.press("search", with(criteria, C + "businessUnit=IUBLA", C + "department.departmentId=BL-CHEM",
                C + "salaryPlan.salaryPlanId=" + salaryPlan, C + "position.positionNumber=", C + "voucherCode.voucherCode=",
                C + "workArea.workAreaId=", C + "emplId="));
        assertEquals(3, document(initiator).getJobs().size());
        return initiator;
    }

    /**
     * Routes with the first two rows included (each page posts their include boxes), the department's reviewer approves,
     * the final approver saves to PeopleSoft (the steps written are checked), PeopleSoft does them and the final approver
     * completes the document.
     */
    private static String routeToFinal(Browser initiator, String... steps) throws Exception {
        String docId = document(initiator).getDocumentNumber();
        initiator.press("route", FIRST_TWO);
        assertEquals("R", status(docId));
        assertEquals(2, document(initiator).getJobs().size());

        String page = initiator.page(), open = "/" + initiator.attribute("path") + ".do?methodToCall=docHandler&command=displayDocSearchView&docId="
                + docId;
        new Browser("reviewer-chem").get(open).press("approve", FIRST_TWO);
        Browser finalApprover = new Browser("finalapprover1").get(open).press("saveToPeopleSoft", FIRST_TWO);
        assertEquals(Arrays.asList(steps), jdbc().queryForList("select COMPONENT_NAME || ' ' || EMPLID || '-' || EMPL_RCD from"
                + " HRE.HRE_DOCUMENT_STP_T where DOCUMENT_ID = ? and STATUS = 'N' order by STEP_NO", String.class, docId));

        markStepsDone(docId);
        finalApprover.get(open).press("saveToPSComplete", FIRST_TWO);
        assertEquals(page, finalApprover.page());
        assertEquals("PROCESSED", ((MassEmployeeDocumentForm) finalApprover.attribute("KualiForm")).getWorkflowDocument().getStatusDisplayValue());
        assertEquals("P", status(docId));
        assertEquals(0, jdbc().queryForInt("select count(*) from HRE.HRE_LOCK_TABLE_T where DOCUMENT_ID = ?", docId));
        return docId;
    }

    /** the first two rows' include boxes and the given fields */
    private static String[] with(String... fields) {
        return with(fields, FIRST_TWO);
    }

    private static String[] with(String[] fields, String... more) {
        List<String> all = new java.util.ArrayList<String>(Arrays.asList(fields));
        all.addAll(Arrays.asList(more));
        return all.toArray(new String[all.size()]);
    }

    private static MassEmployeeDocument document(Browser browser) {
        return ((MassEmployeeDocumentForm) browser.attribute("KualiForm")).getMassDocument();
    }

    @SuppressWarnings("unchecked")
    private static String error(Browser browser, String property) {
        List<ErrorMessage> errors = (List<ErrorMessage>) ((MessageMap) browser.attribute("ErrorMap")).get(property);
        assertTrue(property + " has no error", errors != null);
        return errors.get(0).getErrorKey();
    }

    private static String status(String docId) {
        return jdbc().queryForObject("select DOCUMENT_STATUS from HRE.HRE_DOCUMENT_DATA2_T where DOCUMENT_ID = ?", String.class,
                Long.valueOf(docId));
    }

    /** the staging job rows of the document: emplid, action, reason and the given column */
    private static List<String> jobRows(String docId, String column) {
        return jdbc().queryForList("select EMPLID || ' ' || ACTION || ' ' || ACTION_REASON || ' ' || " + column
                + " from HRE.HRE_JOB_T where DOCUMENT_ID = ? order by EMPLID, EMPL_RCD desc", String.class, docId);
    }

    private static JdbcTemplate jdbc() {
        return HredocServiceLocator.getHreJdbcTemplate();
    }
}
