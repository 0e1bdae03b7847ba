/*
 * Plain entity with a Long id and String name and kind; DaoTest seeds and queries it, and
 * subclasses it to make getKind throw.
 */
package com.calvolia.framework.dao;

/**
 * 测试用实体
 */
public class Item {
	private Long id;
	private String name;
	private String kind;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}
}
