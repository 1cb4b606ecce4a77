/*
 * Plain holder for a notification id and its text, with getters and setters; unlike the other
 * entities here it is neither Parcelable nor Serializable.
 */
package com.brabelor.automation.entities.network;

public class NotificationCls {
    public int iNotificationID;
    public String strNotificationText;

    public String getStrNotificationText() {
        return strNotificationText;
    }

    public int getiNotificationID() {
        return iNotificationID;
    }

    public void setStrNotificationText(String strNotificationText) {
        this.strNotificationText = strNotificationText;
    }

    public void setiNotificationID(int iNotificationID) {
        this.iNotificationID = iNotificationID;
    }
}
