<%-- Mass Maintain Pay Rate (XR), started from the start page: a new compensation rate (a rate, an increase by amount
     or by percent) for each included job; PeopleSoft gets one JOB_DATA step (action PAY) per job. The worksheet is
     massWorksheet.jspf. --%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="documentTitle" value="Mass Maintain Pay Rate"/>
<%@ include file="documentHeader.jspf" %>
<c:set var="massType" value="XR"/>
<%@ include file="massWorksheet.jspf" %>
<%@ include file="documentButtons.jspf" %>
