<%-- Create Additional Pay (AP, started from the job lookup): 1. the earn code (earnCodeSelected; changeEarnCode starts
     over), 2. the reason, dates and amounts (stepOne adds the earning; stepOneReturn takes it back), 3. the funding and,
     where allowed, the administrative posts (additionalPayFields.jspf, additionalPayEarnings.jspf). --%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="documentTitle" value="Create Additional Pay"/>
<%@ include file="documentHeader.jspf" %>
<c:set var="earnCodeButton" value="earnCodeSelected"/>
<c:set var="showPayFields" value="${KualiForm.earnCodeSelected}"/>
<%@ include file="additionalPayFields.jspf" %>
<c:if test="${editable}"><p>
  <c:if test="${KualiForm.earnCodeSelected and not KualiForm.stepOneComplete}">
    <input type="submit" name="methodToCall.stepOne" value="Next"/>
    <c:if test="${KualiForm.showChangeEarnCode}"><input type="submit" name="methodToCall.changeEarnCode" value="Change the earn code"/></c:if></c:if>
  <c:if test="${KualiForm.stepOneComplete}"><input type="submit" name="methodToCall.stepOneReturn" value="Change the earn code or reason"/></c:if>
</p></c:if>
<c:if test="${KualiForm.stepOneComplete}"><%@ include file="additionalPayEarnings.jspf" %></c:if>
<%@ include file="documentButtons.jspf" %>
