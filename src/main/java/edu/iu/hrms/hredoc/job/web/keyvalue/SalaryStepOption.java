/*
 * Lists salary steps for the job's business unit, salary admin plan, job-code grade and effective
 * date. Each step string becomes a pair whose key and label are both that step.
 */
package edu.iu.hrms.hredoc.job.web.keyvalue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;
import edu.iu.hrms.hredoc.util.HreContext;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

public class SalaryStepOption extends HREKeyValuesBase {

    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {
        Job job = ((EmployeeActivitiesDocument)HreContext.getDocument()).getJob();
        List<String> steps = HredocServiceLocator.getController().getSteps(job.getBusinessUnit(), job.getSal_admin_plan(), job.getPosition().getJobcode().getSalaryGrade().getGrade(), job.getEffectiveDate());
        List<KeyLabelPair> options = new ArrayList<KeyLabelPair>();
        // For example, steps ["1","2"] become the pairs (1,1) and (2,2), in the service's order;
        // an empty step list gives no options.
        for(String step : steps){
            options.add(new KeyLabelPair(step,step));
        }
        return options;
    }
}
