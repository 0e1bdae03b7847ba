/*
 * Empty class that XStream maps to an XML element named permission.
 */
package com.calvolia.framework.plugin.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "permission")
public class MipPermission {
}
