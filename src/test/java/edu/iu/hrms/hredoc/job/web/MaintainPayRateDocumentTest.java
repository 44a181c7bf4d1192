/*
 * Drives one Maintain Pay Rate document through the program's Struts actions as several signed-in
 * users, one Browser each, and checks every result twice: on the rendered page and in the HRE
 * tables through a shared JdbcTemplate. The first test must press its actions in workflow order:
 * initiate from the job lookup, the three steps, save, route, approve, save to PeopleSoft, mark
 * the staged steps done, complete, acknowledge. The second test reuses one document for three
 * checks, so each check starts from the state the one before left behind. The private helpers
 * build the display URL, fetch the form and read the document data row by document number.
 */
package edu.iu.hrms.hredoc.job.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.iu.hrms.hredoc.exceptions.HreConcurrentException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.web.StrutsTestSupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;
import org.kuali.rice.core.config.ConfigContext;
import org.kuali.rice.kns.util.MessageMap;
import org.kuali.rice.kns.web.ui.ResultRow;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The shared document life on the Maintain Pay Rate document (MR), through the program's Struts mappings: from the job
 * lookup to FINAL, and the checked mistakes of the life.
 */
public class MaintainPayRateDocumentTest extends StrutsTestSupport {
    /**
     * The JSP a successful action renders; comparing page() with it tells a normal render apart
     * from error.jsp or unauthorized.jsp.
     */
    private static final String PAGE = "/WEB-INF/jsp/MaintainPayRateDocument.jsp";
    /**
     * Built once, when the class loads, in the MM/dd/yyyy form the effective date field is posted
     * in, so both tests post the same date.
     */
    private static final String TODAY = new SimpleDateFormat("MM/dd/yyyy").format(new Date());

    /**
     * Alice Adams's new rate: lookup, fill, save, route, org review (opened from the document search), save to PeopleSoft,
     * steps done, complete (PROCESSED), the personnel approver's acknowledgement (FINAL, the change note still listed by
     * the Job inquiry by document).
     */
    @Test
    public void payRateChangeRunsToFinal() throws Exception {
        // The lookup is limited to one employee and the Maintain Pay Rate document type; the first
        // result row's action link is what initiates the document.
        Browser initiator = new Browser("hruser1").get("/kr/lookup.do?methodToCall=search&businessObjectClassName="
                + "edu.iu.hrms.hredoc.job.Job&hreDocumentType=MaintainPayRateDocument&employee.emplid=2000000001");
        List<ResultRow> jobs = initiator.attribute("reqSearchResults");
        // getActionUrls returns HTML, so the href value is cut out and its &amp; entities turned
        // back into & before the link can be requested.
        initiator.get(StringUtils.substringBetween(jobs.get(0).getActionUrls(), "href=\"", "\"").replace("&amp;", "&"));
        // Read right after initiation, because every later query and URL is keyed by this number.
        String docId = form(initiator).getDocument().getDocumentNumber();
        // The steps are pressed in order, each posting the one field it handles; route with an
        // empty effective date is refused, as the second test shows.
        initiator.press("stepOne", "document.job.effectiveDate=" + TODAY).press("stepTwo", "document.job.actionReason=MER")
                .press("stepThree", "document.job.comprate=65000").press("save").press("route");
        assertEquals(PAGE, initiator.page());
        // The same status code R is expected in both the document data row and
        // HRE_DOCUMENT_INFO_T, so routing has written both tables.
        assertEquals("R", row(docId).get("DOCUMENT_STATUS"));
        assertEquals("R", jdbc().queryForObject("select DOCUMENT_STATUS from HRE.HRE_DOCUMENT_INFO_T where DOCUMENT_ID = ?", String.class, docId));

        // The reviewer finds the document through document search by the employee's university id,
        // not by number; the result's url value has no leading slash, hence the added one.
        Browser reviewer = new Browser("reviewer-uits").get("/DocumentSearch.do?methodToCall=search&documentTypeName="
                + "MaintainPayRateDocument&universityId=2000000001");
        List<Map<String, Object>> found = reviewer.attribute("results");
        reviewer.get("/" + found.get(0).get("url")).press("approve");
        assertEquals(PAGE, reviewer.page());
        // Saving to PeopleSoft stages the change: one new step with status N, the rate 65000
        // copied into HRE_JOB_T, and a PeopleSoft URL ending in this document's id.
        Browser finalApprover = new Browser("finalapprover1").get(open(docId)).press("saveToPeopleSoft");
        assertTrue(form(finalApprover).getPsURL().endsWith("lookupDocumentId=" + docId));
        assertEquals(1, jdbc().queryForInt("select count(*) from HRE.HRE_DOCUMENT_STP_T where DOCUMENT_ID = ? and STATUS = 'N'", docId));
        assertEquals(65000, jdbc().queryForInt("select COMPRATE from HRE.HRE_JOB_T where DOCUMENT_ID = ?", docId));

        // The staged steps are marked done before saveToPSComplete is pressed, as PeopleSoft would
        // do them.
        markStepsDone(docId);
        finalApprover.get(open(docId)).press("saveToPSComplete");
        assertEquals("PROCESSED", form(finalApprover).getWorkflowDocument().getStatusDisplayValue());
        // Completion leaves the document PROCESSED; only approver1's acknowledgement moves it to
        // FINAL, which the data row records as F.
        Browser approver = new Browser("approver1").get(open(docId)).press("acknowledge");
        assertEquals("FINAL", form(approver).getWorkflowDocument().getStatusDisplayValue());
        assertEquals("F", row(docId).get("DOCUMENT_STATUS"));
        // The inquiry by docId returns the job with its notes, and the first note must carry the
        // new rate.
        Job inquired = approver.get("/JobInquiry.do?methodToCall=start&docId=" + docId).attribute("job");
        assertTrue(inquired.getBoNotes().get(0).getNoteText().contains("65000"));
        // After FINAL the saved-to-PeopleSoft flag is 1 and no lock row is left for the document.
        assertEquals(1, ((Number) row(docId).get("SAVED_TO_PS_FLAG")).intValue());
        assertEquals(0, jdbc().queryForInt("select count(*) from HRE.HRE_LOCK_TABLE_T where DOCUMENT_ID = ?", docId));
    }

    /**
     * On David Davis's second job: route without an effective date, a user outside the route log (who may read it once a
     * campus admin), two users saving (the later one refused, unless the document is in exception routing).
     */
    @Test
    public void mistakesLeaveTheDocumentAsItWas() throws Exception {
        // The document is initiated straight through docHandler with the employee, record 1 and an
        // effective date, without the lookup.
        Browser initiator = new Browser("hruser1").get("/MaintainPayRateDocument.do?methodToCall=docHandler&command=initiate"
                + "&docTypeName=MaintainPayRateDocument&lookupEmplId=2000000004&lookupEmplRecord=1&lookupEffectiveDate=09/01/2025");
        String docId = form(initiator).getDocument().getDocumentNumber();
        // Route with an empty effective date renders the same page with error.required on that
        // field, and the row stays at status I.
        initiator.press("route", "document.job.effectiveDate=");
        assertEquals(PAGE, initiator.page());
        assertTrue(((MessageMap) initiator.attribute("ErrorMap")).get("document.job.effectiveDate").toString().contains("error.required"));
        assertEquals("I", row(docId).get("DOCUMENT_STATUS"));

        // approver1 is outside the route log of this unrouted document, so the unauthorized page
        // is expected.
        assertEquals("/WEB-INF/jsp/unauthorized.jsp", new Browser("approver1").get(open(docId)).page());
        // The group membership holds only for the next request and is deleted in finally, so later
        // tests see approver1 without it.
        jdbc().update("insert into RICE_GROUP_MEMBER (GROUP_ID, MEMBER_ID, MEMBER_TYPE_CD) values ('1006', '3000000002', 'P')");
        try {
            assertEquals(PAGE, new Browser("approver1").get(open(docId)).page()); // a Bloomington campus admin may read it
        } finally {
            jdbc().update("delete from RICE_GROUP_MEMBER where GROUP_ID = '1006' and MEMBER_ID = '3000000002'");
        }

        // The superuser opens the document before the initiator saves, so its form holds the older
        // version.
        Browser superUser = new Browser("superuser1").get(open(docId));
        // test.mode is turned off only around the two saves and set back in finally, whatever they
        // throw.
        ConfigContext.getCurrentContextConfig().overrideProperty("test.mode", "false"); // test mode skips the version check
        try {
            initiator.press("save", "document.job.effectiveDate=" + TODAY);
            superUser.press("save");
        } finally {
            ConfigContext.getCurrentContextConfig().overrideProperty("test.mode", "true");
        }
        // The second save, made from the older version, ends on error.jsp with an
        // HreConcurrentException, and the initiator's save remains.
        assertEquals("/WEB-INF/jsp/error.jsp", superUser.page());
        assertTrue(superUser.attribute("error") instanceof HreConcurrentException);

        // in exception routing several users work on the document: the later save stands
        jdbc().update("update RICE_DOC_HDR set STAT_CD = 'E' where DOC_HDR_ID = ?", Long.valueOf(docId));
        // The superuser reopens the document after the header status is set to E, so its form is
        // loaded under exception routing.
        superUser.get(open(docId));
        ConfigContext.getCurrentContextConfig().overrideProperty("test.mode", "false");
        try {
            // Same order as before, initiator first and then the superuser's older form with a new
            // rate; this time the normal page comes back and 54321 is in the stored document data.
            initiator.press("stepThree");
            superUser.press("stepThree", "document.job.comprate=54321");
        } finally {
            ConfigContext.getCurrentContextConfig().overrideProperty("test.mode", "true");
        }
        assertEquals(PAGE, superUser.page());
        assertTrue(jdbc().queryForObject("select DOCUMENT_DATA from HRE.HRE_DOCUMENT_DATA2_T where DOCUMENT_ID = ?", String.class, Long.valueOf(docId)).contains("54321"));
    }

    /**
     * The document-search display URL; each user who opens it goes through docHandler's check of
     * who may see the document.
     */
    private static String open(String docId) {
        return "/MaintainPayRateDocument.do?methodToCall=docHandler&command=displayDocSearchView&docId=" + docId;
    }

    /**
     * KualiForm is the request attribute that holds the action's form after the browser's last
     * request.
     */
    private static MaintainPayRateDocumentForm form(Browser browser) {
        return browser.attribute("KualiForm");
    }

    private static JdbcTemplate jdbc() {
        return HredocServiceLocator.getHreJdbcTemplate();
    }

    /**
     * DOCUMENT_ID is matched as a Long here; queryForMap fails unless exactly one row matches.
     */
    private static Map<String, Object> row(String docId) {
        return jdbc().queryForMap("select * from HRE.HRE_DOCUMENT_DATA2_T where DOCUMENT_ID = ?", Long.valueOf(docId));
    }
}
