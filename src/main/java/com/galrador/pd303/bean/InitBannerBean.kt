/*
 * One page of the first-run banner: its picture, title and description.
 */
package com.galrador.pd303.bean

class InitBannerBean(val imageRes: Int, val title: String, val desc: String)
