// Stand-in for the Facebook Audience Network SDK class of this name: no network, no real ads.
package com.facebook.ads;

/**
 * The SDK's Ad declares methods such as destroy; this declares none.
 */
public interface Ad {
}
