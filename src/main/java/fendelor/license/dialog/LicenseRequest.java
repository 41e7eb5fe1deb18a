package fendelor.license.dialog;

import java.util.Enumeration;

import org.xml.sax.helpers.DefaultHandler;

import fendelor.app.util.ConfigTable;
import fendelor.app.util.StringUtil;
import fendelor.apps.commands.BlockCipher;
import fendelor.apps.commands.DeviceInfo;
import fendelor.license.paymentapp.PaymentResult;

/**
 * A LicenseRequest is an input request for the GetLicense WebService.
 * Informations about the device are added here.
 */
public class LicenseRequest extends DefaultHandler {

	/**
	 * Request for the GetLicense service: a command plus a flat map written as property elements.
	 */
	private String command = null;
	private ConfigTable properties = new ConfigTable();

	/**
	 * Device properties are copied first, so later setters overwrite any key they share.
	 */
	public LicenseRequest(String command) {
		this.command = command;

		// -- Copy common device informations to request ---------------------
		DeviceInfo.getInstance().copyProperties(properties);
	}

	public void setTransactionId(String transactionId) {
		properties.put("transactionid", transactionId);
	}

	/**
	 * Sets the requested content id.
	 * 
	 * @param contentId
	 */
	public void setContentId(String contentId) {
		properties.put("contentid", contentId);
	}

	/**
	 * Passes contents of the given purchase to a new request.
	 * 
	 * @param purchaseResult
	 */
	public void applyPurchase(PaymentResult purchaseResult) {
		if (purchaseResult != null) {
			purchaseResult.fillProperties(properties);
		}
	}

	/**
	 * Adds the requested groupIdShort.
	 * 
	 * @param groupIdShort
	 */
	public void setGroupIdShort(String groupIdShort) {
		properties.put("groupidshort", groupIdShort);
	}

	/**
	 * Sets the requested magic property.
	 * 
	 * @param magic
	 */
	public void setMagic(String magic) {
		properties.put("magic", magic);
	}

	public ConfigTable getProperties() {
		return properties;
	}

	/**
	 * Map entries are escaped, the command is not. Entry order follows the map's enumeration.
	 */
	public void writeXml(StringBuffer out) {
		out.append("<ApemapLicenseRequest");
		out.append(" command=\"" + command + "\" >\n");

		out.append("    <properties>\n");

		Enumeration keys = properties.keys();

		while (keys.hasMoreElements()) {
			Object name = keys.nextElement();
			Object value = properties.get(name);

			out.append("        <property name=\"" + escapeXml(name) + "\" value=\""
					+ escapeXml(value) + "\"/>\n");
		}

		// Always appended after the map entries, whatever the map holds.
		out.append("        <property name=\"deviceid\" value=\""
				+ StringUtil.toHex(BlockCipher.loadKey()) + "\"/>\n");

		out.append("    </properties>\n");
		out.append("</ApemapLicenseRequest>\n");
	}

	/**
	 * Escapes the characters that would break an XML attribute value.
	 */
	private static String escapeXml(Object value) {
		// Null becomes the text "null". Example: a&"b turns into a&amp;&quot;b. Apostrophes stay,
		// since values sit in double quotes.
		String text = String.valueOf(value);
		StringBuffer escaped = new StringBuffer(text.length());

		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);

			switch (c) {
			case '&':
				escaped.append("&amp;");
				break;
			case '<':
				escaped.append("&lt;");
				break;
			case '>':
				escaped.append("&gt;");
				break;
			case '"':
				escaped.append("&quot;");
				break;
			default:
				escaped.append(c);
			}
		}

		return escaped.toString();
	}

}
