<%-- Add new final approver routing (MF), started from a row of the Final Approver Routing lookup: a new row of
     HRE_WORKGROUP_T, written when the document reaches PROCESSED (blanket approve). --%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="documentTitle" value="Add New Final Approver Routing"/>
<%@ include file="documentHeader.jspf" %>
<table class="fields">
  <hre:field property="document.workgroupRouting.routingData.documentType" label="Document type"/>
  <hre:field property="document.workgroupRouting.routingData.salAdminPlan" label="Salary plan"/>
  <hre:field property="document.workgroupRouting.routingData.positionType" label="Position type"/>
  <hre:field property="document.workgroupRouting.routingData.location" label="Campus"/>
  <hre:field property="document.workgroupRouting.workgroupType" label="Workgroup type (A approve, F FYI)"/>
  <hre:field property="document.workgroupRouting.workgroup" label="Workgroup"/>
</table>
<%@ include file="documentButtons.jspf" %>
