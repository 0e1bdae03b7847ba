/*
 * Maps the "onlinetype" element to three int values for client, wap and web. A missing child
 * element leaves its int at 0.
 */
package com.calvolia.framework.plugin.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "onlinetype")
public class MipOnlineType {
	private int client;
	private int wap;
	private int web;

	public int getClient() {
		return client;
	}
	public void setClient(int client) {
		this.client = client;
	}
	public int getWap() {
		return wap;
	}
	public void setWap(int wap) {
		this.wap = wap;
	}
	public int getWeb() {
		return web;
	}
	public void setWeb(int web) {
		this.web = web;
	}
}
