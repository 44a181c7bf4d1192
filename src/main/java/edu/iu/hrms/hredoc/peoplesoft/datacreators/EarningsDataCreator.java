/*
 * Writes a job's earnings funding into two HRE tables: one header row per distinct earn code and
 * voucher code pair, and one detail row per accounting line. Both saveRows overloads choose the
 * earnings list and convert the job's funding type to a one-letter indicator. They then call
 * saveEarningsRows with an additional sequence of 0. saveEarningsRows checks the document held in
 * HreContext to decide whether detail rows are written per earning or deduplicated across
 * earnings. saveAccountingLine does each detail insert through the shared JDBC template.
 */
package edu.iu.hrms.hredoc.peoplesoft.datacreators;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.job.funding.AccountingLine;
import edu.iu.hrms.hredoc.job.funding.AssignmentsBuilder;
import edu.iu.hrms.hredoc.job.funding.BlankAccountingLine;
import edu.iu.hrms.hredoc.job.funding.BlankEarning;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.peoplesoft.PSDataCreator;
import edu.iu.hrms.hredoc.util.HreContext;

import java.sql.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class EarningsDataCreator implements PSDataCreator {
    private static final String FUNDING_BY_ACCOUNT = "N";
    private static final String FUNDING_BY_AMOUNT = "A";
    private static final String FUNDING_BY_PERCENT = "P";

    /**
     * Maps each FundingType name to the value stored in FUNDING_TYPE_IND, and Timekeeping shares
     * "P" with Percent. A funding type missing from this map gives null, which is then bound as
     * the indicator.
     */
    public static Map<String, String> FUNDING_CONVERSION = new HashMap<String, String>();

    static {
        FUNDING_CONVERSION.put(Earning.FundingType.Account.toString(), FUNDING_BY_ACCOUNT);
        FUNDING_CONVERSION.put(Earning.FundingType.Amount.toString(), FUNDING_BY_AMOUNT);
        FUNDING_CONVERSION.put(Earning.FundingType.Percent.toString(), FUNDING_BY_PERCENT);
        FUNDING_CONVERSION.put(Earning.FundingType.Timekeeping.toString(), FUNDING_BY_PERCENT);
    }

    /**
     * Ten placeholders, bound in column order by the header insert in saveEarningsRows.
     */
    private static final String FUNDING_HDR_SQL = "INSERT INTO HRE.HRE_JOB_FUND_HDR_T(" +
            "DOCUMENT_ID, EMPLID, EMPL_RCD, EFFDT, ERNCD, EFFSEQ, ADDL_SEQ, FUNDING_TYPE_IND, IU_CSF_TRACKER, VOUCHER_CODE) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Eighteen placeholders, bound in column order by saveAccountingLine.
     */
    private static final String FUNDING_DETAIL_HRD_SQL = "INSERT INTO HRE.HRE_JOB_FUND_DTL_T(" +
            "DOCUMENT_ID, EMPLID, EMPL_RCD, EFFDT, ERNCD, EFFSEQ, ADDL_SEQ, " +
            "IU_ORDER, IU_FIN_COA_CD, IU_ACCOUNT_NBR, IU_SUB_ACCT_NBR, IU_FIN_OBJECT_CD, IU_FIN_SUB_OBJ_CD, IU_PROJECT_CD, IU_ORG_REF_ID, " +
            "AMOUNT, PERCENTAGE, IU_RESIDUAL_FLAG" +
            ") VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Only an EmployeeActivitiesDocument writes anything, and any other document is ignored.
     */
    public void saveRows(HreDocument document) {
        if (document instanceof EmployeeActivitiesDocument) {
            EmployeeActivitiesDocument employeeActivitiesDocument = (EmployeeActivitiesDocument) document;
            Job job = employeeActivitiesDocument.getJob();

            // With timekeeping funding, the earnings come from aggregating the job's assignments
            // rather than from job.getEarnings().
            if (job.isTkFunding()) {
                saveEarningsRows(AssignmentsBuilder.aggregateEarnings(job.getAssignments()), employeeActivitiesDocument.getDocumentNumber(), job.getEmployee().getEmplid(),
                        job.getEmplRecord(), job.getEffectiveSequence(), 0L, job.getEffectiveDate(), FUNDING_CONVERSION.get(job.getFundingType()));
            } else {
                saveEarningsRows(job.getEarnings(), employeeActivitiesDocument.getDocumentNumber(), job.getEmployee().getEmplid(),
                        job.getEmplRecord(), job.getEffectiveSequence(), 0L, job.getEffectiveDate(), FUNDING_CONVERSION.get(job.getFundingType()));
            }
        }
    }

    /**
     * Same choice as the single-argument overload, but the job is passed in, so the document can
     * be of any type.
     */
    public void saveRows(HreDocument document, Job job) {
        if (job.isTkFunding()) {
            saveEarningsRows(AssignmentsBuilder.aggregateEarnings(job.getAssignments()), document.getDocumentNumber(), job.getEmployee().getEmplid(),
                    job.getEmplRecord(), job.getEffectiveSequence(), 0L, job.getEffectiveDate(), FUNDING_CONVERSION.get(job.getFundingType()));
        } else {
            saveEarningsRows(job.getEarnings(), document.getDocumentNumber(), job.getEmployee().getEmplid(),
                    job.getEmplRecord(), job.getEffectiveSequence(), 0L, job.getEffectiveDate(), FUNDING_CONVERSION.get(job.getFundingType()));
        }
    }

    public void saveEarningsRows(List<Earning> earnings, String documentNumber, String emplId, Integer emplRcd,
                                 Integer effseq, Long addlSeq, Date effectiveDate, String fundingType) {
        HashMap<String, Earning> map = new HashMap<String, Earning>();
        boolean isTKFunded = false;
        Map<String, AccountingLine> acctLines = new HashMap<>();
        // isTKFunded comes from the context document's job, not from the job whose earnings were
        // passed in. If the context document is not an EmployeeActivitiesDocument, the flag stays
        // false.
        if (HreContext.getDocument() instanceof EmployeeActivitiesDocument) {
            EmployeeActivitiesDocument emplDoc = (EmployeeActivitiesDocument) HreContext.getDocument();
            isTKFunded = emplDoc.getJob().isTkFunding();
        }

        for (Earning earning : earnings) {
            // Blank earnings produce neither a header row nor detail rows.
            if (earning instanceof BlankEarning)
                continue;

            if (isTKFunded) {
                // collect accounting lines keyed by their identifying fields so duplicates are saved once
                for (AccountingLine acctLine : earning.getAccountingLines()) {
                    // Accounting lines are collected before the header duplicate check below, so
                    // lines from an earning whose header is skipped are still saved. A later line
                    // with the same key replaces an earlier one. A null order counts as 1 and
                    // missing sub-account, object or project values count as " ". Sub-object and
                    // chart are not part of the key. For example, two earnings REG that both fund
                    // account 1234 with no sub-account, at order 1, produce one key and one detail
                    // row.
                    String key = emplId + "_" + emplRcd + "_" + earning.getEarnCode().getEarnCode() + "_" + addlSeq + "_" + effectiveDate + "_" + effseq + "_" +
                            (acctLine.getOrder() == null ? 1 : acctLine.getOrder().toString()) + "_" +
                            acctLine.getAccount().getAccountNumber() + "_" +
                            (acctLine.getSubAccount() != null && acctLine.getSubAccount().getSubAccountNumber() != null ? acctLine.getSubAccount().getSubAccountNumber() : " ") + "_" +
                            (acctLine.getObjectCode() != null && acctLine.getObjectCode().getObjectCode() != null ? acctLine.getObjectCode().getObjectCode() : " ") + "_" +
                            (acctLine.getProject() != null && acctLine.getProject().getProjectCode() != null ? acctLine.getProject().getProjectCode() : " ");
                    // Records the owning earning so the final loop can read its earn code when it
                    // writes the detail row.
                    acctLine.setEarning(earning);
                    acctLines.put(key, acctLine);
                }
            }
            // A header is written once per earn code and voucher code pair. A second earning with
            // the same pair is skipped entirely, including its detail rows in the non-timekeeping
            // path.
            String key = earning.getEarnCode().getEarnCode() + "_" + earning.getVoucherCode().getVoucherCode();
            if (map.get(key) != null)
                continue;

            map.put(key, earning);

            HredocServiceLocator.getHreJdbcTemplate().update(FUNDING_HDR_SQL, new Object[] {
                    documentNumber, emplId, emplRcd, effectiveDate, earning.getEarnCode().getEarnCode(), effseq, addlSeq, fundingType,
                    (earning.isCsfTracker() ? "Y" : "N"), earning.getVoucherCode().getVoucherCode()
            });

            // Without timekeeping funding, detail rows are inserted right after their header, and
            // blank accounting lines are skipped.
            if (!isTKFunded) {
                for (AccountingLine accountingLine : earning.getAccountingLines()) {
                    if (accountingLine instanceof BlankAccountingLine) {
                        continue;
                    }
                    saveAccountingLine(accountingLine, earning, documentNumber, emplId, emplRcd, effseq, addlSeq, effectiveDate);
                }
            }
        }

        // One detail row is written per distinct key, in HashMap iteration order rather than input
        // order. Lines with a blank account number are dropped here.
        if (isTKFunded) {
            Iterator<String> it = acctLines.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                AccountingLine acctLine = acctLines.get(key);
                if (acctLine != null && StringUtils.isNotBlank(acctLine.getAccount().getAccountNumber()))
                    saveAccountingLine(acctLine, acctLine.getEarning(), documentNumber, emplId, emplRcd, effseq, addlSeq, effectiveDate);
            }
        }
    }

    /**
     * Inserts one detail row, replacing nulls with defaults: " " for chart, sub-account, object,
     * sub-object, project and org reference, 1 for order, and 0 for amount and percent. The
     * residual flag is stored as Y or N.
     */
    protected void saveAccountingLine(AccountingLine accountingLine, Earning earning, String documentNumber, String emplId, Integer emplRcd,
                                      Integer effseq, Long addlSeq, Date effectiveDate) {
        HredocServiceLocator.getHreJdbcTemplate().update(FUNDING_DETAIL_HRD_SQL, new Object[] {

                documentNumber, emplId, emplRcd, effectiveDate, earning.getEarnCode().getEarnCode(), effseq,
                addlSeq, (accountingLine.getOrder() == null ? 1 : accountingLine.getOrder()),
                accountingLine.getAccount().getChart() == null ? " " : accountingLine.getAccount().getChart(),
                accountingLine.getAccount().getAccountNumber(),
                (accountingLine.getSubAccount() != null && accountingLine.getSubAccount().getSubAccountNumber() != null ? accountingLine.getSubAccount().getSubAccountNumber() : " "),
                (accountingLine.getObjectCode() != null && accountingLine.getObjectCode().getObjectCode() != null ? accountingLine.getObjectCode().getObjectCode() : " "),
                (accountingLine.getSubObject() != null && accountingLine.getSubObject().getSubObjectCode() != null ? accountingLine.getSubObject().getSubObjectCode() : " "),
                (accountingLine.getProject() != null && accountingLine.getProject().getProjectCode() != null ? accountingLine.getProject().getProjectCode() : " "),
                (accountingLine.getOrgRefId() == null ? " " : accountingLine.getOrgRefId()),
                accountingLine.getAmount() == null ? 0 : accountingLine.getAmount(),
                accountingLine.getPercent() == null ? 0 : accountingLine.getPercent(),
                (accountingLine.isResidual() ? "Y" : "N")
        });
    }
}
