/*
 * Job-data maintenance document action built on the shared employee-activities steps. Step one
 * blanks the employee class when the action reason is ECL. Step two, for action reason BWP,
 * rewrites the job's position with fixed values and reloads its earnings distribution. It then
 * switches the job to timekeeping funding and carries over the voucher code and non-blank
 * accounting lines from the job's first earning. Each override runs the inherited step first and
 * returns that step's forward unchanged.
 */
package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.job.funding.AccountingLine;
import edu.iu.hrms.hredoc.job.funding.Assignment;
import edu.iu.hrms.hredoc.job.funding.BlankAccountingLine;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.job.funding.EarningsDistribution;
import edu.iu.hrms.hredoc.job.funding.VoucherCode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

public class MaintainJobDataDocumentAction extends EmployeeActivitiesAction {
    @Override
    protected void createDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
        super.createDocument(kualiDocumentFormBase);
        // the edit display property is not set to a default here
        EmployeeActivitiesForm empActForm = (EmployeeActivitiesForm) kualiDocumentFormBase;
    }

    @Override
    public ActionForward stepOne(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        ActionForward actionForward = super.stepOne(mapping, form, request, response);
        EmployeeActivitiesForm employeeActivitiesForm = (EmployeeActivitiesForm) form;
        EmployeeActivitiesDocument emplDoc = (EmployeeActivitiesDocument) employeeActivitiesForm.getDocument();

        // StringUtils.equals is null-safe, so a job with no action reason keeps its class.
        if (StringUtils.equals(emplDoc.getJob().getActionReason(), "ECL")) {
            employeeActivitiesForm.getJob().setEmplClass("");
        }

        return actionForward;
    }

    @Override
    public ActionForward stepTwo(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        ActionForward actionForward = super.stepTwo(mapping, form, request, response);
        EmployeeActivitiesForm employeeActivitiesForm = (EmployeeActivitiesForm) form;
        EmployeeActivitiesDocument emplDoc = (EmployeeActivitiesDocument) employeeActivitiesForm.getDocument();

        // Runs after super.stepTwo, so the BWP changes overwrite whatever the inherited step set.
        if (StringUtils.equals(emplDoc.getJob().getActionReason(), "BWP")) {
            setBWPActionForJob(emplDoc, mapping, form, request, response);
        }

        return actionForward;
    }

    private void setBWPActionForJob(EmployeeActivitiesDocument emplDoc, ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Overwrites the position type, standard-hours frequency, pay group, holiday schedule,
        // employee type and compensation codes with fixed values. Sets pay months and normal work
        // months to 12, aligns the position's effective date with the job's, and sets the time
        // flags on both job and position.
        emplDoc.getJob().getPosition().getJobcode().getSalaryPlan().getPositionType().setIuPositionType("SB");
        emplDoc.getJob().getPosition().getJobcode().getStandardHoursFrequency().setStandardHoursFrequency("WN");
        emplDoc.getJob().getPosition().setEffectiveDate(emplDoc.getJob().getEffectiveDate());
        emplDoc.getJob().getPosition().getPositionExtensionValues().setIuPayMonths(new BigDecimal(12));
        emplDoc.getJob().getPosition().getPositionExtensionValues().setIuNormalWorkMonth(new BigDecimal(12));
        emplDoc.getJob().getPosition().getPositionExtensionValues().setPaygroup("BWP");
        emplDoc.getJob().getPosition().getPositionExtensionValues().setHolidaySchedule("HRUN");
        emplDoc.getJob().getPosition().getPositionExtensionValues().setEmployeeType("E");
        emplDoc.getJob().getPosition().getPositionExtensionValues().setCompRateCd("HRLY");
        emplDoc.getJob().getPosition().getPositionExtensionValues().setCompFrequency("H");
        emplDoc.getJob().getPosition().getPositionExtensionValues().setCompFrequencyDescription("Hourly");
        emplDoc.getJob().setTimeEmployeeInd(true);
        emplDoc.getJob().getPosition().setTimePosition(true);

        // reload existing account from job earnings distribution
        EarningsDistribution earnDist = HredocServiceLocator.getJobDataAccessService().getEarningsDistribution(
                emplDoc.getJob().getEmployee().getEmplid(), emplDoc.getJob().getEmplRecord(),
                emplDoc.getOriginalJob().getEffectiveDate(), emplDoc.getOriginalJob().getEffectiveSequence(),
                emplDoc.getJob().getPosition());

        // The lookup uses the current job's employee id and record but the original job's
        // effective date and sequence; a null result keeps the existing distribution.
        if (earnDist != null) {
            emplDoc.getJob().setEarningsDistribution(earnDist);
        }
        // reload existing acct distrubution if any from job earnings
        VoucherCode vc = null;
        // The voucher code and accounting lines are taken from the first earning before the
        // funding switch. An empty earnings list leaves vc null and the list empty, so nothing is
        // carried over.
        List<AccountingLine> lstAcctLines = new ArrayList<AccountingLine>();
        if (emplDoc.getJob().getEarnings().size() > 0) {
            // Only the first earning is consulted; the voucher codes and lines of later earnings
            // are ignored.
            vc = ((Earning) emplDoc.getJob().getEarnings().get(0)).getVoucherCode();
            if (!((Earning) emplDoc.getJob().getEarnings().get(0)).getAccountingLines().isEmpty()) {
                // Only references to the existing lines are collected here; the line objects are
                // not copied.
                for (AccountingLine acctLine : ((Earning) emplDoc.getJob().getEarnings().get(0)).getAccountingLines()) {
                    lstAcctLines.add(acctLine);
                }
            }
        }

        // Set funding type correctly
        emplDoc.getJob().setFundingType("Timekeeping");
        // Change the funding type
        switchFundingType(mapping, form, request, response);

        // Add voucher code if present from prior job
        if (vc != null) {
            ((Earning) ((Assignment) emplDoc.getJob().getAssignments().get(0)).getEarnings().get(0))
                    .setVoucherCode(vc);
        }
        // Add accounting lines if present from prior job
        for (AccountingLine acctLine : lstAcctLines) {
            // Blank source lines are skipped entirely. For example, two real lines and one blank
            // line yield two new lines on the job and two blank lines on the original job.
            if (!(acctLine instanceof BlankAccountingLine)) {
                // Each new line takes the job's funding type as it stands after the switch, with 0
                // as its second argument. The code below indexes the first earning of the first
                // assignment on both the job and the original job, so both must exist.
                AccountingLine acctLineNew = new AccountingLine(emplDoc.getJob().getFundingType(), Integer.valueOf(0));

                acctLineNew.getAccount().setChart(acctLine.getAccount().getChart());
                acctLineNew.getAccount().setOrg(acctLine.getAccount().getOrg());
                acctLineNew.setOrgRefId(acctLine.getOrgRefId());
                acctLineNew.getAccount().setAccountNumber(acctLine.getAccount().getAccountNumber());
                // The sub-account number is copied only when the source has a sub-account, and it
                // is written into the new line's own sub-account object.
                if (acctLine.getSubAccount() != null) {
                    acctLineNew.getSubAccount().setSubAccountNumber(
                            acctLine.getSubAccount().getSubAccountNumber());
                }
                if (acctLine.getSubObject() != null) {
                    acctLineNew.setSubObject(acctLine.getSubObject());
                }

                // A project is carried over only when both the project and its project code are
                // non-null.
                if (acctLine.getProject() != null) {
                    if (acctLine.getProject().getProjectCode() != null) {
                        acctLineNew.setProject(acctLine.getProject());
                    }
                }

                // A null percent leaves the new line's percent at whatever the constructor set.
                if (acctLine.getPercent() != null) {
                    acctLineNew.setPercent(acctLine.getPercent());
                }
                ((Earning) ((Assignment) emplDoc.getJob().getAssignments().get(0)).getEarnings().get(0))
                        .getAccountingLines().add(acctLineNew);

                // add blank acct line to the original
                AccountingLine blAcctLine = new BlankAccountingLine();
                ((Earning) ((Assignment) emplDoc.getOriginalJob().getAssignments().get(0)).getEarnings().get(0))
                        .getAccountingLines().add(blAcctLine);
            }

        }

    }

}
