/*
 * Runs two Maintain Pay Rate documents against one job to check the document lock. While the first
 * document is open, the lock table holds one row for it, and a second initiation on the same job
 * ends on the error page naming the first document. Once the first is routed, approved, saved and
 * completed, its lock rows are gone. The second initiation then opens normally and gets its own
 * lock row.
 */
package edu.iu.hrms.hredoc.document.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.web.StrutsTestSupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;
import org.kuali.rice.kns.web.ui.ResultRow;

/** Document locks (HRE_LOCK_TABLE_T, document.locking.on) as two Maintain Pay Rate documents on one job meet them. */
public class DocumentLocksTest extends StrutsTestSupport {
    /**
     * Formatted once when the class loads, in the MM/dd/yyyy form in which the date fields are
     * posted.
     */
    private static final String TODAY = new SimpleDateFormat("MM/dd/yyyy").format(new Date());

    /** A second pay rate document on Alice Adams's job is refused while the first is open, allowed once it is completed. */
    @Test
    public void secondDocumentOnTheSameJobWaitsForTheFirst() throws Exception {
        Browser first = new Browser("hruser1").get(initiate());
        String firstId = docId(first);
        assertEquals(1, lockRows(firstId));

        Browser second = new Browser("approver1").get(initiate());
        assertEquals("/WEB-INF/jsp/error.jsp", second.page());
        assertTrue(((Exception) second.attribute("error")).getMessage().endsWith("Lock already exists. Refer to document: " + firstId));
        // The lock lookup, run as a superuser and filtered on the employee, shows only the first
        // document's lock; its third column holds the document id.
        List<ResultRow> locks = new Browser("superuser1").get("/kr/lookup.do?methodToCall=search&businessObjectClassName="
                + DocumentLock.class.getName() + "&emplid=2000000001").attribute("reqSearchResults");
        assertEquals(1, locks.size());
        assertEquals(firstId, locks.get(0).getColumns().get(2).getPropertyValue()); // documentId

        first.press("stepOne", "document.job.effectiveDate=" + TODAY).press("stepTwo", "document.job.actionReason=MER")
                .press("stepThree", "document.job.comprate=64000").press("route");
        new Browser("reviewer-uits").get(open(firstId)).press("approve");
        Browser finalApprover = new Browser("finalapprover1").get(open(firstId)).press("saveToPeopleSoft");
        markStepsDone(firstId);
        finalApprover.get(open(firstId)).press("saveToPSComplete");
        // No lock row remains for the first document after completion, and that is what lets the
        // refused browser initiate again below.
        assertEquals(0, lockRows(firstId));

        // The refused browser retries the same initiation URL and now reaches the pay rate page.
        String secondId = docId(second.get(initiate()));
        assertEquals("/WEB-INF/jsp/MaintainPayRateDocument.jsp", second.page());
        assertEquals(1, lockRows(secondId));
    }

    /**
     * Initiation URL for record 0 of the employee, with the lookup effective date built by the
     * date helper from the 01/01/yyyy pattern.
     */
    private static String initiate() {
        return "/MaintainPayRateDocument.do?methodToCall=docHandler&command=initiate&docTypeName=MaintainPayRateDocument"
                + "&lookupEmplId=2000000001&lookupEmplRecord=0&lookupEffectiveDate=" + date("01/01/yyyy", 0, 0);
    }

    private static String open(String docId) {
        return "/MaintainPayRateDocument.do?methodToCall=docHandler&command=displayDocSearchView&docId=" + docId;
    }

    private static String docId(Browser browser) {
        return ((KualiDocumentFormBase) browser.attribute("KualiForm")).getDocument().getDocumentNumber();
    }

    private static int lockRows(String docId) {
        return HredocServiceLocator.getHreJdbcTemplate().queryForInt("select count(*) from HRE.HRE_LOCK_TABLE_T where DOCUMENT_ID = ?", docId);
    }
}
