<%-- Person inquiry (/PersonInquiry start, request attribute "person"): the person's biographic data, addresses and,
     opened by document id, the document's notes. --%>
<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<fmt:setLocale value="en_US"/>
<html><head><title>Person Inquiry</title></head>
<body>
<h1>Person Inquiry<c:if test="${not empty KualiForm.docId and KualiForm.addNewPersonDocType}"> (new person)</c:if></h1>
<%@ include file="messages.jspf" %>
<table border="1" cellpadding="3">
  <tr><th align="right">University ID</th><td><c:out value="${person.emplid}"/></td>
      <th align="right">Effective Date</th><td><fmt:formatDate value="${person.effdtBioDemo}" pattern="MM/dd/yyyy"/></td></tr>
  <tr><th align="right">Name</th><td><c:out value="${person.primaryName.lastName}"/>, <c:out value="${person.primaryName.firstName}"/> <c:out value="${person.primaryName.middleName}"/> <c:out value="${person.primaryName.suffix}"/></td>
      <th align="right">Preferred Name</th><td><c:out value="${person.preferredName.lastName}"/>, <c:out value="${person.preferredName.firstName}"/> <c:out value="${person.preferredName.middleName}"/></td></tr>
  <tr><th align="right">Birth Date</th><td><fmt:formatDate value="${person.birthDate}" pattern="MM/dd/yyyy"/></td>
      <th align="right">Gender</th><td><c:out value="${person.genderDescription}"/></td></tr>
  <tr><th align="right">Marital Status</th><td><c:out value="${person.maritalStatusDescription}"/></td>
      <th align="right">Ethnic Group</th><td><c:out value="${person.ethnicGroupDescription}"/></td></tr>
  <tr><th align="right">Military Status</th><td><c:out value="${person.militaryStatusDescription}"/></td>
      <th align="right">US Status</th><td><c:out value="${person.usStatusDescription}"/></td></tr>
</table>
<h2>Addresses</h2>
<table border="1" cellpadding="3">
  <tr><th></th><th>Address</th><th>City</th><th>State</th><th>Postal</th><th>Country</th><th>Phone</th></tr>
  <c:forEach items="${fn:split('homeAddress,campusAddress,foreignAddress', ',')}" var="kind"><c:set var="a" value="${person[kind]}"/>
  <c:if test="${not empty a.address1 or not empty a.city}"><tr><th><c:out value="${kind == 'homeAddress' ? 'Home' : kind == 'campusAddress' ? 'Campus' : 'Foreign'}"/></th>
    <td><c:out value="${a.address1}"/> <c:out value="${a.address2}"/> <c:out value="${a.address3}"/></td><td><c:out value="${a.city}"/></td><td><c:out value="${a.state}"/></td>
    <td><c:out value="${a.postal}"/></td><td><c:out value="${a.country}"/></td><td><c:out value="${a.phone}"/></td></tr></c:if>
  </c:forEach>
</table>
<c:set var="inquiryNotes" value="${person.boNotes}"/>
<%@ include file="inquiryNotes.jspf" %>
<p><a href="javascript:history.back()">Back</a> | <a href="${pageContext.request.contextPath}/index.do">Home</a></p>
</body></html>
