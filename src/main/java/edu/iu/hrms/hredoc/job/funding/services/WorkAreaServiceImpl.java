/*
 * Reads work areas as of an effective date from the timekeeping work area table through a
 * JdbcTemplate from HredocServiceLocator. For each work area, both queries take the newest version
 * on or before the date and the highest sequence on that date. They keep that version only if its
 * status is 'A'. getWorkArea returns one such version or null. searchWorkAreas filters them with
 * LIKE patterns and returns up to 300, sorted by id.
 */
package edu.iu.hrms.hredoc.job.funding.services;

import edu.iu.hrms.hredoc.cache.CacheResult;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.WorkArea;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;

/**
 * Implementation of the work area service
 */
public class WorkAreaServiceImpl implements WorkAreaService {

	/**
	 * The latest-date subquery ignores status. If the newest version on or before the date is not
	 * 'A', the work area yields no row rather than an older active version.
	 */
	public static final String GET_WORK_AREA_ATTRIBUTE_SQL = "select * from tk.tk_work_area_t a "
		+ "where a.eff_status = 'A' "
		+ "and a.effdt = (select max(b.effdt) from tk.tk_work_area_t b "
		+ "where b.work_area_id = a.work_area_id "
		+ "and b.effdt <= ?) "
		+ "and a.effseq = (select max(c.effseq) from tk.tk_work_area_t c "
		+ "where c.work_area_id = a.work_area_id "
		+ "and c.effdt = a.effdt) "
		+ "and a.work_area_id = ?";
		
	/**
	 * Only the description column is upper-cased, so letters in its pattern must be upper case.
	 * ROWNUM is applied before ORDER BY, so up to 300 matches are picked and then sorted by id.
	 */
	private static final String GET_WORK_AREAS_SQL ="select a.work_area_id, a.descr, a.deptid, a.empl_type, a.effdt from tk.tk_work_area_t a "
		+ "where a.eff_status = 'A' "
		+ "and a.effdt = (select max(b.effdt) from tk.tk_work_area_t b "
		+ "where b.work_area_id = a.work_area_id "
		+ "and b.effdt <= ? ) "
		+ "and a.effseq = (select max(c.effseq) from tk.tk_work_area_t c "
		+ "where c.work_area_id = a.work_area_id "
		+ "and c.effdt = a.effdt) "
		+ "and a.work_area_id like ? "
		+ "and UPPER(a.descr) like ? "
		+ " and a.deptid like ? "
		+ "and a.empl_type like ? "
		+ "and ROWNUM <= 300 order by a.work_area_id";

	/**
	 * @see edu.iu.hrms.hredoc.job.funding.services.WorkAreaService#getWorkArea(java.sql.Date, java.lang.Long)
	 */
    public @CacheResult WorkArea getWorkArea(Date effectiveDate, Long workareaId){

        // The date comes first to fill the subquery placeholder; the work area id comes second.
        SqlRowSet rs = getJdbcTemplate().queryForRowSet(GET_WORK_AREA_ATTRIBUTE_SQL,
                new Object[] { effectiveDate, workareaId});

        // No row means no active version on or before the date, and null is returned.
        if(rs.next()){
            WorkArea workArea = new WorkArea();
            workArea.setDescr(rs.getString("DESCR"));
            workArea.setWorkAreaId(rs.getLong("WORK_AREA_ID"));
            // DESCR fills both the description and the id-description field.
            workArea.setWorkAreaIdDescription(rs.getString("DESCR"));
            workArea.getDepartment().setDepartmentId(rs.getString("DEPTID"));
            workArea.setEffectiveDate(rs.getDate("EFFDT"));
            workArea.setEmplType(rs.getString("empl_type"));
            return workArea;
        }

        return null;
	}
    
    protected JdbcTemplate getJdbcTemplate() {
        return HredocServiceLocator.getHreJdbcTemplate();
    }

	/**
	 * @see edu.iu.hrms.hredoc.job.funding.services.WorkAreaService#searchWorkAreas(java.util.Map)
	 */
	public List<WorkArea> searchWorkAreas(Map<String, Object> searchCriteria) {
		
		// The order follows the placeholders: the date for the subquery, then the id, description,
		// department and employee type patterns.
		Object [] 	params = new Object[] {
                                            searchCriteria.get("effectiveDate"),
                                            searchCriteria.get("workAreaId"),
                                            searchCriteria.get("descr"),
                                            searchCriteria.get("department.departmentId"),
                                            searchCriteria.get("emplType")
		                                  };
		List<WorkArea> results = new ArrayList<WorkArea>();
		
		SqlRowSet rs = this.getJdbcTemplate().queryForRowSet(GET_WORK_AREAS_SQL,
		                                                     params);
		
		while(rs.next()) {
			WorkArea workArea = new WorkArea();		
			workArea.setWorkAreaId(rs.getLong("work_area_id"));
			workArea.setWorkAreaIdDescription(rs.getString("descr"));
			workArea.setDescr(rs.getString("descr"));
            // Only the department id is read from the row.
            workArea.getDepartment().setDepartmentId(rs.getString("deptid"));
            workArea.setEmplType(rs.getString("empl_type"));
            workArea.setEffectiveDate(rs.getDate("effdt"));
			results.add(workArea);
		}		
		
		return results;		
	}
}
