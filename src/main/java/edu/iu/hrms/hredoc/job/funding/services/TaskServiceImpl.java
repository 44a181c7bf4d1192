/*
 * Reads timekeeping tasks, each valid as of an effective date, through a JdbcTemplate from
 * HredocServiceLocator. getTask picks the version of one task in force on a date. It fills in the
 * task's work area by asking the locator's WorkAreaService for the same date. searchTasks joins
 * tasks to the work area versions in force on a date. It returns Task objects that hold only the
 * id, the description and the work area id.
 */
package edu.iu.hrms.hredoc.job.funding.services;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.Task;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;

/**
 * Implementation of the task service
 */
public class TaskServiceImpl implements TaskService {

	/**
	 * Picks the newest effective date on or before the given date for that task and work area,
	 * then the highest sequence number on that date. Example: two versions sharing the newest
	 * qualifying date, with sequences 0 and 1, resolve to sequence 1.
	 */
	public static final String GET_TASK_SQL = "SELECT * "
            + "FROM tk.tk_task_t a "
            + " WHERE a.work_area_id = ? AND a.task_id = ? "
            + "AND a.effdt = ( SELECT MAX(b.effdt) "
            + " FROM tk.tk_task_t b "
            + " WHERE b.task_id = a.task_id AND b.work_area_id = a.work_area_id AND b.effdt <= ?"
            + ") AND A.EFFSEQ = (SELECT MAX(C.EFFSEQ) "
            + " FROM TK.TK_TASK_T C "
            + " WHERE C.TASK_ID=A.TASK_ID AND C.WORK_AREA_ID=A.WORK_AREA_ID AND C.EFFDT=A.EFFDT "
            + " )";
		
	/**
	 * Each work area version is the newest on or before the date within its department and status,
	 * and a task row joins only when its effective date and sequence equal that version's. Only
	 * the description column is upper-cased, not the pattern, so letters in the pattern must be
	 * upper case to match. No row limit is applied.
	 */
	private static final String GET_TASKS_SQL = "select task.task_id, task.descr, task.work_area_id from tk.TK_WORK_AREA_T wa , tk.TK_TASK_T task "  
		+ "where wa.EFFDT = (select max(effdt) " 
		+ "                  from tk.TK_WORK_AREA_T f "
		+ "                  where f.DEPTID = wa.DEPTID "
		+ "                    and f.WORK_AREA_ID = wa.WORK_AREA_ID "
		+ "                    and f.EFF_STATUS = wa.EFF_STATUS "
		+ "                    and f.EFFDT <= ? ) "
		+ "  and wa.EFFSEQ = (select max(effseq) "
		+ "                   from tk.TK_WORK_AREA_T q "
		+ "                   where q.DEPTID = wa.DEPTID "
		+ "                     and q.WORK_AREA_ID = wa.WORK_AREA_ID "
		+ "                     and q.EFF_STATUS = wa.EFF_STATUS "
		+ "                     and q.effdt = wa.effdt) "
		+ "and wa.effdt = task.effdt and wa.effseq = task.effseq and wa.work_area_id = task.work_area_id "
		+ " and task.task_id    like ? "
		+ " and UPPER(task.descr)      like ? "
		+ " and wa.work_area_id like ? ";
		
	/**
	 * @see edu.iu.hrms.hredoc.job.funding.services.TaskService#getTask(java.lang.Long, java.lang.Long, java.sql.Date)
	 */
	public Task getTask(Long workAreaId, Long taskId, Date effectiveDate){
        // Placeholder order is work area, task, then the date used in the effective date subquery.
        SqlRowSet rs = getJdbcTemplate().queryForRowSet(GET_TASK_SQL,
                new Object[] { workAreaId, taskId, effectiveDate });

        if (rs.next()) {
        	Task task = new Task();
        	task.setDescription(rs.getString("DESCR"));
        	task.setTaskIdDescription(rs.getString("DESCR"));
        	// Uses the same date, so the work area is the version in force then. If the service
        	// finds none, the task gets null as its work area.
        	task.setWorkarea(HredocServiceLocator.getWorkAreaService().getWorkArea(effectiveDate, workAreaId));
        	task.setTaskId(rs.getLong("TASK_ID"));
            return task;
        }
		
        return null;
	}
	
    protected JdbcTemplate getJdbcTemplate() {
        return HredocServiceLocator.getHreJdbcTemplate();
    }

	/**
	 * @see edu.iu.hrms.hredoc.job.funding.services.TaskService#searchTasks(java.util.Map)
	 */
	public List<Task> searchTasks(Map<String, Object> searchCriteria) {
		
		// The date comes first because the first placeholder sits inside the work area subquery.
		Object [] 	params = new Object[] {
					                        searchCriteria.get("effectiveDate"),
					                        searchCriteria.get("taskId"),
					                        searchCriteria.get("description"),
					                        searchCriteria.get("workArea.workAreaId")
		                                  };
		List<Task> results = new ArrayList<Task>();
		
		// Calls the locator directly rather than getJdbcTemplate, so overriding getJdbcTemplate
		// does not change this search.
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_TASKS_SQL,
																				params);
		while(rs.next()) {
			Task task = new Task();		
			task.setTaskId(rs.getLong("task_id"));
			task.setDescription(rs.getString("descr"));
			task.setTaskIdDescription(rs.getString("descr"));
			task.getWorkArea().setWorkAreaId(rs.getLong("work_area_id"));
			results.add(task);
		}		
		return results;
	}
}
