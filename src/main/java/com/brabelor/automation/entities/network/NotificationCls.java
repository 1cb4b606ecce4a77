package com.brabelor.automation.entities.network;

/**
 * Plain holder, neither Parcelable nor Serializable, so it cannot be put in an Intent or Bundle as
 * it stands.
 */
public class NotificationCls {
    public int iNotificationiID;
    public String strNotificationText;

    public String getStrNotificationText() {
        return strNotificationText;
    }

    public int getiNotificationiID() {
        return iNotificationiID;
    }

    public void setStrNotificationText(String strNotificationText) {
        this.strNotificationText = strNotificationText;
    }

    public void setiNotificationiID(int iNotificationiID) {
        this.iNotificationiID = iNotificationiID;
    }
}
