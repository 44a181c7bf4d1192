<%-- Maintain person (PM), started from the person lookup: step one (effective date after the current row, business unit, department, position type, I-9) reads the person as of that date, then the names, bio/demographic data and addresses. --%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="documentTitle" value="Maintain Person"/>
<%@ include file="documentHeader.jspf" %>
<%@ include file="personFields.jspf" %>
<%@ include file="documentButtons.jspf" %>
