/*
 * Rebuilds SongInfo objects from a Parcel through SongInfo's Parcel constructor and allocates
 * SongInfo arrays of the requested size.
 */
package com.tencent.qqmusiccommon.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class SongInfoCreator implements Parcelable.Creator {
    public SongInfo createFromParcel(Parcel in) {
        return new SongInfo(in);
    }

    public SongInfo[] newArray(int size) {
        return new SongInfo[size];
    }
}
