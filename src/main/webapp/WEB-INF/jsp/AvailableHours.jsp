<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<% pageContext.setAttribute("days", edu.iu.hrms.hredoc.availablehours.web.AvailableHoursForm.getDays()); %>
<html><head><title>hredoc: available hours</title></head>
<body>
<h1>Available hours</h1>
<form method="post" action="${pageContext.request.contextPath}/AvailableHours.do">
<table>
  <tr><th>Day</th><th>Start (hour : minute)</th><th>End (hour : minute)</th></tr>
  <c:forEach items="${AvailableHoursForm.availability}" var="d" varStatus="s">
  <tr><td><c:out value="${days[d.day - 1]}"/></td>
    <td><input name="availability[${s.index}].startHour" value="${d.startHour}" size="2"/> :
        <input name="availability[${s.index}].startMinute" value="${d.startMinute}" size="2"/></td>
    <td><input name="availability[${s.index}].endHour" value="${d.endHour}" size="2"/> :
        <input name="availability[${s.index}].endMinute" value="${d.endMinute}" size="2"/></td></tr>
  </c:forEach>
</table>
<input type="hidden" name="methodToCall" value="saveValues"/>
<input type="submit" value="Save"/>
</form>
<p><a href="${pageContext.request.contextPath}/index.do">Back to the start page</a></p>
</body></html>
