/*
 * Declares a project lookup by code and a search over a criteria map.
 */
package edu.iu.hrms.hredoc.job.funding.services;

import edu.iu.hrms.hredoc.job.funding.Project;

import java.util.List;
import java.util.Map;

public interface ProjectService {
	Project getProject(String projectCode);
	List<Project> searchProjects(Map<String,Object> searchCriteria);
}
