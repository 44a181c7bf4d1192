<%-- Position inquiry (/PositionInquiry start, request attribute "position"): the position, its incumbents and, opened by
     document id, the document's notes. --%>
<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<fmt:setLocale value="en_US"/>
<html><head><title>Position Inquiry</title></head>
<body>
<h1>Position Inquiry</h1>
<%@ include file="messages.jspf" %>
<table border="1" cellpadding="3">
  <tr><th align="right">Position Number</th><td><c:out value="${position.positionNumber}"/></td>
      <th align="right">Effective Date</th><td><fmt:formatDate value="${position.effectiveDate}" pattern="MM/dd/yyyy"/></td></tr>
  <tr><th align="right">Title</th><td><c:out value="${position.description}"/></td>
      <th align="right">Status</th><td><c:out value="${position.positionStatus.positionStatus}"/> <c:out value="${position.effectiveStatusLongname}"/></td></tr>
  <tr><th align="right">Business Unit</th><td><c:out value="${position.businessUnit}"/></td>
      <th align="right">Department</th><td><c:out value="${position.department.departmentId}"/> <c:out value="${position.department.departmentIdDescription}"/></td></tr>
  <tr><th align="right">Job Code</th><td><c:out value="${position.jobcode.jobcode}"/> <c:out value="${position.jobcode.jobcodeDescription}"/></td>
      <th align="right">Salary Plan / Grade</th><td><c:out value="${position.jobcode.salaryPlan.salaryPlanId}"/> / <c:out value="${position.jobcode.salaryGrade.grade}"/></td></tr>
  <tr><th align="right">Position Type</th><td><c:out value="${position.jobcode.salaryPlan.positionType.iuPositionType}"/></td>
      <th align="right">Reports To</th><td><c:out value="${position.reportsToPosition.positionNumber}"/></td></tr>
  <tr><th align="right">Standard Hours</th><td><c:out value="${position.jobcode.standardHours}"/></td>
      <th align="right">FTE</th><td><c:out value="${position.fte}"/></td></tr>
  <tr><th align="right">Max Head Count</th><td><c:out value="${position.maxHeadCount}"/></td>
      <th align="right">Location</th><td><c:out value="${position.location}"/></td></tr>
</table>
<h2>Incumbents</h2>
<c:if test="${empty position.incumbents}"><p>No incumbents.</p></c:if>
<c:if test="${not empty position.incumbents}">
<table border="1" cellpadding="3"><tr><th>Employee</th><th>Name</th><th>Empl Record</th></tr>
<c:forEach items="${position.incumbents}" var="i">
  <tr><td><c:out value="${i.emplid}"/></td><td><c:out value="${i.emplName}"/></td><td><c:out value="${i.emplRecord}"/></td></tr>
</c:forEach>
</table>
</c:if>
<c:set var="inquiryNotes" value="${position.boNotes}"/>
<%@ include file="inquiryNotes.jspf" %>
<p><a href="javascript:history.back()">Back</a> | <a href="${pageContext.request.contextPath}/index.do">Home</a></p>
</body></html>
