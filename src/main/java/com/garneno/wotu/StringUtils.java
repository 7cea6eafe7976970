/*
 * Exposes every Apache Commons Lang StringUtils static helper under this project's own package.
 */
package com.garneno.wotu;

public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
