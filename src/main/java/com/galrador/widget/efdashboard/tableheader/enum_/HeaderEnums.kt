/*
 * The dashboard header's kinds: its size (HeaderType), which side of the value its unit sits
 * (EFHeadUnitType), and the direction of its ratio (RatioStatus).
 */
package com.galrador.widget.efdashboard.tableheader.enum_

enum class HeaderType { BIG, SMALL }

enum class EFHeadUnitType { LEFT, RIGHT }

enum class RatioStatus { UP, DOWN, NONE }
