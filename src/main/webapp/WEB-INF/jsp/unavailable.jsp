<%@ page contentType="text/html;charset=UTF-8" %>
<% response.setStatus(503); %>
<html><head><title>hredoc: unavailable</title></head>
<body>
<h1>hredoc is not available now</h1>
<p>The application is closed outside its available hours. Please come back later.</p>
</body></html>
