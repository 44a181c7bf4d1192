package edu.iu.hrms.hredoc.job.funding.services;

import edu.iu.hrms.hredoc.job.funding.Task;

import java.sql.Date;
import java.util.List;
import java.util.Map;

/**
 * Service interface for tasks
 */
public interface TaskService {

	/**
	 * This looks up a task by a specific workareaId and task Id. 
	 * @param workareaId the workarea id
	 * @param taskId the task id to search for
	 * @param effDate the effective date
	 * @return the task
	 */
	public abstract Task getTask(Long workareaId, Long taskId, Date effDate);

	/**
	 * This searches for tasks by the passed in searchCriteria. A map
	 * with the keys "taskId", "description", "workArea.workAreaId", and "effectiveDate"
	 * @param searchCriteria the searchCriteria criteria
	 * @return the tasks matching the criteria or an empty list if nothing found
	 */
	public abstract List<Task> searchTasks(Map<String, Object> searchCriteria);

}
