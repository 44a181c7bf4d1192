<%-- Maintain pay rate (MR), started from the job lookup: 1. effective date (stepOne), 2. action and reason (stepTwo),
     3. the new pay figures (stepThree computes FTE, annual rate and percent change); the current values beside. --%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="documentTitle" value="Maintain Pay Rate"/>
<%@ include file="documentHeader.jspf" %>
<%
    edu.iu.hrms.hredoc.web.TagSupport pageSupport = new edu.iu.hrms.hredoc.web.TagSupport();
    pageSupport.setRequest(request);
    pageSupport.setPropertyName("*");
    pageContext.setAttribute("editable", !pageSupport.isReadOnly());
    pageContext.setAttribute("actionOptions", new edu.iu.hrms.hredoc.job.web.keyvalue.EmployeeActivitiesActionOptions().getKeyValues());
    pageContext.setAttribute("reasonOptions", new edu.iu.hrms.hredoc.job.web.keyvalue.ActionReasonOptions().getKeyValues());
%>
<c:set var="state" value="${KualiForm.displayState}"/>
<h2>Employee and job</h2>
<c:set var="job" value="${KualiForm.job}"/>
<table class="fields">
  <tr><th>Name</th><td id="employeeName"><c:out value="${job.employee.displayName}"/></td></tr>
  <tr><th>Employee id and record</th><td id="employeeId"><c:out value="${job.employee.emplid}"/>-<c:out value="${job.emplRecord}"/></td></tr>
  <tr><th>Position</th><td><c:out value="${job.position.positionNumber}"/>, department <c:out value="${job.position.department.departmentId}"/>,
      job code <c:out value="${job.position.jobcode.jobcode}"/></td></tr>
  <tr><th>Salary plan and grade</th><td><c:out value="${job.position.jobcode.salaryPlan.salaryPlanId}"/>
      <c:out value="${job.position.jobcode.salaryGrade.grade}"/></td></tr>
</table>

<h2>1. Effective date</h2>
<table class="fields">
  <hre:field property="document.job.effectiveDate" label="Effective date (MM/dd/yyyy)" original="document.originalJob.effectiveDate"
             button="stepOne" buttonLabel="Next"/>
</table>
<c:if test="${state.stepOneComplete}">
<c:if test="${editable}"><p><input type="submit" name="methodToCall.stepOneReturn" value="Change the effective date"/></p></c:if>
<h2>2. Action and reason</h2>
<table class="fields">
  <hre:field property="document.job.eaAction" label="Action" options="${actionOptions}"/>
  <hre:field property="document.job.actionReason" label="Reason" options="${reasonOptions}" button="stepTwo" buttonLabel="Next"/>
</table>
</c:if>
<c:if test="${state.stepTwoComplete}">
<c:if test="${editable}"><p><input type="submit" name="methodToCall.stepTwoReturn" value="Change the action and reason"/></p></c:if>
<h2>3. New pay</h2>
<table class="fields">
  <tr><th></th><th>Current</th><th>New</th></tr>
  <hre:field property="document.job.comprate" label="Compensation rate" original="document.originalJob.comprate"/>
  <c:if test="${KualiForm.allowStdHoursChange}">
  <hre:field property="document.job.position.jobcode.standardHours" label="Standard hours" original="document.originalJob.position.jobcode.standardHours"/>
  </c:if>
  <c:if test="${KualiForm.allowStepChange}">
  <% pageContext.setAttribute("stepOptions", new edu.iu.hrms.hredoc.job.web.keyvalue.SalaryStepOption().getKeyValues()); %>
  <hre:field property="document.job.step" label="Step" original="document.originalJob.step" options="${stepOptions}"/>
  </c:if>
  <c:if test="${KualiForm.allowProrateChange}">
  <hre:field property="document.job.prorateCntAmt" label="Prorate" original="document.originalJob.prorateCntAmt"/>
  </c:if>
  <c:if test="${KualiForm.allowWorkStudyChange}">
  <hre:field property="document.job.workStudy.iu_ws_begin_dt" label="Work study begin date" original="document.originalJob.workStudy.iu_ws_begin_dt"/>
  <hre:field property="document.job.workStudy.iu_ws_end_dt" label="Work study end date" original="document.originalJob.workStudy.iu_ws_end_dt"/>
  <hre:field property="document.job.workStudy.iu_wrk_study_limit" label="Work study limit" original="document.originalJob.workStudy.iu_wrk_study_limit"/>
  </c:if>
  <hre:field property="document.job.position.positionExtensionValues.compFrequency" label="Compensation frequency"
             original="document.originalJob.position.positionExtensionValues.compFrequency"/>
  <hre:field property="document.job.annualRate" label="Annual rate" original="document.originalJob.annualRate"/>
  <hre:field property="document.job.percentAnnualRateChange" label="Change of the annual rate (%)"/>
  <hre:field property="document.job.position.fte" label="FTE" original="document.originalJob.position.fte"/>
  <hre:field property="document.job.fullOrPartTime" label="Full or part time" original="document.originalJob.fullOrPartTime"/>
</table>
<c:if test="${editable}"><p><c:choose>
  <c:when test="${state.stepThreeComplete}"><input type="submit" name="methodToCall.stepThreeReturn" value="Change the pay"/></c:when>
  <c:otherwise><input type="submit" name="methodToCall.stepThree" value="Calculate"/></c:otherwise>
</c:choose></p></c:if>
<h2>Funding (<c:out value="${job.fundingType}"/>)</h2>
<table class="funding">
  <tr><th>Earn code</th><th>Account</th><th>Object code</th><th>Percent</th><th>Amount</th></tr>
  <c:forEach items="${job.earnings}" var="e"><c:forEach items="${e.accountingLines}" var="l">
  <tr><td><c:out value="${e.earnCode.earnCode}"/></td><td><c:out value="${l.chart}"/>-<c:out value="${l.account.accountNumber}"/></td>
      <td><c:out value="${e.objectCode.objectCode}"/></td><td><c:out value="${l.percent}"/></td><td><c:out value="${l.amount}"/></td></tr>
  </c:forEach></c:forEach>
  <c:forEach items="${job.assignments}" var="a">
  <tr><td colspan="5">Time assignment: work area <c:out value="${a.workArea.workAreaId}"/>, task <c:out value="${a.task.taskId}"/></td></tr>
  </c:forEach>
</table>
</c:if>
<%@ include file="documentButtons.jspf" %>
