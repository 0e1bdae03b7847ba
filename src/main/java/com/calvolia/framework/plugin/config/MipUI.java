/*
 * Maps the "ui" element to an enable flag and three strings for the logo, page and admin URLs.
 * Child elements share the field names, and missing ones leave the value false or null.
 */
package com.calvolia.framework.plugin.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "ui")
public class MipUI {
	private boolean enable;
	private String logohref;
	private String url;
	private String adminurl;

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public String getLogohref() {
		return logohref;
	}

	public void setLogohref(String logohref) {
		this.logohref = logohref;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAdminurl() {
		return adminurl;
	}

	public void setAdminurl(String adminurl) {
		this.adminurl = adminurl;
	}

}
