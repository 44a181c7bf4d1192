/*
 * Reads projects from the HR database through the JdbcTemplate from HredocServiceLocator and maps
 * each row into a Project. getProject fetches one project by exact code. searchProjects binds five
 * criteria to LIKE patterns and returns at most 300 active projects, ordered by code.
 */
package edu.iu.hrms.hredoc.job.funding.services;

import edu.iu.hrms.hredoc.cache.CacheResult;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class ProjectServiceImpl implements ProjectService {
	private static final String GET_PROJECT_SQL = "SELECT * FROM PS_IU_CA_PROJECT_W WHERE IU_PROJECT_CD = ?";
	/**
	 * The name is upper-cased before the LIKE, so a name pattern with lowercase letters never
	 * matches; the other columns are compared as stored.
	 */
	private static final String GET_PROJECTS_SQL = "select iu_project_cd, iu_project_nm, iu_fin_coa_cd, iu_org_cd, iu_proj_mgr_unvl "+
	"from sysadm.ps_iu_ca_project_w where iu_proj_active_cd = 'Y' and iu_project_cd like ? and UPPER(iu_project_nm) like ? and iu_fin_coa_cd like ? "+
	"and iu_org_cd like ? and iu_proj_mgr_unvl like ? and ROWNUM <= 300 order by iu_project_cd";
	
	public List<Project> searchProjects(final Map<String,Object> searchCriteria) {
		// The order must match the five placeholders, and each entry should be a LIKE pattern,
		// such as a wildcard for no restriction.
		Object[] params = {
				searchCriteria.get("projectCode"),
				searchCriteria.get("projectName"),
				searchCriteria.get("chart"),
				searchCriteria.get("org"),
				searchCriteria.get("projectManagerUnivId")
		};
		List<Project> results = new ArrayList<Project>();
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_PROJECTS_SQL, params);
		while(rs.next()) {
			Project project = new Project();
			project.setChart(rs.getString("iu_fin_coa_cd"));
			project.setOrg(rs.getString("iu_org_cd"));
			project.setProjectCode(rs.getString("iu_project_cd"));
			project.setProjectName(rs.getString("iu_project_nm"));
			project.setProjectManagerUnivId(rs.getString("iu_proj_mgr_unvl"));
			results.add(project);
		}
		return results;
	}

	@CacheResult
	public Project getProject(final String projectCode) {
	final SqlRowSet results = getJdbcTemplate().queryForRowSet(GET_PROJECT_SQL, new Object[] {
				projectCode });
		// Only the first row is mapped, and an unknown code returns null.
		if(results.next()) {
			Project project = new Project();
			project.setChart(results.getString("IU_FIN_COA_CD"));
			project.setOrg(results.getString("IU_ORG_CD"));
			project.setProjectCode(results.getString("IU_PROJECT_CD"));
			project.setProjectManagerUnivId(results.getString("IU_PROJ_MGR_UNVL"));
			project.setProjectName(results.getString("IU_PROJECT_NM"));
			return project;
		}
		return null;
	}
	
	
	protected JdbcTemplate getJdbcTemplate() {
		return HredocServiceLocator.getHreJdbcTemplate();
	}
}
