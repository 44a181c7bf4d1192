<%-- Maintain workflow document data (MD), started from a row of the workflow document data lookup (lookupDocumentId):
     the stored data, steps and locks of the target document, written back when this document reaches PROCESSED
     (blanket approve). --%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="documentTitle" value="Maintain Workflow Document Data"/>
<%@ include file="documentHeader.jspf" %>
<%
    edu.iu.hrms.hredoc.web.TagSupport pageSupport = new edu.iu.hrms.hredoc.web.TagSupport();
    pageSupport.setRequest(request);
    pageSupport.setPropertyName("*");
    pageContext.setAttribute("editable", !pageSupport.isReadOnly());
%>
<c:set var="d" value="${KualiForm.document}"/>
<c:set var="t" value="${d.targetWorkflowDocumentData}"/>
<h2>Target document <c:out value="${t.documentId}"/></h2>
<p>Type <c:out value="${t.documentType}"/>, status <c:out value="${t.documentStatus}"/>, employee <c:out value="${t.employeeId}"/>,
  saved to PeopleSoft <c:out value="${t.saveToPeopleSoft}"/></p>
<c:choose>
  <c:when test="${editable}"><textarea name="document.targetWorkflowDocumentData.documentData" rows="20" cols="120"><c:out value="${t.documentData}"/></textarea></c:when>
  <c:otherwise><details><summary>Stored data</summary><pre><c:out value="${t.documentData}"/></pre></details></c:otherwise>
</c:choose>
<h2>Steps</h2>
<table class="steps">
  <tr><th>Step</th><th>Effective date</th><th>Emplid</th><th>Record</th><th>Type</th><th>Component</th><th>Status</th><th>Operator</th></tr>
<c:forEach items="${d.targetDocumentSteps}" var="st" varStatus="s">
  <tr><c:forEach items="step,effectiveDate,emplid,emplRecord,documentType,component,status,operatorNetworkId" var="f">
    <td><c:choose><c:when test="${editable}"><input name="document.targetDocumentSteps[${s.index}].${f}" size="${f == 'component' ? 14 : 10}" value="<c:out value='${st[f]}'/>"/></c:when>
      <c:otherwise><c:out value="${st[f]}"/></c:otherwise></c:choose></td></c:forEach></tr>
</c:forEach>
</table>
<h2>Locks</h2>
<table class="locks">
  <tr><th>Lock</th><th>Type</th><th>Emplid</th><th>Record</th><th>Position</th><th>Initiator</th></tr>
<c:forEach items="${d.targetDocumentLocks}" var="l" varStatus="s">
  <tr><td><c:out value="${l.lockId}"/></td><c:forEach items="lockType,emplid,emplRcd,positionNbr,initiatorNetworkId" var="f">
    <td><c:choose><c:when test="${editable}"><input name="document.targetDocumentLocks[${s.index}].${f}" size="10" value="<c:out value='${l[f]}'/>"/></c:when>
      <c:otherwise><c:out value="${l[f]}"/></c:otherwise></c:choose></td></c:forEach></tr>
</c:forEach>
</table>
<%@ include file="documentButtons.jspf" %>
