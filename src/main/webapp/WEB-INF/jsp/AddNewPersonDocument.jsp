<%-- Add new person (NP): step one (US status, effective date, business unit, department, position type, I-9), then the names, bio/demographic data, addresses and visa; the final approver saves it to PeopleSoft (SCC_BIO_DEMO, NAMES_PERS) and completes it, which takes the new university id back. --%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="documentTitle" value="Add New Person"/>
<%@ include file="documentHeader.jspf" %>
<%@ include file="personFields.jspf" %>
<%@ include file="documentButtons.jspf" %>
