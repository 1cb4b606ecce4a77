/*
 * Holds one caller-tune entry, with an id, a name, an SMS number and code and an int flag, and
 * passes it through a Parcel. The fields go out and come back in the order iId, strNPName,
 * strSmsNo, strSmsCode, iIsCalling, so both parcel methods must change together.
 */
package com.brabelor.automation.entities.network;

import android.os.Parcel;
import android.os.Parcelable;

public class CallerTuneCls implements Parcelable {
    /**
     * iIsCalling is stored and parcelled as an int, not as a boolean.
     */
    public int iId, iIsCalling;
    public String strNPName, strSmsNo, strSmsCode;

    public CallerTuneCls() {

    }

    private void readFromParcel(Parcel p) {
        iId = p.readInt();
        strNPName = p.readString();
        strSmsNo = p.readString();
        strSmsCode = p.readString();
        iIsCalling = p.readInt();
    }

    public String getStrNPName() {
        return strNPName;
    }

    public String getStrSmsCode() {
        return strSmsCode;
    }

    public String getStrSmsNo() {
        return strSmsNo;
    }

    public int getiId() {
        return iId;
    }

    public int getiIsCalling() {
        return iIsCalling;
    }

    public void setStrNPName(String strNPName) {
        this.strNPName = strNPName;
    }

    public void setStrSmsCode(String strSmsCode) {
        this.strSmsCode = strSmsCode;
    }

    public void setStrSmsNo(String strSmsNo) {
        this.strSmsNo = strSmsNo;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public void setiIsCalling(int iIsCalling) {
        this.iIsCalling = iIsCalling;
    }

    /**
     * CREATOR calls the Parcel constructor; AudioCls reads its caller-tune list with this class's
     * class loader so these entries can be rebuilt.
     */
    public static final Creator CREATOR = new Creator() {
        public CallerTuneCls createFromParcel(Parcel p) {
            return new CallerTuneCls(p);
        }

        @Override
        public CallerTuneCls[] newArray(int i) {
            return new CallerTuneCls[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(iId);
        p.writeString(strNPName);
        p.writeString(strSmsNo);
        p.writeString(strSmsCode);
        p.writeInt(iIsCalling);
    }

    public CallerTuneCls(Parcel p) {
        readFromParcel(p);
    }
}
