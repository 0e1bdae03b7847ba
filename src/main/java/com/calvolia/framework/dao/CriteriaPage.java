package com.calvolia.framework.dao;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.ScrollableResults;

/**
 * Criteria 查询的分页结果
 */
@SuppressWarnings("rawtypes")
public class CriteriaPage implements Page {

	private int totalCount;
	private List list;

	private CriteriaPage(int totalCount, List list) {
		this.totalCount = totalCount;
		this.list = list;
	}

	/**
	 * 分页执行查询
	 * @param criteria 查询条件
	 * @param pageNo 页数，从1开始
	 * @param pageSize 行数
	 * @param isScroll 是否滚动查询：滚动到最后一行得总行数，只取当前页的行
	 * @return 含总行数和当前页的List
	 */
	@SuppressWarnings("unchecked")
	public static Page getHibernatePageInstance(Criteria criteria, int pageNo, int pageSize, boolean isScroll) {
		int first = (pageNo - 1) * pageSize;
		if (isScroll) {
			ScrollableResults results = criteria.scroll();
			int totalCount = results.last() ? results.getRowNumber() + 1 : 0;
			results.close();
			criteria.setFirstResult(first);
			criteria.setMaxResults(pageSize);
			return new CriteriaPage(totalCount, criteria.list());
		}
		List all = criteria.list();
		int from = Math.min(first, all.size());
		return new CriteriaPage(all.size(), new ArrayList(all.subList(from, Math.min(from + pageSize, all.size()))));
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List getList() {
		return list;
	}
}
