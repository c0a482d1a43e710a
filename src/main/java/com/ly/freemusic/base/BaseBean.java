/*
 * Empty base type that IndexBaseBean and GenresBean extend.
 */
package com.ly.freemusic.base;

public class BaseBean {
}
