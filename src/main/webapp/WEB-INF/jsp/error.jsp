<%@ page contentType="text/html;charset=UTF-8" isErrorPage="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>hredoc: error</title></head>
<body>
<h1>Something went wrong</h1>
<p><c:out value="${error}"/></p>
<c:if test="${not empty stacktrace}"><details><summary>Details</summary><pre><c:out value="${stacktrace}"/></pre></details></c:if>
<p><a href="${pageContext.request.contextPath}/index.do">Back to the start page</a></p>
</body></html>
