<%-- Maintain position (MP), started from the position lookup: 1. effective date, action and reason (stepOne), 2. the
     position data and its incumbents (positionFields.jspf). --%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="documentTitle" value="Maintain Position"/>
<%@ include file="documentHeader.jspf" %>
<%
    edu.iu.hrms.hredoc.web.TagSupport pageSupport = new edu.iu.hrms.hredoc.web.TagSupport();
    pageSupport.setRequest(request);
    pageSupport.setPropertyName("*");
    pageContext.setAttribute("editable", !pageSupport.isReadOnly());
    pageContext.setAttribute("actionOptions", new edu.iu.hrms.hredoc.job.web.keyvalue.EmployeeActivitiesActionOptions().getKeyValues());
    pageContext.setAttribute("reasonOptions", new edu.iu.hrms.hredoc.job.web.keyvalue.ActionReasonOptions().getKeyValues());
%>
<h2>1. Position <c:out value="${KualiForm.document.originalPosition.positionNumber}"/>,
  <c:out value="${KualiForm.document.originalPosition.description}"/></h2>
<table class="fields">
  <hre:field property="document.position.businessUnit" label="Business unit"/>
  <hre:field property="document.position.jobcode.salaryPlan.positionType.iuPositionType" label="Position type"/>
  <tr><th>Current row effective</th><td id="document.originalPosition.effectiveDate"><%= org.apache.commons.lang.StringUtils.defaultString(
      org.kuali.rice.kns.service.KNSServiceLocator.getDateTimeService().toDateString(((edu.iu.hrms.hredoc.position.web.PositionDocumentForm) request.getAttribute("KualiForm"))
      .getPositionDocument().getOriginalPosition().getEffectiveDate())) %></td></tr>
  <hre:field property="document.position.effectiveDate" label="Effective date (MM/dd/yyyy)"/>
  <hre:field property="document.position.eaAction" label="Action" options="${actionOptions}"/>
  <hre:field property="document.position.actionReason" label="Reason" options="${reasonOptions}"/>
</table>
<c:if test="${editable}"><p><c:choose>
  <c:when test="${KualiForm.showDataEntryTab}"><input type="submit" name="methodToCall.stepOneReturn" value="Back to step 1"/></c:when>
  <c:otherwise><input type="submit" name="methodToCall.stepOne" value="Next"/></c:otherwise>
</c:choose></p></c:if>
<%@ include file="positionFields.jspf" %>
<%@ include file="documentButtons.jspf" %>
