package com.galrador.mm100.bean;

public class TimeZoneRequest {
}
