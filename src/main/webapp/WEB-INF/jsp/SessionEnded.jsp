<%@ page contentType="text/html;charset=UTF-8" %>
<html><head><title>hredoc: session ended</title></head>
<body>
<h1>Your session has ended</h1>
<p>You have been inactive for too long. Documents you had started but not yet saved are cancelled when the session ends.</p>
<p><a href="${pageContext.request.contextPath}/index.do">Back to the start page</a></p>
</body></html>
