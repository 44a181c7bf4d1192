<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="next" value="${url}${fn:contains(url, '?') ? '&' : '?'}processingDone=true"/>
<html><head><title>hredoc: please wait</title>
<meta http-equiv="refresh" content="0;URL=<c:out value='${next}'/>"></head>
<body><p>Please wait while your document is loaded. <a href="<c:out value='${next}'/>">Continue</a></p></body></html>
