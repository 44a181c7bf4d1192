<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- Document search (KEW stand-in, DocumentSearchAction): documents of a type and the types below it whose search values match. --%>
<html><head><title>Document search</title></head>
<body>
<h1>Document search</h1>
<%@ include file="messages.jspf" %>
<c:if test="${not empty searchError}"><p class="error"><c:out value="${searchError}"/></p></c:if>
<form method="get" action="${pageContext.request.contextPath}/DocumentSearch.do">
  <input type="hidden" name="methodToCall" value="search"/>
  <table>
    <tr><td>Document type</td><td><input type="text" name="documentTypeName" value="<c:out value='${documentTypeName}'/>"/></td></tr>
    <c:forEach items="${searchFields}" var="field">
      <tr><td><c:out value="${field}"/></td><td><input type="text" name="${field}" value="<c:out value='${criteria[field]}'/>"/></td></tr>
    </c:forEach>
  </table>
  <input type="submit" value="Search"/>
</form>
<c:if test="${results != null}">
<p><c:out value="${fn:length(results)}"/> document(s)</p>
<table border="1">
  <tr><th>Id</th><th>Type</th><th>Title</th><th>Status</th><th>Created</th></tr>
  <c:forEach items="${results}" var="result">
    <tr>
      <td><a href="${pageContext.request.contextPath}/<c:out value='${result.url}'/>"><c:out value="${result.header.routeHeaderId}"/></a></td>
      <td><c:out value="${result.header.documentTypeName}"/></td>
      <td><c:out value="${result.header.docTitle}"/></td>
      <td><c:out value="${result.header.docRouteStatus}"/></td>
      <td><fmt:formatDate value="${result.header.createDate}" pattern="MM/dd/yyyy HH:mm"/></td>
    </tr>
  </c:forEach>
</table>
</c:if>
<p><a href="${pageContext.request.contextPath}/index.do">Back to the start page</a></p>
</body></html>
