/*
 * Carries a title and a list of text lines between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must read and write the fields in the same order.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SearchLawItemBean implements Parcelable {
    public String title;
    public ArrayList<String> text;

    public SearchLawItemBean(String title, ArrayList<String> text) {
        this.title = title;
        this.text = text;
    }


    /**
     * Reads in the order writeToParcel writes: the title string first, then the string list.
     * Reordering one side without the other would put data into the wrong fields.
     */
    protected SearchLawItemBean(Parcel in) {
        title = in.readString();
        text = in.createStringArrayList();
    }

    /**
     * The Android framework uses this creator to rebuild instances and arrays from a parcel. It
     * must stay public static final and be named CREATOR.
     */
    public static final Creator<SearchLawItemBean> CREATOR = new Creator<SearchLawItemBean>() {
        @Override
        public SearchLawItemBean createFromParcel(Parcel in) {
            return new SearchLawItemBean(in);
        }

        @Override
        public SearchLawItemBean[] newArray(int size) {
            return new SearchLawItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeStringList(text);
    }

}
