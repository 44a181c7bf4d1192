<?xml version="1.0" encoding="UTF-8"?>
<!-- HR_CS: the cover sheet of a hire document (XStream XML of job.document.HireEmployDocument) as XSL-FO for FOP.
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
    </fo:root>
  </xsl:template>
</xsl:stylesheet>
