<%-- Maintain Additional Pay (AM, started from the additional pay lookup): the pay as PeopleSoft holds it beside the new
     values (effective date the day after; the earn code and reason stay), the pay per period, and the funding
     (additionalPayFields.jspf, additionalPayEarnings.jspf); stepOneReturn takes the earning back, stepOne adds it again. --%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="documentTitle" value="Maintain Additional Pay"/>
<%@ include file="documentHeader.jspf" %>
<c:set var="showPayFields" value="true"/>
<%@ include file="additionalPayFields.jspf" %>
<c:if test="${editable}"><p><c:choose>
  <c:when test="${KualiForm.stepOneComplete}"><input type="submit" name="methodToCall.stepOneReturn" value="Take the earning back"/></c:when>
  <c:otherwise><input type="submit" name="methodToCall.stepOne" value="Next"/></c:otherwise>
</c:choose></p></c:if>
<c:if test="${KualiForm.stepOneComplete}"><%@ include file="additionalPayEarnings.jspf" %></c:if>
<%@ include file="documentButtons.jspf" %>
