<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="action" value="${pageContext.request.contextPath}/DocumentOperations.do"/>
<c:set var="data" value="${KualiForm.targetWorkflowDocumentData}"/>
<html><head><title>hredoc: document operations <c:out value="${KualiForm.lookupDocumentId}"/></title></head>
<body>
<h1>Document operations</h1>
<%@ include file="messages.jspf" %>
<form method="post" action="${action}">
  Document id: <input type="text" name="lookupDocumentId" value="<c:out value='${KualiForm.lookupDocumentId}'/>"/>
  <input type="submit" name="methodToCall.lookup" value="Look up"/>
</form>

<h2>Document data</h2>
<table>
  <tr><th>Document id</th><td><c:out value="${data.documentId}"/></td></tr>
  <tr><th>Status</th><td><c:out value="${data.documentStatus}"/></td></tr>
  <tr><th>Version</th><td><c:out value="${data.version}"/></td></tr>
  <tr><th>Employee id</th><td><c:out value="${data.employeeId}"/></td></tr>
  <tr><th>Saved to PeopleSoft</th><td><c:out value="${data.saveToPeopleSoft}"/> <c:out value="${data.saveToPeopleSoftDate}"/></td></tr>
</table>
<details><summary>Stored data</summary><pre><c:out value="${data.documentData}"/></pre></details>
<form method="post" action="${action}">
  <input type="hidden" name="lookupDocumentId" value="<c:out value='${KualiForm.lookupDocumentId}'/>"/>
  <input type="submit" name="methodToCall.updateDocumentData" value="Update document data"/>
  <input type="submit" name="methodToCall.cleanup" value="Clean up staging rows"/>
  <input type="submit" name="methodToCall.generateSteps" value="Generate steps"/>
</form>

<h2>Steps</h2>
<c:if test="${!KualiForm.showSteps}"><p>No steps.</p></c:if>
<c:forEach items="${KualiForm.targetDocumentSteps}" var="st" varStatus="s">
<c:set var="p" value="targetDocumentSteps[${s.index}]"/>
<form method="post" action="${action}">
  <input type="hidden" name="lookupDocumentId" value="<c:out value='${KualiForm.lookupDocumentId}'/>"/>
  <input type="hidden" name="stepIndex" value="${s.index}"/>
  <input type="hidden" name="stepNumberToUpdate" value="${st.step}"/>
  <input type="hidden" name="${p}.documentId" value="<c:out value='${st.documentId}'/>"/>
  <input type="hidden" name="${p}.step" value="${st.step}"/>
  Step <b>${st.step}</b>:
  effective date <input name="${p}.effectiveDate" size="10" value="<c:out value='${st.effectiveDate}'/>"/>
  emplid <input name="${p}.emplid" size="10" value="<c:out value='${st.emplid}'/>"/>
  record <input name="${p}.emplRecord" size="2" value="<c:out value='${st.emplRecord}'/>"/>
  type <input name="${p}.documentType" size="2" value="<c:out value='${st.documentType}'/>"/>
  component <input name="${p}.component" size="14" value="<c:out value='${st.component}'/>"/>
  status <input name="${p}.status" size="1" value="<c:out value='${st.status}'/>"/>
  timestamp <input name="${p}.timestamp" size="19" value="<c:out value='${st.timestamp}'/>"/>
  operator <input name="${p}.operatorNetworkId" size="10" value="<c:out value='${st.operatorNetworkId}'/>"/>
  <input type="submit" name="methodToCall.updateStep" value="Update"/>
  <input type="submit" name="methodToCall.deleteStep" value="Delete"/>
</form>
</c:forEach>
<c:set var="n" value="${fn:length(KualiForm.targetDocumentSteps)}"/>
<c:set var="p" value="targetDocumentSteps[${n}]"/>
<form method="post" action="${action}">
  <input type="hidden" name="lookupDocumentId" value="<c:out value='${KualiForm.lookupDocumentId}'/>"/>
  <input type="hidden" name="stepIndex" value="${n}"/>
  <input type="hidden" name="${p}.documentId" value="<c:out value='${KualiForm.lookupDocumentId}'/>"/>
  New step: number <input name="${p}.step" size="2"/>
  effective date <input name="${p}.effectiveDate" size="10"/>
  emplid <input name="${p}.emplid" size="10"/>
  record <input name="${p}.emplRecord" size="2" value="0"/>
  type <input name="${p}.documentType" size="2"/>
  component <input name="${p}.component" size="14"/>
  status <input name="${p}.status" size="1" value="N"/>
  operator <input name="${p}.operatorNetworkId" size="10"/>
  <input type="submit" name="methodToCall.updateStep" value="Create"/>
</form>

<h2>Locks</h2>
<c:if test="${!KualiForm.showLocks}"><p>No locks.</p></c:if>
<c:forEach items="${KualiForm.targetDocumentLocks}" var="l" varStatus="s">
<form method="post" action="${action}">
  <input type="hidden" name="lookupDocumentId" value="<c:out value='${KualiForm.lookupDocumentId}'/>"/>
  <input type="hidden" name="lockIndex" value="${s.index}"/>
  <input type="hidden" name="targetDocumentLocks[${s.index}].lockId" value="<c:out value='${l.lockId}'/>"/>
  Lock <b><c:out value="${l.lockId}"/></b>: type <c:out value="${l.lockType}"/>,
  emplid <c:out value="${l.emplid}"/> record <c:out value="${l.emplRcd}"/>, position <c:out value="${l.positionNbr}"/>,
  by <c:out value="${l.initiatorNetworkId}"/>
  <input type="submit" name="methodToCall.deleteLock" value="Delete"/>
</form>
</c:forEach>
<p><a href="${pageContext.request.contextPath}/index.do">Back to the start page</a></p>
</body></html>
