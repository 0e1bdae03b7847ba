/*
 * Declares a runtime-retained annotation for methods and types, inherited by subclasses, that ties
 * the annotated element to a url string and a required boolean flag.
 */
package com.calvolia.framework.core.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能:将一个method和url之间作联系
 */
@Target( {ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface UrlMapping {

	// 请求的url的地址
	String url() ;
	
	boolean useParameterMethodNameResolver() ;
	
}
