/*
 * Drives one administrative-post document through the Struts layer as several signed-in browsers,
 * reading each request's form, error map and page back from request attributes. The initiator
 * opens the document from a job lookup link, then adds, refuses, edits and deletes post rows
 * before routing it. A reviewer approves it, and the final approver runs saveToPeopleSoft and then
 * saveToPSComplete. The document number read from the first form reopens the document in each
 * later browser, and the shared JDBC template checks the status, step and staging rows between
 * actions.
 */
package edu.iu.hrms.hredoc.adminpost.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.iu.hrms.hredoc.adminpost.AdministrativePost;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.web.StrutsTestSupport;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;
import org.kuali.rice.kns.util.MessageMap;
import org.kuali.rice.kns.web.ui.ResultRow;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Maintain administrative posts (MA) on Carol Clark, who holds the chair post: the row editor (add, refused rows,
 * edit, delete), then route, org review, save to PeopleSoft and complete.
 */
public class AdministrativePostDocumentTest extends StrutsTestSupport {
    private static final String PAGE = "/WEB-INF/jsp/AdministrativePostDocument.jsp";

    @Test
    public void adminPostsEditedAndSavedToPeopleSoft() throws Exception {
        Browser initiator = new Browser("hruser1").get("/kr/lookup.do?methodToCall=search&businessObjectClassName="
                + "edu.iu.hrms.hredoc.job.Job&hreDocumentType=AdministrativePostDocument&employee.emplid=2000000003");
        List<ResultRow> jobs = initiator.attribute("reqSearchResults");
        // The result row holds its link as HTML, so the href value is cut out and its &amp;
        // entities turned back into & before it is requested.
        initiator.get(StringUtils.substringBetween(jobs.get(0).getActionUrls(), "href=\"", "\"").replace("&amp;", "&"));
        assertEquals(PAGE, initiator.page());
        String docId = form(initiator).getDocument().getDocumentNumber();
        // The seeded job already carries one post, so the row count starts at one and reaches
        // three after the two adds.
        assertEquals("CHAIR", posts(initiator).get(0).getAdministrativePost());

        initiator.press("addNewAdminPost", newPost("DIRECTOR", "01/01/2027")).press("addNewAdminPost", newPost("ASSOCDEAN", "01/01/2027"));
        assertEquals(3, posts(initiator).size());
        initiator.press("addNewAdminPost", newPost("DIRECTOR", ""));
        assertError(initiator, "newAdminPost.beginDate", "error.adminpost.begindate.required");
        // This DIRECTOR add repeats the earlier one exactly and is refused as a key violation on
        // the post field; the count check after it shows that neither refused row was added.
        initiator.press("addNewAdminPost", newPost("DIRECTOR", "01/01/2027"));
        assertError(initiator, "newAdminPost.administrativePost", "error.adminpost.adminpost.keyviolation");
        assertEquals(3, posts(initiator).size());

        // rows: ASSOCDEAN, DIRECTOR, CHAIR; the director's post gets an end date, the associate dean's is taken back
        initiator.press("editAdminPost", "associatedAdminPostIndex=1").press("saveAdminPost", "editAdminPost.endDate=06/30/2028",
                "editAdminPost.administrativePostLongDescription=Director of Graduate Studies");
        // Deleting index 0 leaves the director and chair rows, which is why two posts and later
        // two staging rows are expected.
        initiator.press("deleteAdminPost", "associatedAdminPostIndex=0").press("save").press("route");
        assertEquals(PAGE, initiator.page());
        assertEquals(2, posts(initiator).size());
        assertEquals("R", jdbc().queryForObject("select DOCUMENT_STATUS from HRE.HRE_DOCUMENT_INFO_T where DOCUMENT_ID = ?", String.class, docId));

        new Browser("reviewer-chem").get(open(docId)).press("approve");
        Browser finalApprover = new Browser("finalapprover1").get(open(docId)).press("saveToPeopleSoft");
        // After saveToPeopleSoft, this document has an open step row (status N) for the admin-post
        // component.
        assertEquals("EG_ADMIN_POSTS", jdbc().queryForObject("select COMPONENT_NAME from HRE.HRE_DOCUMENT_STP_T where DOCUMENT_ID = ? and STATUS = 'N'",
                String.class, docId));
        // The short and long descriptions are joined with a bar, so one query checks both together
        // with the edited end date.
        assertEquals("Director|Director of Graduate Studies", jdbc().queryForObject("select DESCR50 || '|' || DESCR100 from HRE.HRE_EA_ADM_POST_T"
                + " where DOCUMENT_ID = ? and ADMIN_POST = 'DIRECTOR' and END_DATE = DATE '2028-06-30'", String.class, docId));
        assertEquals(2, jdbc().queryForInt("select count(*) from HRE.HRE_EA_ADM_POST_T where DOCUMENT_ID = ?", docId));
        assertEquals("2000000003", jdbc().queryForObject("select EMPLID from HRE.HRE_EA_MA_T where DOCUMENT_ID = ?", String.class, docId));

        // The steps are marked done between the two final-approver actions; saveToPSComplete then
        // brings the workflow document to PROCESSED.
        markStepsDone(docId);
        finalApprover.get(open(docId)).press("saveToPSComplete");
        assertEquals("PROCESSED", form(finalApprover).getWorkflowDocument().getStatusDisplayValue());
    }

    /**
     * Only the post and begin date vary; appointment type, business unit and department stay
     * fixed, so two adds of one post on one date are identical.
     */
    private static String[] newPost(String post, String beginDate) {
        return new String[] { "newAdminPost.administrativePost=" + post, "newAdminPost.appointmentType=REG", "newAdminPost.beginDate=" + beginDate,
                "newAdminPost.businessUnit=IUBLA", "newAdminPost.department.departmentId=BL-CHEM" };
    }

    /**
     * A missing entry becomes the string "null" and fails the contains check, and the failure
     * message prints the whole error map.
     */
    private static void assertError(Browser browser, String property, String key) {
        MessageMap errors = browser.attribute("ErrorMap");
        assertTrue(errors.toString(), String.valueOf(errors.get(property)).contains(key));
    }

    private static String open(String docId) {
        return "/AdministrativePostDocument.do?methodToCall=docHandler&command=displayDocSearchView&docId=" + docId;
    }

    private static AdministrativePostDocumentForm form(Browser browser) {
        return browser.attribute("KualiForm");
    }

    private static List<AdministrativePost> posts(Browser browser) {
        return form(browser).getAdminPosts();
    }

    private static JdbcTemplate jdbc() {
        return HredocServiceLocator.getHreJdbcTemplate();
    }
}
