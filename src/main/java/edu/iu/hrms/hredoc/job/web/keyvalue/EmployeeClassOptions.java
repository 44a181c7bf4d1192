/*
 * Lists employee classes for the employee activity document's job, queried by its effective date
 * and salary plan id, with a blank entry placed first.
 */
package edu.iu.hrms.hredoc.job.web.keyvalue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;
import edu.iu.hrms.hredoc.util.HreContext;

import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * Provides the dropdown values for employee class for the Employee Activity doc
 *
 */
public class EmployeeClassOptions extends HREKeyValuesBase {

    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {
        EmployeeActivitiesDocument document = (EmployeeActivitiesDocument)HreContext.getDocument();
        List<KeyLabelPair> empClassOptions = HredocServiceLocator.getJobDataAccessService().getEmployeeClass(document.getJob().getEffectiveDate(), document.getJob().getPosition().getJobcode().getSalaryPlan().getSalaryPlanId()); 
        // Inserting at index 0 changes the list the service returned. The "" key lets the page
        // show a job with no class, as the transfer action sets after step one.
        empClassOptions.add(0, new KeyLabelPair("",""));
        return empClassOptions;
    }

}
