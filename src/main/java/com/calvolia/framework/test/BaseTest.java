/*
 * Spring test base class. When the context is built, it turns on by-name autowiring, commits
 * instead of rolling back, and asks the subclass to load its VOs before returning three context
 * file patterns.
 */
package com.calvolia.framework.test;

import org.apache.log4j.Logger;
import org.springframework.test.AbstractTransactionalDataSourceSpringContextTests;

public abstract class BaseTest extends AbstractTransactionalDataSourceSpringContextTests {
    
    public Logger log = Logger.getLogger(getClass());
	
	public abstract void fillVOIntoMipPluginVoList();
	
	protected String[]  getConfigLocations()  
	{  
		// 设置成Autowire.BY_NAME模式
		this.setAutowireMode(AUTOWIRE_BY_NAME);
		// 设置测试不默认回滚
        this.setDefaultRollback(false);
        
        /**
    	 * 加载VO
    	 */
    	fillVOIntoMipPluginVoList();
    	/**
    	 * 需要加载的xml配置文件
    	 */
    	String[] filePaths = new String[3];
    	
    	
		// The classpath* prefix collects matching files from every classpath root, so all three
		// families of context files are merged into one context.
		filePaths[0] = "classpath*:applicationContext*.xml"; 
		filePaths[1] = "classpath*:test-applicationContext*.xml";
		filePaths[2] = "classpath*:run-applicationContext*.xml";
		
		return filePaths;
	}  
}
