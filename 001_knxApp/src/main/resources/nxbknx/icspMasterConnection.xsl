<?xml version="1.0"?>
<!-- The master connection page: shows icspMasterConnection.xml and sends the connection settings back. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
<xsl:output method="html" encoding="UTF-8"/>

<xsl:template match="/icspMasterConnectionPage">
<html>
<head><title>Master Connection</title></head>
<body>
<h1>Master Connection</h1>
<xsl:if test="message">
	<p><b><xsl:value-of select="message"/></b></p>
</xsl:if>
<form method="get" action="icspMasterConnection.xml">
	<input type="hidden" name="action" value="update"/>
	<table>
		<tr>
			<td><label for="mode">Mode (type-mode)</label></td>
			<td><input type="text" id="mode" name="masterConnectionMode" value="{mode}"/></td>
		</tr>
		<tr><td><label for="url">Master address</label></td><td><input type="text" id="url" name="url" value="{url}"/></td></tr>
		<tr><td><label for="system">System</label></td><td><input type="text" id="system" name="system" value="{system}"/></td></tr>
		<tr><td>NDP address</td><td><xsl:value-of select="ndpUrl"/></td></tr>
		<tr><td><label for="masterPort">Port</label></td><td><input type="text" id="masterPort" name="masterPort" value="{masterPort}"/></td></tr>
		<tr><td><label for="username">User name</label></td><td><input type="text" id="username" name="username" value="{username}"/></td></tr>
		<tr><td><label for="password">Password</label></td><td><input type="password" id="password" name="password"/></td></tr>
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
