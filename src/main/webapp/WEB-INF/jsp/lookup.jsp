<%-- The lookup screen (/kr/lookup, form LookupForm): the lookupable's rows as search fields (hidden rows and hidden
     fields as hidden inputs, quickfinders as performLookup buttons), Search (viewResults) and Clear (clearValues), and the
     results of request attribute reqSearchResults with their inquiry links, action links and return links. --%>
<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="lookupable" value="${KualiForm.lookupable}"/>
<html><head><title><c:out value="${lookupable.title}"/></title></head>
<body>
<h1><c:out value="${lookupable.title}"/></h1>
<%@ include file="messages.jspf" %>
<form method="post" action="${ctx}/kr/lookup.do">
  <c:forEach items="${fn:split('businessObjectClassName,conversionFields,backLocation,docFormKey,referencesToRefresh,anchor', ',')}" var="name">
    <input type="hidden" name="${name}" value="${fn:escapeXml(KualiForm[name])}"/>
  </c:forEach>
  <c:forEach items="${lookupable.rows}" var="row"><c:forEach items="${row.fields}" var="field">
    <c:if test="${row.hidden or field.fieldType == 'hidden'}"><input type="hidden" name="${field.propertyName}" value="${fn:escapeXml(field.propertyValue)}"/></c:if>
  </c:forEach></c:forEach>
  <table>
  <c:forEach items="${lookupable.rows}" var="row"><c:forEach items="${row.fields}" var="field">
    <c:set var="value" value="${fn:escapeXml(field.propertyValue)}"/>
    <c:if test="${not (row.hidden or field.fieldType == 'hidden')}">
    <tr><th align="right"><label for="${field.propertyName}"><c:out value="${field.fieldLabel}"/><c:if test="${field.fieldRequired}">*</c:if></label></th><td>
      <c:choose>
      <c:when test="${field.fieldType == 'dropdown' or field.fieldType == 'dropdown_refresh'}">
        <select id="${field.propertyName}" name="${field.propertyName}" <c:if test="${field.readOnly}">disabled</c:if>>
        <c:forEach items="${field.fieldValidValues}" var="option">
          <option value="${fn:escapeXml(option.key)}" <c:if test="${option.key == field.propertyValue}">selected</c:if>><c:out value="${option.label}"/></option>
        </c:forEach>
        </select>
      </c:when>
      <c:when test="${field.fieldType == 'radio'}">
        <c:forEach items="${field.fieldValidValues}" var="option">
          <label><input type="radio" name="${field.propertyName}" value="${fn:escapeXml(option.key)}" <c:if test="${option.key == field.propertyValue}">checked</c:if>/><c:out value="${option.label}"/></label>
        </c:forEach>
      </c:when>
      <c:when test="${field.fieldType == 'checkbox'}">
        <c:set var="on" value="${empty field.fieldValidValues ? 'Y' : field.fieldValidValues[0].key}"/>
        <input type="checkbox" id="${field.propertyName}" name="${field.propertyName}" value="${fn:escapeXml(on)}" <c:if test="${on == field.propertyValue}">checked</c:if>/>
      </c:when>
      <c:when test="${field.fieldType == 'textarea'}">
        <textarea id="${field.propertyName}" name="${field.propertyName}" rows="3" cols="40" <c:if test="${field.readOnly}">readonly</c:if>>${value}</textarea>
      </c:when>
      <c:otherwise>
        <input type="text" id="${field.propertyName}" name="${field.propertyName}" value="${value}" <c:if test="${field.readOnly}">readonly</c:if>/>
      </c:otherwise>
      </c:choose>
      <c:if test="${not empty field.quickFinderClassNameImpl}">
        <c:set var="button">methodToCall.performLookup.(!!${field.quickFinderClassNameImpl}!!).(((${field.fieldConversions}))).((`${field.lookupParameters}`))</c:set>
        <input type="submit" title="Look up" value="Look up" name="${fn:escapeXml(button)}"/>
      </c:if>
    </td></tr>
    </c:if>
  </c:forEach></c:forEach>
  </table>
  <input type="submit" name="methodToCall.viewResults" value="Search"/>
  <input type="submit" name="methodToCall.clearValues" value="Clear"/>
  <c:choose>
    <c:when test="${not empty KualiForm.backLocation}"><a href="${fn:escapeXml(KualiForm.backLocation)}?methodToCall=refresh&amp;docFormKey=${fn:escapeXml(KualiForm.docFormKey)}">Cancel</a></c:when>
    <c:otherwise><a href="${ctx}/index.do">Cancel</a></c:otherwise>
  </c:choose>
</form>

<c:if test="${reqSearchResults != null}">
<h2>Results</h2>
<c:choose>
<c:when test="${empty reqSearchResults}"><p>No results found.</p></c:when>
<c:otherwise>
  <c:set var="showActions" value="${false}"/><c:set var="showReturn" value="${false}"/>
  <c:forEach items="${reqSearchResults}" var="r">
    <c:if test="${not empty r.actionUrls and not KualiForm.suppressActions}"><c:set var="showActions" value="${true}"/></c:if>
    <c:if test="${not empty r.returnUrl and not KualiForm.hideReturnLink}"><c:set var="showReturn" value="${true}"/></c:if>
  </c:forEach>
  <p><c:out value="${fn:length(reqSearchResults)}"/> result(s)</p>
  <table border="1" cellpadding="3" class="results">
    <tr>
      <c:if test="${showReturn}"><th></th></c:if>
      <c:forEach items="${reqSearchResults[0].columns}" var="col"><th><c:out value="${col.columnTitle}"/></th></c:forEach>
      <c:if test="${showActions}"><th>Actions</th></c:if>
    </tr>
    <c:forEach items="${reqSearchResults}" var="r">
    <tr>
      <c:if test="${showReturn}"><td><c:if test="${not empty r.returnUrl}"><a href="${fn:escapeXml(r.returnUrl)}">return value</a></c:if></td></c:if>
      <c:forEach items="${r.columns}" var="col"><td><c:choose>
        <c:when test="${not empty col.propertyURL}"><a href="${fn:escapeXml(col.propertyURL)}"><c:out value="${col.propertyValue}"/></a></c:when>
        <c:otherwise><c:out value="${col.propertyValue}"/></c:otherwise>
      </c:choose></td></c:forEach>
      <c:if test="${showActions}"><td>${r.actionUrls}</td></c:if>
    </tr>
    </c:forEach>
  </table>
</c:otherwise>
</c:choose>
</c:if>
</body></html>
