/*
 * Flattens a job's funding tree of assignments, earnings and accounting lines into
 * HRE.HRE_PENDING_ASSIGNMENT_T, one row per non-blank accounting line. Rows are keyed by document,
 * emplid, employee record, the job's effective date, earn code and sequences. saveRows(document,
 * job) is the guarded entry point: it skips the listed termination document classes and writes
 * nothing once the step table service reports that the save to PeopleSoft has begun. The
 * one-argument saveRows always throws. insertPendingData also skips blank earnings.
 * insertPendingDataTerminateAndPromote is public and applies neither of the saveRows guards.
 */
package edu.iu.hrms.hredoc.peoplesoft.datacreators;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.document.MassTerminateEmployeeDocument;
import edu.iu.hrms.hredoc.job.document.TerminateEmployeeDocument;
import edu.iu.hrms.hredoc.job.funding.AccountingLine;
import edu.iu.hrms.hredoc.job.funding.Assignment;
import edu.iu.hrms.hredoc.job.funding.BlankAccountingLine;
import edu.iu.hrms.hredoc.job.funding.BlankAssignment;
import edu.iu.hrms.hredoc.job.funding.BlankEarning;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.peoplesoft.PSDataCreator;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.kns.document.Document;

/**
 * Creates data for hre_pending_assignment_t records in HRE
 *
 */
public class AssignmentsDataCreator implements PSDataCreator {

    /**
     * There are 19 placeholders, which must match the 19 values in both argument arrays below, so
     * a column change has to be made in all three places. Nulls are written as a single space for
     * effective sequence, chart, sub account, sub object and project. Additional sequence, order
     * and task id become 0 when null.
     */
    String INSERT_PENDING_ASSIGN_SQL = "INSERT INTO HRE.HRE_PENDING_ASSIGNMENT_T(DOCUMENT_ID, "
            + "EMPLID, EMPL_RCD, EFFDT, ERNCD, EFFSEQ, ADDL_SEQ, IU_ORDER, IU_FIN_COA_CD, IU_ACCOUNT_NBR, IU_SUB_ACCT_NBR, IU_FIN_OBJECT_CD, IU_FIN_SUB_OBJ_CD, IU_PROJECT_CD, WORK_AREA_ID, TASK_ID, IU_ORG_REF_ID, PERCENT, HRE_PERCENT) "
            + "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Entries are matched against document.getClass() by exact class, so subclasses of these
     * document types are not excluded.
     */
    private static List<Class> DONT_DO = new ArrayList<Class>();
    static {
        DONT_DO.add(MassTerminateEmployeeDocument.class);
        DONT_DO.add(TerminateEmployeeDocument.class);
    }

    /*
     * Not supported; use saveRows(HreDocument, Job).
     */
    @Override
    public void saveRows(HreDocument document) {

        throw new UnsupportedOperationException();

    }

    /**
     * Save data to hre_pending_assignment_t for all documents except the
     * following: MassTerminateEmployeeDocument TerminateEmployeeDocument
     */
    public void saveRows(HreDocument document, Job job) {
        // For these documents the method returns without writing or checking the step table.
        if(DONT_DO.contains(document.getClass())) {
            return;
        }

        // If save to PS began do not save assignments in HRE.
        if(!HredocServiceLocator.getStepTableService().isSaveToPSBegan(document)) {
            // Once the save to PeopleSoft has begun, no pending rows are written and the method
            // returns without error.
            insertPendingData(job, document);
        }
    }

    /**
     * Inserts the job assignments to hre_pending_assignment_t table. Unlike
     * insertPendingData, blank earnings are not skipped.
     *
     * @param job
     * @param doc
     */
    public void insertPendingDataTerminateAndPromote(Job job, Document doc) {

        // A BlankEarning is processed like any other earning here, so its non-blank accounting
        // lines still produce rows.
        List<Assignment> assignments = job.getAssignments();
        for (Assignment assign : assignments) {
            if (assign instanceof BlankAssignment) {
                continue;
            }
            for (Earning earn : assign.getEarnings()) {
                for (AccountingLine acctLine : earn
                        .getAccountingLines()) {
                    if (acctLine instanceof BlankAccountingLine) {
                        continue;
                    }
                    // The object code comes from the earning, not the accounting line. The work
                    // area and task come from the assignment. For example, a line with null
                    // additional sequence and null order is stored with ADDL_SEQ 0 and IU_ORDER 0.
                    HredocServiceLocator.getHreJdbcTemplate().update(
                            INSERT_PENDING_ASSIGN_SQL,
                            new Object[] {
                                    doc.getDocumentNumber(),
                                    job.getEmployee().getEmplid(),
                                    job.getEmplRecord(),
                                    job.getEffectiveDate(),
                                    earn.getEarnCode().getEarnCode(),
                                    (job.getEffectiveSequence() == null ? " "
                                            : job.getEffectiveSequence()),
                                    Integer.valueOf(acctLine.getAdditionalSequence() == null ? 0
                                            : acctLine.getAdditionalSequence().intValue()),
                                    Integer.valueOf(acctLine.getOrder() == null ? 0
                                            : acctLine.getOrder().intValue()),
                                    acctLine.getAccount().getChart() == null ? " "
                                            : acctLine.getAccount().getChart(),
                                    acctLine.getAccount().getAccountNumber(),
                                    (acctLine.getSubAccount() == null
                                            || acctLine.getSubAccount()
                                                    .getSubAccountNumber() == null ? " "
                                            : acctLine.getSubAccount()
                                                    .getSubAccountNumber()),
                                    earn.getObjectCode().getObjectCode(),
                                    (acctLine.getSubObject() == null
                                            || acctLine.getSubObject()
                                                    .getSubObjectCode() == null ? " "
                                            : acctLine.getSubObject()
                                                    .getSubObjectCode()),
                                    (acctLine.getProject() == null || acctLine
                                            .getProject().getProjectCode() == null) ? " "
                                            : acctLine.getProject()
                                                    .getProjectCode(),
                                    (assign.getWorkArea()).getWorkAreaId(),
                                    Long.valueOf((assign.getTask() == null || assign
                                            .getTask().getTaskId() == null) ? 0L
                                            : assign.getTask().getTaskId().longValue()),
                                    acctLine.getOrgRefId(),
                                    acctLine.getPercent(),
                                    acctLine.getHrePercent()

                            });
                }
            }
        }
    }

    /**
     * Transfers job's assignments to hre_pending_assignment_t, skipping blank
     * assignments, earnings and accounting lines.
     *
     * @param job
     * @param doc
     */
    protected void insertPendingData(Job job, Document doc) {


        // Called from saveRows after the exclusion and step table checks pass.
        List<Assignment> assignments = job.getAssignments();
        for (Assignment assign : assignments) {
            if (assign instanceof BlankAssignment) {
                continue;
            }
            for (Earning earn : assign.getEarnings()) {
                // A blank earning is skipped together with all of its accounting lines.
                if(earn instanceof BlankEarning) {
                    continue;
                }
                for (AccountingLine acctLine : earn.getAccountingLines()) {
                    if (acctLine instanceof BlankAccountingLine) {
                        continue;
                    }
                    // The row layout is identical to the one in
                    // insertPendingDataTerminateAndPromote, with the same null replacements.
                    HredocServiceLocator.getHreJdbcTemplate().update(
                            INSERT_PENDING_ASSIGN_SQL,
                            new Object[] {
                                    doc.getDocumentNumber(),
                                    job.getEmployee().getEmplid(),
                                    job.getEmplRecord(),
                                    job.getEffectiveDate(),
                                    earn.getEarnCode().getEarnCode(),
                                    (job.getEffectiveSequence() == null ? " "
                                            : job.getEffectiveSequence()),
                                    Integer.valueOf(acctLine.getAdditionalSequence() == null ? 0
                                            : acctLine.getAdditionalSequence().intValue()),
                                    Integer.valueOf(acctLine.getOrder() == null ? 0
                                            : acctLine.getOrder().intValue()),
                                    acctLine.getAccount().getChart() == null ? " "
                                            : acctLine.getAccount().getChart(),
                                    acctLine.getAccount().getAccountNumber(),
                                    (acctLine.getSubAccount() == null
                                            || acctLine.getSubAccount()
                                                    .getSubAccountNumber() == null ? " "
                                            : acctLine.getSubAccount()
                                                    .getSubAccountNumber()),
                                    earn.getObjectCode().getObjectCode(),
                                    (acctLine.getSubObject() == null
                                            || acctLine.getSubObject()
                                                    .getSubObjectCode() == null ? " "
                                            : acctLine.getSubObject()
                                                    .getSubObjectCode()),
                                    (acctLine.getProject() == null || acctLine
                                            .getProject().getProjectCode() == null) ? " "
                                            : acctLine.getProject()
                                                    .getProjectCode(),
                                    (assign.getWorkArea()).getWorkAreaId(),
                                    Long.valueOf((assign.getTask() == null || assign
                                            .getTask().getTaskId() == null) ? 0L
                                            : assign.getTask().getTaskId().longValue()),
                                    acctLine.getOrgRefId(),
                                    acctLine.getPercent(),
                                    acctLine.getHrePercent()

                            });
                }
            }
        }


    }
}
