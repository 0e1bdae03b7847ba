/*
 * Empty class that XStream maps to an XML element named vo.
 */
package com.calvolia.framework.plugin.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "vo")
public class MipPluginVo {
}
