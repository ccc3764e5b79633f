/*
 * Jackson XML binding target for a list of app entries, each with name, type, category, icon,
 * description and similar text fields. Field-only detection on both classes means Jackson reads
 * and writes the fields directly and ignores any getters or setters.
 */
package com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.system.appstore.app;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;

import java.util.List;

@JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.ANY, getterVisibility=JsonAutoDetect.Visibility.NONE, setterVisibility=JsonAutoDetect.Visibility.NONE)
public class qm_info {
	@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
	public static class App{
		public String display_name;
		public String change_log;
		public String type;
		public String category;
		public String unique_name;
		public String tutorial;
		public String icon;
		public String description;
		public String keyword;
	}
	/**
	 * Wrapping is off, so repeated app elements sit directly under the root and each becomes one
	 * list entry, with no outer element around them.
	 */
	@JacksonXmlElementWrapper(useWrapping = false)
	public List<App> app;
}
