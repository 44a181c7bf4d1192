<%-- Create position (CP): 1. effective date, business unit and position type (stepOne; a pooled position names its
     template), 2. the position data (positionFields.jspf). --%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="documentTitle" value="Create Position"/>
<%@ include file="documentHeader.jspf" %>
<%
    edu.iu.hrms.hredoc.web.TagSupport pageSupport = new edu.iu.hrms.hredoc.web.TagSupport();
    pageSupport.setRequest(request);
    pageSupport.setPropertyName("*");
    pageContext.setAttribute("editable", !pageSupport.isReadOnly());
    pageContext.setAttribute("businessUnits", new edu.iu.hrms.hredoc.document.keyvalue.BusinessUnitValuesFinder().getKeyValues());
    pageContext.setAttribute("positionTypes", new edu.iu.hrms.hredoc.document.keyvalue.CreatePositionTypeValuesFinder().getKeyValues());
%>
<h2>1. New position</h2>
<table class="fields">
<c:choose><c:when test="${KualiForm.showDataEntryTab}">
  <hre:field property="document.position.effectiveDate" label="Effective date"/>
  <hre:field property="document.position.businessUnit" label="Business unit"/>
  <tr><th>Position type</th><td id="document.position.createPositionType"><c:forEach items="${positionTypes}" var="o"><c:if
    test="${o.key == KualiForm.document.position.createPositionType}"><c:out value="${o.label}"/></c:if></c:forEach></td></tr>
</c:when><c:otherwise>
  <hre:field property="document.position.effectiveDate" label="Effective date (MM/dd/yyyy)"/>
  <hre:field property="document.position.businessUnit" label="Business unit" options="${businessUnits}"/>
  <hre:field property="document.position.createPositionType" label="Position type" options="${positionTypes}"
             button="createPositionPositionTypeChange" buttonLabel="Choose"/>
</c:otherwise></c:choose>
<c:if test="${KualiForm.showPooledPositionSelector or KualiForm.document.position.createPositionType == 'P'}">
  <hre:field property="document.position.pooledPosition.positionNumber" label="Pooled position template"/>
  <c:if test="${not KualiForm.showDataEntryTab}"><%= lookupRow(request, "document.position.pooledPosition.positionNumber",
      "edu.iu.hrms.hredoc.position.Position", "positionNumber:document.position.pooledPosition.positionNumber",
      "document.position.businessUnit:businessUnit", "") %></c:if>
</c:if>
</table>
<c:if test="${editable}"><p><c:choose>
  <c:when test="${KualiForm.showDataEntryTab}"><input type="submit" name="methodToCall.stepOneReturn" value="Back to step 1"/></c:when>
  <c:otherwise><input type="submit" name="methodToCall.stepOne" value="Next"/></c:otherwise>
</c:choose></p></c:if>
<%@ include file="positionFields.jspf" %>
<%@ include file="documentButtons.jspf" %>
