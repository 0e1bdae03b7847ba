/*
 * Empty class that XStream maps to an XML element named socketprefix.
 */
package com.calvolia.framework.plugin.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "socketprefix")
public class MipSocketPrefix {
}
