/*
 * Declares no members, so an instance carries no data.
 */
package com.garlaria.naming.jsonBean;

public class orderAllDataInfo {
}
