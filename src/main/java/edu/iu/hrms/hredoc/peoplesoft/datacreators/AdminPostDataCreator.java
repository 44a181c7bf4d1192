/*
 * Copies an employee's administrative posts into HRE.HRE_EA_ADM_POST_T, one row per post, then
 * writes one HRE.HRE_EA_MA_T row for the document. The one-argument saveRows casts to
 * AdministrativePostDocument and delegates with that document's job. The two-argument form accepts
 * any document and job.
 */
package edu.iu.hrms.hredoc.peoplesoft.datacreators;

import edu.iu.hrms.hredoc.adminpost.AdministrativePost;
import edu.iu.hrms.hredoc.adminpost.document.AdministrativePostDocument;
import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.peoplesoft.PSDataCreator;

/**
 * Creates data for hre_ea_adm_post_t records in HRE
 * 
 */
public class AdminPostDataCreator implements PSDataCreator {

	/**
	 * SQL to insert an admin_post
	 */
	private static final String INSERT_ADMIN_POST_SQL = "INSERT INTO HRE.HRE_EA_ADM_POST_T(DOCUMENT_ID, "
			+ "ADMIN_POST, SETID, DEPTID, FROMDATE, DESCR50, END_DATE, DESCR100, APPOINTMENT_TYPE, REASON) "
			+ "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * Only DOCUMENT_ID and EMPLID receive values. All the other columns are inserted as null.
	 */
	private static final String INSERT_MA_SQL = "INSERT INTO HRE.HRE_EA_MA_T(DOCUMENT_ID, "
			+ "EMPLID, PRIM_EMPL_RCD, NAME, PRIM_BUS_UNIT, PRIM_DEPTID, PRIM_POSN_TYPE, PRIM_SAL_PLAN, MODIFIED) "
			+ "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)";

	@Override
	public void saveRows(HreDocument document) {

		AdministrativePostDocument adminPostDocument = (AdministrativePostDocument) document;

		saveRows(document, adminPostDocument.getJob());

	}

	/**
	 * The posts are read from the job's employee, not from the job. The REASON column is always
	 * written as null.
	 */
	public void saveRows(HreDocument document, Job job) {
		// add each admin post
		for (AdministrativePost adminPost : job.getEmployee()
				.getAdminPosts()) {
			HredocServiceLocator.getHreJdbcTemplate().update(INSERT_ADMIN_POST_SQL,
					new Object[] { document.getDocumentNumber(),
							adminPost.getAdministrativePost(),
							adminPost.getBusinessUnit(),
							adminPost.getDepartment().getDepartmentId(),
							adminPost.getBeginDate(),
							adminPost.getAdministrativePostDescription(),
							adminPost.getEndDate(),
							adminPost.getAdministrativePostLongDescription(),
							adminPost.getAppointmentType(),
							null });
		}
		// Runs once per call, even when the employee has no admin posts.
		HredocServiceLocator.getHreJdbcTemplate().update(INSERT_MA_SQL,
				new Object[] { document.getDocumentNumber(),
						job.getEmployee().getEmplid(), null, null, null, null,
						null, null, null });

	}

}
