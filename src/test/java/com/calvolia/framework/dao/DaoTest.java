/*
 * Builds an Item DAO and a service on top of BaseTest, in the same way an application would. Each
 * test starts from five rows that onSetUpInTransaction seeds: four of kind fruit and one of kind
 * veg. The tests assert exact counts and name orders against those rows, so changing the seed data
 * changes almost every expected value. The names a_b and axb exist to tell a literal underscore
 * apart from a LIKE wildcard.
 */
package com.calvolia.framework.dao;

import com.calvolia.framework.service.BaseService;
import com.calvolia.framework.test.BaseTest;

import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.Type;

/**
 * DAO、分页、服务和测试基类：按使用项目的方式组装
 */
@SuppressWarnings("rawtypes")
public class DaoTest extends BaseTest {

	/**
	 * The type argument is the concrete class Item, so
	 * GenericsHelper.getSuperClassGenricType(ItemDao.class) resolves to Item.class instead of
	 * falling back to Object.class.
	 */
	public static class ItemDao extends BaseHibernateDao<Item> {
	}

	/**
	 * Reaches the data layer through the baseDao field inherited from BaseService, not through
	 * ItemDao.
	 */
	public static class ItemService extends BaseService {
		public List findByKind(String kind) throws DaoException {
			return baseDao.find("from Item where kind = ?", kind);
		}
	}

	private ItemDao itemDao;
	private ItemService itemService;
	/**
	 * Only fillVOIntoMipPluginVoList sets this, and testTestBase asserts it is true, so the base
	 * class is expected to call that method before each test.
	 */
	private boolean voFilled;

	public void setItemDao(ItemDao itemDao) {
		this.itemDao = itemDao;
	}

	public void setItemService(ItemService itemService) {
		this.itemService = itemService;
	}

	public void fillVOIntoMipPluginVoList() {
		voFilled = true;
	}

	protected void onSetUpInTransaction() throws Exception {
		// Clears the table first, so counts such as 5 do not depend on rows left over from earlier
		// runs.
		itemDao.deleteAll(Item.class);
		for (String name : new String[] { "apple", "pear", "a_b", "axb" }) {
			itemDao.create(item(name, "fruit"));
		}
		itemDao.create(item("leek", "veg"));
	}

	private static Item item(String name, String kind) {
		Item item = new Item();
		item.setName(name);
		item.setKind(kind);
		return item;
	}

	/**
	 * Casts every element to Item, so it fits only entity lists; an empty list gives "".
	 */
	private static String names(List items) {
		StringBuffer sb = new StringBuffer();
		for (Object item : items) {
			sb.append(((Item) item).getName()).append(' ');
		}
		return sb.toString().trim();
	}

	public void testTestBase() {
		assertTrue(voFilled);
		assertNotNull(transactionStatus);
		assertNotNull(itemDao.openSession());
	}

	public void testCrud() throws Exception {
		Item apple = itemDao.loadByKey("name", "apple");
		assertEquals("fruit", itemDao.getByPk(apple.getId()).getKind());
		assertEquals(5, itemDao.loadAll().size());
		// Detaches apple before changing it, so the new kind reaches the table through update and
		// not through session dirty checking.
		itemDao.evict(apple);
		apple.setKind("tree");
		itemDao.update(apple);
		assertEquals("apple", names(itemDao.find("from Item where kind = 'tree'")));
		// A new object that carries apple's id; merge copies its state onto the stored row, which
		// then reads back as pome.
		Item copy = item("apple", "pome");
		copy.setId(apple.getId());
		itemDao.merge(copy);
		assertEquals("pome", itemDao.getByPk(apple.getId()).getKind());
		itemDao.delete(itemDao.getByPk(apple.getId()));
		assertNull(itemDao.loadByKey("name", "apple"));
		assertEquals(4, itemDao.loadAll().size());
	}

	/**
	 * The broken subclass makes reading kind throw; deletePropertyEquals is expected to report
	 * this as IllegalArgumentException and findPropertyEquals as DaoException.
	 */
	public void testQueryByExample() throws Exception {
		Item broken = new Item() {
			public String getKind() {
				throw new IllegalStateException();
			}
		};
		try {
			itemDao.deletePropertyEquals(broken);
			fail();
		} catch (IllegalArgumentException e) {
		}
		try {
			itemDao.findPropertyEquals(broken);
			fail();
		} catch (DaoException e) {
		}
		// The empty name is expected to be skipped as a condition, so only kind = fruit filters
		// and four rows match.
		Item example = item("", "fruit");
		assertEquals(4, itemDao.findPropertyEquals(example).size());
		// Page 2 of size 3 starts at index (2 - 1) * 3 = 3, so only one of the four matches is on
		// it, while the total stays 4.
		Page page = itemDao.findPropertyEqualsPaged(example, 2, 3);
		assertEquals(4, page.getTotalCount());
		assertEquals(1, page.getList().size());
		assertEquals(4, itemDao.deletePropertyEquals(example));
		assertEquals("leek", names(itemDao.loadAll()));
	}

	public void testHqlAndCriteria() throws Exception {
		assertEquals(4, itemDao.find("from Item where kind = ?", "fruit").size());
		assertEquals("pear", names(itemDao.find("from Item where kind = ? and name = ?", new Object[] { "fruit", "pear" })));
		// The fruits sorted by name are a_b, apple, axb, pear, because underscore sorts before
		// letters; page 2 of size 2 holds axb and pear.
		assertEquals("axb pear", names(itemDao.find("from Item where kind = ? order by name", "fruit", 2, 2)));
		assertEquals("apple pear", names(itemDao.findAllByLike("name", "p", Item.class)));
		assertEquals("leek", names(itemDao.createQuery("from Item where kind = ?", "veg").list()));
		// false asks for descending names (pear, leek, axb, apple, a_b), which is then cut to two
		// rows.
		assertEquals("pear leek", names(itemDao.createCriteria(Item.class, "name", false).setMaxResults(2).list()));
		assertEquals("leek", names(itemDao.createCriteria(Item.class, Restrictions.eq("kind", "veg")).list()));
		assertEquals(5, itemDao.getQuery("from Item").list().size());
	}

	public void testPagedQuery() {
		// Used as a wildcard, _ in %a_b% would also match axb; a total of 1 means the underscore
		// is expected to match literally.
		Page page = itemDao.pagedQuery("from Item where kind = ? and name like ?", new Object[] { "fruit", "%a_b%" },
				new Type[] { Hibernate.STRING, Hibernate.STRING }, 1, 10);
		assertEquals(1, page.getTotalCount());
		assertEquals("a_b", names(page.getList()));
		for (boolean scroll : new boolean[] { true, false }) {
			// Ascending by name gives a_b, apple, axb, leek, pear, so page 2 holds axb and leek.
			// The total is the same whether it comes from scrolling or from the full list.
			page = itemDao.pagedQuery(itemDao.createCriteria(Item.class, "name", true), 2, 2, scroll);
			assertEquals(5, page.getTotalCount());
			assertEquals("axb leek", names(page.getList()));
		}
		// Page 4 of size 2 starts at index 6, past the five rows, so the list is empty while the
		// total is still 5.
		page = itemDao.pagedQuery("from Item", 4, 2, false);
		assertEquals(5, page.getTotalCount());
		assertTrue(page.getList().isEmpty());
		try {
			itemDao.pagedQuery((String) null, 1, 10);
			fail();
		} catch (IllegalArgumentException e) {
		}
		try {
			// One value against zero types is expected to be rejected before any query runs.
			itemDao.pagedQuery("from Item", new Object[] { "x" }, new Type[0], 1, 10);
			fail();
		} catch (IllegalArgumentException e) {
		}
	}

	public void testService() throws Exception {
		assertEquals("leek", names(itemService.findByKind("veg")));
	}
}
