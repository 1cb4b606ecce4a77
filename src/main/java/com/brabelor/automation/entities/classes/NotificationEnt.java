package com.brabelor.automation.entities.classes;

/**
 * Values of the now-playing notification, held in BaseEntity. The parent class is a flattened
 * ComponentName, "package/fully.qualified.ClassName".
 */
public class NotificationEnt {
    public int iNotificationSmallIcon;
    public int iNotificationLargeIcon;
    public String iNotificationTitle;
    public String iNotificationTicker;
    public String iNotificationParentClass;
}
