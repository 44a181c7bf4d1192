<%-- Additional pay inquiry (/AdditionalPayInquiry start, request attribute "AdditionalPay"): the additional pay of a job
     and its earnings. --%>
<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<fmt:setLocale value="en_US"/>
<c:set var="ap" value="${AdditionalPay}"/>
<html><head><title>Additional Pay Inquiry</title></head>
<body>
<h1>Additional Pay Inquiry</h1>
<%@ include file="messages.jspf" %>
<table border="1" cellpadding="3">
  <tr><th align="right">Employee</th><td><c:out value="${ap.job.employee.emplid}"/> <c:out value="${ap.job.employee.name}"/></td>
      <th align="right">Empl Record</th><td><c:out value="${ap.job.emplRecord}"/></td></tr>
  <tr><th align="right">Earn Code</th><td><c:out value="${ap.earnCode.earnCode}"/> <c:out value="${ap.earnCode.earnCodeDescription}"/></td>
      <th align="right">Sequence</th><td><c:out value="${ap.additionalSequence}"/></td></tr>
  <tr><th align="right">Effective Date</th><td><fmt:formatDate value="${ap.effectiveDate}" pattern="MM/dd/yyyy"/></td>
      <th align="right">Earnings End Date</th><td><fmt:formatDate value="${ap.earningsEndDt}" pattern="MM/dd/yyyy"/></td></tr>
  <tr><th align="right">Reason</th><td><c:out value="${ap.additionalPayReason}"/> <c:out value="${ap.additionalPayReasonDescr}"/></td>
      <th align="right">Position</th><td><c:out value="${ap.position.positionNumber}"/></td></tr>
  <tr><th align="right">Pay per Period</th><td><c:out value="${ap.payPerPeriod}"/></td>
      <th align="right">Total Amount</th><td><c:out value="${ap.totalAmount}"/></td></tr>
  <tr><th align="right">Hourly Rate / Hours</th><td><c:out value="${ap.hourlyRate}"/> / <c:out value="${ap.hours}"/></td>
      <th align="right">Frequency / Tax Periods</th><td><c:out value="${ap.additionalPayFrequency}"/> / <c:out value="${ap.taxPeriods}"/></td></tr>
  <tr><th align="right">OK to Pay</th><td><c:out value="${ap.okToPay ? 'Yes' : 'No'}"/></td>
      <th align="right">Pay Periods</th><td><c:if test="${ap.applicableToPayPeriodOne}">1 </c:if><c:if test="${ap.applicableToPayPeriodTwo}">2 </c:if><c:if test="${ap.applicableToPayPeriodThree}">3 </c:if><c:if test="${ap.applicableToPayPeriodFour}">4 </c:if><c:if test="${ap.applicableToPayPeriodFive}">5</c:if></td></tr>
  <tr><th align="right">Comments</th><td colspan="3"><c:out value="${ap.comments}"/></td></tr>
</table>
<h2>Earnings</h2>
<c:set var="inquiryEarnings" value="${ap.earnings}"/>
<%@ include file="inquiryEarnings.jspf" %>
<p><a href="javascript:history.back()">Back</a> | <a href="${pageContext.request.contextPath}/index.do">Home</a></p>
</body></html>
