/*
 * Holds one audio track's metadata, stream links and caller-tune entries, and carries them between
 * Android components as a Parcel. writeToParcel and readFromParcel walk the fields in the same
 * fixed order: three ints, eleven strings, then the caller-tune list. A field added to one method
 * must be added at the same position in the other. The link setters store their argument with
 * every space turned into %20, while the other setters store values as given. strTabName is not in
 * the parcel layout, so an instance rebuilt through CREATOR has it null.
 */
package com.brabelor.automation.entities.network;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class AudioCls implements Parcelable, Serializable {
    /**
     * iId starts at -1 for an instance made with the no-argument constructor; the parcel
     * constructor replaces all three ints.
     */
    public int iId = -1, iPosThisWeek = 0, iPosLastWeek = 0;
    public String strTitle, strAlbum, strArtist, strComposer, strDura, strTabName;
    public String strSLink, strSLinkHigh, strSLinkMid, strSLinkLow, strCategory, strTlink;
    public ArrayList<CallerTuneCls> alCallerTuneCls;
    public AudioCls(Parcel p) {
        readFromParcel(p);
    }

    private void readFromParcel(Parcel p) {
        iId = p.readInt();
        iPosThisWeek = p.readInt();
        iPosLastWeek = p.readInt();

        strTitle = p.readString();
        strAlbum = p.readString();
        strArtist = p.readString();
        strComposer = p.readString();
        strSLink = p.readString();
        strTlink = p.readString();
        strDura = p.readString();
        strSLinkHigh = p.readString();
        strSLinkMid = p.readString();
        strSLinkLow = p.readString();
        strCategory = p.readString();

        // The CallerTuneCls class loader lets the parcel recreate the list's Parcelable elements
        // as CallerTuneCls objects.
        alCallerTuneCls = p.readArrayList(CallerTuneCls.class.getClassLoader());
    }

    public ArrayList<CallerTuneCls> getAlCallerTuneCls() {
        return alCallerTuneCls;
    }

    public String getStrAlbum() {
        return strAlbum;
    }

    public String getStrArtist() {
        return strArtist;
    }

    public String getStrCategory() {
        return strCategory;
    }

    public String getStrComposer() {
        return strComposer;
    }

    public String getStrDura() {
        return strDura;
    }

    public String getStrSLink() {
        return strSLink;
    }

    public String getStrSLinkHigh() {
        return strSLinkHigh;
    }

    public String getStrSLinkLow() {
        return strSLinkLow;
    }

    public String getStrSLinkMid() {
        return strSLinkMid;
    }

    public String getStrTabName() {
        return strTabName;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public String getStrTlink() {
        return strTlink;
    }

    public int getiId() {
        return iId;
    }

    public int getiPosLastWeek() {
        return iPosLastWeek;
    }

    public int getiPosThisWeek() {
        return iPosThisWeek;
    }

    public void setAlCallerTuneCls(ArrayList<CallerTuneCls> alCallerTuneCls) {
        this.alCallerTuneCls = alCallerTuneCls;
    }

    public void setStrAlbum(String strAlbum) {
        this.strAlbum = strAlbum;
    }

    public void setStrArtist(String strArtist) {
        this.strArtist = strArtist;
    }

    public void setStrCategory(String strCategory) {
        this.strCategory = strCategory;
    }

    public void setStrComposer(String strComposer) {
        this.strComposer = strComposer;
    }

    public void setStrDura(String strDura) {
        this.strDura = strDura;
    }

    /**
     * Only spaces are replaced, so "my song.mp3" becomes "my%20song.mp3"; a null argument throws
     * NullPointerException because replace is called without a check.
     */
    public void setStrSLink(String strSLink) {
        this.strSLink = strSLink.replace(" ", "%20");
    }

    /**
     * Same encoding as setStrSLink, and likewise with no null check.
     */
    public void setStrSLinkHigh(String strSLinkHigh) {
        this.strSLinkHigh = strSLinkHigh.replace(" ", "%20");
    }

    public void setStrSLinkLow(String strSLinkLow) {
        // Null is kept as null here; any other value gets each space replaced by %20, as in
        // setStrSLinkMid and setStrTlink.
        this.strSLinkLow = strSLinkLow != null ? strSLinkLow.replace(" ", "%20") : strSLinkLow;
    }

    public void setStrSLinkMid(String strSLinkMid) {
        this.strSLinkMid = strSLinkMid != null ? strSLinkMid.replace(" ", "%20") : strSLinkMid;
    }

    public void setStrTabName(String strTabName) {
        this.strTabName = strTabName;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public void setStrTlink(String strTlink) {
        this.strTlink = strTlink != null ? strTlink.replace(" ", "%20") : strTlink;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public void setiPosLastWeek(int iPosLastWeek) {
        this.iPosLastWeek = iPosLastWeek;
    }

    public void setiPosThisWeek(int iPosThisWeek) {
        this.iPosThisWeek = iPosThisWeek;
    }

    /**
     * The platform uses this to rebuild an AudioCls through the parcel constructor and to allocate
     * typed arrays.
     */
    public static final Creator CREATOR = new Creator() {
        public AudioCls createFromParcel(Parcel p) {
            return new AudioCls(p);
        }

        @Override
        public AudioCls[] newArray(int i) {
            return new AudioCls[i];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(iId);
        p.writeInt(iPosThisWeek);
        p.writeInt(iPosLastWeek);

        p.writeString(strTitle);
        p.writeString(strAlbum);
        p.writeString(strArtist);
        p.writeString(strComposer);
        // strTlink follows strSLink here, ahead of strDura, not in declaration order;
        // readFromParcel reads it back at this same position.
        p.writeString(strSLink);
        p.writeString(strTlink);
        p.writeString(strDura);
        p.writeString(strSLinkHigh);
        p.writeString(strSLinkMid);
        p.writeString(strSLinkLow);
        p.writeString(strCategory);

        p.writeList(alCallerTuneCls);
    }

    public AudioCls() {
        super();
    }
}
