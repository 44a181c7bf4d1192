/*
 * Removes what is stored for an eDoc in the hre schema tables by running single-statement
 * parameterized deletes through the JdbcTemplate from HredocServiceLocator. Each per-table method
 * is independent and can be called alone; deleteAll runs them in a fixed sequence, also clears the
 * step table through StepTableService for the document in HreContext, and finishes with visa data.
 * A delete that matches no rows succeeds quietly, so repeating a call does nothing further.
 */
package edu.iu.hrms.hredoc.peoplesoft;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.HreContext;

import org.springframework.jdbc.core.JdbcTemplate;

public class DocumentDataCleanupServiceImpl implements DocumentDataCleanupService {
    /**
     * Every statement binds one parameter, the document id, except DELETE_STEP_SQL, which also
     * binds the step number.
     */
    private static final String DELETE_JOB_LOCKS_SQL = "delete from hre.hre_job_lock_t where document_id = ?";
    private static final String DELETE_JOBS_SQL = "delete from hre.hre_job_t where document_id = ?";
    private static final String DELETE_DERIVED_JOBS_SQL = "delete from hre.hre_derived_job_t where document_id = ?";
    private static final String DELETE_POSITION_LOCKS_SQL = "delete from hre.hre_posn_lock_t where document_id = ?";
    private static final String DELETE_POSITION_T_SQL = "delete from hre.hre_position_t where document_id = ?";
    private static final String DELETE_EARNINGS_SQL = "delete from hre.hre_job_fund_hdr_t where document_id = ?";
    private static final String DELETE_ACCOUNTING_LINES_SQL = "delete from hre.hre_job_fund_dtl_t where document_id = ?";
    private static final String DELETE_PENDING_ASSIGNMENTS_SQL = "delete from hre.hre_pending_assignment_t where document_id = ?";
    private static final String DELETE_CONTRACTS_SQL = "delete from hre.hre_ea_contract_t where document_id = ?";
    private static final String DELETE_WORK_STUDY_SQL = "delete from hre.hre_ea_workstudy_t where document_id = ?";
    private static final String DELETE_ADMIN_POST_HEADER = "delete from hre.hre_ea_ma_t where document_id = ?";
    private static final String DELETE_ADMIN_POSTS = "delete from hre.hre_ea_adm_post_t where document_id = ?";
    private static final String DELETE_NOTES = "delete from hre.hre_note_t where document_id = ?";
    private static final String DELETE_STEPS_SQL = "delete from hre.hre_document_stp_t where document_id = ?";
    private static final String DELETE_STEP_SQL = "delete from hre.hre_document_stp_t where document_id = ? and step_no = ?";
    private static final String DELETE_EARNINGS_DIST_SQL = "delete from hre.hre_job_earns_dist_t where document_id = ?";
    private static final String DELETE_ADDL_PAY_SQL = "delete from hre.hre_addl_pay_t where document_id = ?";
    private static final String DELETE_PERSONAL_T_SQL = "delete from hre.hre_personal_t where document_id = ?";
    private static final String DELETE_INCUMBENTS_T_SQL = "delete from hre.hre_incumbents_t where document_id = ?";
    private static final String DELETE_ADDRESSES_T_SQL = "delete from hre.hre_addresses_t where document_id = ?";
    /**
     * Unquoted identifiers in SQL are case-insensitive, so the upper-case table names here match
     * like the lower-case ones.
     */
    private static final String DELETE_HRE_NAMES_T_SQL = "delete from hre.HRE_NAMES_T where document_id = ?"; 
    private static final String DELETE_VISA_T_SQL = "delete from hre.HRE_VISA_PMT_DATA_T where document_id = ?";
    private static final String DELETE_DOCUMENT_INFO_T_SQL = "delete from HRE.HRE_DOCUMENT_INFO_t where document_id = ?";
    private static final String DELETE_PERSON_LOCKS_SQL = "delete from hre.hre_person_lock_t where document_id = ?";
    
    /**
     * Same table as DELETE_PENDING_ASSIGNMENTS_SQL, written with upper-case keywords and built by
     * concatenation; used only by deletePendingAssignment.
     */
    private static final String DELETE_PENDING_ASSIGN_SQL =
        "DELETE " + "FROM HRE.HRE_PENDING_ASSIGNMENT_T " + "WHERE DOCUMENT_ID = ?";
    

    /**
     * deleteDocumentInfo, deleteVisa and deleteNames are public but not on
     * DocumentDataCleanupService, so callers holding the interface reach them through deleteAll.
     */
    public void deleteDocumentInfo(String documentId){
        // JdbcTemplate.update returns the affected row count, which every method here discards; a
        // Spring DataAccessException propagates to the caller.
        getJdbcTemplate().update(DELETE_DOCUMENT_INFO_T_SQL, new Object[] { documentId });
    }

    public void deleteVisa(String documentId){
        getJdbcTemplate().update(DELETE_VISA_T_SQL, new Object[] { documentId });
    }
    
    public void deleteNames(String documentId){
        getJdbcTemplate().update(DELETE_HRE_NAMES_T_SQL, new Object[] { documentId });
    }
    
    public void deleteAddresses(String documentId){
        getJdbcTemplate().update(DELETE_ADDRESSES_T_SQL, new Object[] { documentId });
    }
    
    public void deletePersonal(String documentId){
        getJdbcTemplate().update(DELETE_PERSONAL_T_SQL, new Object[] { documentId });
    }
        
    public void deleteEarningDists(String documentId){
        getJdbcTemplate().update(DELETE_EARNINGS_DIST_SQL, new Object[] { documentId });
    }

    public void deleteJobLocks(String documentId) {
        getJdbcTemplate().update(DELETE_JOB_LOCKS_SQL, new Object[] { documentId });
    }

    public void deleteJobs(String documentId) {
        getJdbcTemplate().update(DELETE_JOBS_SQL, new Object[] { documentId });
    }
    
    public void deleteDerivedJobs(String documentId) {
        getJdbcTemplate().update(DELETE_DERIVED_JOBS_SQL, new Object[] { documentId });
    }

    public void deletePositionLocks(String documentId) {
        getJdbcTemplate().update(DELETE_POSITION_LOCKS_SQL, new Object[] { documentId });
    }
    
    public void deletePosition(String documentId) {
    	getJdbcTemplate().update(DELETE_POSITION_T_SQL, new Object[] { documentId });
    }

    public void deleteEarnings(String documentId) {
        getJdbcTemplate().update(DELETE_EARNINGS_SQL, new Object[] { documentId });
    }

    public void deleteAccountingLines(String documentId) {
        getJdbcTemplate().update(DELETE_ACCOUNTING_LINES_SQL, new Object[] { documentId });
    }

    public void deletePendingAssignments(String documentId) {
        getJdbcTemplate().update(DELETE_PENDING_ASSIGNMENTS_SQL, new Object[] { documentId });
    }
    
    public void deleteContracts(String documentId) {
        getJdbcTemplate().update(DELETE_CONTRACTS_SQL, new Object[] { documentId });
    }
    
    public void deleteWorkStudy(String documentId) {
        getJdbcTemplate().update(DELETE_WORK_STUDY_SQL, new Object[] { documentId });
    }
    
    public void deleteAdminPostHeader(String documentId) {
        getJdbcTemplate().update(DELETE_ADMIN_POST_HEADER, new Object[] { documentId });
    }
    
    public void deleteAdminPosts(String documentId) {
        getJdbcTemplate().update(DELETE_ADMIN_POSTS, new Object[] { documentId });
    }
    
    public void deleteNotes(String documentId) {
        getJdbcTemplate().update(DELETE_NOTES, new Object[] { documentId });
    }

    public void deleteSteps(String documentId) {
        getJdbcTemplate().update(DELETE_STEPS_SQL, new Object[] { documentId });
    }

    public void deleteStep(DocumentStep step) {
       // step_no is bound from the primitive int, so a DocumentStep whose step was never set
       // deletes step 0.
       getJdbcTemplate().update(DELETE_STEP_SQL, new Object[] { step.getDocumentId(), step.getStep() });
    }

    public void deleteAddlPay(String documentId) {
        getJdbcTemplate().update(DELETE_ADDL_PAY_SQL, new Object[] { documentId });
    }
        
    public void deleteIncumbents(String documentId) {
        getJdbcTemplate().update(DELETE_INCUMBENTS_T_SQL, new Object[] { documentId });
    }
    
    /**
     * Deletes run one after another with no transaction handling here; if one throws, the rest are
     * skipped and earlier deletes stand unless the caller's transaction rolls back.
     */
    public void deleteAll(String documentId) {
        // Lock rows for jobs and positions are cleared first, before the position and job rows
        // themselves.
        deleteJobLocks(documentId);
        deletePositionLocks(documentId);
        deletePosition(documentId);
        deleteJobs(documentId);
        deleteDerivedJobs(documentId);
        deleteEarnings(documentId);
        deleteAccountingLines(documentId);
        deletePendingAssignments(documentId);
        deleteContracts(documentId);
        deleteWorkStudy(documentId);
        // Admin post rows are removed before their header row in hre_ea_ma_t.
        deleteAdminPosts(documentId);
        deleteAdminPostHeader(documentId);
        deleteNotes(documentId);
        deleteSteps(documentId);
        deleteEarningDists(documentId);
        deleteAddlPay(documentId);
        deletePersonal(documentId);
        deleteIncumbents(documentId);
        deleteAddresses(documentId);
        deleteNames(documentId);
        deleteDocumentInfo(documentId);
        deletePendingAssignment(documentId);
        
        // The step-table cleanup uses the document held in HreContext, not documentId, and is
        // skipped when no document is in context.
        if(HreContext.getDocument() != null){
            HredocServiceLocator.getStepTableService().deleteSteps(HreContext.getDocument());
        }
        // Visa payment rows are deleted last, after the step-table cleanup.
        deleteVisa(documentId);
    }

    /**
     * Not called by deleteAll, so person locks survive a full cleanup unless this is called
     * separately.
     */
    public void deletePersonLocks(String documentId) {
        getJdbcTemplate().update(DELETE_PERSON_LOCKS_SQL, new Object[] { documentId });
    }

    /**
     * Looked up on each call rather than cached, so every delete uses whatever template the
     * locator currently returns.
     */
    private JdbcTemplate getJdbcTemplate() {
        return HredocServiceLocator.getHreJdbcTemplate();
    }
    
    /**
     * Bypasses getJdbcTemplate but reaches the same locator template; in deleteAll it is the last
     * table delete before the step-table cleanup.
     */
    public void deletePendingAssignment(String documentId) {
        HredocServiceLocator.getHreJdbcTemplate()
        .update(DocumentDataCleanupServiceImpl.DELETE_PENDING_ASSIGN_SQL, new Object[] { documentId });
    }
}
