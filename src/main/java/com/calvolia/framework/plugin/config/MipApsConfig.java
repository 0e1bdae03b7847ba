/*
 * Holds the "aps-config" block read by XStream: one onlinetype element and one pushtype element,
 * each mapped to its own class and exposed through plain getters and setters.
 */
package com.calvolia.framework.plugin.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "aps-config")
public class MipApsConfig {
	
	private MipOnlineType onlinetype;
	private MipPushType pushtype;
	
	
	public MipOnlineType getOnlinetype() {
		return onlinetype;
	}
	public void setOnlinetype(MipOnlineType onlinetype) {
		this.onlinetype = onlinetype;
	}
	public MipPushType getPushtype() {
		return pushtype;
	}
	public void setPushtype(MipPushType pushtype) {
		this.pushtype = pushtype;
	}


}
