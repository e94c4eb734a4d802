/*
 * The details of the FD100 being shown, which Fd100DataHelper holds and resets; the module's code
 * reads none of them yet.
 */
package com.galrador.solarenergy.fd100.bean

class Fd100DetailBean
