/*
 * Generic Hibernate data access on top of Spring's HibernateDaoSupport. The entity class is
 * resolved once in the constructor and then used to build HQL strings, criteria and template
 * calls. The query-by-example methods turn the non-null bean properties of a sample object into
 * positional "and t.prop = ?" clauses. Paged queries hand a prepared Query or Criteria to HqlPage
 * or CriteriaPage. One pagedQuery variant first escapes % and _ inside like arguments, using
 * indexOf to find which parameters follow a like. Sessions and templates come from the session
 * factory configured on the support class.
 */
package com.calvolia.framework.dao;

import com.calvolia.framework.util.GenericsHelper;
import com.calvolia.framework.util.StringHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.Type;
import org.springframework.orm.hibernate3.SessionFactoryUtils;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.util.Assert;

/**
 * BaseDao 实现类 泛型DAO的实现
 * 它需要使用SESSION和另外的一些其他东西 
 * 要对象的SessionFactory
 * @param <T> 继承此类的实体类对象          
 */
public class BaseHibernateDao<T> extends HibernateDaoSupport {
	/**
	 * The logger is keyed by the runtime class, so a subclass logs under its own name.
	 */
	private Logger log = Logger.getLogger(this.getClass());
	
	// 实体的类型，继承此类的子类的实体类
	private Class<T> entityClass;
	public BaseHibernateDao() {
		super();
		// Taken from the generic argument of this object's superclass as GenericsHelper reports
		// it, e.g. User for a subclass declared as extending BaseHibernateDao<User>. Every HQL
		// string below starts from this class name.
		this.entityClass = GenericsHelper.getSuperClassGenricType(this.getClass());
	}


	/**
	 * 查询 
	 * @param t 实体类对象
	 * @param pageNo
	 * @param pageSize
	 * @return Page
	 * @throws DaoException
	 */
	@SuppressWarnings("unchecked")
	public Page findPropertyEqualsPaged(Object t,int pageNo,int pageSize)
			throws DaoException {
		String className = entityClass.getName();
		// The always-true "1=1" lets every appended clause begin with "and". E.g. a sample with
		// name "a" and age 3 gives "from X t where 1=1 and t.name = ? and t.age = ? " with values
		// ["a", 3] in the same order, because each clause and its value are added together.
		StringBuffer sbHQL = new StringBuffer("from " + className + " t where 1=1 ");
		ArrayList propertyValueList = new ArrayList();
		try {
			// PropertyUtils.describe returns every readable property, including "class" from
			// getClass(), which is why that key is skipped below.
			Map mapPropertys = PropertyUtils.describe(t);
			Set es = mapPropertys.entrySet();
			Iterator it = es.iterator();
			while (it.hasNext()) {
				Entry entry = (Entry) it.next();
				String propertyName = (String) entry.getKey();
				if (propertyName.equals("class")) {
					continue;
				}
				Object obj = entry.getValue();
				// Null values and empty strings add no clause, so they match any value. A
				// primitive property is never null, so it always adds a clause: an int left at 0
				// filters on "= 0".
				if (obj != null) {
					if (obj instanceof String) {
						if (!StringUtils.isEmpty((String) obj)) {
							sbHQL.append("and t.");
							sbHQL.append(propertyName);
							sbHQL.append(" = ? ");
							propertyValueList.add(obj);
						}
					} else {
						sbHQL.append("and t.");
						sbHQL.append(propertyName);
						sbHQL.append(" = ? ");
						propertyValueList.add(obj);
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new DaoException(e.getMessage());
		} catch (InvocationTargetException e) {
			throw new DaoException(e.getMessage());
		} catch (NoSuchMethodException e) {
			throw new DaoException(e.getMessage());
		}
		// Values are bound by zero-based position, in the same order their clauses were appended.
		Query qr=getSession().createQuery(sbHQL.toString());
		
		for (int i=0;i<propertyValueList.size();i++){
			qr.setParameter(i, propertyValueList.get(i));
		}
		// Paging is delegated to HqlPage with the flag true, the same default pagedQuery uses.
		return HqlPage.getHibernatePageInstance(qr, pageNo,pageSize,true);
	}

	/**
	 * 查询 
	 * @param t 实体类对象
	 * @return List
	 * @throws DaoException
	 */
	@SuppressWarnings("unchecked")
	public List findPropertyEquals(Object t) throws DaoException {
		// Builds the same clauses as findPropertyEqualsPaged but runs them unpaged through
		// find(String, Object[]). A sample with no usable property returns every row of the
		// entity.
		String className = entityClass.getName();
		StringBuffer sbHQL = new StringBuffer("from " + className + " t where 1=1 ");
		ArrayList propertyValueList = new ArrayList();
		try {
			Map mapPropertys = PropertyUtils.describe(t);
			Set es = mapPropertys.entrySet();
			Iterator it = es.iterator();
			while (it.hasNext()) {
				Entry entry = (Entry) it.next();
				String propertyName = (String) entry.getKey();
				if (propertyName.equals("class")) {
					continue;
				}
				Object obj = entry.getValue();
				if (obj != null) {
					if (obj instanceof String) {
						if (!StringUtils.isEmpty((String) obj)) {
							sbHQL.append("and t.");
							sbHQL.append(propertyName);
							sbHQL.append(" = ? ");
							propertyValueList.add(obj);
						}
					} else {
						sbHQL.append("and t.");
						sbHQL.append(propertyName);
						sbHQL.append(" = ? ");
						propertyValueList.add(obj);
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new DaoException(e.getMessage());
		} catch (InvocationTargetException e) {
			throw new DaoException(e.getMessage());
		} catch (NoSuchMethodException e) {
			throw new DaoException(e.getMessage());
		}
		return find(sbHQL.toString(), propertyValueList.toArray());
	}


	/**
	 * 删除
	 * @param t 实体类对象
	 * @return long
	 */
	@SuppressWarnings("deprecation")
	public long deletePropertyEquals(Object t){
		String className = entityClass.getName();
		
		// A sample with no non-null, non-empty property leaves only "where 1=1 ", which deletes
		// every row of the entity.
		StringBuffer sbHQL = new StringBuffer("delete from " + className
				+ " t where 1=1 ");
		ArrayList propertyValueList = new ArrayList();
		try {
			Map mapPropertys = PropertyUtils.describe(t);
			Set es = mapPropertys.entrySet();
			Iterator it = es.iterator();
			while (it.hasNext()) {
				Entry entry = (Entry) it.next();
				String propertyName = (String) entry.getKey();
				if (propertyName.equals("class")) {
					continue;
				}
				Object obj = entry.getValue();
				if (obj != null) {
					if (obj instanceof String) {
						if (!StringUtils.isEmpty((String) obj)) {
							sbHQL.append("and t.");
							sbHQL.append(propertyName);
							sbHQL.append(" = ? ");
							propertyValueList.add(obj);
						}
					} else {
						sbHQL.append("and t.");
						sbHQL.append(propertyName);
						sbHQL.append(" = ? ");
						propertyValueList.add(obj);
					}
				}
			}
		} catch (IllegalAccessException e) {
			// This method declares no checked exception, so reflection failures surface as
			// IllegalArgumentException rather than DaoException.
			throw new IllegalArgumentException(e);
		} catch (InvocationTargetException e) {
			throw new IllegalArgumentException(e);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(e);
		}
		// Uses the session bound to the current thread (see openSession). ReleaseSession closes it
		// only if it is not transaction-bound.
		Session s=openSession();
		Query qr=s.createQuery(sbHQL.toString());
		for (int i=0;i<propertyValueList.size();i++){
			qr.setParameter(i, propertyValueList.get(i));
		}
		// The number of rows the bulk delete reports, returned widened to long.
		int result=qr.executeUpdate();
		ReleaseSession(s);
		return result;
	}

	/**
	 * 根据主首获得T对象
	 * @param id
	 * @return T
	 */
	public T getByPk(java.io.Serializable id) {
		@SuppressWarnings("unchecked")
		T obj=(T)getHibernateTemplate().get(entityClass, id);
		return obj;
	}

	/**
	 * 根据关键字、数值获得实体对象
	 * @param keyName 关键字
	 * @param keyValue 数值
	 * @return T
	 */
	@SuppressWarnings("unchecked")
	public T loadByKey(String keyName,Object keyValue){
		// keyName is concatenated into the HQL unchanged, so it must be a property path of the
		// entity. Only keyValue is bound as a parameter.
		List<T> result = getHibernateTemplate().find("from " + entityClass.getName() + " where " + keyName + " = ?" ,keyValue);
		// Only the first match is returned, with no order by, and null when nothing matches.
		if (result != null && result.size()>0){
			return result.get(0);
		}
		return null;
	}

    /**
     * 返回T的实例列表
     * @return List
     */
    @SuppressWarnings("unchecked")
	public List<T> loadAll() throws DaoException {
        try {
            return this.getHibernateTemplate().loadAll(this.entityClass);
        } catch (Exception e) {
            log.error("从数据库查询" + entityClass.getName() + "失败");
            throw new DaoException(e.getMessage());
        }
    }

    /**
     * 保存当前实例到数据库
     * @param entity 实体对象
     */
    public void create(T entity) throws DaoException {
        try {
			// Throwable is caught, so errors are wrapped too. The DaoException carries no message,
			// and details exist only in the log.
			getHibernateTemplate().save(entity);
        } catch (Throwable t) {
            log.warn("", t);
            log.error("保存 " + entity.getClass().getName() + " 实例到数据库失败",t);
            throw new DaoException();
        }
    }

    /**
     * 更新当前实例到数据库
     * @param entity 实体对象
     * @throws DaoException
     */
    public void update(T entity) throws DaoException {
        try {
        	getHibernateTemplate().update(entity);
        } catch (Exception e) {
            log.error("更新 " + entity.getClass().getName() + " 实例到数据库失败",e);
            throw new DaoException(e.getMessage());
        }
    }

    /**
     * 更新当前实例到数据库
     * @param entity 实体对象
     * @throws DaoException
     */
    public void merge(T entity) throws DaoException {
        try {
            // Hibernate merge copies the state onto a persistent instance. The returned instance
            // is not kept, so the passed entity is not attached to the session.
            getHibernateTemplate().merge(entity);
        } catch (Exception e) {
            log.error("更新 " + entity.getClass().getName() + " 实例到数据库失败",e);
            throw new DaoException(e.getMessage());
        }
    }

    /**
     * 从数据库删除实体对象
     * @param entity 实体对象
     */
    public void delete(T entity) throws DaoException {
        try {
        	getHibernateTemplate().delete(entity);
        } catch (Exception e) {
            log.error("从数据库删除 " + entity.getClass().getName() + " 实例失败",e);
            throw new DaoException(e.getMessage());
        }
    }

    /**
     * 删除所有clazz的实例
     * @param clazz 不为null
     */
   @SuppressWarnings("unchecked")
   public void deleteAll(Class<?> clazz) throws DaoException {
        try {
            // Every instance of clazz is loaded into memory first, and then the loaded list is
            // deleted.
            List<T> result = getHibernateTemplate().loadAll(clazz);
            getHibernateTemplate().deleteAll(result);
        } catch (Exception e) {
            log.error("从数据库删除 " + clazz.getName() + " 的所有记录失败",e);
            throw new DaoException(e.getMessage());
        }
    }

    /**
     * 删除所有entities
     * @param entities 不为null
     */
    @SuppressWarnings("unchecked")
	public void deleteAll(Collection entities) throws DaoException {
        try {
        	getHibernateTemplate().deleteAll(entities);
        } catch (Exception e) {
            throw new DaoException(e.getMessage());
        }
    }

    /**
     * 执行查询
     * @param queryString 查询语句
     * @return List
     */
    @SuppressWarnings("unchecked")
	public List find(String queryString) {
       // Unlike the other find overloads, nothing is caught here, so template exceptions propagate
       // unchecked.
       return getHibernateTemplate().find(queryString);
       
    }

    /**
     * 执行查询
     * @param queryString 查询语句
     * @param param 查询参数
	 * @exception DaoException
     * @return List
     */
    @SuppressWarnings("unchecked")
	public List find(String queryString, Object param) throws DaoException {
        List list = null;
        try {
            list = getHibernateTemplate().find(queryString, param);
        } catch (Exception e) {
            log.warn("", e);
            log.error("执行参数为 " + param + " 的查询 " + queryString + " 失败",e);
            throw new DaoException(e.getMessage());
        }
        return list;
    }

    /**
     * 执行查询
     * @param queryString 查询语句
     * @param params 查询参数
     * @throws DaoException
     * @return List
     */
    @SuppressWarnings("unchecked")
	public List find(String queryString, Object[] params) throws DaoException {

        List list = null;
        try {
            list = getHibernateTemplate().find(queryString, params);
        } catch (Exception e) {
        	// The parameters are joined with spaces only for the log message.
        	StringBuffer paramString = new StringBuffer("");
        	for (int i = 0; i < params.length; i++) {
        		paramString.append(params[i]);
        		paramString.append(" ");
        	}
            log.error("执行参数为 " + paramString + "的查询 " + queryString + " 失败",e);
            throw new DaoException(e.getMessage());
        }
        return list;
    }

    /**
     * 执行分页查询
     * @param queryString 查询语句
	 * @param param
	 * @param PageSize
	 * @param PageNum
     * @return List
     */
    @SuppressWarnings("unchecked")
	public List find(String queryString, Object param,int PageSize,int PageNum)	throws DaoException {
		try {
			Session session = null;
			try {
				session = openSession();
				Query query = session.createQuery(queryString);
				// Only one positional parameter is supported. A null param means the query is run
				// without binding any.
				if (param!=null){
					query.setParameter(0, param);
				}
				// PageNum is 1-based: PageNum 3 with PageSize 10 sets first result 20 and max 10,
				// giving rows 21 to 30.
				query.setFirstResult((PageNum - 1) * PageSize);
				query.setMaxResults(PageSize);

				return query.list();
			} catch (Exception ex) {
				log.warn("", ex);
				throw new DaoException(ex.getMessage());
			}
		} catch (Exception e) {
			log.warn("", e);
			throw new DaoException(e.getMessage());
		}
	
  }
   /**
    * 
    * @param name   属性名字
    * @param value  属性值
    * @param clazz  将要查询的实体类
    * @return  List
    */
   @SuppressWarnings("unchecked")
public List findAllByLike(String name, String value, @SuppressWarnings("rawtypes") Class clazz) {
	   Criteria criteria = this.getSession().createCriteria(clazz);
	   // MatchMode.ANYWHERE wraps the value in % on both sides, so "ab" matches "xaby". Any % or _
	   // already in value still acts as a wildcard.
	   criteria.add(Restrictions.like(name, value, MatchMode.ANYWHERE));
	   return criteria.list();
   }
   
   /**
	 * 根据HQL查询,直接使用HQL查询.
	 * @param values
	 * 			参数列表
	 * @return Query
	 */
   public Query createQuery(String hql, Object...values) {
		// Assert.hasText throws IllegalArgumentException for null, empty or whitespace-only hql.
		// values are bound by zero-based position.
		Assert.hasText(hql);
		Query query = this.getSession().createQuery(hql);
		for (int i = 0; i < values.length; i++) {
			query.setParameter(i, values[i]);
		}
		return query;
	}
   
   
   /**
	 * 根据QBC查询,创建Criteria对象.
	 * @param criterions
	 * 			Criterion列表
	 * @return Criteria
	 */
	public Criteria createCriteria(Class<T> entityClass, Criterion... criterions){
		// The entityClass parameter shadows the field, so the criteria target whatever class the
		// caller passes.
		Criteria criteria = this.getSession().createCriteria(entityClass);
		for (Criterion c : criterions){
			criteria.add(c);
		}
		return criteria;
	}
	
	/**
	 * 根据QBC查询,创建Criteria对象,带排序.
	 * @param orderBy
	 * 			排序列
	 * @param isAsc
	 * 			升序/降序
	 * @param criterions
	 * 			Criterion列表
	 * @return Criteria
	 */
	public Criteria createCriteria(Class<T> entityClass, String orderBy, boolean isAsc, Criterion...criterions){
		// orderBy must have text. The ordering is added after all criterions.
		Assert.hasText(orderBy);
		Criteria criteria = createCriteria(entityClass, criterions);
		if (isAsc){
			criteria.addOrder(Order.asc(orderBy));
		} else {
			criteria.addOrder(Order.desc(orderBy));
		}
		return criteria;
	}

	/**
	 * 获得一个会话
	 * @return  Session 对象
	 */
  	public Session openSession(){
    	// With allowCreate false, no new session is opened: Spring's SessionFactoryUtils returns
    	// the thread-bound or transaction-synchronized session, or throws IllegalStateException
    	// when neither exists.
    	return SessionFactoryUtils.getSession(this.getSessionFactory(), false);
    }

    /**
	 * 释放Session
	 * @param s Session
	 */
	public void ReleaseSession(Session s){
		// SessionFactoryUtils.releaseSession closes the session only when it is not the
		// transactional session bound to the thread.
		SessionFactoryUtils.releaseSession(s, this.getSessionFactory());
	}
	
	/**
	 * 分页查询函数
	 * @param qryHql 不带order by的hql语句
	 * @param pageNo 页数
	 * @param pageSize 行数
	 * @return 含总行数和当前页的List
	 */
	public Page pagedQuery(String qryHql, int pageNo, int pageSize){
		return pagedQuery(qryHql, pageNo, pageSize, true);
	}
	
	/**
	 * 分页查询函数,有参数
	 * @param qryHql 不带order by的hql语句
	 * @param pageNo 页数
	 * @param pageSize 行数
	 * @param flag 是否滚动查询
	 * @return 含总行数和当前页的List
	 */
	public Page pagedQuery(String qryHql, int pageNo, int pageSize,boolean flag ){

		return pagedQuery(qryHql, null, null, pageNo, pageSize, flag);
	}
	
	/**
	 * 
	 * @param qryHql 不带order by的hql语句
	 * @param args 具体的参数
	 * @param types 传入参数的类型
	 * @param pageNo 指定需要第几页的数据
	 * @param pageSize 指定每页显示多少条记录
	 * @return 含总行数和当前页的List
	 * @exception IllegalArgumentException 当传入的字符串为空的时候
	 */
	public Page pagedQuery(String qryHql, Object[] args, Type[] types,
			int pageNo, int pageSize){
		return pagedQuery(qryHql , args , types , pageNo , pageSize,true);
	}

	/**
	 * 
	 * @param qryHql 不带order by的hql语句
	 * @param args 具体的参数
	 * @param types 传入参数的类型
	 * @param pageNo 指定需要第几页的数据
	 * @param pageSize 指定每页显示多少条记录
	 * @return 含总行数和当前页的List
	 * @exception IllegalArgumentException 当传入的字符串为空的时候
	 * @param isreverse 是否滚动查询
	 */
	public Page pagedQuery(String qryHql, Object[] args, Type[] types,int pageNo, int pageSize,boolean isreverse){
		// args and types must have equal lengths when both are given. When args is null, types is
		// ignored.
		if (qryHql==null){
			throw new IllegalArgumentException("NULL is not a valid string");
		}
		if (args!=null && types!=null && args.length!=types.length){
			throw new IllegalArgumentException("The size of object[]  must equals with Type[]'s.");
		}
		
		Query query = null;
		if(args==null){
			query = this.getSession().createQuery(qryHql);
		}else{
			// 如果当前的语句中含有like，那么就根据其位置设置其参数值，对其参数%1%不进行转义操作！
			int[] res=indexOf(qryHql);
			if (res!=null){
				boolean replaceFlag=false;
				for(int i=0;i<res.length;i++){
					String arg=(String)args[res[i]] ;
					// Only arguments that both start and end with % are considered for escaping.
					if(arg.startsWith("%") && arg.endsWith("%") ){
						arg=arg.substring(1);
						arg=arg.substring(0,arg.length()-1);
						if (arg.indexOf("%")>-1 || arg.indexOf("_")>-1){
							// The underscore is replaced before the percent. The slashes added
							// here contain no % or _, so neither step disturbs the other.
							arg=StringHelper.replace(arg,"_","/_");
							arg="%"+StringHelper.replace(arg,"%","/%")+"%";
							args[res[i]]=arg;
							replaceFlag=true;
						}
					}else{
						log.debug("没有开始吗？");
					}
				}
				if (replaceFlag){
					// Once any argument is escaped, every literal "like ?" (with a single space)
					// gets ESCAPE '/', so '/' becomes the escape character for all like arguments
					// in the query.
					qryHql=StringHelper.replace(qryHql,"like ?","like ? ESCAPE '/'");
				}
			}
			// setParameters binds args by position, using the matching Hibernate types.
			query = this.getSession().createQuery(qryHql).setParameters(args,types);
		}
		// isreverse is passed through as HqlPage's flag.
		return HqlPage.getHibernatePageInstance(query, pageNo, pageSize,isreverse);
	}
	
	/**
	 * Finds the parameter index after each like. Trace for "from X where a = ? and b like ? and c
	 * like ?": likeCount is 2. For the first like, the text before it splits on "?" into 2 pieces,
	 * so res[0] = 1. The text is then cut past that like to " ? and c like ?", whose prefix again
	 * gives 2 pieces, so res[1] = 1 + 1 = 2.
	 */
	public int[] indexOf(String hql){
		// 计算like出现的次数
		int likeCount=hql.split("like").length-1;
		
		int[] res=null;
		
		if (likeCount==0){
			return null;
		}else{
			res=new int[likeCount];
		}
		for (int i=0;i<likeCount;i++){
			String beforeLike=hql.substring(0,hql.indexOf("like"));
			// The number of pieces minus one is the number of ? between the previous like and this
			// one.
			int size=beforeLike.split("\\?").length;
			if (i>0){
				if (size==0){
					res[i]=res[i-1];
				}else{
					res[i]=res[i-1]+size-1;
				}
			}else{
				if (size==0){
					res[i]=0;
				}else{
					res[i]=size-1;
				}
				
			}
			// Cutting past this like makes the next indexOf find the following one. Offsets carry
			// forward through res[i-1].
			hql=hql.substring(hql.indexOf("like")+4);
		}
		
		
		return res;
		
		
	}
	
	/**
	 * 
	 * @param criteria 查询条件
	 * @param pageNo  需要第几页的数据
	 * @param pageSize 每页显示多少条记录
	 * @return 含总行数和当前页的List
	 */
	public Page pagedQuery(Criteria criteria, int pageNo, int pageSize){
		return pagedQuery(criteria , pageNo , pageSize , true);
	}
	
	public Page pagedQuery(Criteria criteria, int pageNo, int pageSize , boolean isScroll){
		// Criteria paging is delegated to CriteriaPage, passing isScroll through.
		return CriteriaPage.getHibernatePageInstance(criteria, pageNo, pageSize,isScroll);
	}
	
	
	/**
	 * 获得一个查询:用于自定义分页的情况
	 * @param sql
	 * @return Query
	 * @throws Exception
	 */
	public Query getQuery(String sql ) throws Exception{
		// Returns a query on the thread-bound session with no paging set, so the caller sets first
		// and max results itself.
		Session session = null;
		try {
			session = this.openSession();
		} catch (Exception ex) {
			log.warn("", ex);
		}
		return session.createQuery(sql);
	}
	
	public void evict(T t){
		// Evicting detaches t from the current session, so later changes to it are not flushed.
		this.getSession().evict(t);
	}
	
	
}
