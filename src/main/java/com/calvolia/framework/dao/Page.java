package com.calvolia.framework.dao;

import java.util.List;

/**
 * 分页查询的结果：含总行数和当前页的List
 */
public interface Page {

	/**
	 * @return 总行数
	 */
	int getTotalCount();

	/**
	 * @return 当前页的List
	 */
	@SuppressWarnings("rawtypes")
	List getList();
}
