/*
 * Reads administrative posts over JDBC through the shared HRE JdbcTemplate and maps each row to an
 * AdministrativePost. Search and single-post lookup read the post definition table for its latest
 * effective-dated row. Per-person lists come from the employee post table and fill each
 * description by calling getAdministrativePost once per row. Per-document lists come from the HRE
 * document table. equals compares two posts field by field, treating missing dates and blank long
 * descriptions as equal.
 */
package edu.iu.hrms.hredoc.adminpost.services;

import edu.iu.hrms.hredoc.adminpost.AdministrativePost;
import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.position.Department;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class AdministrativePostServiceImpl implements AdministrativePostService {
	/**
	 * Keeps, for each post, only the row with the latest effdt not after today, only active ('A')
	 * rows, and at most 300 rows. The code is matched with LIKE as given, but the description
	 * pattern is compared to UPPER(descr50), so a lowercase pattern such as "dean%" matches
	 * nothing.
	 */
	private static final String GET_PS_ADMIN_POSTS_SQL = "select a.admin_post, a.descr50 from sysadm.ps_eg_adm_post_tbl a where a.admin_post like ? and "
			+ "UPPER(a.descr50) like ? and a.effdt = " + "(select max(b.effdt) from sysadm.ps_eg_adm_post_tbl b where a.admin_post = b.admin_post and "
			+ "b.effdt <= sysdate)" + " and a.eff_status = 'A'" + " and ROWNUM <= 300";

	/**
	 * Selects every post row saved under one document id.
	 */
	static final String GET_HRE_ADMIN_POST_DETAILS_SQL = "SELECT DOCUMENT_ID, ADMIN_POST, SETID, DEPTID, FROMDATE, DESCR50, END_DATE, DESCR100, APPOINTMENT_TYPE, REASON "
			+ "FROM HRE.HRE_EA_ADM_POST_T WHERE DOCUMENT_ID = ?";
	/**
	 * Selects all post rows for one employee id, with no effective-date or status filter.
	 */
	private static final String GET_PS_ADMIN_POST_DETAILS_SQL = "select EMPLID, ADMIN_POST,\tFROMDATE, SETID, DEPTID, DESCR50, END_DATE, "
			+ "DESCR100, APPOINTMENT_TYPE, REVISION_DT, REASON from sysadm.ps_eg_admin_posts where emplid  = ?";
	/**
	 * Matches the code exactly and takes the latest effdt with no sysdate bound or status filter,
	 * so unlike the search query a future-dated or inactive row can be the one returned.
	 */
	private static final String GET_PS_ADMIN_POSTS_DESCR_SQL = "select a.admin_post, a.descr50 from sysadm.ps_eg_adm_post_tbl a where a.admin_post = ? and "
			+ "a.effdt = (select max(b.effdt) from sysadm.ps_eg_adm_post_tbl b where a.admin_post = b.admin_post)";

	public List<AdministrativePost> search(Map<String, Object> searchCriteria) {
		List<AdministrativePost> results = new ArrayList<AdministrativePost>();
		List<Object> params = new ArrayList<Object>();
		// Order matches the two placeholders, code then description; a missing key yields a null
		// bind value, and LIKE against null matches no rows.
		params.add(searchCriteria.get("administrativePost"));
		params.add(searchCriteria.get("administrativePostDescription"));

		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_PS_ADMIN_POSTS_SQL, params.toArray());

		while (rs.next()) {
			AdministrativePost adminPost = new AdministrativePost();
			adminPost.setAdministrativePost(rs.getString("admin_post"));
			adminPost.setAdministrativePostDescription(rs.getString("descr50"));
			results.add(adminPost);
		}

		return results;
	}

	public List<AdministrativePost> findAdministrativePosts(String documentId) {
		// Any failure, including a SQL error, is rethrown as the unchecked HreRuntimeException.
		try {
			List<AdministrativePost> results = new ArrayList<AdministrativePost>();

			SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_HRE_ADMIN_POST_DETAILS_SQL, new Object[] { documentId });

			while (rs.next()) {
				AdministrativePost adminPost = new AdministrativePost();
				adminPost.setAdministrativePost(rs.getString("ADMIN_POST"));
				adminPost.setAdministrativePostDescription(rs.getString("DESCR50"));
				adminPost.setBeginDate(rs.getDate("FROMDATE"));
				adminPost.setEndDate(rs.getDate("END_DATE"));
				adminPost.setBusinessUnit(rs.getString("SETID"));
				adminPost.setAdministrativePostLongDescription(rs.getString("DESCR100"));
				adminPost.setAppointmentType(rs.getString("APPOINTMENT_TYPE"));
				// A new Department is created per row, so only its id is filled.
				adminPost.setDepartment(new Department());
				adminPost.getDepartment().setDepartmentId(rs.getString("DEPTID"));
				results.add(adminPost);
			}

			return results;
		} catch (Exception ex) {
			throw new HreRuntimeException(ex);
		}
	}

	public List<AdministrativePost> findAdministrativePosts(Person person) {
		try {
			List<AdministrativePost> results = new ArrayList<AdministrativePost>();

			SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_PS_ADMIN_POST_DETAILS_SQL, new Object[] { person.getEmplid() });

			while (rs.next()) {
				AdministrativePost adminPost = new AdministrativePost();
				adminPost.setAdministrativePost(rs.getString("admin_post"));
				// Costs one extra query per row; if that query finds no row, getAdministrativePost
				// returns null and this call throws NullPointerException, which the catch below
				// wraps in HreRuntimeException.
				adminPost.setAdministrativePostDescription(getAdministrativePost(rs.getString("admin_post"), person.getEffdtBioDemo())
						.getAdministrativePostDescription());
				adminPost.setBeginDate(rs.getDate("fromdate"));
				adminPost.setEndDate(rs.getDate("end_date"));
				adminPost.setBusinessUnit(rs.getString("setid"));
				adminPost.setAdministrativePostLongDescription(rs.getString("descr100"));
				adminPost.setAppointmentType(rs.getString("appointment_type"));
				adminPost.setDepartment(new Department());
				adminPost.getDepartment().setDepartmentId(rs.getString("deptid"));
				// Each result carries back the person it was loaded for.
				adminPost.setPerson(person);
				results.add(adminPost);
			}

			return results;
		} catch (Exception ex) {
			throw new HreRuntimeException(ex);
		}
	}

	public AdministrativePost getAdministrativePost(String adminPost, Date effDt) {
		AdministrativePost administrativePost = null;

		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_PS_ADMIN_POSTS_DESCR_SQL, new Object[] { adminPost });

		// Only the first row is read; with no row the method returns null.
		if (rs.next()) {
			administrativePost = new AdministrativePost();
			administrativePost.setAdministrativePost(rs.getString("admin_post"));
			administrativePost.setAdministrativePostDescription(rs.getString("descr50"));
		}
		return administrativePost;
	}

	/**
	 * Two nulls are equal and exactly one null is unequal. Otherwise the method compares code,
	 * appointment type, begin and end dates, business unit, department id and long description,
	 * returning false at the first difference.
	 */
	public boolean equals(AdministrativePost administrativePost1, AdministrativePost administrativePost2) {
		if ((administrativePost1 == null && administrativePost2 != null) || (administrativePost1 != null && administrativePost2 == null)) {
			return false;
		} else if (administrativePost1 == null && administrativePost2 == null) {
			return true;
		} else if (!administrativePost1.getAdministrativePost().equals(administrativePost2.getAdministrativePost())) {
			return false;
		} else if (!administrativePost1.getAppointmentType().equals(administrativePost2.getAppointmentType())) {
			return false;
		} else if ((administrativePost1.getBeginDate() == null && administrativePost2.getBeginDate() == null)
				|| (administrativePost1.getBeginDate() != null && administrativePost2.getBeginDate() != null
						&& administrativePost1.getBeginDate().equals(administrativePost2.getBeginDate()))) {
			// ok
		} else {
			// Reached when exactly one begin date is null, or both are set and differ; two null
			// dates count as equal.
			return false;
		}

		// Same rule for end dates: both null passes, one null fails.
		if ((administrativePost1.getEndDate() == null && administrativePost2.getEndDate() == null)
				|| (administrativePost1.getEndDate() != null && administrativePost2.getEndDate() != null && administrativePost1.getEndDate().equals(
						administrativePost2.getEndDate()))) {
			// ok
		} else {
			return false;
		}

		// These String.equals calls run on the first post's values, so a null business unit,
		// department or department id there throws NullPointerException, while a null on the
		// second post only yields false.
		if (!administrativePost1.getBusinessUnit().equals(administrativePost2.getBusinessUnit())) {
			return false;
		} else if (!administrativePost1.getDepartment().getDepartmentId().equals(administrativePost2.getDepartment().getDepartmentId())) {
			return false;
		} else if (!administrativePost1.getAppointmentType().equals(administrativePost2.getAppointmentType())) {
			return false;
		} else if ((StringUtils.isBlank(administrativePost1.getAdministrativePostLongDescription()) && StringUtils.isBlank(administrativePost2
				.getAdministrativePostLongDescription()))
				|| (StringUtils.isNotBlank(administrativePost1.getAdministrativePostLongDescription())
						&& StringUtils.isNotBlank(administrativePost2.getAdministrativePostLongDescription()) && administrativePost1
						.getAdministrativePostLongDescription().equals(administrativePost2.getAdministrativePostLongDescription()))) {
			// ok
		} else {
			// Reached when exactly one long description is blank, or both are non-blank and
			// differ; two blank values, for example null and "  ", count as equal.
			return false;
		}

		return true;
	}
}
