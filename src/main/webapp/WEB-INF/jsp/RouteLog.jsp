<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>hredoc: route log <c:out value="${param.routeHeaderId}"/></title></head>
<body>
<%@ include file="routeLog.jspf" %>
</body></html>
