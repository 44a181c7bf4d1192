<%-- Hire for Summer Pay (SA, started from the person lookup): the steps of HireForAdditionalPayDocument.jsp; the job's
     effective date is the first of May, the summer position's existing job is reused where there is one, and the reason
     (summer session) gives the pay's dates unless it is irregular (IRR). --%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="documentTitle" value="Hire for Summer Pay"/>
<%@ include file="HireForAdditionalPayDocument.jsp" %>
