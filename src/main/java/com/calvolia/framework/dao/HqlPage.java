/*
 * Runs a Hibernate query for one page and keeps the total row count with that page's rows. Scroll
 * mode counts with a cursor moved to the last row, then fetches only the page; otherwise every row
 * is loaded and sliced in memory.
 */
package com.calvolia.framework.dao;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.ScrollableResults;

/**
 * HQL 查询的分页结果
 */
@SuppressWarnings("rawtypes")
public class HqlPage implements Page {

	private int totalCount;
	private List list;

	protected HqlPage(int totalCount, List list) {
		this.totalCount = totalCount;
		this.list = list;
	}

	/**
	 * 分页执行查询
	 * @param query 查询
	 * @param pageNo 页数，从1开始
	 * @param pageSize 行数
	 * @param isScroll 是否滚动查询：滚动到最后一行得总行数，只取当前页的行
	 * @return 含总行数和当前页的List
	 */
	public static Page getHibernatePageInstance(Query query, int pageNo, int pageSize, boolean isScroll) {
		// Zero-based index of the page's first row: pageNo 3 with pageSize 10 gives 20.
		int first = (pageNo - 1) * pageSize;
		if (isScroll) {
			int totalCount = count(query.scroll());
			query.setFirstResult(first);
			query.setMaxResults(pageSize);
			return new HqlPage(totalCount, query.list());
		}
		List all = query.list();
		return new HqlPage(all.size(), slice(all, first, pageSize));
	}

	/**
	 * 滚动到最后一行得总行数
	 */
	protected static int count(ScrollableResults results) {
		// Row numbers are zero-based, so the last index plus one is the count; an empty result
		// gives 0.
		int totalCount = results.last() ? results.getRowNumber() + 1 : 0;
		results.close();
		return totalCount;
	}

	/**
	 * 从全部结果中取出当前页的行
	 */
	@SuppressWarnings("unchecked")
	protected static List slice(List all, int first, int pageSize) {
		// Clamping both bounds stops subList from throwing past the end: with 25 rows and first 30
		// the page is empty.
		int from = Math.min(first, all.size());
		return new ArrayList(all.subList(from, Math.min(from + pageSize, all.size())));
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List getList() {
		return list;
	}
}
