/*
 * Holds only the encrypted Base64 text. A replacement value must be encrypted with the same cipher
 * and key before decryptMsg can read it.
 */
package com.tl.supers.status.bar.notifications;

/**
 * The promo server's address, kept hidden: AES/ECB/PKCS5 with the key ItemClickSupport.password,
 * Base64. TapToStartActivity and ExitActivity read it through their decryptMsg.
 */
public class PrefManager {
    public static String host_url = "1cjTIF6QZuco0TxsZAFgEh6qYPAMwUeFCsaBmj6EqeA=";
}
