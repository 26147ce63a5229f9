/*
 * Stand-in for InMobi's ad request status, which is not served here: the type that a failed
 * load hands the listener. The stand-in never loads, so none is made.
 */
package com.inmobi.ads;

/**
 * Empty here; InMobi's class carries a status code and message.
 */
public class InMobiAdRequestStatus {
}
