/*
 * Builds earn-code options for an employee activities document by taking the parent class's full
 * list and removing each code already used by an existing earning, leaving only codes not yet
 * present. Which earnings are checked depends on the job: with TK funding, those of one
 * assignment; otherwise, the job's own earnings.
 */
package edu.iu.hrms.hredoc.job.web.keyvalue;

import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.job.funding.Assignment;
import edu.iu.hrms.hredoc.job.funding.BlankEarning;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.job.web.EmployeeActivitiesForm;
import edu.iu.hrms.hredoc.util.HreContext;

import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

public class NewEarnCodeOptions extends EarnCodeOptions {

    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {

        List<KeyLabelPair> earnCodes = super.getKeyLabelPairs();
        EmployeeActivitiesDocument empActivityDoc = (EmployeeActivitiesDocument) HreContext.getDocument();
        EmployeeActivitiesForm empActivityForm = (EmployeeActivitiesForm) HreContext.getHreForm();

        int assignmentIndex;
        if (empActivityDoc.getJob().isTkFunding()) {
            // The assignment index comes from the context when it is set there, and otherwise from
            // the form's associated assignment index.
            assignmentIndex = (HreContext.getAssignmetnIndex() == null) ? empActivityForm.getAssociatedAssignmentIndex()
                    : HreContext.getAssignmetnIndex().intValue();
            // When the job has no assignments, nothing is removed and the full parent list is
            // returned.
            if (empActivityDoc.getJob().getAssignments().size() > 0) {
                processEarnings(earnCodes, ((Assignment) empActivityDoc.getJob().getAssignments().get(assignmentIndex)).getEarnings());
            }
        }
        else {
            processEarnings(earnCodes, empActivityDoc.getJob().getEarnings());
        }
        return earnCodes;
    }

    protected void processEarnings(List<KeyLabelPair> earnCodes, List<Earning> earnings) {
        for (Earning earning : earnings) {
            // Blank placeholder earnings carry no earn code, so there is nothing to remove for
            // them.
            if (earning instanceof BlankEarning)
                continue;
            removeEarnCodeFromList(earning.getEarnCode().getEarnCode(), earnCodes);
        }

    }

    protected void removeEarnCodeFromList(String earnCode, List<KeyLabelPair> earnCodes) {
        for (KeyLabelPair keyLabelPair : earnCodes) {
            if (keyLabelPair.getKey().equals(earnCode)) {
                // Returning right after the removal stops the loop from continuing over a list it
                // has just changed, and removes only the first matching pair. For example, codes
                // [A, B] with earnings A and A leave [B].
                earnCodes.remove(keyLabelPair);
                return;
            }
        }
    }

    @Override
    protected boolean noBlank() {
        return false;
    }
}
