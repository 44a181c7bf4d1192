/*
 * Rebuilds the step table data of documents with Tk funding, and rejects job updates that conflict
 * with clock or time block rows in the Tk database. On a conflict, canUpdateJob puts an error on
 * the effective date field of the global message map and returns false.
 */
package edu.iu.hrms.hredoc.job.services;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.MassEmployeeActionResultBean;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.job.document.MassEmployeeDocument;

import java.sql.Date;

import org.kuali.rice.kns.util.GlobalVariables;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class TkAssignmentManagerServiceImpl implements TkAssignmentManagerService {
    
    /**
     * Counts assignments whose latest clock entry by timestamp has one of the listed action codes
     * and a clock_ts on or after the date. Any count above zero blocks the update.
     */
    private static final String TIME_CLOCK_SQL = "select count(*) from tk_clock_log_t a where a.emplid = ? "
            + "and a.empl_rcd = ? "
            + "and a.work_area_id = ? "
            + "and a.task_id = ? "
            + "and a.timestamp = "
                + "(SELECT max(b.timestamp) "
                + "FROM tk.tk_clock_log_t b "
                + "where a.emplid = b.emplid "
                + "and a.empl_rcd = b.empl_rcd"
                + " and a.work_area_id = b.work_area_id "
                + "and a.task_id = b.task_id) "
            + "and CLOCK_ACTION_CD in ('CI', 'LO', 'LI') "
            // a clock action on or after the effective date blocks the update
            + "and a.clock_ts >= ?";
    
    /**
     * Finds time blocks for the same record, work area and task that begin on or after the date,
     * in this employee's documents whose status is R, S or I.
     */
    private static final String TIME_BLOCK_SQL = "select b.document_id as docId "
            + "from tk_document_header_t a, "
                + "tk_time_block_t b "
            + " where a.document_id = b.document_id "
            + " and b.empl_rcd = ? "
            + " and b.work_area_id = ? "
            + " and b.task_id = ? "
            + " and b.begin_ts >= ? "
            + " and a.emplid = ? "
            + " and a.document_status in ('R', 'S', 'I')";
    
    public void manageTkAssignment(HreDocument document) {
        if (!(document instanceof EmployeeActivitiesDocument)) {
            return;
        }
        // Only documents that passed the check above reach here, so a mass document is also an
        // EmployeeActivitiesDocument. The first job with Tk funding triggers one resave for the
        // whole document, and the loop stops.
        if (document instanceof MassEmployeeDocument) {
            MassEmployeeDocument massEmployeeDocument = (MassEmployeeDocument) document;
            for (MassEmployeeActionResultBean massJobResult : massEmployeeDocument.getJobs()) {
                if (massJobResult.isTkFunded()) {
                    removeAndResavePendingData(document);
                    return;
                }
            }
        } else if (document instanceof EmployeeActivitiesDocument) {
            if (((EmployeeActivitiesDocument) document).getJob().isTkFunding()) {
                removeAndResavePendingData(document);
            }
        }
    }

    protected void removeAndResavePendingData(HreDocument document) {
        // Once saving to PS has begun, nothing is changed. Before that, all data stored for the
        // document number is deleted and then rewritten from the document's current state.
        if (!HredocServiceLocator.getStepTableService().isSaveToPSBegan(document)) {
            HredocServiceLocator.getDocumentDataCleanupService().deleteAll(document.getDocumentNumber());
            HredocServiceLocator.getStepTableService().saveToStepTable(document);
        }
    }

    @Override
    public boolean canUpdateJob(String emplId, Integer emplRcd, Long workarea, Long task, Date effdt) {
        
        // The && stops at the first failing check, so the time block query runs only when the
        // clock check passes, and at most one error is recorded.
        return canUpdateJobClockLog(emplId, emplRcd, workarea, task, effdt) &&
               canUpdateJobTimeBlock(emplId, emplRcd, workarea, task, effdt);
    }


    private boolean canUpdateJobClockLog(String emplId, Integer emplRcd, Long workarea, Long task, Date effdt) {
        int cnt = HredocServiceLocator.getTkJdbcTemplate().queryForInt(TIME_CLOCK_SQL, new Object[] { emplId,
                emplRcd, workarea, task, effdt });
        if (cnt > 0) {
            GlobalVariables.getMessageMap().putError("document.job.effectiveDate", 
                "error.assignment.update",
                new String[] { emplId, emplRcd.toString(), workarea.toString(), task.toString(), effdt.toString() });
            return false;
        } else {
            return true;
        }
    }

    private boolean canUpdateJobTimeBlock(String emplId, Integer emplRcd, Long workarea, Long task, Date effdt) {
        SqlRowSet rs = HredocServiceLocator.getTkJdbcTemplate().queryForRowSet(TIME_BLOCK_SQL, new Object[] { emplRcd,
                workarea, task, effdt, emplId });
       
        if (rs.next()) {
            // Only the first matching document id is reported in the error.
            String documentId = rs.getString("docId");
            GlobalVariables.getMessageMap().putError("document.job.effectiveDate", 
                "error.assignment.timeblock.update",
                new String[] { emplId, emplRcd.toString(), workarea.toString(), task.toString(), effdt.toString(), documentId });
            return false;
        } else {
            return true;
        }
    }

}
