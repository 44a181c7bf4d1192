<%-- Mass Terminate Employee (XT), started from the start page: terminates the included jobs (action TER); PeopleSoft
     gets one JOB_DATA step per job, and for a terminated primary job first one promoting the employee's secondary job
     (CJI). The worksheet is massWorksheet.jspf. --%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="documentTitle" value="Mass Terminate Employee"/>
<%@ include file="documentHeader.jspf" %>
<c:set var="massType" value="XT"/>
<%@ include file="massWorksheet.jspf" %>
<%@ include file="documentButtons.jspf" %>
