/*
 * One row of a generator setting's single-choice list (GE305SettingSingleSelectAdapter): its text
 * and whether it is the chosen one.
 */
package com.galrador.ge305module.bean

class SettingSingleSelectBean(var text: String? = null, var isSelected: Boolean = false)
