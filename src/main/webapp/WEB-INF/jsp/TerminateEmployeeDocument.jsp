<%-- Terminate Employee (TM, started from the job lookup): the shared job steps (jobFields.jspf) and funding editor (fundingEditor.jspf) of job.web.EmployeeActivitiesAction. --%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="documentTitle" value="Terminate Employee"/>
<%@ include file="documentHeader.jspf" %>
<%@ include file="jobFields.jspf" %>
<%@ include file="fundingEditor.jspf" %>
<c:if test="${KualiForm.allowAdminPosts}"><%@ include file="adminPostEditor.jspf" %></c:if>
<%@ include file="documentButtons.jspf" %>
