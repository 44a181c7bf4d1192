package edu.iu.hrms.hredoc.job.document.rule;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.EarnCode;
import edu.iu.hrms.hredoc.job.web.EmployeeActivitiesForm;
import edu.iu.hrms.hredoc.util.HredocConstants;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.util.GlobalVariables;

/**
 * Leave of absence rules. Step three checks the percentage for partially paid leave.
 * calculateEarnCodes fills in the earnings distribution and the employee status from the action
 * reason.
 */
public class LeaveOfAbsenceDocumentRule extends EmployeeActivitiesDocumentRule  {

  /**
   *
   * This method is used to validate step three of the document.
   *
   * @param employeeActivitiesForm employeeActivitiesForm
   *
   * @return true validates the document and false breaks it.
   *
   */
  @Override
  public boolean isStepThreeValid(EmployeeActivitiesForm employeeActivitiesForm) {

    // Only action reason FPR is range checked. Every other reason goes straight to the inherited
    // step three checks.
    if (StringUtils.equals(employeeActivitiesForm.getEmployeeActivitiesDocument()
     .getJob().getActionReason(), "FPR")) {
    BigDecimal distPct = employeeActivitiesForm.getEmployeeActivitiesDocument()
      .getJob().getEarningsDistribution().getDistPct();
      // Both bounds are inclusive: 50 and 80 pass, while 49.99 or 80.01 records an error. The
      // percentage must not be null here.
      if ((distPct.doubleValue() < 50.00) || (distPct.doubleValue() > 80.00)) {
        GlobalVariables.getMessageMap().putError(
          "document.job.earningsDistribution.distPct",
          "error.loa.partialpaid.percent", new String[] {
            "FPR", "50", "80" });
      }
    }
    // The range error is only put in the message map. The value returned is the result of the
    // inherited check.
    return super.isStepThreeValid(employeeActivitiesForm);
  }

  /**
   * This method calculates the earn codes, the distribution percentage,
   * the distribution type and the employee status from the action reason
   * of the leave.
   */
  public void calculateEarnCodes(EmployeeActivitiesForm employeeActivitiesForm) {

    //Action Reason Code
    String actionReason = employeeActivitiesForm.getJob().getActionReason();


    //1. If LOA Normal pay then earn code is LVE
    if(HredocConstants.LEAVE_ABS_NORMAL_GROUP.contains(actionReason)){

      // The branches below are tried in order and only the first match applies, so a reason in
      // more than one group gets the earlier branch. Normal pay leave means earn code LVE at 100
      // percent.
      employeeActivitiesForm.getJob()
        .getEarningsDistribution().getEarnCode().setEarnCode("LVE");
      employeeActivitiesForm.getJob().getEarningsDistribution()
        .setDistPct(new BigDecimal(100));

    }

    //2.If Action reason is Family and Medical leave[FML] ->earn code LFL,100%
    else if(actionReason.equals("FML")){
      employeeActivitiesForm.getJob()
        .getEarningsDistribution().getEarnCode().setEarnCode("LFL");
      employeeActivitiesForm.getJob().getEarningsDistribution()
        .setDistPct(new BigDecimal(100));
    }
    //3.If Action reason is Military Paid Leave[MIL], or [1ML]-> earn code LML,100%
    else if(actionReason.equals("MIL") ||
            actionReason.equals("1ML") ){
      employeeActivitiesForm.getJob()
      .getEarningsDistribution().getEarnCode().setEarnCode("LML");
      employeeActivitiesForm.getJob().getEarningsDistribution()
        .setDistPct(new BigDecimal(100));
    }

    //4.If Action Reason is with Regular Earning (paid using the regular earn code of
    //the position) --> use the regular earn code mapped against the position.
    else if(HredocConstants.LEAVE_ABS_REG_EARN.contains(actionReason) ){

      // This replaces the EarnCode object with the position's regular earn code as of the job's
      // effective date. It leaves the percentage as it was.
      employeeActivitiesForm.getJob()
      .getEarningsDistribution().setEarnCode(
      HredocServiceLocator.getEarnCodeService().getRegularEarnCode(
      employeeActivitiesForm.getJob().getPosition(), employeeActivitiesForm.getJob().getEffectiveDate()));
    }

    //5.If Action reason is Excess [EDP,OTP,MDP] -> earn code LVE
    else if(actionReason.equals("EDP") ||
            actionReason.equals("MDP") ||
            actionReason.equals("OTP")){
       	 // The excess reasons, like FMP and MLP below, set only the earn code. The percentage
       	 // keeps its earlier value.
       	 employeeActivitiesForm.getJob().getEarningsDistribution()
       	 .getEarnCode().setEarnCode("LVE");
    }

    //6.FMP earn code is LFL
    else if(actionReason.equals("FMP")){
      	 employeeActivitiesForm.getJob().getEarningsDistribution()
      	 .getEarnCode().setEarnCode("LFL");
    }

  //7.MLP earn code is LML
   else if(actionReason.equals("MLP")){
      employeeActivitiesForm.getJob().getEarningsDistribution()
        .getEarnCode().setEarnCode("LML");
  }

    //8.Distribution type is P unless the action reason is in the P earnings distribution group
    if(!HredocConstants.LEAVE_ABS_P_EARNDIST.contains(actionReason)){
      // Reasons outside the group get type P and reasons inside it get N. This holds whichever
      // earn code branch ran.
      employeeActivitiesForm.getJob().getEarningsDistribution().setEarnsDistType("P");
    }else{
      employeeActivitiesForm.getJob().getEarningsDistribution().setEarnsDistType("N");
    }

    //9.Second earn code: LFL for AFP, LVE for the other partially paid reasons
    if(actionReason.equals("AFP") || actionReason.equals("AMH") || actionReason.equals("")
        || actionReason.equals("APL") || actionReason.equals("ASH") || actionReason.equals("SPL")
        || actionReason.equals("FPR") || actionReason.equals("APP")){
      if(actionReason.equals("AFP")){
        // A new EarnCode is always created, so any earlier second earn code is replaced rather
        // than edited. Reasons outside this list leave the second earn code unchanged.
        employeeActivitiesForm.getJob().getEarningsDistribution().setEarnCode2(new EarnCode());
        employeeActivitiesForm.getJob().getEarningsDistribution().getEarnCode2().setEarnCode("LFL");
      }else{
        employeeActivitiesForm.getJob().getEarningsDistribution().setEarnCode2(new EarnCode());
        employeeActivitiesForm.getJob().getEarningsDistribution().setEarnCode2(new EarnCode());
        employeeActivitiesForm.getJob().getEarningsDistribution().getEarnCode2().setEarnCode("LVE");
      }
    }

    //10.If the EaAction is equal to PLA,set empl_status as P else L for
    //all other actions
    if("PLA".equals(employeeActivitiesForm.getJob().getEaAction())){
           // The status depends on the EA action, not the action reason: PLA gives P, and anything
           // else, including null, gives L.
           employeeActivitiesForm.getJob().setEmplStatus("P");
          }else{
            employeeActivitiesForm.getJob().setEmplStatus("L");
          }
  }


}
