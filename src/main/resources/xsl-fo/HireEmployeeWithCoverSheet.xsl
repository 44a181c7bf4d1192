<?xml version="1.0" encoding="UTF-8"?>
<!-- HR: a hire document (XStream XML of job.document.HireEmployDocument), its cover sheet first, as XSL-FO for FOP.
     Stored in HRE_STYLESHEET_T with its line breaks removed, so no text runs across a line break. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:fo="http://www.w3.org/1999/XSL/Format"
    xmlns:h="xalan://edu.iu.hrms.hredoc.transformXml.TransformXMLHelpers" exclude-result-prefixes="h">
  <xsl:template match="/*">
    <fo:root>
      <fo:layout-master-set>
        <fo:simple-page-master master-name="page" page-height="11in" page-width="8.5in" margin="0.75in">
          <fo:region-body/>
        </fo:simple-page-master>
      </fo:layout-master-set>
      <fo:page-sequence master-reference="page" font-family="Helvetica" font-size="12pt">
        <fo:flow flow-name="xsl-region-body">
          <fo:block font-size="20pt" font-weight="bold" text-align="center" space-before="1.5in">HR e-Docs Cover Sheet</fo:block>
          <fo:block font-size="28pt" font-weight="bold" text-align="center" space-before="18pt">Document <xsl:value-of select="documentNumber"/></fo:block>
          <fo:block text-align="center" space-before="12pt">Hire Employee (<xsl:value-of select="documentType"/>)</fo:block>
          <fo:block text-align="center"><xsl:value-of select="job/employee/name"/>, emplid <xsl:value-of select="job/employee/emplid"/></fo:block>
          <fo:block text-align="center">Position <xsl:value-of select="job/position/positionNumber"/>&#160;<xsl:value-of select="job/position/title"/>, <xsl:value-of select="job/position/department/departmentIdDescription"/></fo:block>
          <fo:block text-align="center">Effective date <xsl:value-of select="h:transformDate(string(job/effectiveDate))"/></fo:block>
          <fo:block text-align="center" space-before="36pt">Attach this sheet to the paper documents of this e-Doc and send them to the HR office.</fo:block>
        </fo:flow>
      </fo:page-sequence>
      <fo:page-sequence master-reference="page" font-family="Helvetica" font-size="10pt">
        <fo:flow flow-name="xsl-region-body">
          <fo:block font-size="14pt" font-weight="bold">HR e-Doc <xsl:value-of select="documentNumber"/>: Hire Employee</fo:block>
          <fo:block>Document type: <xsl:value-of select="documentType"/></fo:block>
          <fo:block>Status: <xsl:value-of select="workflowDocumentData/documentStatus"/></fo:block>
          <fo:block>Initiator emplid: <xsl:value-of select="initiatorImplId"/></fo:block>
          <xsl:apply-templates select="job"/>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>
  <xsl:template match="job">
    <fo:block font-weight="bold" space-before="10pt" border-bottom="0.5pt solid black">Employee</fo:block>
    <fo:block>Name: <xsl:value-of select="employee/name"/></fo:block>
    <fo:block>Emplid: <xsl:value-of select="employee/emplid"/>, record <xsl:value-of select="emplRecord"/></fo:block>
    <fo:block font-weight="bold" space-before="10pt" border-bottom="0.5pt solid black">Job</fo:block>
    <fo:block>Effective date: <xsl:value-of select="h:transformDate(string(effectiveDate))"/>, sequence <xsl:value-of select="effectiveSequence"/></fo:block>
    <fo:block>Action: <xsl:value-of select="eaAction"/>&#160;<xsl:value-of select="eaActionDescr"/>, reason <xsl:value-of select="actionReason"/></fo:block>
    <xsl:if test="string(expectedReturnDt)">
      <fo:block>Expected return date: <xsl:value-of select="h:transformDate(string(expectedReturnDt))"/></fo:block>
    </xsl:if>
    <fo:block>Employee class: <xsl:value-of select="emplClass"/>&#160;<xsl:value-of select="h:getEmplClassDescription(string(emplClass))"/></fo:block>
    <fo:block>Status: <xsl:value-of select="emplStatus"/>, full/part time: <xsl:value-of select="fullOrPartTime"/>, step: <xsl:value-of select="step"/></fo:block>
    <fo:block>Annual rate: <xsl:value-of select="annualRate"/>, compensation rate: <xsl:value-of select="comprate"/></fo:block>
    <xsl:if test="string(contract/contract__begin__dt)">
      <fo:block>Contract: <xsl:value-of select="contract/contract__pay__type"/>, <xsl:value-of select="h:transformDate(string(contract/contract__begin__dt))"/> to <xsl:value-of select="h:transformDate(string(contract/contract__end__dt))"/></fo:block>
    </xsl:if>
    <fo:block font-weight="bold" space-before="10pt" border-bottom="0.5pt solid black">Position</fo:block>
    <fo:block>Position: <xsl:value-of select="position/positionNumber"/>&#160;<xsl:value-of select="position/title"/></fo:block>
    <fo:block>Department: <xsl:value-of select="position/department/departmentId"/>&#160;<xsl:value-of select="position/department/departmentIdDescription"/></fo:block>
    <fo:block>Job code: <xsl:value-of select="position/jobcode/jobcode"/>&#160;<xsl:value-of select="position/jobcode/jobcodeDescription"/></fo:block>
    <fo:block>Salary plan: <xsl:value-of select="position/jobcode/salaryPlan/salaryPlanId"/>, grade: <xsl:value-of select="position/jobcode/salaryGrade/grade"/></fo:block>
    <fo:block>FTE: <xsl:value-of select="position/fte"/>, standard hours: <xsl:value-of select="position/jobcode/standardHours"/></fo:block>
    <fo:block font-weight="bold" space-before="10pt" border-bottom="0.5pt solid black">Funding (<xsl:value-of select="fundingType"/>)</fo:block>
    <xsl:for-each select="earnings/*">
      <fo:block>Earn code <xsl:value-of select="earnCode/earnCode"/>&#160;<xsl:value-of select="earnCode/earnCodeDescription"/></fo:block>
      <xsl:for-each select="accountingLines/*">
        <fo:block start-indent="18pt">Account <xsl:value-of select="account/chart"/>-<xsl:value-of select="account/accountNumber"/>, object <xsl:value-of select="objectCode/objectCode"/>: <xsl:value-of select="percent"/>% <xsl:value-of select="amount"/></fo:block>
      </xsl:for-each>
    </xsl:for-each>
    <xsl:for-each select="assignments/*">
      <fo:block>Time assignment: work area <xsl:value-of select="workArea/workAreaId"/>&#160;<xsl:value-of select="workArea/descr"/>, task <xsl:value-of select="task/taskId"/>&#160;<xsl:value-of select="task/description"/></fo:block>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
