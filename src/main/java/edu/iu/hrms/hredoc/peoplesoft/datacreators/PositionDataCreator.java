/*
 * Stages a position document as one HRE_POSITION_T row. For maintain-position documents on
 * non-pooled positions, it also stages each incumbent and an updated copy of that incumbent's job.
 * saveRows builds the position row mostly from the position's jobcode and department.
 * saveIncumbent reloads each incumbent's job, restamps it with the new effective date, sequence,
 * action and position, gives it a default earning if it has none, then passes it to
 * JobDataCreator.saveJob. getFullTimePartTime derives the FULL_PART_TIME flag from standard hours.
 */
package edu.iu.hrms.hredoc.peoplesoft.datacreators;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.funding.AssignmentsBuilder;
import edu.iu.hrms.hredoc.job.funding.EarnCode;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.peoplesoft.PSDataCreator;
import edu.iu.hrms.hredoc.position.Incumbent;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.position.document.MaintainPositionDocument;
import edu.iu.hrms.hredoc.position.document.PositionDocument;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class PositionDataCreator implements PSDataCreator {
	private static final String POSITION_INSERT_SQL =
			"INSERT INTO HRE.HRE_POSITION_T(DOCUMENT_ID, POSITION_NBR, BUSINESS_UNIT, EFFDT, ORIG_POSN_EFFDT, " +
					"ORIG_POSITION_NBR, EFF_STATUS, DESCR, DESCRSHORT, ACTION, ACTION_REASON, STATUS_DT, DEPTID, " +
					"JOBCODE, POSN_STATUS, BUDGETED_POSN, CONFIDENTIAL_POSN, MAX_HEAD_COUNT, " +
					"COMPANY, REPORTS_TO, LOCATION, STD_HRS_DEFAULT, STD_HRS_FREQUENCY, UNION_CD, " +
					"REG_TEMP, FULL_PART_TIME, REG_REGION, FTE, EG_GROUP, DESCR254, " +
					"SAL_PLAN_DFLT, GRADE_DFLT, IU_NORM_WORK_MONTH, IU_PAY_MONTHS, IU_OCCUP_UNIT, " +
					"IU_BACKGROUND_CHEC, IU_POSITION_TYPE, DESCRLONG) VALUES(?, ?, ?, ?, ?, ?, " +
					"?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
					"?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
					"?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
					"?, ?)";

	/**
	 * Only the original position and the reports-to position are null-guarded. The jobcode, its
	 * nested objects, the department, position status, extension values and occupational unit must
	 * all be non-null, or the insert fails with NullPointerException.
	 */
	public void saveRows(HreDocument document) {
		PositionDocument positionDocument = (PositionDocument) document;
		Position position = positionDocument.getPosition();
		// Values are bound in the column order of POSITION_INSERT_SQL, and boolean flags are
		// stored as "Y" or "N".
		HredocServiceLocator.getHreJdbcTemplate().update(POSITION_INSERT_SQL, new Object[]{
				positionDocument.getDocumentNumber(),
				position.getPositionNumber(),
				position.getBusinessUnit(),
				position.getEffectiveDate(),
				positionDocument.getOriginalPosition() == null ? null : positionDocument.getOriginalPosition().getEffectiveDate(),
				positionDocument.getOriginalPosition() == null ? null : positionDocument.getOriginalPosition().getPositionNumber(),
				position.getEffectiveStatus(),
				position.getTitle(),
				position.getJobcode().getShortDescription(),
				position.getAction(),
				position.getActionReason(),
				position.getStatusDate(),
				position.getDepartment().getDepartmentId(),
				position.getJobcode().getJobcode(),
				position.getPositionStatus().getPositionStatus(),
				position.getBudgetedPosition() ? "Y" : "N",
				position.getConfidentialPosition() ? "Y" : "N",
				position.getMaxHeadCount(),
				position.getCompany(),
				position.getReportsToPosition() == null ? null : position.getReportsToPosition().getPositionNumber(),
				position.getDepartment().getLocation(),
				position.getJobcode().getStandardHours(),
				position.getJobcode().getStandardHoursFrequency().getStandardHoursFrequency(),
				position.getJobcode().getUnion().getUnionCode(),
				position.getJobcode().getRegularOrTemporary(),
				getFullTimePartTime(position),
				position.getRegulatoryRegion(),
				position.getFte(),
				position.getJobcode().getEgGroup(),
				position.getComment(),
				position.getJobcode().getSalaryPlan().getSalaryPlanId(),
				position.getJobcode().getSalaryGrade().getGrade(),
				position.getPositionExtensionValues().getIuNormalWorkMonth(),
				position.getPositionExtensionValues().getIuPayMonths(),
				position.getOccupationalUnit().getDepartmentId(),
				position.getBackgroundCheck(),
				position.getIuPositionType(),
				position.getLongDescription()
		});
		// Here the original position is dereferenced without a guard, so maintain documents must
		// carry one.
		if (positionDocument instanceof MaintainPositionDocument) {
			// Default earning with the original position's regular earn code
			EarnCode earnCode = HredocServiceLocator.getEarnCodeService().getRegularEarnCode(positionDocument.getOriginalPosition(),
						positionDocument.getOriginalPosition().getEffectiveDate());
			Earning earning = new Earning();
			earning.setEarnCode(earnCode);
			// Pooled positions stage no incumbents and no job rows.
			if (!position.isPooled()) {
				for (Incumbent incumbent : position.getIncumbents()) {
					saveIncumbent(incumbent, positionDocument, position, earning, position.getEffectiveDate());
				}
			}
		}
	}

	private static final String INSERT_INCUMBENTS =
			"INSERT INTO HRE.HRE_INCUMBENTS_T(DOCUMENT_ID, EMPLID, EMPL_RCD, NAME, UPDATE_INCUMBENT) VALUES(" +
					"?, ?, ?, ?, ?)";
	/**
	 * The incumbent row is inserted before the job is loaded, so it is written even if job
	 * handling later fails.
	 */
	protected void saveIncumbent(Incumbent incumbent, HreDocument document, Position position, Earning defaultEarning, Date effdt) {
		String documentId = document.getDocumentNumber();

		HredocServiceLocator.getHreJdbcTemplate().update(INSERT_INCUMBENTS, new Object[] {
				documentId,
				incumbent.getEmplid(),
				incumbent.getEmplRecord(),
				incumbent.getEmplName(),
				incumbent.isUpdateIncumbent() ? "Y" : "N"});
		//Updating incumbent
		Job job = HredocServiceLocator.getJobDataAccessService().getJob(incumbent.getEmplid(),
				incumbent.getEmplRecord(), incumbent.getEffectiveDate());
		// Find the latest effective sequence on this effective date
		job.setEffectiveSequence(HredocServiceLocator.getJobDataAccessService().getMaxEffectiveSequence(incumbent.getEmplid(), incumbent.getEmplRecord(), effdt));
		// The job is read as of the incumbent's effective date but saved under effdt, with the
		// highest existing effective sequence on that date.
		job.setEffectiveDate(effdt);
		job.setActionReason(position.getActionReason());
		job.setEaAction(position.getAction());
		// With update on, the job takes the new position and override "N"; otherwise it keeps its
		// current position and is flagged override "Y".
		if (incumbent.isUpdateIncumbent()) {
			job.setPositionOverride("N");
			job.setPosition(position);
		} else {
			job.setPositionOverride("Y");
		}
		// The action reason must be non-null. For "REO", the department is reloaded for the
		// business unit and date and set on whichever position the job now holds.
		if (position.getActionReason().equals("REO")) {
			job.getPosition().setDepartment(
					HredocServiceLocator.getPositionDataAccessService().getDepartment(
							position.getDepartment().getDepartmentId(),
							position.getBusinessUnit(),
							position.getEffectiveDate()));
		}
		job.setPosnChangeRecord("Y");
		List<Earning> earnings = null;
		if (job.isTkFunding()) {
			earnings = AssignmentsBuilder.aggregateEarnings(job.getAssignments());
		} else {
			earnings = job.getEarnings();
		}
		// Emptiness is tested on the job's own earnings. If there are none, the job gets a
		// one-element list holding the default earning the data access service derives from it.
		if (job.getEarnings().isEmpty()) {
			//insert earn code if none
			earnings = new ArrayList<Earning>();
			defaultEarning = HredocServiceLocator.getJobDataAccessService().getDefaultEarning(job);
			earnings.add(defaultEarning);
			job.setEarnings(earnings);
		}
		(new JobDataCreator()).saveJob(job, document);
	}

	/**
	 * Anything under 40 hours is part time: 37.5 gives "P", while 40 and 45 give "F". Null
	 * standard hours throw NullPointerException.
	 */
	protected String getFullTimePartTime(Position position) {
		if (position.getJobcode().getStandardHours().doubleValue() < 40.00) return "P";
		return "F";
	}
}
