package com.calvolia.framework.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型工具类
 */
public class GenericsHelper {

	/**
	 * 取得类声明的父类的第一个泛型参数的类型
	 * 如 class ItemDao extends BaseHibernateDao&lt;Item&gt; 返回 Item.class
	 * @param clazz 要检查的类
	 * @return 第一个泛型参数的类型，没有时返回 Object.class
	 */
	@SuppressWarnings("rawtypes")
	public static Class getSuperClassGenricType(Class clazz) {
		Type genType = clazz.getGenericSuperclass();
		if (!(genType instanceof ParameterizedType)) {
			return Object.class;
		}
		Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
		if (params.length == 0 || !(params[0] instanceof Class)) {
			return Object.class;
		}
		return (Class) params[0];
	}
}
