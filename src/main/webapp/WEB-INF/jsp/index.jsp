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
<%-- Lookups and the documents they start (written with the lookups; the document type names are the mappings' paths). --%>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="lk" value="${pageContext.request.contextPath}/kr/lookup.do?methodToCall=start&amp;businessObjectClassName=edu.iu.hrms.hredoc."/>
<h2>Start a document from a lookup</h2>
<ul>
  <li>From a job (Job lookup):<c:forEach items="${fn:split('MaintainPayRateDocument,MaintainJobDataDocument,MaintainFundingDocument,MaintainTimeAssignmentsDocument,PromoteEmployeeDocument,DemoteEmployeeDocument,TransferEmployeeDocument,TerminateEmployeeDocument,LeaveOfAbsenceDocument,ShortWorkBreakDocument,ReturnToDutiesDocument,SuspendEmployeeDocument,RenewContractDocument,AdministrativePostDocument,CreateAdditionalPayDocument', ',')}" var="t">
    <a href="${lk}job.Job&amp;hreDocumentType=${t}"><c:out value="${t}"/></a></c:forEach></li>
  <li>From a person (Person lookup):<c:forEach items="${fn:split('HireEmployeeDocument,MaintainPersonDocument,HireForAdditionalPayDocument,HireForSummerPayDocument', ',')}" var="t">
    <a href="${lk}person.Person&amp;documentType=${t}"><c:out value="${t}"/></a></c:forEach></li>
  <li>From a position (Position lookup): <a href="${lk}position.Position&amp;documentType=MaintainPositionDocument">MaintainPositionDocument</a></li>
  <li>From an additional pay (Additional Pay lookup): <a href="${lk}additionalpay.AdditionalPay&amp;documentType=MaintainAdditionalPayDocument">MaintainAdditionalPayDocument</a></li>
  <li>From a final approver routing (Workgroup Routing lookup): <a href="${lk}workflow.WorkgroupRouting&amp;documentType=MaintainFinalApproverDocument">MaintainFinalApproverDocument</a></li>
  <li>From a document's workflow data (Workflow Document Data lookup): <a href="${lk}workflow.WorkflowDocumentData">MaintainWorkflowDocumentDataDocument</a></li>
  <li>New positions and persons; mass documents (search the jobs on the document):<c:forEach items="${fn:split('CreatePositionDocument,AddNewPersonDocument,MassMaintainPayRateDocument,MassRenewContractDocument,MassTerminateEmployeeDocument', ',')}" var="t">
    <a href="${pageContext.request.contextPath}/${t}.do?methodToCall=docHandler&amp;command=initiate&amp;docTypeName=${t}"><c:out value="${t}"/></a></c:forEach></li>
</ul>
<h2>Lookups</h2>
<ul>
  <li>Positions: <a href="${lk}position.Position">Position</a>, <a href="${lk}position.Department">Department</a>, <a href="${lk}position.Jobcode">Job Code</a>,
    <a href="${lk}position.SalaryPlan&amp;documentType=CreatePositionDocument">Salary Plan</a>, <a href="${lk}position.JobFamily">Job Family</a>,
    <a href="${lk}position.ConsensusCode">Census Code</a>, <a href="${lk}adminpost.AdministrativePost">Administrative Post</a></li>
  <li>Funding: <a href="${lk}job.funding.Account">Account</a>, <a href="${lk}job.funding.SubAccount">Sub Account</a>, <a href="${lk}job.funding.SubObject">Sub Object</a>,
    <a href="${lk}job.funding.Project">Project</a>, <a href="${lk}job.funding.Org">Org</a>, <a href="${lk}job.funding.WorkArea">Work Area</a>,
    <a href="${lk}job.funding.Task">Task</a>, <a href="${lk}job.funding.VoucherCode">Voucher Code</a></li>
  <li>Locks: <a href="${lk}document.lock.DocumentLock">Document Lock</a>, <a href="${lk}document.lock.HreSubjectLock">Subject Lock</a></li>
  <li>Inquiries: <a href="${pageContext.request.contextPath}/JobInquiry.do?methodToCall=start&amp;lookupEmplId=2000000004&amp;lookupEmplRecord=0&amp;lookupEffectiveDate=01/01/2026">Job of David Davis</a>,
    <a href="${pageContext.request.contextPath}/PersonInquiry.do?methodToCall=start&amp;lookupEmplId=2000000001&amp;lookupEffectiveDate=01/01/2026">Person Alice Adams</a>,
    <a href="${pageContext.request.contextPath}/PositionInquiry.do?methodToCall=start&amp;positionNumber=00100001&amp;lookupEffectiveDate=01/01/2026">Position 00100001</a>,
    <a href="${pageContext.request.contextPath}/AdditionalPayInquiry.do?methodToCall=start&amp;lookupEmplId=2000000001&amp;lookupEmplRecord=0&amp;lookupEarnCode=SUP&amp;lookupEffectiveDate=01/01/2026&amp;lookupAdditionalSequence=1">Additional pay of Alice Adams</a></li>
</ul>
<h2>Administration</h2>
<ul>
  <li><a href="${pageContext.request.contextPath}/DocumentOperations.do?methodToCall=start">Document operations</a> (super users)</li>
  <li><a href="${pageContext.request.contextPath}/AvailableHours.do?methodToCall=initHours">Available hours</a> (super users)</li>
  <li>Final approver routing: <a href="${lk}workflow.WorkgroupRouting&amp;documentType=AddNewFinalApproverDocument">add a new routing from a row</a></li>
  <li><form method="get" action="${pageContext.request.contextPath}/OldApplicationDocumentHandler.do">Open an old application document:
    <input type="hidden" name="methodToCall" value="start"/><input type="text" name="docId" size="10"/> <input type="submit" value="Open"/></form></li>
</ul>
</body></html>
