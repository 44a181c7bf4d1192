package edu.iu.hrms.hredoc.job.funding.services;

import edu.iu.hrms.hredoc.job.funding.WorkArea;

import java.sql.Date;
import java.util.List;
import java.util.Map;

/**
 * Service interface for workAreas
 */
public interface WorkAreaService {

	/**
	 * This looks up a workArea by a specific id. 
	 * @param workareaId the workarea id
	 * @param effDate the effective date
	 * @return the workarea
	 */
	public abstract WorkArea getWorkArea(Date effDate, Long workareaId);

	/**
	 * This searches for workAreas by the passed in searchCriteria. A map
	 * with the keys "descr", "workAreaId", "department.departmentId", "emplType", and "effectiveDate"
	 * @param searchCriteria the searchCriteria criteria
	 * @return the workAreas matching the criteria or an empty list if nothing found
	 */
	public abstract List<WorkArea> searchWorkAreas(Map<String, Object> searchCriteria);
}
