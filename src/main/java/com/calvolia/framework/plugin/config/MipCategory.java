/*
 * XStream maps a "category" element onto this bean, which gathers one plugin category's settings:
 * its identity and text, the UI and socket-prefix blocks, dependent categories, the VO and
 * permission arrays, servlet mappings, the plugin and init class names, and the aps-config block.
 * XStream fills the fields directly, so each unannotated field takes its own name as its element
 * name.
 */
package com.calvolia.framework.plugin.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias(value = "category")
public class MipCategory {
	private String id;
	private String categoryname; //category name
	private String comment; // category description
	private MipUI ui;
	private MipSocketPrefix socketprefix;
	/**
	 * Holds nested category elements of the same type, so a category tree is read recursively. It
	 * stays null when the element is absent.
	 */
	private List<MipCategory> dep;//category dependency
	
	private MipPluginVo[] vos;
	
	private MipPermission[] permissions;
	private String[] servletsmapping;
	private String iplugin;
	
	private String initClassName;

	/**
	 * Without this alias the element would have to be named apsConfig in the XML.
	 */
	@XStreamAlias(value = "aps-config")
	private MipApsConfig apsConfig;
	
	public MipApsConfig getApsConfig() {
		return apsConfig;
	}

	public void setApsConfig(MipApsConfig apsConfig) {
		this.apsConfig = apsConfig;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public MipPermission[] getPermissions() {
		return permissions;
	}

	/**
	 * The setter's name differs from the field's name. This does not affect XStream, which writes
	 * fields rather than calling setters.
	 */
	public void setMipPermission(MipPermission[] mipPermission) {
		this.permissions = mipPermission;
	}

	public MipSocketPrefix getSocketprefix() {
		return socketprefix;
	}

	public void setSocketprefix(MipSocketPrefix socketprefix) {
		this.socketprefix = socketprefix;
	}

	public List<MipCategory> getDep() {
		return dep;
	}

	public void setDep(List<MipCategory> dep) {
		this.dep = dep;
	}

	public MipUI getUi() {
		return ui;
	}

	public void setUi(MipUI ui) {
		this.ui = ui;
	}

	public MipPluginVo[] getVos() {
		return vos;
	}

	public void setVos(MipPluginVo[] vo) {
		this.vos = vo;
	}

	public String[] getServletsmapping() {
		return servletsmapping;
	}

	public void setServletsmapping(String[] servlet) {
		this.servletsmapping = servlet;
	}

	public String getIplugin() {
		return iplugin;
	}

	public void setIplugin(String iplugin) {
		this.iplugin = iplugin;
	}

	public String getInitClassName() {
		return initClassName;
	}

	public void setInitClassName(String initClass) {
		this.initClassName = initClass;
	}
}
