<%-- Concurrent jobs (/JobInquiry concurrentJobs, KualiForm.concurrentJobs): the employee's current jobs, the selected
     position first, each with its earnings. --%>
<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<fmt:setLocale value="en_US"/>
<html><head><title>Concurrent Jobs</title></head>
<body>
<h1>Concurrent Jobs</h1>
<%@ include file="messages.jspf" %>
<c:if test="${empty KualiForm.concurrentJobs}"><p>No current jobs.</p></c:if>
<c:forEach items="${KualiForm.concurrentJobs}" var="job">
<h2>Record <c:out value="${job.emplRecord}"/>: position <c:out value="${job.position.positionNumber}"/> <c:out value="${job.position.description}"/></h2>
<table border="1" cellpadding="3">
  <tr><th align="right">Employee</th><td><c:out value="${job.employee.emplid}"/> <c:out value="${job.employee.name}"/></td>
      <th align="right">Effective Date</th><td><fmt:formatDate value="${job.effectiveDate}" pattern="MM/dd/yyyy"/></td></tr>
  <tr><th align="right">Department</th><td><c:out value="${empty job.department.departmentId ? job.position.department.departmentId : job.department.departmentId}"/></td>
      <th align="right">Job Indicator</th><td><c:out value="${job.jobIndicatorDescription}"/></td></tr>
  <tr><th align="right">Salary Plan / Grade</th><td><c:out value="${job.position.jobcode.salaryPlan.salaryPlanId}"/> / <c:out value="${job.position.jobcode.salaryGrade.grade}"/></td>
      <th align="right">Comp Rate</th><td><c:out value="${job.comprate}"/></td></tr>
  <tr><th align="right">Standard Hours</th><td><c:out value="${job.position.jobcode.standardHours}"/></td>
      <th align="right">FTE</th><td><c:out value="${job.position.fte}"/></td></tr>
</table>
<c:set var="inquiryEarnings" value="${job.earnings}"/>
<%@ include file="inquiryEarnings.jspf" %>
</c:forEach>
<p><a href="javascript:history.back()">Back</a> | <a href="${pageContext.request.contextPath}/index.do">Home</a></p>
</body></html>
