package com.calvolia.framework.dao;

import java.util.List;

import org.hibernate.Criteria;

/**
 * Criteria 查询的分页结果，与 HqlPage 同样计算总行数和当前页
 */
@SuppressWarnings("rawtypes")
public class CriteriaPage extends HqlPage {

	private CriteriaPage(int totalCount, List list) {
		super(totalCount, list);
	}

	/**
	 * 分页执行查询
	 * @param criteria 查询条件
	 * @param pageNo 页数，从1开始
	 * @param pageSize 行数
	 * @param isScroll 是否滚动查询：滚动到最后一行得总行数，只取当前页的行
	 * @return 含总行数和当前页的List
	 */
	public static Page getHibernatePageInstance(Criteria criteria, int pageNo, int pageSize, boolean isScroll) {
		int first = (pageNo - 1) * pageSize;
		if (isScroll) {
			int totalCount = count(criteria.scroll());
			criteria.setFirstResult(first);
			criteria.setMaxResults(pageSize);
			return new CriteriaPage(totalCount, criteria.list());
		}
		List all = criteria.list();
		return new CriteriaPage(all.size(), slice(all, first, pageSize));
	}
}
