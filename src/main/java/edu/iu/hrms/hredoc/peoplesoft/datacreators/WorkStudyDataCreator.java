/*
 * Stages one HRE_EA_WORKSTUDY_T row per call, holding a job's work-study begin date, end date and
 * limit, keyed by document number.
 */
package edu.iu.hrms.hredoc.peoplesoft.datacreators;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.WorkStudy;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.peoplesoft.PSDataCreator;

public class WorkStudyDataCreator implements PSDataCreator {
	private static final String INSERT_WORK_STUDY_SQL =
			"INSERT INTO HRE.HRE_EA_WORKSTUDY_T(DOCUMENT_ID, IU_WS_BEGIN_DT, IU_WS_END_DT, IU_WRK_STUDY_LIMIT) " +
					"VALUES(?, ?, ?, ?)";

	/**
	 * Casts to EmployeeActivitiesDocument and uses that document's own job.
	 */
	public void saveRows(HreDocument document) {
		EmployeeActivitiesDocument employeeActivitiesDocument = (EmployeeActivitiesDocument) document;
		saveRows(document, employeeActivitiesDocument.getJob());
	}

	/**
	 * The job's work study must be non-null; the row is keyed only by document number.
	 */
	public void saveRows(HreDocument document, Job job) {
		WorkStudy workStudy = job.getWorkStudy();
		HredocServiceLocator.getHreJdbcTemplate().update(INSERT_WORK_STUDY_SQL, new Object[]{
				document.getDocumentNumber(),
				workStudy.getIu_ws_begin_dt(),
				workStudy.getIu_ws_end_dt(),
				workStudy.getIu_wrk_study_limit()
		});
	}
}
