/*
 * A region the user can choose: its country code and name, and the data centre serving it (code,
 * cloud host and backup host).
 */
package com.galrador.bean

data class RegionBean(
    var countryCode: String? = null,
    var region: String? = null,
    var dataCenterCode: String? = null,
    var dataCenterDomain: String? = null,
    var dataCenterDomainBackup: String? = null
)
