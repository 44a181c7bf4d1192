/*
 * Drives the additional pay document types end to end as simulated browsers through their Struts
 * actions and checks the results in the HRE staging tables. Each test loops over two employees,
 * opens the document from an initiate URL or a lookup link, submits one bad entry, asserts the
 * rule's error key on the named property, then resubmits only the corrected field and relies on
 * the form keeping the rest. The shared toFinal step carries the document through route, approval,
 * save to PeopleSoft and completion, and row, status and newJobAndPay read the outcome back
 * through the HRE JdbcTemplate.
 */
package edu.iu.hrms.hredoc.additionalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.iu.hrms.hredoc.additionalpay.web.AdditionalPayDocumentForm;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.web.StrutsTestSupport;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.kuali.rice.kns.util.ErrorMessage;
import org.kuali.rice.kns.web.ui.ResultRow;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The additional pay documents through their screens, each on two employees and once with a mistake its rule
 * catches: hruser1 enters the pay and its funding and routes, the department's reviewer approves, the final approver
 * saves to PeopleSoft (step rows and the HRE_ADDL_PAY_T staging row), PeopleSoft (played by the test) does the steps
 * and the final approver completes the document.
 */
public class AdditionalPayDocumentsTest extends StrutsTestSupport {
    /**
     * Prefix of the form properties under the document's additional pay, e.g. A +
     * "totalAmount=1000" posts document.additionalPay.totalAmount=1000.
     */
    private static final String A = "document.additionalPay.";

    @Test
    public void createAdditionalPay() throws Exception {
        // from the job lookup's link: Alice (staff monthly) and Bob (staff biweekly) already have a supplemental pay (sequence 1)
        for (String[] e : new String[][] { { "2000000001", date("01/01/yyyy", 0, 0) }, { "2000000002", "01/06/2025" } }) {
            Browser initiator = new Browser("hruser1").get("/CreateAdditionalPayDocument.do?methodToCall=docHandler&command=initiate"
                    + "&docTypeName=CreateAdditionalPayDocument&lookupEmplId=" + e[0] + "&lookupEmplRecord=0&lookupEffectiveDate=" + e[1]);
            // The earn code is chosen in its own press before stepOne, which then sends the
            // reason, dates and amount.
            initiator.press("earnCodeSelected", A + "earnCode.earnCode=SUP");
            initiator.press("stepOne", A + "additionalPayReason=IRR", A + "effectiveDate=" + date("02/01/yyyy", 0, 0), A + "earningsEndDt=" + date("01/15/yyyy", 0, 0),
                    A + "totalAmount=1000");
            // The end date sent precedes the effective date in the same year pattern, and the rule
            // reports it on earningsEndDt; the next press resends only that field.
            assertEquals("error.additionalpay.earningsEndDate.invalid", error(initiator, A + "earningsEndDt"));
            initiator.press("stepOne", A + "earningsEndDt=" + date("06/30/yyyy", 0, 0));
            // A new pay needs funding, so voucher code and account are given; only one
            // ADDITIONAL_PAY step row is expected.
            String documentNumber = toFinal(initiator, "reviewer-uits", "V100", "1234567", "[ADDITIONAL_PAY]");
            // TOTAL_AMT is rendered with two decimals, and ADDL_SEQ is 2, the next after the pay
            // already on file.
            assertEquals(e[0] + " SUP 2 1000.00", row("select EMPLID || ' ' || ERNCD || ' ' || ADDL_SEQ || ' ' || TOTAL_AMT"
                    + " from HRE_ADDL_PAY_T where DOCUMENT_ID = ?", documentNumber));
        }
    }

    @Test
    public void maintainAdditionalPay() throws Exception {
        // from the additional pay lookup: Alice's supplemental pay of 2026 (200.00 a month) and Bob's of March to August (50.00 a
        // pay period); the inquiry shows the stored pay by its document and the PeopleSoft pay by its keys
        String[][] pays = { { "2000000001", "07/01/2026", "01/01/2026 2400.00" }, { "2000000002", "06/01/2026", "03/01/2026 700.00" } };
        for (String[] e : pays) {
            Browser initiator = new Browser("hruser1").get("/kr/lookup.do?methodToCall=search"
                    + "&businessObjectClassName=edu.iu.hrms.hredoc.additionalpay.AdditionalPay&documentType=MaintainAdditionalPayDocument"
                    + "&job.employee.emplid=" + e[0] + "&job.emplRecord=&earnCode.earnCode=SUP");
            List<ResultRow> found = initiator.attribute("reqSearchResults");
            // Picks the first maintain link from the result row's action HTML, stopping at a
            // quote, angle bracket or space; the ampersands are unescaped before the link is
            // followed.
            Matcher link = Pattern.compile("/MaintainAdditionalPayDocument\\.do\\?[^\"'<> ]*").matcher(found.get(0).getActionUrls());
            assertTrue(found.get(0).getActionUrls(), link.find());
            initiator.get(link.group().replace("&amp;", "&"));
            // An effective date past the pay's earnings end date is refused on effectiveDate
            // before any routing happens.
            initiator.press("route", A + "effectiveDate=01/15/2027", A + "totalAmount=1500");
            assertEquals("effdt.range.AM.earningsEndDt", error(initiator, A + "effectiveDate"));
            initiator.press("calculatePayPerPeriod", A + "effectiveDate=" + e[1]);
            // A null voucher code makes toFinal route without adding funding, since a maintained
            // pay keeps its own.
            String documentNumber = toFinal(initiator, "reviewer-uits", null, null, "[ADDITIONAL_PAY]");
            // The maintained pay stays at ADDL_SEQ 1 and carries the new 1500 total.
            assertEquals(e[1] + " 1 1500.00", row("select TO_CHAR(EFFDT, 'MM/DD/YYYY') || ' ' || ADDL_SEQ || ' ' || TOTAL_AMT"
                    + " from HRE_ADDL_PAY_T where DOCUMENT_ID = ?", documentNumber));
            assertEquals(e[1] + " 1500.00", inquired(initiator.get("/AdditionalPayInquiry.do?methodToCall=start&docId=" + documentNumber)));
            // Looked up by its keys, the inquiry still shows the PeopleSoft amount, not the
            // 1500.00 just staged, because the test only marks the steps done.
            assertEquals(e[2], inquired(initiator.get("/AdditionalPayInquiry.do?methodToCall=start&lookupEmplId=" + e[0]
                    + "&lookupEmplRecord=0&lookupEarnCode=SUP&lookupEffectiveDate=" + e[2].substring(0, 10) + "&lookupAdditionalSequence=1")));
        }
    }

    @Test
    public void hireForAdditionalPay() throws Exception {
        // Eve has no job yet; David holds two
        for (String emplid : new String[] { "2000000005", "2000000004" }) {
            Browser initiator = new Browser("hruser1").get("/HireForAdditionalPayDocument.do?methodToCall=docHandler&command=initiate"
                    + "&docTypeName=HireForAdditionalPayDocument&lookupEmplId=" + emplid + "&lookupEffectiveDate=01/01/2020");
            initiator.press("stepOne", "document.job.effectiveDate=" + date("MM/01/yyyy", 0, 0), "document.job.position.positionNumber=00200003");
            // A second position number different from stepOne's is refused, then stepTwo is resent
            // with the same number as stepOne.
            initiator.press("stepTwo", A + "job.position.positionNumber=00100004");
            assertEquals("error.positionNbr.invalid", error(initiator, A + "job.position.positionNumber"));
            initiator.press("stepTwo", A + "job.position.positionNumber=00200003");
            initiator.press("earnCodeSelected", A + "earnCode.earnCode=SUP").press("addlPayReasonSelected", A + "additionalPayReason=IRR");
            initiator.press("stepThree", A + "earningsEndDt=" + date("MM/28/yyyy", 5, 0), A + "totalAmount=1200");
            // The hire writes a job step before the pay step, in STEP_NO order.
            String documentNumber = toFinal(initiator, "reviewer-chem", "V200", "2345678", "[JOB_DATA_EMP, ADDITIONAL_PAY]");
            assertEquals("00200003 HIR ADP " + date("MM/01/yyyy", 0, 0) + " SUP 1200.00", newJobAndPay(documentNumber));
        }
    }

    @Test
    public void hireForSummerPay() throws Exception {
        // Carol (professor and chair) and David get a new job on the summer instructor position for summer session I; an
        // academic job needs an administrative post, which David gets on the document
        for (String[] e : new String[][] { { "2000000003", "[JOB_DATA_EMP, ADDITIONAL_PAY]" },
                { "2000000004", "[JOB_DATA_EMP, EG_ADMIN_POSTS, ADDITIONAL_PAY]" } }) {
            Browser initiator = new Browser("hruser1").get("/HireForSummerPayDocument.do?methodToCall=docHandler&command=initiate"
                    + "&docTypeName=HireForSummerPayDocument&lookupEmplId=" + e[0] + "&lookupEffectiveDate=01/01/2020");
            initiator.press("stepOne", "document.job.position.positionNumber=00200001");
            // A position that is not a summer pay position is refused; the one that follows is
            // accepted.
            assertEquals("error.hireForAdditionalPay.positionNumber.invalid.summerpay", error(initiator, "document.job.position.positionNumber"));
            initiator.press("stepOne", "document.job.position.positionNumber=00200008");
            initiator.press("stepTwo", A + "job.position.positionNumber=00200008");
            initiator.press("earnCodeSelected", A + "earnCode.earnCode=SMR").press("addlPayReasonSelected", A + "additionalPayReason=SS1");
            initiator.press("stepThree", A + "totalAmount=9000");
            // Only an employee with no administrative post on the form gets one added, which for
            // the second employee adds the EG_ADMIN_POSTS step expected in e[1].
            if (form(initiator).getAdminPosts().isEmpty()) {
                initiator.press("addNewAdminPost", "newAdminPost.administrativePost=DIRECTOR", "newAdminPost.appointmentType=REG",
                        "newAdminPost.beginDate=" + date("05/11/yyyy", 0, 0), "newAdminPost.businessUnit=IUBLA", "newAdminPost.department.departmentId=BL-CHEM",
                        "newAdminPost.administrativePostLongDescription=Director of the summer laboratory");
            }
            String documentNumber = toFinal(initiator, "reviewer-chem", "V200", "2345678", e[1]);
            assertEquals("00200008 HIR SAC " + date("05/11/yyyy", 0, 0) + " SMR 9000.00", newJobAndPay(documentNumber));
            // OTH_PAY is expected at 4500.00, half of the 9000 total entered.
            assertEquals(date("06/30/yyyy", 0, 0) + " 4500.00", row("select TO_CHAR(EARNINGS_END_DT, 'MM/DD/YYYY') || ' ' || OTH_PAY from HRE_ADDL_PAY_T"
                    + " where DOCUMENT_ID = ?", documentNumber));
        }
    }

    /**
     * Gives the pay's new earning its funding (voucher code, one accounting line at 100 percent; a maintained pay keeps its own), routes,
     * has the reviewer approve and the final approver save to PeopleSoft (steps as listed, staging rows), plays
     * PeopleSoft and completes; the document is then PROCESSED (acknowledgements open). Returns its number.
     */
    private static String toFinal(Browser initiator, String reviewer, String voucherCode, String account, String steps) throws Exception {
        // Number and type are read from the form before routing, because each later role opens the
        // document in a new browser by type and number.
        String documentNumber = form(initiator).getDocument().getDocumentNumber();
        String type = form(initiator).getDocTypeName();
        if (voucherCode != null) {
            // Adding an accounting line for earning 0 creates accountingLines[0], which the route
            // press then fills with account and 100 percent.
            initiator.press("addAccountingLine", "associatedEarningIndex=0");
            initiator.press("route", A + "earnings[0].voucherCode.voucherCode=" + voucherCode,
                    A + "earnings[0].accountingLines[0].account.accountNumber=" + account, A + "earnings[0].accountingLines[0].percent=100");
        } else {
            initiator.press("route");
        }
        Object errors = initiator.attribute("ErrorMap");
        // The error map is the assertion message, so a route refused by a rule shows its errors
        // instead of a bare status mismatch.
        assertEquals(String.valueOf(errors), "R", status(documentNumber));
        open(reviewer, type, documentNumber).press("approve");
        Browser finalApprover = open("finalapprover1", type, documentNumber).press("saveToPeopleSoft");
        // Step component names are compared as the string of the ordered list, e.g.
        // "[JOB_DATA_EMP, ADDITIONAL_PAY]".
        assertEquals(steps, jdbc().queryForList("select COMPONENT_NAME from HRE_DOCUMENT_STP_T where DOCUMENT_ID = ? order by STEP_NO",
                String.class, documentNumber).toString());
        // Exactly one funding detail row at 100 percent must join the staged pay on document, earn
        // code and sequence.
        assertEquals(1, jdbc().queryForInt("select count(*) from HRE_JOB_FUND_DTL_T f, HRE_ADDL_PAY_T p where p.DOCUMENT_ID = ?"
                + " and f.DOCUMENT_ID = p.DOCUMENT_ID and f.ERNCD = p.ERNCD and f.ADDL_SEQ = p.ADDL_SEQ and f.PERCENTAGE = 100", documentNumber));
        // Marking every step row STATUS Y plays PeopleSoft finishing its work; at least one row
        // must change, and completion is pressed in the same final approver browser.
        assertTrue(jdbc().update("update HRE_DOCUMENT_STP_T set STATUS = 'Y' where DOCUMENT_ID = ?", documentNumber) > 0);
        finalApprover.press("saveToPSComplete");
        assertEquals("P", status(documentNumber));
        return documentNumber;
    }

    /** the hire's new job and its pay, on one employee record that PeopleSoft does not hold yet */
    private static String newJobAndPay(String documentNumber) {
        // The not exists clause requires that PS_JOB holds no row for the job's employee and
        // record, so the hire is on a new record.
        return row("select j.POSITION_NBR || ' ' || j.ACTION || ' ' || j.ACTION_REASON || ' ' || TO_CHAR(p.EFFDT, 'MM/DD/YYYY') || ' ' || p.ERNCD"
                + " || ' ' || p.TOTAL_AMT from HRE_JOB_T j, HRE_ADDL_PAY_T p where j.DOCUMENT_ID = ? and p.DOCUMENT_ID = j.DOCUMENT_ID"
                + " and p.EMPL_RCD = j.EMPL_RCD and not exists (select 1 from PS_JOB s where s.EMPLID = j.EMPLID and s.EMPL_RCD = j.EMPL_RCD)",
                documentNumber);
    }

    private static Browser open(String networkId, String documentType, String documentNumber) throws Exception {
        return new Browser(networkId).get("/" + documentType + ".do?methodToCall=docHandler&command=displayDocSearchView&docId="
                + documentNumber);
    }

    private static String inquired(Browser browser) {
        AdditionalPay pay = browser.attribute("AdditionalPay");
        // Renders the stored pay in the same "MM/dd/yyyy amount" form that the maintain test
        // expects.
        return new SimpleDateFormat("MM/dd/yyyy").format(pay.getEffectiveDate()) + " " + pay.getTotalAmount();
    }

    private static AdditionalPayDocumentForm form(Browser browser) {
        return browser.attribute("KualiForm");
    }

    private static String status(String documentNumber) {
        // The id is bound as a number here, whereas row binds the document number as text.
        return jdbc().queryForObject("select DOCUMENT_STATUS from HRE_DOCUMENT_DATA2_T where DOCUMENT_ID = ?", String.class,
                Long.valueOf(documentNumber));
    }

    private static String row(String sql, String documentNumber) {
        // Spring's queryForObject throws when the query returns no row or more than one, so each
        // check also asserts exactly one staging row.
        return jdbc().queryForObject(sql, String.class, documentNumber);
    }

    @SuppressWarnings("unchecked")
    private static String error(Browser browser, String property) {
        Map<String, Object> errors = browser.attribute("ErrorMap");
        // Fails with the whole error map when the property has no messages, and otherwise returns
        // the first message's key.
        assertTrue(errors.toString(), errors.containsKey(property));
        return ((List<ErrorMessage>) errors.get(property)).get(0).getErrorKey();
    }

    private static JdbcTemplate jdbc() {
        // Every query in the tests goes through the HRE JdbcTemplate.
        return HredocServiceLocator.getHreJdbcTemplate();
    }
}
