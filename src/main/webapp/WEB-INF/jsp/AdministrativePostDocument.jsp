<%-- Maintain administrative posts (MA), started from the job lookup (hreDocumentType=AdministrativePostDocument): the
     employee and the job, the effective date (today, set at create), the employee's current jobs, and the employee's
     administrative posts in the row editor (adminPostEditor.jspf). --%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<fmt:setLocale value="en_US"/>
<c:set var="documentTitle" value="Maintain Administrative Posts"/>
<%@ include file="documentHeader.jspf" %>
<c:set var="job" value="${KualiForm.adminPostDocument.job}"/>
<h2>Employee and job</h2>
<table class="fields">
  <tr><th>Name</th><td id="employeeName"><c:out value="${job.employee.displayName}"/></td></tr>
  <tr><th>Employee id and record</th><td id="employeeId"><c:out value="${job.employee.emplid}"/>-<c:out value="${job.emplRecord}"/></td></tr>
  <tr><th>Position</th><td><c:out value="${job.position.positionNumber}"/>, department <c:out value="${job.position.department.departmentId}"/>,
      job code <c:out value="${job.position.jobcode.jobcode}"/></td></tr>
  <tr><th>Salary plan and position type</th><td><c:out value="${job.position.jobcode.salaryPlan.salaryPlanId}"/> <c:out value="${job.positionType}"/></td></tr>
  <tr><th>Effective date</th><td id="effectiveDate"><fmt:formatDate value="${KualiForm.effectiveDate}" pattern="MM/dd/yyyy"/></td></tr>
</table>
<c:if test="${not empty KualiForm.adminPostDocument.concurrentJobs}">
<h2>Current jobs</h2>
<table class="concurrentJobs">
  <tr><th>Record</th><th>Position</th><th>Department</th><th>Salary plan</th></tr>
  <c:forEach items="${KualiForm.adminPostDocument.concurrentJobs}" var="cj">
  <tr><td><c:out value="${cj.emplRecord}"/></td><td><c:out value="${cj.position.positionNumber}"/></td>
      <td><c:out value="${empty cj.department.departmentId ? cj.position.department.departmentId : cj.department.departmentId}"/></td><td><c:out value="${cj.position.jobcode.salaryPlan.salaryPlanId}"/></td></tr>
  </c:forEach>
</table>
</c:if>
<%@ include file="adminPostEditor.jspf" %>
<%@ include file="documentButtons.jspf" %>
