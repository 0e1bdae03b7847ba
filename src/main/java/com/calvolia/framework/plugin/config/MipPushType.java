/*
 * Maps the "pushtype" element to seven int values, one for each push channel. Each field carries
 * its own alias, so the XML uses hyphenated names such as ip-push.
 */
package com.calvolia.framework.plugin.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "pushtype")
public class MipPushType {
	
	/**
	 * XStream reads the ip-push element into ipPush. As with every field here, a missing element
	 * leaves the value at 0.
	 */
	@XStreamAlias(value = "ip-push")
	private int ipPush;
	@XStreamAlias(value = "emn-push")
	private int emnPush;
	@XStreamAlias(value = "web-push")
	private int webPush;
	@XStreamAlias(value = "wap-push")
	private int wapPush;
	@XStreamAlias(value = "sms-push")
	private int smsPush;
	@XStreamAlias(value = "mms-push")
	private int mmsPush;
	@XStreamAlias(value = "mail-push")
	private int mailPush;
	
	
	public int getIpPush() {
		return ipPush;
	}
	public void setIpPush(int ipPush) {
		this.ipPush = ipPush;
	}
	public int getEmnPush() {
		return emnPush;
	}
	public void setEmnPush(int emnPush) {
		this.emnPush = emnPush;
	}
	public int getWebPush() {
		return webPush;
	}
	public void setWebPush(int webPush) {
		this.webPush = webPush;
	}
	public int getWapPush() {
		return wapPush;
	}
	public void setWapPush(int wapPush) {
		this.wapPush = wapPush;
	}
	public int getSmsPush() {
		return smsPush;
	}
	public void setSmsPush(int smsPush) {
		this.smsPush = smsPush;
	}
	public int getMmsPush() {
		return mmsPush;
	}
	public void setMmsPush(int mmsPush) {
		this.mmsPush = mmsPush;
	}
	public int getMailPush() {
		return mailPush;
	}
	public void setMailPush(int mailPush) {
		this.mailPush = mailPush;
	}
}
