/*
 * Lists salary grades using the position's business unit, the salary plan of its job code and the
 * job's effective date. The current document must be an employee activities document, or the cast
 * fails.
 */
package edu.iu.hrms.hredoc.job.web.keyvalue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;
import edu.iu.hrms.hredoc.util.HreContext;

import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

public class SalaryGradeOptions extends HREKeyValuesBase {

    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {
       Job job = ((EmployeeActivitiesDocument)HreContext.getDocument()).getJob();

       return HredocServiceLocator.getPositionDataAccessService().getGrades(job.getPosition().getBusinessUnit(), 
               job.getPosition().getJobcode().getSalaryPlan().getSalaryPlanId(), job.getEffectiveDate());
   }
}
