<?xml version="1.0" encoding="UTF-8"?>
<!-- MA: the administrative post document (XStream XML of adminpost.document.AdministrativePostDocument) as XSL-FO for FOP.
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
      <fo:page-sequence master-reference="page" font-family="Helvetica" font-size="10pt">
        <fo:flow flow-name="xsl-region-body">
          <fo:block font-size="14pt" font-weight="bold">HR e-Doc <xsl:value-of select="documentNumber"/>: Maintain Administrative Posts</fo:block>
          <fo:block>Document type: <xsl:value-of select="documentType"/></fo:block>
          <fo:block>Status: <xsl:value-of select="workflowDocumentData/documentStatus"/></fo:block>
          <fo:block>Initiator emplid: <xsl:value-of select="initiatorImplId"/></fo:block>
          <fo:block>Effective date: <xsl:value-of select="h:transformDate(string(effectiveDate))"/></fo:block>
          <xsl:apply-templates select="job"/>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>
  <xsl:template match="job">
    <fo:block font-weight="bold" space-before="10pt" border-bottom="0.5pt solid black">Employee</fo:block>
    <fo:block>Name: <xsl:value-of select="employee/name"/></fo:block>
    <fo:block>Emplid: <xsl:value-of select="employee/emplid"/>, record <xsl:value-of select="emplRecord"/></fo:block>
    <fo:block>Position: <xsl:value-of select="position/positionNumber"/>&#160;<xsl:value-of select="position/title"/>, <xsl:value-of select="position/department/departmentIdDescription"/></fo:block>
    <fo:block font-weight="bold" space-before="10pt" border-bottom="0.5pt solid black">Administrative posts</fo:block>
    <xsl:for-each select="employee/adminPosts/*">
      <fo:block><xsl:value-of select="administrativePost"/>&#160;<xsl:value-of select="administrativePostDescription"/>, department <xsl:value-of select="department/departmentId"/>, appointment <xsl:value-of select="appointmentType"/>, <xsl:value-of select="h:transformDate(string(beginDate))"/> to <xsl:value-of select="h:transformDate(string(endDate))"/></fo:block>
      <fo:block start-indent="18pt"><xsl:value-of select="administrativePostLongDescription"/></fo:block>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
