<%-- Maintain final approver routing (MF), started from a row of the Final Approver Routing lookup: the row's keys stay,
     its workgroup changes in HRE_WORKGROUP_T when the document reaches PROCESSED (blanket approve). --%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="documentTitle" value="Maintain Final Approver Routing"/>
<%@ include file="documentHeader.jspf" %>
<c:set var="routing" value="${KualiForm.document.workgroupRouting}"/>
<table class="fields">
  <tr><th>Document type</th><td><c:out value="${routing.routingData.documentType}"/></td></tr>
  <tr><th>Salary plan</th><td><c:out value="${routing.routingData.salAdminPlan}"/></td></tr>
  <tr><th>Position type</th><td><c:out value="${routing.routingData.positionType}"/></td></tr>
  <tr><th>Campus</th><td><c:out value="${routing.routingData.location}"/></td></tr>
  <tr><th>Workgroup type</th><td><c:out value="${routing.workgroupType}"/></td></tr>
  <hre:field property="document.workgroupRouting.workgroup" label="Workgroup"/>
</table>
<%@ include file="documentButtons.jspf" %>
