<?xml version="1.0" encoding="UTF-8"?>
<!-- MP: a maintain position document (XStream XML of position.document.MaintainPositionDocument), its cover sheet first, as XSL-FO for FOP.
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
          <fo:block text-align="center" space-before="12pt">Maintain Position (<xsl:value-of select="documentType"/>)</fo:block>
          <fo:block text-align="center">Position <xsl:value-of select="position/positionNumber"/>&#160;<xsl:value-of select="position/title"/></fo:block>
          <fo:block text-align="center"><xsl:value-of select="position/department/departmentId"/>&#160;<xsl:value-of select="position/department/departmentIdDescription"/></fo:block>
          <fo:block text-align="center">Effective date <xsl:value-of select="h:transformDate(string(position/effectiveDate))"/></fo:block>
          <fo:block text-align="center" space-before="36pt">Attach this sheet to the paper documents of this e-Doc and send them to the HR office.</fo:block>
        </fo:flow>
      </fo:page-sequence>
      <fo:page-sequence master-reference="page" font-family="Helvetica" font-size="10pt">
        <fo:flow flow-name="xsl-region-body">
          <fo:block font-size="14pt" font-weight="bold">HR e-Doc <xsl:value-of select="documentNumber"/>: Maintain Position</fo:block>
          <fo:block>Document type: <xsl:value-of select="documentType"/></fo:block>
          <fo:block>Status: <xsl:value-of select="workflowDocumentData/documentStatus"/></fo:block>
          <fo:block>Initiator emplid: <xsl:value-of select="initiatorImplId"/></fo:block>
          <xsl:apply-templates select="position"/>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>
  <xsl:template match="position">
    <fo:block font-weight="bold" space-before="10pt" border-bottom="0.5pt solid black">Position</fo:block>
    <fo:block>Position number: <xsl:value-of select="positionNumber"/></fo:block>
    <fo:block>Title: <xsl:value-of select="title"/>, description: <xsl:value-of select="description"/></fo:block>
    <fo:block>Effective date: <xsl:value-of select="h:transformDate(string(effectiveDate))"/></fo:block>
    <fo:block>Action: <xsl:value-of select="action"/>&#160;<xsl:value-of select="actionDescription"/>, reason <xsl:value-of select="actionReason"/></fo:block>
    <fo:block>Status: <xsl:value-of select="positionStatus/positionStatusDescription"/>, effective status <xsl:value-of select="effectiveStatus"/></fo:block>
    <fo:block>Business unit: <xsl:value-of select="businessUnit"/>, company <xsl:value-of select="company"/>, location <xsl:value-of select="location"/></fo:block>
    <fo:block>Department: <xsl:value-of select="department/departmentId"/>&#160;<xsl:value-of select="department/departmentIdDescription"/></fo:block>
    <fo:block>Job code: <xsl:value-of select="jobcode/jobcode"/>&#160;<xsl:value-of select="jobcode/jobcodeDescription"/></fo:block>
    <fo:block>Salary plan: <xsl:value-of select="jobcode/salaryPlan/salaryPlanId"/>, grade <xsl:value-of select="jobcode/salaryGrade/grade"/>, position type <xsl:value-of select="jobcode/salaryPlan/positionType/longName"/></fo:block>
    <fo:block>FTE: <xsl:value-of select="fte"/>, standard hours <xsl:value-of select="jobcode/standardHours"/>, <xsl:value-of select="jobcode/regularOrTemporaryLongnameDescription"/>, FLSA <xsl:value-of select="jobcode/flsaStatusDescription"/></fo:block>
    <fo:block>Budgeted: <xsl:value-of select="budgetedPosition"/>, confidential <xsl:value-of select="confidentialPosition"/>, pooled <xsl:value-of select="pooled"/>, maximum head count <xsl:value-of select="maxHeadCount"/></fo:block>
    <fo:block>Background check: <xsl:value-of select="backgroundCheckLongName"/></fo:block>
    <fo:block>Comment: <xsl:value-of select="comment"/></fo:block>
    <fo:block linefeed-treatment="preserve">Long description: <xsl:value-of select="h:transformBreakToNewLine(string(longDescription))"/></fo:block>
  </xsl:template>
</xsl:stylesheet>
