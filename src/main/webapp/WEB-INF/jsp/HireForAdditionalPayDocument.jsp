<%-- Hire for Additional Pay (HA, started from the person lookup; HireForSummerPayDocument.jsp shows the summer pay hire,
     SA, with this page): 1. the new job's effective date and position (stepOne, stepOneReturn), 2. the position of the
     additional pay's job (stepTwo, stepTwoReturn), 3. the earn code (earnCodeSelected, resetEarnCode) and reason
     (addlPayReasonSelected, resetAdditionalPayReason), then the dates and amounts (stepThree adds the earning,
     stepThreeReturn takes it back), then the funding (additionalPayFields.jspf, additionalPayEarnings.jspf). --%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="hre" tagdir="/WEB-INF/tags" %>
<c:if test="${empty documentTitle}"><c:set var="documentTitle" value="Hire for Additional Pay"/></c:if>
<%@ include file="documentHeader.jspf" %>
<%
    edu.iu.hrms.hredoc.web.TagSupport hireSupport = new edu.iu.hrms.hredoc.web.TagSupport();
    hireSupport.setRequest(request);
    hireSupport.setPropertyName("*");
    pageContext.setAttribute("hireEditable", !hireSupport.isReadOnly());
%>
<c:set var="newJob" value="${KualiForm.hireForAdditionalPayDocument.job}"/>
<h2>1. The job</h2>
<table class="fields">
  <tr><th>Name</th><td id="personName"><c:out value="${newJob.employee.displayName}"/></td></tr>
  <tr><th>Employee id and record</th><td id="personId"><c:out value="${newJob.employee.emplid}"/>-<c:out value="${newJob.emplRecord}"/></td></tr>
  <hre:field property="document.job.effectiveDate" label="Effective date (MM/dd/yyyy)"/>
  <hre:field property="document.job.position.positionNumber" label="Position" button="${KualiForm.stepOneComplete ? '' : 'stepOne'}" buttonLabel="Next"/>
  <c:if test="${KualiForm.stepOneComplete}">
  <tr><th></th><td><c:out value="${newJob.position.description}"/>, department <c:out value="${newJob.position.department.departmentId}"/>,
      job code <c:out value="${newJob.position.jobcode.jobcode}"/>, salary plan <c:out value="${newJob.position.jobcode.salaryPlan.salaryPlanId}"/>
      <c:out value="${newJob.position.jobcode.salaryGrade.grade}"/>, pay group <c:out value="${newJob.position.paygroup}"/>
      (<c:out value="${KualiForm.newJob ? 'a new job' : 'the existing summer job'}"/>)</td></tr>
  </c:if>
</table>
<c:if test="${KualiForm.stepOneComplete}">
<c:if test="${hireEditable}"><p><input type="submit" name="methodToCall.stepOneReturn" value="Change the job"/></p></c:if>
<h2>2. The additional pay's job</h2>
<table class="fields">
  <hre:field property="document.additionalPay.job.position.positionNumber" label="Position of the additional pay"
             button="${KualiForm.stepTwoComplete ? '' : 'stepTwo'}" buttonLabel="Next"/>
</table>
</c:if>
<c:if test="${KualiForm.stepTwoComplete}">
<c:if test="${hireEditable}"><p><input type="submit" name="methodToCall.stepTwoReturn" value="Change the position of the additional pay"/></p></c:if>
<c:set var="earnCodeButton" value="earnCodeSelected"/>
<c:set var="reasonButton" value="addlPayReasonSelected"/>
<c:set var="showPayFields" value="${KualiForm.earnCodeSelected and KualiForm.additionalPayReasonSelected}"/>
<%@ include file="additionalPayFields.jspf" %>
<c:if test="${hireEditable}"><p>
  <c:if test="${showPayFields and not KualiForm.stepThreeComplete}"><input type="submit" name="methodToCall.stepThree" value="Next"/></c:if>
  <c:if test="${KualiForm.earnCodeSelected and not KualiForm.stepThreeComplete}"><input type="submit" name="methodToCall.resetEarnCode" value="Change the earn code"/></c:if>
  <c:if test="${KualiForm.additionalPayReasonSelected and not KualiForm.stepThreeComplete}"><input type="submit" name="methodToCall.resetAdditionalPayReason" value="Change the reason"/></c:if>
  <c:if test="${KualiForm.stepThreeComplete}"><input type="submit" name="methodToCall.stepThreeReturn" value="Change the additional pay"/></c:if>
</p></c:if>
</c:if>
<c:if test="${KualiForm.stepThreeComplete}"><%@ include file="additionalPayEarnings.jspf" %></c:if>
<%@ include file="documentButtons.jspf" %>
