package com.tl.supers.status.bar.notifications.ads.Objects;

/**
 * An entry of the list App.setApplist stores; nothing reads its members.
 */
public class ItemObject {
}
