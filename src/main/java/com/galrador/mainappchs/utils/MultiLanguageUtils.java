/*
 * Declares an empty holder class with no members or behaviour.
 */
package com.galrador.mainappchs.utils;

public class MultiLanguageUtils {
}
