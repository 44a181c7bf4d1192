<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<% pageContext.setAttribute("userSession", org.kuali.rice.kns.util.GlobalVariables.getUserSession()); %>
<html><head><title>hredoc</title></head>
<body>
<h1>HR electronic documents</h1>
<p>Signed in as <b><c:out value="${userSession.principalName}"/></b></p>
<%@ include file="messages.jspf" %>
<c:if test="${KualiForm.backdoorSet}"><p>You are now acting as <c:out value="${userSession.principalName}"/>.</p></c:if>
<c:if test="${KualiForm.backdoorCleared}"><p>Back-door login cleared.</p></c:if>
<form method="post" action="${pageContext.request.contextPath}/index.do">
  <input type="hidden" name="hreDocFormKey" value="<c:out value='${KualiForm.hreDocFormKey}'/>"/>
  Act as network id: <input type="text" name="hreBackdoorId"/>
  <input type="submit" name="methodToCall.hredocBackdoorLogin" value="Login"/>
  <input type="submit" name="methodToCall.clearBackdoorLogin" value="Clear"/>
</form>
</body></html>
