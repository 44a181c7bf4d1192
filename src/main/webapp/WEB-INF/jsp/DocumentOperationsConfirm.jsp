<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- One confirm page for every document operation; the forward names the method to confirm in "confirm". --%>
<c:set var="confirm" value="${param.confirm}"/>
<html><head><title>hredoc: confirm document operation</title></head>
<body>
<h1>Confirm: <c:choose>
  <c:when test="${confirm == 'saveDocumentData'}">update the document data</c:when>
  <c:when test="${confirm == 'removeLock'}">delete the lock</c:when>
  <c:when test="${confirm == 'removeStep'}">delete the step</c:when>
  <c:when test="${confirm == 'saveStep'}">save the step</c:when>
  <c:when test="${confirm == 'cleanupConfirm'}">clean up the staging rows and locks</c:when>
  <c:when test="${confirm == 'generateStepsConfirm'}">generate the steps</c:when>
</c:choose> of document <c:out value="${KualiForm.lookupDocumentId}"/></h1>
<%@ include file="messages.jspf" %>
<c:if test="${KualiForm.annotationRequiredError}"><p class="error">An annotation is required.</p></c:if>
<form method="post" action="${pageContext.request.contextPath}/DocumentOperations.do">
<c:choose>
  <c:when test="${confirm == 'saveDocumentData'}">
    <textarea name="xmlToUpdate" rows="25" cols="120"><c:out value="${KualiForm.xmlToUpdate}"/></textarea>
  </c:when>
  <c:when test="${confirm == 'removeLock'}"><c:set var="l" value="${KualiForm.documentLockToDelete}"/>
    <p>Lock <c:out value="${l.lockId}"/>: type <c:out value="${l.lockType}"/>, emplid <c:out value="${l.emplid}"/>
    record <c:out value="${l.emplRcd}"/>, position <c:out value="${l.positionNbr}"/>, by <c:out value="${l.initiatorNetworkId}"/></p>
  </c:when>
  <c:when test="${confirm == 'removeStep' || confirm == 'saveStep'}"><c:set var="st" value="${KualiForm.documentStepToUpdate}"/>
    <p>Step <c:out value="${st.step}"/>: effective date <c:out value="${st.effectiveDate}"/>,
    emplid <c:out value="${st.emplid}"/> record <c:out value="${st.emplRecord}"/>, type <c:out value="${st.documentType}"/>,
    component <c:out value="${st.component}"/>, status <c:out value="${st.status}"/>, timestamp <c:out value="${st.timestamp}"/>,
    operator <c:out value="${st.operatorNetworkId}"/></p>
  </c:when>
</c:choose>
  <p>Annotation: <input type="text" name="annotation" size="80" value=""/></p>
  <input type="submit" name="methodToCall.${confirm}" value="Confirm"/>
  <input type="submit" name="methodToCall.cancel" value="Cancel"/>
</form>
</body></html>
