/*
 * Exercises what happens around Maintain Pay Rate documents when rows are written straight to the
 * database between browser steps. One test inserts a later job row after approval. It expects the
 * document to be disapproved when the final approver opens it, with its lock rows gone. The other
 * test confirms that a routed document has staging rows, disapproves it, and runs the superuser
 * document operations to clean those rows up. The helpers routed, open, jdbc and count share one
 * JdbcTemplate and build the URLs and queries both tests use.
 */
package edu.iu.hrms.hredoc.peoplesoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.web.StrutsTestSupport;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;
import org.springframework.jdbc.core.JdbcTemplate;

/** The PeopleSoft save machinery around Maintain Pay Rate documents: key verification and the staging cleanup. */
public class PeopleSoftSaveTest extends StrutsTestSupport {
    /**
     * Computed once when the class loads. A run that crosses midnight keeps the earlier day.
     */
    private static final String TODAY = new SimpleDateFormat("MM/dd/yyyy").format(new Date());

    /** PeopleSoft gets a newer row of Alice Adams's job while her pay rate document is en route: disapproved on opening. */
    @Test
    public void newerJobRowDisapprovesTheDocument() throws Exception {
        String docId = routed("2000000001", "61000");
        new Browser("reviewer-uits").get(open(docId)).press("approve");
        // The inserted row's effective date is now plus 86400000 ms times 30, which is thirty days
        // ahead. That makes it newer than the routed document's row, which is dated today.
        jdbc().update("insert into SYSADM.PS_JOB (EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ACTION, ACTION_REASON) values (?, 0, ?, 0, 'DTA', 'CHG')",
                "2000000001", new java.sql.Date(System.currentTimeMillis() + 86400000L * 30));
        // Only opening the document as the final approver happens here; no button is pressed
        // before the status is read.
        Browser finalApprover = new Browser("finalapprover1").get(open(docId));
        assertEquals("DISAPPROVED", ((KualiDocumentFormBase) finalApprover.attribute("KualiForm")).getWorkflowDocument().getStatusDisplayValue());
        assertTrue(GlobalVariables.getMessageList().toString().contains("error.document.activity.disapproved"));
        assertEquals(0, count("HRE_LOCK_TABLE_T", docId));
    }

    /** Bob Brown's time-keeping job: en route the pending assignment and job rows are staged; disapproved, the cleanup removes them. */
    @Test
    public void cleanupRemovesTheStagingRowsOfADisapprovedDocument() throws Exception {
        String docId = routed("2000000002", "20");
        assertEquals(1, count("HRE_JOB_T", docId));
        assertTrue(count("HRE_PENDING_ASSIGNMENT_T", docId) > 0);
        // The extra parameters answer the disapproval question screen: questionIndex picks it,
        // buttonClicked=0 chooses the first button, and reason gives the disapproval text.
        new Browser("reviewer-uits").get(open(docId)).press("disapprove", "questionIndex=DocDisapprove", "buttonClicked=0", "reason=wrong rate");
        assertEquals("D", jdbc().queryForObject("select DOCUMENT_STATUS from HRE.HRE_DOCUMENT_DATA2_T where DOCUMENT_ID = ?", String.class, Long.valueOf(docId)));
        // Three posts run in order in one superuser session: look up the document, start the
        // cleanup, then confirm it with an annotation.
        new Browser("superuser1").post("/DocumentOperations.do", "lookupDocumentId=" + docId, "methodToCall.lookup=x")
                .post("/DocumentOperations.do", "methodToCall.cleanup=x").post("/DocumentOperations.do", "annotation=disapproved", "methodToCall.cleanupConfirm=x");
        // The table name is passed as the assertion message, so a failure shows which table still
        // holds rows.
        for (String table : new String[] { "HRE_JOB_T", "HRE_DERIVED_JOB_T", "HRE_PENDING_ASSIGNMENT_T", "HRE_DOCUMENT_STP_T", "HRE_DOCUMENT_INFO_T" }) {
            assertEquals(table, 0, count(table, docId));
        }
    }

    /** hruser1 changes the employee's pay rate and routes the document; returns its id */
    private static String routed(String emplid, String rate) throws Exception {
        Browser initiator = new Browser("hruser1").get("/MaintainPayRateDocument.do?methodToCall=docHandler&command=initiate"
                + "&docTypeName=MaintainPayRateDocument&lookupEmplId=" + emplid + "&lookupEmplRecord=0&lookupEffectiveDate=" + TODAY);
        // The presses are chained on the returned Browser in the order stepOne, stepTwo,
        // stepThree, route. Each press posts only its own step's fields.
        initiator.press("stepOne", "document.job.effectiveDate=" + TODAY).press("stepTwo", "document.job.actionReason=MER")
                .press("stepThree", "document.job.comprate=" + rate).press("route");
        // The document number read from the form after routing is the id that every later URL and
        // query uses.
        return ((KualiDocumentFormBase) initiator.attribute("KualiForm")).getDocument().getDocumentNumber();
    }

    private static String open(String docId) {
        return "/MaintainPayRateDocument.do?methodToCall=docHandler&command=displayDocSearchView&docId=" + docId;
    }

    private static JdbcTemplate jdbc() {
        return HredocServiceLocator.getHreJdbcTemplate();
    }

    private static int count(String table, String docId) {
        // The table name is concatenated into the SQL and only docId is bound, so callers pass
        // only fixed table names.
        return jdbc().queryForInt("select count(*) from HRE." + table + " where DOCUMENT_ID = ?", docId);
    }
}
