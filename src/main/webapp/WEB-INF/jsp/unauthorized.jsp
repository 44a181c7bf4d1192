<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<% response.setStatus(403); %>
<html><head><title>hredoc: not authorized</title></head>
<body>
<h1>You are not authorized to do this</h1>
<c:if test="${not empty error}"><p><c:out value="${error}"/></p></c:if>
<p><a href="${pageContext.request.contextPath}/index.do">Back to the start page</a></p>
</body></html>
