/*
 * Drives the administration screens through StrutsTestSupport's Browser, which sends each request
 * through the program's filters and Struts servlet on one session per signed-in user. Results are
 * checked both on the page a request ended in and straight from the step table, lock, workflow
 * data, cache and workgroup services. Tests that need a person document initiate one with
 * newPersonDocument under their own emplid, so their steps and locks do not mix. The private
 * helpers either build the name=value arrays the forms bind (stepFields, hours, with,
 * finalApproverLink) or read state back (statuses, data, status, routeStatus, actingAs, errorKey,
 * workgroupIds).
 */
package edu.iu.hrms.hredoc.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.iu.hrms.hredoc.availablehours.web.AvailableDay;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.peoplesoft.DocumentStep;
import edu.iu.hrms.hredoc.workflow.document.FinalApproverDocument;
import edu.iu.hrms.hredoc.workflow.document.MaintainWorkflowDocumentDataDocument;
import edu.iu.hrms.hredoc.workflow.web.DocumentOperationsForm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.servlet.http.HttpSessionEvent;

import org.junit.Test;
import org.kuali.rice.kns.UserSession;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.ErrorMessage;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.util.MessageMap;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

/**
 * The administration screens through the program's web.xml and struts-config.xml, each tried on two items and once
 * with a mistake its code checks for: document operations, available hours, session end, back-door login, the
 * old-application handler, final approver routing and workflow data maintenance.
 */
public class AdministrationTest extends StrutsTestSupport {
    /**
     * Posted to throughout documentOperations and opened with methodToCall=start by backdoorLogin
     * to see who may reach it.
     */
    private static final String OPS = "/DocumentOperations.do";

    /** superuser1 repairs Alice's maintain-person document: steps created, marked done and deleted, lock, data, cleanup. */
    @Test
    public void documentOperations() throws Exception {
        Browser su = new Browser("superuser1");
        String id = newPersonDocument(su, "2000000001");
        // The form is kept and read again after later posts (annotation error, locks,
        // xmlToUpdate), so those assertions expect the action to keep using this same form object
        // for the session.
        DocumentOperationsForm form = su.post(OPS, "lookupDocumentId=" + id, "methodToCall.lookup=x").attribute("KualiForm");
        assertEquals("/WEB-INF/jsp/DocumentOperations.jsp", su.page());
        assertEquals(1, form.getTargetDocumentLocks().size()); // the person lock the document took
        // Each pass appends a new step with status N, so step 1 lands at row 0 and step 2 at row
        // 1, which is why the row index is step - 1.
        for (int step = 1; step <= 2; step++) {
            su.post(OPS, stepFields(step - 1, id, step, "N", "methodToCall.updateStep=x"));
            assertEquals("/WEB-INF/jsp/DocumentOperationsConfirm.jsp?confirm=saveStep", su.page());
            // An annotation of a single space must count as missing: the form flags the error and
            // the step table stays empty.
            if (step == 1) { // confirmed without an annotation: asked again, nothing written
                su.post(OPS, "annotation= ", "methodToCall.saveStep=x");
                assertTrue(form.isAnnotationRequiredError());
                assertEquals(0, steps(id).size());
            }
            su.post(OPS, "annotation=step " + step + " entered", "methodToCall.saveStep=x");
        }
        // Both steps are N and statuses joins them in step order, giving "NN".
        assertEquals("NN", statuses(id));
        // The row of step 1 is looked up rather than assumed, since the form's order after two
        // saves is not fixed here; its status goes to Y.
        su.post(OPS, stepFields(indexOf(form, 1), id, 1, "Y", "methodToCall.updateStep=x"));
        su.post(OPS, "annotation=done in PeopleSoft", "methodToCall.saveStep=x");
        // Deletion is by step number, not row; after the removeStep confirmation only step 1 (Y)
        // is left.
        su.post(OPS, "lookupDocumentId=" + id, "stepNumberToUpdate=2", "methodToCall.deleteStep=x");
        assertEquals("/WEB-INF/jsp/DocumentOperationsConfirm.jsp?confirm=removeStep", su.page());
        su.post(OPS, "annotation=not needed", "methodToCall.removeStep=x");
        assertEquals("Y", statuses(id));
        // The lock id comes from the form loaded by the first lookup, which held exactly one lock.
        su.post(OPS, "lockIndex=0", "targetDocumentLocks[0].lockId=" + form.getTargetDocumentLocks().get(0).getLockId(),
                "methodToCall.deleteLock=x");
        su.post(OPS, "annotation=stale lock", "methodToCall.removeLock=x");
        assertTrue(HredocServiceLocator.getDocumentLockService().getLocks(id).isEmpty());
        // updateDocumentData fills xmlToUpdate with the document's XML; the edited copy adds "
        // repaired" just before the end of documentDescription.
        su.post(OPS, "methodToCall.updateDocumentData=x");
        su.post(OPS, "xmlToUpdate=" + form.getXmlToUpdate().replace("</documentDescription>", " repaired</documentDescription>"),
                "annotation=description", "methodToCall.saveDocumentData=x");
        assertTrue(data(id).contains("MaintainPersonDocument repaired"));
        // post returns the same Browser, so the confirmation is chained; after cleanup no steps
        // remain and statuses yields "".
        su.post(OPS, "methodToCall.cleanup=x").post(OPS, "annotation=start over", "methodToCall.cleanupConfirm=x");
        assertEquals("", statuses(id));
        su.post(OPS, "methodToCall.generateSteps=x").post(OPS, "annotation=regenerate", "methodToCall.generateStepsConfirm=x");
        assertEquals("SCC_BIO_DEMO", steps(id).get(0).getComponent());
        assertEquals("/WEB-INF/jsp/DocumentOperations.jsp", su.page());
        assertEquals("/WEB-INF/jsp/unauthorized.jsp", new Browser("hruser1").get(OPS + "?methodToCall=start").page());
    }

    /** superuser1 closes today and sets tomorrow's hours; hruser1 is turned away, not the super user; hruser1 may not edit. */
    @Test
    public void availableHours() throws Exception {
        Browser su = new Browser("superuser1");
        Browser user = new Browser("hruser1");
        assertEquals("/WEB-INF/jsp/error.jsp", user.get("/AvailableHours.do?methodToCall=initHours").page());
        assertEquals(7, ((edu.iu.hrms.hredoc.availablehours.web.AvailableHoursForm) su.get(
                "/AvailableHours.do?methodToCall=initHours").request.getSession().getAttribute("AvailableHoursForm")).getAvailability().size());
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); today % 7 + 1 wraps, e.g. 7 gives 1 and 3
        // gives 4.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK), tomorrow = today % 7 + 1;
        try {
            // Today is closed (0:00 to 0:00), tomorrow open 8:00 to 17:00 and the other five days
            // 0:00 to 23:59.
            su.post("/AvailableHours.do", hours(today, 0, tomorrow, 8));
            assertEquals(17, HredocServiceLocator.getAvailableHoursService().getAvailability(tomorrow).getEndHour());
            // Only the non-super user is sent to the unavailable page on a closed day; superuser1
            // still reaches index.jsp.
            assertEquals("/WEB-INF/jsp/unavailable.jsp", user.get("/index.do").page());
            assertEquals("/WEB-INF/jsp/index.jsp", su.get("/index.do").page());
        } finally {
            // With -1 for both, no day matches a special case, so all seven days go back to 0:00
            // to 23:59; done in finally so a failed assertion does not leave hruser1 shut out of
            // /index.do.
            su.post("/AvailableHours.do", hours(today, -1, tomorrow, -1));
        }
        assertEquals("/WEB-INF/jsp/index.jsp", user.get("/index.do").page());
    }

    /** hruser1's session times out: the two documents still initiated are cancelled, the saved one stays, the form cache goes. */
    @Test
    public void sessionEnd() throws Exception {
        Browser user = new Browser("hruser1");
        // The saved document must be initiated last, because press acts on the page shown by the
        // browser's last request.
        String first = newPersonDocument(user, "2000000003"), second = newPersonDocument(user, "2000000004");
        String saved = newPersonDocument(user, "2000000005");
        assertEquals("SAVED", routeStatus(user.press("save")));
        assertEquals("/WEB-INF/jsp/SessionEnded.jsp", user.get("/SessionInvalidateAction.do?methodToCall=invalidateUserCache").page());
        // The mock session does not end on its own, so the listener's sessionDestroyed is called
        // as the container would call it on a timeout.
        new HredocSessionListener().sessionDestroyed(new HttpSessionEvent(user.request.getSession()));
        assertEquals("X", status(first));
        assertEquals("X", status(second));
        assertEquals("S", status(saved));
        // Either no cache entry for hruser1 or an empty one passes.
        assertTrue(HredocServiceLocator.getCacheManagerService().getCacheMap().get("hruser1") == null
                || HredocServiceLocator.getCacheManagerService().getCacheMap().get("hruser1").isEmpty());
    }

    /** superuser1 acts as hruser1, then as approver1, tries an unknown id, and clears the back door. */
    @Test
    public void backdoorLogin() throws Exception {
        Browser su = new Browser("superuser1");
        // While the back door is set even superuser1's session acts as the other user, so document
        // operations turn it away.
        for (String user : new String[] { "hruser1", "approver1" }) {
            su.post("/index.do", "hreBackdoorId=" + user, "methodToCall.hredocBackdoorLogin=x");
            assertTrue(((IndexForm) su.attribute("KualiForm")).getBackdoorSet());
            assertEquals(user, actingAs(su));
            assertEquals("/WEB-INF/jsp/unauthorized.jsp", su.get(OPS + "?methodToCall=start").page());
        }
        // An unknown id leaves the back door unset and records error.backdoorid.invalid as the
        // first message.
        su.post("/index.do", "hreBackdoorId=nobody9", "methodToCall.hredocBackdoorLogin=x");
        assertFalse(((IndexForm) su.attribute("KualiForm")).getBackdoorSet());
        assertEquals("error.backdoorid.invalid", GlobalVariables.getMessageList().get(0).getErrorKey());
        su.post("/index.do", "methodToCall.clearBackdoorLogin=x");
        assertEquals("superuser1", actingAs(su));
        // With the back door cleared, start forwards the super user to the lookup page.
        assertEquals("/WEB-INF/jsp/DocumentOperationsLookup.jsp", su.get(OPS + "?methodToCall=start").page());
    }

    /** hruser1 opens four of his old documents, one of each kind, by id; an id without steps is not found. */
    @Test
    public void oldApplicationHandler() throws Exception {
        // Each row holds the document type to create, the document type code of its step and the
        // inquiry action the handler is expected to forward to.
        String[][] kinds = { { "MaintainPersonDocument", "PM", "/PersonInquiry.do" }, { "MaintainPositionDocument", "MP", "/PositionInquiry.do" },
                { "CreateAdditionalPayDocument", "AP", "/AdditionalPayInquiry.do" }, { "MaintainPayRateDocument", "MR", "/JobInquiry.do" } };
        Browser user = new Browser("hruser1");
        for (String[] kind : kinds) {
            // Reset on each pass so the document service creates every document as hruser1.
            GlobalVariables.setUserSession(new UserSession("hruser1"));
            String id = KNSServiceLocator.getDocumentService().getNewDocument(kind[0]).getDocumentNumber();
            // The handler finds a document through its steps; one done step is enough, while
            // 999999 has none and ends on the error page.
            HredocServiceLocator.getStepTableService().update(step(id, 1, kind[1], "Y"));
            user.get("/OldApplicationDocumentHandler.do?methodToCall=start&docId=" + id);
            assertEquals(kind[2] + "?methodToCall=start", user.page());
            assertEquals("true", user.attribute("_INQUIRY_AUTH"));
        }
        user.get("/OldApplicationDocumentHandler.do?methodToCall=start&docId=999999");
        assertEquals("/WEB-INF/jsp/error.jsp", user.page());
        assertEquals("Can't find doc id", ((Exception) user.attribute("error")).getMessage());
    }

    /** superuser1 adds two routings (after a group that does not exist) and moves both to the academic final approvers. */
    @Test
    public void finalApproverMaintenance() throws Exception {
        Browser su = new Browser("superuser1");
        for (String plan : new String[] { "XA", "XB" }) {
            // The "*" plan gives an add link with wildcard document and position types.
            su.get(finalApproverLink("AddNewFinalApproverDocument", "*"));
            String[] fields = { "document.workgroupRouting.routingData.documentType=MaintainPayRateDocument",
                    "document.workgroupRouting.routingData.salAdminPlan=" + plan, "document.workgroupRouting.routingData.positionType=SM",
                    "document.workgroupRouting.routingData.location=BL", "document.workgroupRouting.workgroupType=A" };
            if (plan.equals("XA")) {
                // Only the first pass tries a group that does not exist; the error is on the
                // workgroup field and no row is inserted for XA.
                su.press("blanketApprove", with(fields, "document.workgroupRouting.workgroup=NO_SUCH_GROUP"));
                assertEquals("error.workgroup.invalid", errorKey(su, "document.workgroupRouting.workgroup"));
                assertEquals(0, workgroupIds(plan).size());
            }
            su.press("blanketApprove", with(fields, "document.workgroupRouting.workgroup=HRE_FINAL_APPROVERS"));
            assertEquals("FINAL", routeStatus(su));
            assertEquals("[1004]", workgroupIds(plan).toString());
        }
        for (String plan : new String[] { "XA", "XB" }) {
            su.get(finalApproverLink("MaintainFinalApproverDocument", plan));
            assertEquals("/WEB-INF/jsp/MaintainFinalApproverDocument.jsp", su.page());
            assertEquals(plan, ((FinalApproverDocument) ((KualiDocumentFormBase) su.attribute("KualiForm")).getDocument())
                    .getWorkgroupRouting().getRoutingData().getSalAdminPlan());
            // Afterwards the plan again holds exactly one id, now 1014, so the existing row is
            // replaced rather than a second one added.
            su.press("blanketApprove", "document.workgroupRouting.workgroup=HRE_FINAL_APPROVERS_ACADEMIC");
            assertEquals("FINAL", routeStatus(su));
            assertEquals("[1014]", workgroupIds(plan).toString());
        }
    }

    /** superuser1 opens Bob's document from the workflow data lookup, marks its two steps done, retypes its lock, fixes its data. */
    @Test
    public void workflowDataMaintenance() throws Exception {
        Browser su = new Browser("superuser1");
        String target = newPersonDocument(su, "2000000002");
        for (int step = 1; step <= 2; step++) {
            // Two N steps are written straight into the step table; step() supplies Bob's emplid.
            HredocServiceLocator.getStepTableService().update(step(target, step, "PM", "N"));
        }
        su.get("/MaintainWorkflowDocumentDataDocument.do?methodToCall=docHandler&command=initiate&docTypeName=MaintainWorkflowDocumentDataDocument"
                + "&businessObjectClassName=edu.iu.hrms.hredoc.workflow.WorkflowDocumentData&lookupDocumentId=" + target);
        assertEquals("/WEB-INF/jsp/MaintainWorkflowDocumentDataDocument.jsp", su.page());
        MaintainWorkflowDocumentDataDocument md = (MaintainWorkflowDocumentDataDocument) ((KualiDocumentFormBase) su.attribute("KualiForm")).getDocument();
        assertEquals(2, md.getTargetDocumentSteps().size());
        assertEquals(1, md.getTargetDocumentLocks().size());
        // A 13th month and 45th day fail date parsing, so the document stays INITIATED and nothing
        // is written.
        su.press("blanketApprove", "document.targetDocumentSteps[0].effectiveDate=13/45/2026");
        assertEquals("error.format.date", errorKey(su, "document.targetDocumentSteps[0].effectiveDate"));
        assertEquals("INITIATED", routeStatus(su));
        // One press sets both step statuses, the lock type and the document data; each change is
        // checked afterwards in its own service.
        su.press("blanketApprove", "document.targetDocumentSteps[0].status=Y", "document.targetDocumentSteps[1].status=Y",
                "document.targetDocumentLocks[0].lockType=ADMIN_POST", "document.targetWorkflowDocumentData.documentData="
                        + md.getTargetWorkflowDocumentData().getDocumentData().replace("</documentDescription>", " fixed</documentDescription>"));
        assertEquals("FINAL", routeStatus(su));
        assertEquals("YY", statuses(target));
        assertEquals("ADMIN_POST", HredocServiceLocator.getDocumentLockService().getLocks(target).get(0).getLockType());
        assertTrue(data(target).contains("MaintainPersonDocument fixed"));
    }

    /**
     * Leaves the new document's page as the browser's last request, so a following press acts on
     * it.
     */
    private static String newPersonDocument(Browser browser, String emplid) throws Exception {
        browser.get("/MaintainPersonDocument.do?methodToCall=docHandler&command=initiate&docTypeName=MaintainPersonDocument&lookupEmplId="
                + emplid + "&lookupEffectiveDate=01/01/2026");
        return ((KualiDocumentFormBase) browser.attribute("KualiForm")).getDocument().getDocumentNumber();
    }

    /**
     * Builds every row field the form binds, with index as the row in the form's list and step as
     * the step number; the row data is fixed to Alice's emplid and the button parameter comes
     * last.
     */
    private static String[] stepFields(int index, String id, int step, String status, String button) {
        String p = "targetDocumentSteps[" + index + "].";
        return new String[] { "lookupDocumentId=" + id, "stepIndex=" + index, p + "documentId=" + id, p + "step=" + step,
                p + "effectiveDate=01/01/2026", p + "emplid=2000000001", p + "emplRecord=0", p + "documentType=PM",
                p + "component=SCC_BIO_DEMO", p + "status=" + status, p + "timestamp=01/02/2026 10:00:00", p + "operatorNetworkId=superuser1",
                button };
    }

    /**
     * Builds an unsaved step with Bob's emplid and record 0; the caller stores it through the step
     * table service.
     */
    private static DocumentStep step(String id, int number, String type, String status) {
        DocumentStep step = new DocumentStep();
        step.setDocumentId(id);
        step.setStep(number);
        step.setEmplid("2000000002");
        step.setEmplRecord(0);
        step.setDocumentType(type);
        step.setComponent("SCC_BIO_DEMO");
        step.setStatus(status);
        return step;
    }

    /**
     * Returns -1 when no row has that step number, which would then be posted as stepIndex=-1.
     */
    private static int indexOf(DocumentOperationsForm form, int step) {
        for (int i = 0; i < form.getTargetDocumentSteps().size(); i++) {
            if (form.getTargetDocumentSteps().get(i).getStep() == step) {
                return i;
            }
        }
        return -1;
    }

    private static List<DocumentStep> steps(String id) {
        return HredocServiceLocator.getStepTableService().getSteps(id);
    }

    /** the statuses of the document's steps in step order */
    private static String statuses(String id) {
        // Indexed by step number, so only steps 0 to 9 fit; a larger one throws. Unused slots stay
        // null and join treats them as empty, e.g. steps 1=N and 2=N give "NN", no steps give "".
        String[] statuses = new String[10];
        for (DocumentStep step : steps(id)) {
            statuses[step.getStep()] = step.getStatus();
        }
        return org.apache.commons.lang.StringUtils.join(statuses);
    }

    private static String data(String id) {
        return HredocServiceLocator.getWorkflowDocumentService().getWorkflowDocumentData(Long.valueOf(id)).getDocumentData();
    }

    private static String status(String id) {
        return HredocServiceLocator.getWorkflowDocumentService().getWorkflowDocumentData(Long.valueOf(id)).getDocumentStatus();
    }

    private static String routeStatus(Browser browser) {
        // The display value is what the tests compare, e.g. SAVED, INITIATED or FINAL.
        return ((KualiDocumentFormBase) browser.attribute("KualiForm")).getWorkflowDocument().getStatusDisplayValue();
    }

    private static String actingAs(Browser browser) {
        // The principal name follows the back door, so it shows whom the session acts as.
        return ((UserSession) browser.request.getSession().getAttribute("UserSession")).getPrincipalName();
    }

    @SuppressWarnings("unchecked")
    private static String errorKey(Browser browser, String property) {
        // Takes the first message recorded for the field; it throws if none was recorded.
        return ((List<ErrorMessage>) ((MessageMap) browser.attribute("ErrorMap")).get(property)).get(0).getErrorKey();
    }

    /** the saveValues post of the 7 days, open all day but for the closed day (hour 0: closed, -1: open all day) and the other */
    private static String[] hours(int closedDay, int closedHour, int otherDay, int otherStart) {
        List<String> fields = new ArrayList<String>();
        fields.add("methodToCall=saveValues");
        for (int day = 1; day <= 7; day++) {
            // The closed day is chosen only when closedHour is 0 and the other day only when
            // otherStart is above 0; e.g. otherStart 8 gives 8:00 to 17:00.
            AvailableDay hours = day == closedDay && closedHour == 0 ? new AvailableDay(day, 0, 0, 0, 0)
                    : day == otherDay && otherStart > 0 ? new AvailableDay(day, otherStart, 0, 17, 0) : new AvailableDay(day, 0, 0, 23, 59);
            String p = "availability[" + (day - 1) + "].";
            fields.add(p + "startHour=" + hours.getStartHour());
            fields.add(p + "startMinute=" + hours.getStartMinute());
            fields.add(p + "endHour=" + hours.getEndHour());
            fields.add(p + "endMinute=" + hours.getEndMinute());
        }
        return fields.toArray(new String[fields.size()]);
    }

    /** the link of a Workgroup Routing lookup row (WorkgroupRoutingLookupableHelperServiceImpl.getActionUrls) */
    private static String finalApproverLink(String documentType, String plan) {
        // A "*" plan builds the add link with wildcard document and position types; any other plan
        // uses MaintainPayRateDocument and SM, matching the routings the test adds.
        return "/" + documentType + ".do?methodToCall=docHandler&lookupDocumentType=" + (plan.equals("*") ? "*" : "MaintainPayRateDocument")
                + "&lookupSalAdminPlan=" + plan + "&lookupLocation=BL&lookupPositionType=" + (plan.equals("*") ? "*" : "SM")
                + "&lookupWorkgroupType=A&lookupWorkgroupId=1004&command=initiate&docTypeName=" + documentType;
    }

    private static String[] with(String[] fields, String field) {
        // The list is copied because Arrays.asList is fixed in size; the caller's array stays
        // unchanged, so it can be reused with another workgroup.
        List<String> all = new ArrayList<String>(java.util.Arrays.asList(fields));
        all.add(field);
        return all.toArray(new String[all.size()]);
    }

    private static List<String> workgroupIds(String plan) {
        // Reads the stored routings by plan through JDBC, independent of the screens that wrote
        // them.
        return HredocServiceLocator.getHreJdbcTemplate().queryForList("select WRKGRP_ID from HRE.HRE_WORKGROUP_T where SAL_ADMIN_PLAN = ?",
                new Object[] { plan }, String.class);
    }
}
