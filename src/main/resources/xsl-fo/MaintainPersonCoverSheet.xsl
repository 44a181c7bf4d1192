<?xml version="1.0" encoding="UTF-8"?>
<!-- PM_CS, NP_CS: the cover sheet of a person document (XStream XML of a person.document.PersonDocument) as XSL-FO for FOP.
     Stored in HRE_STYLESHEET_T with its line breaks removed, so no text runs across a line break. The entered effective
     date (effdtBioDemo) is often the same Date as another field, which XStream writes once and then as a reference
     (attribute reference, a path from the element): dyn:evaluate follows it. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:fo="http://www.w3.org/1999/XSL/Format"
    xmlns:h="xalan://edu.iu.hrms.hredoc.transformXml.TransformXMLHelpers" xmlns:dyn="http://exslt.org/dynamic" exclude-result-prefixes="h dyn">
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
          <fo:block text-align="center" space-before="12pt"><xsl:choose><xsl:when test="documentType='NP'">New Person</xsl:when><xsl:otherwise>Maintain Person</xsl:otherwise></xsl:choose> (<xsl:value-of select="documentType"/>)</fo:block>
          <fo:block text-align="center"><xsl:value-of select="person/primaryName/firstName"/>&#160;<xsl:value-of select="person/primaryName/lastName"/>, emplid <xsl:value-of select="person/emplid"/></fo:block>
          <fo:block text-align="center">Effective date <xsl:choose><xsl:when test="documentType='NP'"><xsl:for-each select="person/effdtBioDemo"><xsl:value-of select="h:transformDate(string(dyn:evaluate(concat(@reference, substring('.', 1, not(@reference))))))"/></xsl:for-each></xsl:when><xsl:otherwise><xsl:value-of select="h:transformDate(string(person/effdt))"/></xsl:otherwise></xsl:choose></fo:block>
          <fo:block text-align="center" space-before="36pt">Attach this sheet to the paper documents of this e-Doc and send them to the HR office.</fo:block>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>
</xsl:stylesheet>
