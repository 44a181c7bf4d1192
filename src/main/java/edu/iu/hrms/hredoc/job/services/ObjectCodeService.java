package edu.iu.hrms.hredoc.job.services;

import edu.iu.hrms.hredoc.exceptions.DataNotFoundException;
import edu.iu.hrms.hredoc.job.funding.EarnCode;
import edu.iu.hrms.hredoc.job.funding.ObjectCode;
import edu.iu.hrms.hredoc.position.Position;

import java.sql.Date;

/**
 * {@link ObjectCode}'s are the financial use only equivalent of a job code. Object code is derived
 * based upon {@link EarnCode Earn Code}, {@link Position jobcode}, {@link edu.iu.hrms.hredoc.job.Job Job}
 * and a series of other fields. Earn Codes (aka delivered transaction codes) are the
 * equivalent of a pay component. Must be entered independently on a Job.  By default, an
 * {@link ObjectCode Object code} will be derived from the earncode, salary plan and pay group. Not all
 * earn codes will always use the default object code. It is possible to override the default
 * {@link ObjectCode object code}
 * to use one of the values of the regular, student or summer object codes set on the Job.
 *
 * Only a parallel in genaral theory to a jobcode; very different in use.
 *
 */
public interface ObjectCodeService {
    /**
     * Chooses between the regular and the default object code for an earning on the given position
     * and date.
     */
    ObjectCode getObjectCode(Position position, String emplClass, EarnCode earnCode, Date effectiveDate);

    /**
     * objectCodeType names the column that is read; the row in effect on the date is used.
     */
    public String getObjectCode(String objectCodeType, String salaryPlanId, String earnCode, String payGroup, String emplClass, Date effectiveDate) throws DataNotFoundException;
}
