/*
 * Turns a privilege-setting user-list XML reply into a SYSXmlPrivilegeSettingUserListResult.
 * startElement clears the text buffer; on QDocRoot it creates the result and publishes it to the
 * static field and the calling thread's slot, and on each user element it starts a fresh user
 * record. characters gathers text, and endElement copies it into the result or into the current
 * user record, adding that record to the list when user closes. endElement does nothing until
 * QDocRoot has been seen.
 */
package com.zendavel.qdk.qtshttp.system.privilege;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills its own result; getXMLData returns the result last parsed on the calling
 * thread.
 */
public class SYSXmlPrivilegeSettingUserListParser extends DefaultHandler
{
	/**
	 * Static, so it is shared by all instances and threads and holds the result of whichever parse
	 * most recently opened QDocRoot.
	 */
	public static SYSXmlPrivilegeSettingUserListResult data=null;

	/**
	 * Each thread sees only the result its own parse created, so parses on other threads do not
	 * change what getXMLData returns here.
	 */
	private static final ThreadLocal<SYSXmlPrivilegeSettingUserListResult> threadData = new ThreadLocal<>();

	private SYSXmlPrivilegeSettingUserListResult result = null;

	/**
	 * Returns null on a thread that has never started a QDocRoot element.
	 */
	public static SYSXmlPrivilegeSettingUserListResult getXMLData()
	{
		return threadData.get();
	}

	String elementValue = null;
	/**
	 * Text can arrive over several characters calls, so it is gathered here and read at the end
	 * tag; the buffer is cleared at every start tag.
	 */
	StringBuffer sb = new StringBuffer();

	/**
	 * True between the start and end of a user element; per-user fields met outside it are
	 * dropped.
	 */
	private boolean inUser = false;
	private SYSPrivilegeSettingUserInfo userInfo = null;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		// Clearing here means that at an end tag the buffer holds only the text that came after
		// the most recent start tag, e.g. "alice" for <username>alice</username>.
		sb.delete(0, sb.length());
		if (localName.equals("QDocRoot"))
		{
			result = new SYSXmlPrivilegeSettingUserListResult();
			data = result;
			threadData.set(result);
		}
		// The list is created only when a user element appears, so a reply with no users leaves
		// the list null.
		if (localName.equalsIgnoreCase("user"))
		{
			inUser = true;//notify the parser is in the user elements.
			if (result.getUserList() == null)
				result.setUserList(new ArrayList<>());
			userInfo = new SYSPrivilegeSettingUserInfo();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// Local name that shadows the static field; it always refers to this parser's own result.
		SYSXmlPrivilegeSettingUserListResult data = result;
		if (data != null) {
			elementValue = sb.toString();
			// Element names match without regard to case; an element matching none of these
			// branches is ignored.
			if (localName.equalsIgnoreCase("supportACL"))
			{
				data.setSupportACL(elementValue);
			}
			else if (localName.equalsIgnoreCase("ACLEnabled"))
			{
				data.setACLEnabled(elementValue);
			}
			else if (localName.equalsIgnoreCase("UserHomeEnabled"))
			{
				data.setUserHomeEnabled(elementValue);
			}
			else if (localName.equalsIgnoreCase("UserHomeVolume"))
			{
				data.setUserHomeVolume(elementValue);
			}
			else if (localName.equalsIgnoreCase("ADSSupport"))
			{
				data.setADSSupport(elementValue);
			}
			else if (localName.equalsIgnoreCase("username"))
			{
				if (inUser)
					userInfo.setUsername(elementValue);
			}
			else if (localName.equalsIgnoreCase("QuotaSize"))
			{
				if (inUser)
					userInfo.setQuotaSize(elementValue);
			}
			else if (localName.equalsIgnoreCase("fullname"))
			{
				if (inUser)
					userInfo.setFullname(elementValue);
			}
			else if (localName.equalsIgnoreCase("email"))
			{
				if (inUser)
					userInfo.setEmail(elementValue);
			}
			else if (localName.equalsIgnoreCase("description"))
			{
				if (inUser)
					userInfo.setDescription(elementValue);
			}else if (localName.equalsIgnoreCase("is_2sv_en"))
			{
				if (inUser)
					userInfo.setIs_2sv_en(elementValue);
			}else if (localName.equalsIgnoreCase("is_force_2sv_en"))
			{
				if (inUser)
					userInfo.setIs_force_2sv_en(elementValue);
			}else if (localName.equalsIgnoreCase("is_force_2sv_effect"))
			{
				if (inUser)
					userInfo.setIs_force_2sv_effect(elementValue);
			}
			else if (localName.equalsIgnoreCase("user_2sv_state"))
			{
				if (inUser)
					userInfo.setUser_2sv_state(elementValue);
			}
			else if (localName.equalsIgnoreCase("user"))//end the user elements.
			{
				if (inUser){
					data.addUser(userInfo);
					inUser = false;
				}
			}
			// Reset so a value from one element cannot be reused by the next.
			elementValue = "";
		}
	}

	@Override
	public void characters(char ch[], int start, int length) throws SAXException
	{
		sb.append(ch, start, length);
	}
}
