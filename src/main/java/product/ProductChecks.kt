/*
 * Which product family a product type (an Int) is, as the wired-setup screen asks it. The tree
 * holds no product catalogue, so each family has this build's own product type (60 and up); the
 * JT303 and its kit (model 2) are DeviceModelChecker's. Some families are named only by their
 * short names.
 */
package product

import device.DeviceModelChecker

private val FAMILIES = listOf("KitW351", "KitW351Pro", "DeltaPro3", "EcosystemKit", "Delta2Kit", "Delta2Max", "Shp2Lf01",
    "S2", "g0", "R0", "W2", "J1", "E1", "O0", "G0", "a2", "s1", "v1", "l0").withIndex().associate { it.value to 60 + it.index }

private fun Int.family(name: String) = FAMILIES[name] == this

fun Int.isJt303(): Boolean = DeviceModelChecker.isJt303(this)
fun Int.isKitJt303(model: Int): Boolean = isJt303() && model == DeviceModelChecker.KIT_MODEL
fun Int.isKitW351(): Boolean = family("KitW351")
fun Int.isKitW351Pro(): Boolean = family("KitW351Pro")
fun Int.isDeltaPro3(): Boolean = family("DeltaPro3")
fun Int.isEcosystemKit(): Boolean = family("EcosystemKit")
fun Int.isDelta2Kit(): Boolean = family("Delta2Kit")
fun Int.isDelta2Max(): Boolean = family("Delta2Max")
fun Int.isShp2Lf01(): Boolean = family("Shp2Lf01")
fun Int.S2(): Boolean = family("S2")
fun Int.g0(): Boolean = family("g0")
fun Int.R0(): Boolean = family("R0")
fun Int.W2(): Boolean = family("W2")
fun Int.J1(): Boolean = family("J1")
fun Int.E1(): Boolean = family("E1")
fun Int.O0(): Boolean = family("O0")
fun Int.G0(): Boolean = family("G0")
fun Int.a2(): Boolean = family("a2")
fun Int.s1(): Boolean = family("s1")
fun Int.v1(): Boolean = family("v1")
fun Int.l0(): Boolean = family("l0")
