/*
 * Marks a service whose calls report what they did to the app's diagnostics log (LogService and the
 * cloud service facades).
 */
package com.galrador.common.service

interface LogReporter
