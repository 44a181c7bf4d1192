package edu.iu.hrms.hredoc.job.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.TerminateEmployeeDocument;
import edu.iu.hrms.hredoc.web.StrutsTestSupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.util.MessageMap;
import org.kuali.rice.kns.web.ui.ResultRow;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The employee-activity documents through the program's Struts mappings: each from its lookup link through its three
 * steps, route, org review, save to PeopleSoft and complete (PROCESSED, acknowledgements open), with the step and staging rows its data creators
 * write, and once the mistake its rule checks for.
 */
public class EmployeeActivitiesDocumentsTest extends StrutsTestSupport {
    private static final String TODAY = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
    private static final String LATER = new SimpleDateFormat("MM/dd/yyyy").format(new Date(System.currentTimeMillis() + 60L * 86400000));

    /** Bob Brown promoted to the vacant S06 help desk lead position; promoting him to the S04 position is refused. */
    @Test
    public void promote() throws Exception {
        Browser initiator = start("PromoteEmployeeDocument", "2000000002", 0);
        initiator.press("stepOne", "document.job.effectiveDate=" + TODAY, "document.job.position.positionNumber=00100007");
        assertError(initiator, "document.job.position.positionNumber", "error.invalid.position.promote.lowerGrade");
        initiator.press("stepOne", "document.job.position.positionNumber=00100006").press("stepThree", "document.job.comprate=21");
        String docId = toFinal(initiator, "reviewer-uits");
        assertEquals("[JOB_DATA]", steps(docId));
        assertEquals("00100006", job(docId, 0).get("POSITION_NBR"));
    }

    /** Bob Brown demoted to the vacant S04 help desk assistant position; demoting him to the S06 position is refused. */
    @Test
    public void demote() throws Exception {
        Browser initiator = start("DemoteEmployeeDocument", "2000000002", 0);
        initiator.press("stepOne", "document.job.effectiveDate=" + TODAY, "document.job.position.positionNumber=00100006");
        assertError(initiator, "document.job.position.positionNumber", "error.invalid.position.demote.higherGrade");
        initiator.press("stepOne", "document.job.position.positionNumber=00100007").press("stepThree", "document.job.comprate=16");
        String docId = toFinal(initiator, "reviewer-uits");
        assertEquals("[JOB_DATA]", steps(docId));
        assertEquals("00100007", job(docId, 0).get("POSITION_NBR"));
    }

    /** David Davis's primary lab job suspended (CON: leave pay 100 %); without the expected return date step 3 is refused. */
    @Test
    public void suspend() throws Exception {
        Browser initiator = start("SuspendEmployeeDocument", "2000000004", 0).press("stepOne", "document.job.effectiveDate=" + TODAY);
        initiator.press("stepThree", "document.job.expectedReturnDt=");
        assertError(initiator, "document.job.expectedReturnDt", "error.required");
        initiator.press("stepThree", "document.job.expectedReturnDt=" + LATER);
        String docId = toFinal(initiator, "reviewer-chem");
        assertEquals("[JOB_DATA]", steps(docId));
        assertEquals("S", job(docId, 0).get("EMPL_STATUS"));
        assertEquals("LVE", job(docId, 0).get("ERNCD"));
    }

    /** Alice Adams returned to duties; an effective date before her job's row of January 1st this year is refused. */
    @Test
    public void returnToDuties() throws Exception {
        Browser initiator = start("ReturnToDutiesDocument", "2000000001", 0).press("stepOne", "document.job.effectiveDate=" + date("12/31/yyyy", -12, 0));
        assertError(initiator, "document.job.effectiveDate", "error.effdt.invalid.to.previous");
        initiator.press("stepOne", "document.job.effectiveDate=" + TODAY).press("stepThree");
        String docId = toFinal(initiator, "reviewer-uits");
        assertEquals("[JOB_DATA]", steps(docId));
        assertEquals("A", job(docId, 0).get("EMPL_STATUS"));
    }

    /** David Davis's second job on a summer term break (leave pay 100 %); a return date before the break is refused. */
    @Test
    public void shortWorkBreak() throws Exception {
        Browser initiator = start("ShortWorkBreakDocument", "2000000004", 1).press("stepOne", "document.job.effectiveDate=" + TODAY);
        initiator.press("stepThree", "document.job.expectedReturnDt=01/02/2026");
        assertError(initiator, "document.job.expectedReturnDt", "error.effdt.invalid.to.previous");
        initiator.press("stepThree", "document.job.expectedReturnDt=" + LATER);
        String docId = toFinal(initiator, "reviewer-uits");
        assertEquals("[JOB_DATA]", steps(docId));
        assertEquals("W", job(docId, 1).get("EMPL_STATUS"));
        assertEquals("LVE", job(docId, 1).get("ERNCD"));
    }

    /** Alice Adams on a partially paid family leave (60 % regular pay, the rest leave pay); 90 % is refused. */
    @Test
    public void leaveOfAbsence() throws Exception {
        Browser initiator = start("LeaveOfAbsenceDocument", "2000000001", 0).press("stepOne", "document.job.effectiveDate=" + TODAY)
                .press("stepTwo", "document.job.eaAction=PLA", "document.job.actionReason=FPR");
        initiator.press("stepThree", "document.job.expectedReturnDt=" + LATER, "document.job.earningsDistribution.distPct=90");
        assertError(initiator, "document.job.earningsDistribution.distPct", "error.loa.partialpaid.percent");
        initiator.press("stepThree", "document.job.earningsDistribution.distPct=60");
        String docId = toFinal(initiator, "reviewer-uits");
        assertEquals("[JOB_DATA]", steps(docId));
        Map<String, Object> job = job(docId, 0);
        assertEquals("P", job.get("EMPL_STATUS"));
        assertEquals("P", job.get("EARNS_DIST_TYPE"));
        assertEquals(60, ((Number) job.get("DIST_PCT")).intValue());
        assertEquals("40", job.get("DIST_PCT2"));
        assertEquals(60, jdbc().queryForInt("select DIST_PCT from HRE.HRE_JOB_EARNS_DIST_T where DOCUMENT_ID = ? and ERNCD = 'REG'", docId));
    }

    /**
     * David Davis's primary lab job terminated: his second job becomes primary (its own JOB_DATA step first); the
     * department's personnel approver approves too. A reason "other" warns.
     */
    @Test
    public void terminate() throws Exception {
        Browser initiator = start("TerminateEmployeeDocument", "2000000004", 0).press("stepOne", "document.job.effectiveDate=" + TODAY)
                .press("stepTwo", "document.job.actionReason=OTH");
        assertTrue(GlobalVariables.getMessageList().contains("warning.term.oth"));
        initiator.press("stepTwoReturn").press("stepTwo", "document.job.actionReason=RES").press("stepThree");
        assertEquals(Integer.valueOf(1), ((TerminateEmployeeDocument) form(initiator).getDocument()).getPromotedJob().getEmplRecord());
        String docId = toFinal(initiator, "reviewer-chem", "approver1");
        assertEquals("[JOB_DATA, JOB_DATA]", steps(docId));
        assertEquals("T", job(docId, 0).get("EMPL_STATUS"));
        assertEquals("P", job(docId, 1).get("JOB_INDICATOR"));
    }

    /**
     * Alice Adams transferred to the lab coordinator position in chemistry, paid on the chemistry voucher; a transfer to
     * her own position is refused.
     */
    @Test
    public void transfer() throws Exception {
        Browser initiator = start("TransferEmployeeDocument", "2000000001", 0);
        initiator.press("stepOne", "document.job.effectiveDate=" + TODAY, "document.job.position.positionNumber=00100001");
        assertError(initiator, "document.job.position.positionNumber", "error.invalid.position.same.position_nbr");
        initiator.press("stepOne", "document.job.position.positionNumber=00200003").press("stepTwo", "document.job.actionReason=LAT")
                .press("stepThree", "document.job.comprate=63000").press("save", "document.job.earnings[0].voucherCode.voucherCode=V200");
        String docId = toFinal(initiator, "reviewer-chem");
        assertEquals("[JOB_DATA]", steps(docId));
        assertEquals("00200003", job(docId, 0).get("POSITION_NBR"));
    }

    /** Alice Adams's standard hours cut to 30 (her FTE follows); 45 hours are refused for a staff position. */
    @Test
    public void maintainJobData() throws Exception {
        Browser initiator = start("MaintainJobDataDocument", "2000000001", 0).press("stepOne", "document.job.effectiveDate=" + TODAY)
                .press("stepTwo", "document.job.eaAction=DTA", "document.job.actionReason=STH");
        initiator.press("stepThree", "document.job.position.jobcode.standardHours=45");
        assertError(initiator, "document.job.position.jobcode.standardHours", "error.std_hours.invalid");
        initiator.press("stepThree", "document.job.position.jobcode.standardHours=30");
        assertEquals("0.75", form(initiator).getJob().getPosition().getFte().toString());
        String docId = toFinal(initiator, "reviewer-uits");
        assertEquals("[JOB_DATA]", steps(docId));
        assertEquals(30, ((Number) job(docId, 0).get("STD_HOURS")).intValue());
    }

    /**
     * Alice Adams's pay split 60/40 over the UITS and chemistry accounts, both staged with her earning's object code (not
     * one that takes effect later); a 60/30 split is refused on route.
     */
    @Test
    public void maintainFunding() throws Exception {
        jdbc().update("insert into SYSADM.PS_IU_OBJCD_REG_V (SAL_ADMIN_PLAN, EMPL_CLASS, PAYGROUP, ERNCD, EFFDT, IU_DFLT_OBJ_CD) values ('PA', ' ', 'MS1', 'REG', DATE '2099-01-01', '2990')");
        for (String group : HredocServiceLocator.getCacheManagerService().getCacheMap().keySet().toArray(new String[0])) {
            HredocServiceLocator.getCacheManagerService().flushGroup(group); // object codes that earlier tests looked up
        }
        try {
            maintainFundingToFinal();
        } finally {
            jdbc().update("delete from SYSADM.PS_IU_OBJCD_REG_V where EFFDT = DATE '2099-01-01'");
        }
    }

    private void maintainFundingToFinal() throws Exception {
        Browser initiator = start("MaintainFundingDocument", "2000000001", 0).press("stepOne", "document.job.effectiveDate=" + TODAY)
                .press("addAccountingLine", "associatedEarningIndex=0");
        String line = "document.job.earnings[0].accountingLines[";
        initiator.press("route", line + "0].percent=60", line + "1].account.accountNumber=2345678", line + "1].percent=30");
        assertError(initiator, "document.job.earnings[0].allAccountingLines.percent", "error.earning.percent.invalid");
        assertEquals("I", row(form(initiator).getDocument().getDocumentNumber()).get("DOCUMENT_STATUS"));
        initiator.press("save", line + "1].percent=40");
        String docId = toFinal(initiator, "reviewer-uits");
        assertEquals("[JOB_DATA]", steps(docId));
        assertEquals("[2000, 2000]", jdbc().queryForList("select IU_FIN_OBJECT_CD from HRE.HRE_JOB_FUND_DTL_T where DOCUMENT_ID = ? order by IU_ACCOUNT_NBR",
                String.class, docId).toString());
    }

    /**
     * Bob Brown's time job gets a second assignment (walk-in support); its pending assignments are written when the
     * document goes en route. The same work area and task twice is refused.
     */
    @Test
    public void maintainTimeAssignments() throws Exception {
        Browser initiator = start("MaintainTimeAssignmentsDocument", "2000000002", 0).press("stepOne", "document.job.effectiveDate=" + TODAY)
                .press("addAssignment");
        String second = "document.job.assignments[1].";
        initiator.press("addAccountingLine", "requestForAssignment=true", "associatedAssignmentIndex=1", "associatedEarningIndex=0")
                .press("route", second + "workArea.workAreaId=100", second + "task.taskId=1000",
                        second + "earnings[0].accountingLines[0].account.accountNumber=1234567", second + "earnings[0].accountingLines[0].percent=100");
        assertError(initiator, second + "workArea.workAreaId", "error.duplicate.workAreaTaskAccount");
        String docId = route(initiator.press("save", second + "task.taskId=1001"));
        assertEquals(2, jdbc().queryForInt("select count(*) from HRE.HRE_PENDING_ASSIGNMENT_T where DOCUMENT_ID = ?", docId));
        approveToFinal(initiator, docId, "reviewer-uits");
    }

    /**
     * June Jones's lecturer contract renewed for a year from the day after the last one ended (the effective date
     * offered); a contract that begins on the last one's end date is refused.
     */
    @Test
    public void renewContract() throws Exception {
        // the last contract ended on the last June 30 (seed data)
        String begin = date("07/01/yyyy", -6, 0), lastEnd = date("06/30/yyyy", -6, 0);
        Browser initiator = start("RenewContractDocument", "2000000010", 0);
        assertEquals(begin, KNSServiceLocator.getDateTimeService().toDateString(form(initiator).getJob().getEffectiveDate()));
        initiator.press("stepOne", "document.job.effectiveDate=" + begin);
        String contract = "document.job.contract.";
        initiator.press("stepThree", contract + "contract_pay_type=12 Month", contract + "contract_begin_dt=" + lastEnd,
                contract + "contract_end_dt=" + date("06/29/yyyy", 6, 0), "document.job.comprate=62000");
        assertError(initiator, contract + "contract_begin_dt", "contract_begin_dt.lessThanOrEqual.lastContract_end_dt");
        initiator.press("stepThree", contract + "contract_begin_dt=" + begin, contract + "contract_end_dt=" + date("06/30/yyyy", 6, 0));
        String docId = toFinal(initiator, "reviewer-chem");
        assertEquals("[JOB_DATA, CONTRACT_PAY]", steps(docId));
        assertEquals(java.sql.Date.valueOf(date("yyyy-06-30", 6, 0)),
                jdbc().queryForObject("select CONTRACT_END_DT from HRE.HRE_EA_CONTRACT_T where DOCUMENT_ID = ?", java.sql.Date.class, docId));
    }

    /**
     * Eve Evans, who has no job, hired from the person lookup into the lab coordinator position (found with the position
     * lookup) on a new record; the position lookup is refused before the effective date is given.
     */
    @Test
    public void hire() throws Exception {
        Browser initiator = new Browser("hruser1").get("/kr/lookup.do?methodToCall=search&businessObjectClassName=edu.iu.hrms.hredoc.person.Person"
                + "&documentType=HireEmployeeDocument&idType=university&emplid=2000000005");
        List<ResultRow> rows = initiator.attribute("reqSearchResults");
        initiator.get(StringUtils.substringBetween(rows.get(0).getActionUrls(), "href=\"", "\"").replace("&amp;", "&"));
        String positionLookup = "performLookup.(!!edu.iu.hrms.hredoc.position.Position!!).(((positionNumber:document.job.position.positionNumber,"
                + "hreDocFormKey:hreDocFormKey))).((`document.job.effectiveDate:effectiveDate,hreDocFormKey:hreDocFormKey`))";
        initiator.press(positionLookup, "document.job.effectiveDate=");
        assertError(initiator, "document.job.effectiveDate", "error.required");
        initiator.press(positionLookup, "document.job.effectiveDate=" + TODAY);
        initiator.get(initiator.page().replace("methodToCall=start", "methodToCall=search") + "&positionNumber=00200003");
        rows = initiator.attribute("reqSearchResults");
        initiator.get(rows.get(0).getReturnUrl());
        assertEquals("00200003", form(initiator).getJob().getPosition().getPositionNumber());
        initiator.press("stepOne").press("stepThree", "document.job.position.jobcode.standardHours=40", "document.job.comprate=58000")
                .press("addAccountingLine", "associatedEarningIndex=0");
        initiator.press("save", "document.job.earnings[0].voucherCode.voucherCode=V200",
                "document.job.earnings[0].accountingLines[0].account.accountNumber=2345678", "document.job.earnings[0].accountingLines[0].percent=100");
        String docId = toFinal(initiator, "reviewer-chem");
        assertEquals("[JOB_DATA_EMP]", steps(docId));
        assertEquals("2000000005", row(docId).get("EMPLID"));
        assertEquals(0, ((Number) row(docId).get("EMPL_RCD")).intValue());
    }

    // ----- helpers -----

    /** Signs in as hruser1, looks up the employee's jobs for the document type and follows the link of the given row. */
    private static Browser start(String documentType, String emplid, int row) throws Exception {
        Browser initiator = new Browser("hruser1").get("/kr/lookup.do?methodToCall=search&businessObjectClassName="
                + "edu.iu.hrms.hredoc.job.Job&hreDocumentType=" + documentType + "&employee.emplid=" + emplid);
        List<ResultRow> rows = initiator.attribute("reqSearchResults");
        initiator.get(StringUtils.substringBetween(rows.get(row).getActionUrls(), "href=\"", "\"").replace("&amp;", "&"));
        assertEquals("/WEB-INF/jsp/" + documentType + ".jsp", initiator.page());
        return initiator;
    }

    /** Routes the document (no errors, status R) and returns its number. */
    private static String route(Browser initiator) throws Exception {
        initiator.press("route");
        MessageMap errors = initiator.attribute("ErrorMap");
        assertTrue(String.valueOf(errors), errors.isEmpty());
        String docId = form(initiator).getDocument().getDocumentNumber();
        assertEquals("R", row(docId).get("DOCUMENT_STATUS"));
        return docId;
    }

    /** Routes the document and completes it (see {@link #approveToFinal}); returns its number. */
    private static String toFinal(Browser initiator, String... approvers) throws Exception {
        return approveToFinal(initiator, route(initiator), approvers);
    }

    /**
     * Has each approver approve the routed document, saves it to PeopleSoft as the final approver, plays PeopleSoft and
     * completes it; asserts it is PROCESSED (the acknowledgements stay open).
     */
    private static String approveToFinal(Browser initiator, String docId, String... approvers) throws Exception {
        String path = "/" + initiator.attribute("path") + ".do";
        for (String approver : approvers) {
            new Browser(approver).get(open(path, docId)).press("approve");
        }
        Browser finalApprover = new Browser("finalapprover1").get(open(path, docId)).press("saveToPeopleSoft");
        assertTrue(jdbc().queryForInt("select count(*) from HRE.HRE_DOCUMENT_STP_T where DOCUMENT_ID = ? and STATUS = 'N'", docId) > 0);
        markStepsDone(docId);
        finalApprover.get(open(path, docId)).press("saveToPSComplete");
        assertEquals("PROCESSED", form(finalApprover).getWorkflowDocument().getStatusDisplayValue());
        assertEquals("P", row(docId).get("DOCUMENT_STATUS"));
        return docId;
    }

    /** the request ended on the document's page with the error on the property */
    private static void assertError(Browser browser, String property, String key) {
        assertEquals("/WEB-INF/jsp/" + browser.attribute("path") + ".jsp", browser.page());
        MessageMap errors = browser.attribute("ErrorMap");
        assertTrue(String.valueOf(errors), errors.containsKey(property) && errors.get(property).toString().contains(key));
    }

    private static String open(String path, String docId) {
        return path + "?methodToCall=docHandler&command=displayDocSearchView&docId=" + docId;
    }

    private static EmployeeActivitiesForm form(Browser browser) {
        return browser.attribute("KualiForm");
    }

    private static JdbcTemplate jdbc() {
        return HredocServiceLocator.getHreJdbcTemplate();
    }

    /** the components of the document's PeopleSoft steps, in step order */
    private static String steps(String docId) {
        return jdbc().queryForList("select COMPONENT_NAME from HRE.HRE_DOCUMENT_STP_T where DOCUMENT_ID = ? order by STEP_NO", String.class, docId).toString();
    }

    /** the document's staging row of HRE_JOB_T for the employee record */
    private static Map<String, Object> job(String docId, int emplRecord) {
        return jdbc().queryForMap("select * from HRE.HRE_JOB_T where DOCUMENT_ID = ? and EMPL_RCD = ?", docId, emplRecord);
    }

    private static Map<String, Object> row(String docId) {
        return jdbc().queryForMap("select * from HRE.HRE_DOCUMENT_DATA2_T where DOCUMENT_ID = ?", Long.valueOf(docId));
    }
}
