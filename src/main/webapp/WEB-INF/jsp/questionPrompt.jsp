<%-- The question asked before an action (/kr/questionPrompt, form QuestionPromptForm): the question, a reason box for
     questionType "reason", Yes (button0) and No (button1); processAnswer sends the answer back to returnLocation. --%>
<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<html><head><title>Question</title></head>
<body>
<h1>Question</h1>
<%@ include file="messages.jspf" %>
<form method="post" action="${pageContext.request.contextPath}/kr/questionPrompt.do">
  <c:forEach items="${fn:split('questionIndex,questionText,questionType,returnLocation,caller,context,docFormKey', ',')}" var="name">
    <input type="hidden" name="${name}" value="${fn:escapeXml(KualiForm[name])}"/>
  </c:forEach>
  <p><c:out value="${KualiForm.questionText}"/></p>
  <c:if test="${KualiForm.questionType == 'reason'}">
    <p><label for="reason">Reason:</label><br/><textarea id="reason" name="reason" rows="4" cols="60"><c:out value="${KualiForm.reason}"/></textarea></p>
  </c:if>
  <input type="submit" name="methodToCall.processAnswer.button0" value="Yes"/>
  <input type="submit" name="methodToCall.processAnswer.button1" value="No"/>
</form>
</body></html>
