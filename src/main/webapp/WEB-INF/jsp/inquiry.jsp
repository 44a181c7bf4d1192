<%-- The read-only inquiry page (/kr/inquiry, form InquiryForm): the inquirable's business object as label/value rows. --%>
<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title><c:out value="${empty KualiForm.title ? 'Inquiry' : KualiForm.title}"/></title></head>
<body>
<h1><c:out value="${empty KualiForm.title ? 'Inquiry' : KualiForm.title}"/></h1>
<%@ include file="messages.jspf" %>
<c:choose>
<c:when test="${KualiForm.businessObject == null}"><p>Nothing was found for this inquiry.</p></c:when>
<c:otherwise>
<table border="1" cellpadding="3">
<c:forEach items="${KualiForm.fields}" var="f">
  <tr><th align="right"><c:out value="${f.columnTitle}"/></th><td><c:out value="${f.propertyValue}"/></td></tr>
</c:forEach>
</table>
</c:otherwise>
</c:choose>
<p><a href="javascript:history.back()">Back</a> | <a href="${pageContext.request.contextPath}/index.do">Home</a></p>
</body></html>
