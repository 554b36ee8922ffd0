/*
 * Holds one law clause entry (title, name, issuing agency, dates, clause item and text) and moves
 * it through Parcel. The eight strings are written and read in the same order, starting with
 * title. The isOpen flag stays outside the parcel, so a rebuilt instance always starts with isOpen
 * false.
 */
package com.drarotec.lawpush4mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatLaw implements Parcelable {
    /**
     * law_name_id : 1
     * law_name : asd
     * issuing_agency : asdasd
     * release_date : 2016-06-18
     * implement_date : asdasd
     * clause_item : asdasd
     * text : asd
     */

    public String title;
    public String law_name_id;
    public String law_name;
    public String issuing_agency;
    public String release_date;
    public String implement_date;
    public String clause_item;
    public String text;
    /**
     * Kept in memory only: neither writeToParcel nor the Parcel constructor touches it.
     */
    public boolean isOpen;

    public ChatLaw() {
    }

    /**
     * Public, so it can be called outside CREATOR as well. Its read order must match writeToParcel
     * field for field.
     */
    public ChatLaw(Parcel in) {
        title = in.readString();
        law_name_id = in.readString();
        law_name = in.readString();
        issuing_agency = in.readString();
        release_date = in.readString();
        implement_date = in.readString();
        clause_item = in.readString();
        text = in.readString();
    }

    @Override
    public String toString() {
        // Both title and isOpen are left out of this string.
        return "ChatLaw{" +
                "law_name_id='" + law_name_id + '\'' +
                ", law_name='" + law_name + '\'' +
                ", issuing_agency='" + issuing_agency + '\'' +
                ", release_date='" + release_date + '\'' +
                ", implement_date='" + implement_date + '\'' +
                ", clause_item='" + clause_item + '\'' +
                ", text='" + text + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(law_name_id);
        dest.writeString(law_name);
        dest.writeString(issuing_agency);
        dest.writeString(release_date);
        dest.writeString(implement_date);
        dest.writeString(clause_item);
        dest.writeString(text);
    }

    public static final Creator<ChatLaw> CREATOR = new Creator<ChatLaw>() {
        @Override
        public ChatLaw createFromParcel(Parcel source) {
            return new ChatLaw(source);
        }

        @Override
        public ChatLaw[] newArray(int size) {
            return new ChatLaw[size];
        }
    };

}
