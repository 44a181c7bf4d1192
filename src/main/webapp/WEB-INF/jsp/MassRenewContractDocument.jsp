<%-- Mass Renew Contract (XC), started from the start page: new contracts (dates, pay type, rate, standard hours) for
     the included academic jobs; PeopleSoft gets a JOB_DATA and a CONTRACT_PAY step per job, effective on the contract
     begin date. The worksheet is massWorksheet.jspf. --%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="documentTitle" value="Mass Renew Contract"/>
<%@ include file="documentHeader.jspf" %>
<c:set var="massType" value="XC"/>
<%@ include file="massWorksheet.jspf" %>
<%@ include file="documentButtons.jspf" %>
