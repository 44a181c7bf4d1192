<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>hredoc: document operations</title></head>
<body>
<h1>Document operations</h1>
<%@ include file="messages.jspf" %>
<form method="post" action="${pageContext.request.contextPath}/DocumentOperations.do">
  Document id: <input type="text" name="lookupDocumentId" value="<c:out value='${KualiForm.lookupDocumentId}'/>"/>
  <input type="submit" name="methodToCall.lookup" value="Look up"/>
</form>
<p><a href="${pageContext.request.contextPath}/index.do">Back to the start page</a></p>
</body></html>
