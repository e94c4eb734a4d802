/*
 * How a temperature condition compares: gt (above the value) or lt (below it); opt holds the ordinal.
 */
package com.galrador.automation.utils

enum class OptEnum {
    gt, lt
}
