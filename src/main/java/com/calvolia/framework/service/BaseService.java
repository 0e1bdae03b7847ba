/*
 * Base class for services. It gives each service a logger named after its concrete subclass and a
 * DAO field that setBaseHibernateDao fills.
 */
package com.calvolia.framework.service;

import com.calvolia.framework.dao.BaseHibernateDao;

import org.apache.log4j.Logger;

/**
 * 服务基类，包括了Log和BaseHibernateDao
 */
public abstract class BaseService {
    
    public Logger log = Logger.getLogger(getClass());
	
	public BaseHibernateDao<?> baseDao;
	
	/**
	 * 设置BaseHibernateDao
	 */
	public void setBaseHibernateDao(BaseHibernateDao<?> baseDao) {
		this.baseDao = baseDao;
	}	
}
