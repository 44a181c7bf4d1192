<%-- One labelled form field of a document page, as a table row: an input (or a select, given options) while
     edu.iu.hrms.hredoc.web.TagSupport says the property is editable, else its value as text. Marks required (*),
     changed (highlighted) and erroneous fields. original: a property shown beside it as the value before the change;
     button/buttonLabel: a methodToCall button shown beside the field while it is editable. --%>
<%@ tag body-content="empty" %>
<%@ attribute name="property" required="true" %>
<%@ attribute name="label" required="true" %>
<%@ attribute name="original" %>
<%@ attribute name="options" type="java.util.List" %>
<%@ attribute name="button" %>
<%@ attribute name="buttonLabel" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%!
    static String display(Object bean, String property) {
        try {
            Object value = org.apache.commons.beanutils.PropertyUtils.getProperty(bean, property);
            return value instanceof java.util.Date ? org.kuali.rice.kns.service.KNSServiceLocator.getDateTimeService()
                    .toDateString((java.util.Date) value) : value == null ? "" : value.toString();
        } catch (Exception e) {
            return ""; // a null step on the path
        }
    }
%>
<%
    Object form = request.getAttribute("KualiForm");
    edu.iu.hrms.hredoc.web.TagSupport support = new edu.iu.hrms.hredoc.web.TagSupport();
    support.setRequest(request);
    support.setPropertyName(property);
    java.util.Map errors = (java.util.Map) request.getAttribute("ErrorMap");
    jspContext.setAttribute("value", display(form, property));
    jspContext.setAttribute("originalValue", original == null ? null : display(form, original));
    jspContext.setAttribute("readOnly", support.isReadOnly());
    jspContext.setAttribute("required", support.isRequired());
    jspContext.setAttribute("changed", support.isChanged());
    jspContext.setAttribute("inError", errors != null && errors.containsKey(property));
%>
<tr<c:if test="${inError}"> class="error"</c:if>>
  <th><label for="${property}"><c:out value="${label}"/></label><c:if test="${required and not readOnly}">*</c:if></th>
  <c:if test="${not empty original}"><td class="original"><c:out value="${originalValue}"/></td></c:if>
  <td id="${property}.cell"<c:if test="${changed}"> style="background-color:yellow"</c:if>><c:choose>
    <c:when test="${readOnly}"><span id="${property}"><c:out value="${value}"/></span></c:when>
    <c:when test="${not empty options}"><select id="${property}" name="${property}"><c:forEach items="${options}" var="o">
      <option value="<c:out value='${o.key}'/>"<c:if test="${o.key == value}"> selected="selected"</c:if>><c:out value="${o.label}"/></option></c:forEach>
    </select></c:when>
    <c:otherwise><input type="text" id="${property}" name="${property}" value="<c:out value='${value}'/>"/></c:otherwise>
  </c:choose><c:if test="${not empty button and not readOnly}">
    <input type="submit" name="methodToCall.${button}" value="<c:out value='${buttonLabel}'/>"/></c:if></td>
</tr>
