<%-- Job inquiry (/JobInquiry start, request attributes "job" and "earnings"): the job, its earnings and, opened by
     document id, the document's notes; a link to the employee's concurrent jobs. --%>
<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<fmt:setLocale value="en_US"/>
<html><head><title>Job Inquiry</title></head>
<body>
<h1>Job Inquiry</h1>
<%@ include file="messages.jspf" %>
<table border="1" cellpadding="3">
  <tr><th align="right">Employee</th><td><c:out value="${job.employee.emplid}"/> <c:out value="${job.employee.name}"/></td>
      <th align="right">Empl Record</th><td><c:out value="${job.emplRecord}"/></td></tr>
  <tr><th align="right">Effective Date</th><td><fmt:formatDate value="${job.effectiveDate}" pattern="MM/dd/yyyy"/> (seq <c:out value="${job.effectiveSequence}"/>)</td>
      <th align="right">Action / Reason</th><td><c:out value="${job.eaAction}"/> <c:out value="${job.actionReason}"/></td></tr>
  <tr><th align="right">Job Indicator</th><td><c:out value="${job.jobIndicatorDescription}"/></td>
      <th align="right">Employee Status</th><td><c:out value="${job.emplStatus}"/></td></tr>
  <tr><th align="right">Position</th><td><c:out value="${job.position.positionNumber}"/> <c:out value="${job.position.description}"/></td>
      <th align="right">Business Unit</th><td><c:out value="${job.businessUnit}"/></td></tr>
  <tr><th align="right">Department</th><td><c:set var="dept" value="${empty job.department.departmentId ? job.position.department : job.department}"/><c:out value="${dept.departmentId}"/> <c:out value="${dept.departmentIdDescription}"/></td>
      <th align="right">Job Code</th><td><c:out value="${job.position.jobcode.jobcode}"/> <c:out value="${job.position.jobcode.jobcodeDescription}"/></td></tr>
  <tr><th align="right">Salary Plan / Grade / Step</th><td><c:out value="${job.position.jobcode.salaryPlan.salaryPlanId}"/> / <c:out value="${job.position.jobcode.salaryGrade.grade}"/> / <c:out value="${job.step}"/></td>
      <th align="right">Paygroup</th><td><c:out value="${job.position.paygroup}"/></td></tr>
  <tr><th align="right">Comp Rate</th><td><c:out value="${job.comprate}"/></td>
      <th align="right">Annual Rate</th><td><c:out value="${job.annualRate}"/></td></tr>
  <tr><th align="right">Standard Hours</th><td><c:out value="${job.position.jobcode.standardHours}"/> <c:out value="${job.position.jobcode.standardHoursFrequency.standardHoursFrequency}"/></td>
      <th align="right">FTE</th><td><c:out value="${job.position.fte}"/></td></tr>
  <tr><th align="right">Employee Class</th><td><c:out value="${job.emplClassDescription}"/></td>
      <th align="right">Full / Part Time</th><td><c:out value="${job.fullOrPartTimeDescription}"/></td></tr>
</table>
<h2>Earnings</h2>
<c:set var="inquiryEarnings" value="${earnings}"/>
<%@ include file="inquiryEarnings.jspf" %>
<c:set var="inquiryNotes" value="${job.boNotes}"/>
<%@ include file="inquiryNotes.jspf" %>
<c:url var="concurrentUrl" value="/JobInquiry.do"><c:param name="methodToCall" value="concurrentJobs"/><c:param name="emplId" value="${job.employee.emplid}"/><c:param name="positionNumber" value="${job.position.positionNumber}"/></c:url>
<p><a href="${concurrentUrl}">Concurrent jobs of this employee</a> | <a href="javascript:history.back()">Back</a> | <a href="${pageContext.request.contextPath}/index.do">Home</a></p>
</body></html>
