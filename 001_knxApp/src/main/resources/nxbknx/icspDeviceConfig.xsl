<?xml version="1.0"?>
<!-- The device configuration page: shows icspDeviceConfig.xml and sends the device number back. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
<xsl:output method="html" encoding="UTF-8"/>

<xsl:template match="/icspDeviceConfigPage">
<html>
<head><title>Device Configuration</title></head>
<body>
<h1>Device Configuration</h1>
<xsl:if test="message">
	<p><b><xsl:value-of select="message"/></b></p>
</xsl:if>
<form method="get" action="icspDeviceConfig.xml">
	<input type="hidden" name="action" value="update"/>
	<table>
		<tr><td>Name</td><td><xsl:value-of select="name"/></td></tr>
		<tr><td>Application version</td><td><xsl:value-of select="appversion"/></td></tr>
		<tr>
			<td><label for="number">Device number</label></td>
			<td><input type="text" id="number" name="number" value="{number}"/></td>
		</tr>
	</table>
	<input type="submit" value="Update"/>
</form>
<xsl:if test="allowReboot = 1">
	<p><a href="reboot.xml">Reboot the device</a></p>
</xsl:if>
</body>
</html>
</xsl:template>

</xsl:stylesheet>
