/*
 * Adds a renew-contract check to step three: the new contract must begin strictly after the
 * original job's contract ends. The prorated contract amount is also made read-only.
 */
package edu.iu.hrms.hredoc.job.document.rule;

import edu.iu.hrms.hredoc.job.web.EmployeeActivitiesForm;
import edu.iu.hrms.hredoc.job.web.RenewContractDocumentForm;
import edu.iu.hrms.hredoc.util.DataFormatUtilities;

import java.util.Set;

import org.kuali.rice.kns.util.GlobalVariables;

public class RenewContractDocumentRule extends EmployeeActivitiesDocumentRule {

  @Override
  public Set<String> getReadOnlyStepThreeFields() {
    // Adds to the set that super returns instead of building a copy.
    Set<String> readOnlyFields = super.getReadOnlyStepThreeFields();
    readOnlyFields.add("document.job.prorateCntAmt");
    return readOnlyFields;
  }

  @Override
  public boolean isStepThreeValid(EmployeeActivitiesForm employeeActivitiesForm) {
    // Because of the short-circuit, the contract-date check and its error run only after the
    // inherited step-three checks pass.
    return super.isStepThreeValid(employeeActivitiesForm)
    && this.isNewContractBeginDateValid(employeeActivitiesForm);
  }
  
  public boolean isNewContractBeginDateValid(EmployeeActivitiesForm employeeActivitiesForm) {
    // The cast requires the form to be a RenewContractDocumentForm.
    RenewContractDocumentForm renewForm = (RenewContractDocumentForm) employeeActivitiesForm;
    
    // An equal date fails too, so the new begin date must be at least one day after the old end
    // date.
    if (renewForm.getOriginalJob().getContract().getContract_end_dt()
      .after(renewForm.getJob().getContract().getContract_begin_dt()) 
      || renewForm.getOriginalJob().getContract().getContract_end_dt()
      .equals(renewForm.getJob().getContract().getContract_begin_dt())) {
      try {
      // The message argument is the old end date, converted for display.
      GlobalVariables.getMessageMap().putError("document.job.contract.contract_begin_dt",
          "contract_begin_dt.lessThanOrEqual.lastContract_end_dt", 
          new String[] {DataFormatUtilities.convertSqlDateToUtilDate(renewForm.getOriginalJob().getContract().getContract_end_dt().toString())});        
    }
      catch(Exception e){
        // If the conversion throws, the same error is still recorded, with an empty argument.
        GlobalVariables.getMessageMap().putError("document.job.contract.contract_begin_dt",
            "contract_begin_dt.lessThanOrEqual.lastContract_end_dt", 
            new String[] {""});
      }
      
      return false;
    }
    
    return true;
  }

}
