<?xml version="1.0" encoding="UTF-8"?>
<!-- NP: the new person document (XStream XML of person.document.AddNewPersonDocument) as XSL-FO for FOP.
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
      <fo:page-sequence master-reference="page" font-family="Helvetica" font-size="10pt">
        <fo:flow flow-name="xsl-region-body">
          <fo:block font-size="14pt" font-weight="bold">HR e-Doc <xsl:value-of select="documentNumber"/>: New Person</fo:block>
          <fo:block>Document type: <xsl:value-of select="documentType"/></fo:block>
          <fo:block>Status: <xsl:value-of select="workflowDocumentData/documentStatus"/></fo:block>
          <fo:block>Initiator emplid: <xsl:value-of select="initiatorImplId"/></fo:block>
          <fo:block>Form I-9 received: <xsl:value-of select="i9Document"/></fo:block>
          <xsl:apply-templates select="person"/>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>
  <xsl:template match="person">
    <fo:block font-weight="bold" space-before="10pt" border-bottom="0.5pt solid black">Employee</fo:block>
    <fo:block>Name: <xsl:value-of select="primaryName/firstName"/>&#160;<xsl:value-of select="primaryName/middleName"/>&#160;<xsl:value-of select="primaryName/lastName"/>&#160;<xsl:value-of select="primaryName/suffix"/></fo:block>
    <fo:block>Preferred name: <xsl:value-of select="preferredName/firstName"/>&#160;<xsl:value-of select="preferredName/lastName"/></fo:block>
    <fo:block>Emplid: <xsl:value-of select="emplid"/></fo:block>
    <fo:block>Effective date: <xsl:for-each select="effdtBioDemo"><xsl:value-of select="h:transformDate(string(dyn:evaluate(concat(@reference, substring('.', 1, not(@reference))))))"/></xsl:for-each></fo:block>
    <fo:block>Birth date: <xsl:value-of select="h:transformDate(string(birthDate))"/></fo:block>
    <fo:block>Gender: <xsl:value-of select="gender"/>, marital status: <xsl:value-of select="maritalStatus"/>, military status: <xsl:value-of select="militaryStatus"/></fo:block>
    <fo:block>Citizenship country: <xsl:value-of select="ctznshp__country"/>, US status: <xsl:value-of select="usStatus"/></fo:block>
    <fo:block>Visa/permit: <xsl:value-of select="visa/visaPermitType"/>&#160;<xsl:value-of select="visa/visaWorkPermitStatus"/>, expires <xsl:value-of select="h:transformDate(string(visa/expirationDate))"/></fo:block>
    <fo:block>Department: <xsl:value-of select="department/departmentId"/></fo:block>
    <fo:block font-weight="bold" space-before="10pt" border-bottom="0.5pt solid black">Home address</fo:block>
    <fo:block><xsl:value-of select="homeAddress/address1"/>&#160;<xsl:value-of select="homeAddress/address2"/></fo:block>
    <fo:block><xsl:value-of select="homeAddress/city"/>, <xsl:value-of select="h:getStateName()"/>&#160;<xsl:value-of select="homeAddress/postal"/>&#160;<xsl:value-of select="homeAddress/country"/></fo:block>
    <fo:block>Phone: <xsl:value-of select="homeAddress/phone"/></fo:block>
    <fo:block font-weight="bold" space-before="10pt" border-bottom="0.5pt solid black">Campus address</fo:block>
    <fo:block><xsl:value-of select="campusAddress/address1"/>&#160;<xsl:value-of select="campusAddress/address2"/></fo:block>
    <fo:block><xsl:value-of select="campusAddress/city"/>, <xsl:value-of select="campusAddress/state"/>&#160;<xsl:value-of select="campusAddress/postal"/></fo:block>
    <fo:block>Phone: <xsl:value-of select="campusAddress/phone"/></fo:block>
  </xsl:template>
</xsl:stylesheet>
