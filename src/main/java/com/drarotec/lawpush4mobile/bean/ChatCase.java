/*
 * Carries a case record between Android components through Parcel: five strings, a court and a
 * cause as nested parcelables, and two typed lists of paragraphs and laws. writeToParcel and the
 * protected Parcel constructor form a pair, one writing the fields and the other reading them back
 * in exactly the same order. Each nested bean repeats that pattern for its own strings and exposes
 * a CREATOR, so the outer class can rebuild it from the same parcel.
 */
package com.drarotec.lawpush4mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ChatCase implements Parcelable {

    public String id;
    public String name;
    public String decide_time;
    public String procedure;
    public String case_number;
    public CourtBean court;
    public CauseBean cause;
    public ArrayList<ParasBean> paras;
    public ArrayList<LawsBean> laws;

    public ChatCase() {
    }

    /**
     * Parcel data carries no field tags, so this read sequence must mirror writeToParcel exactly.
     * Swapping any two reads shifts every later value into the wrong field.
     */
    protected ChatCase(Parcel in) {
        id = in.readString();
        name = in.readString();
        decide_time = in.readString();
        procedure = in.readString();
        case_number = in.readString();
        // readParcelable needs a class loader that can load the concrete nested type. A null
        // written by writeParcelable comes back as null.
        court = in.readParcelable(CourtBean.class.getClassLoader());
        cause = in.readParcelable(CauseBean.class.getClassLoader());
        // createTypedArrayList builds each element through its CREATOR. It returns null when
        // writeTypedList was given a null list, so paras and laws can still be null after
        // unparceling.
        paras = in.createTypedArrayList(ParasBean.CREATOR);
        laws = in.createTypedArrayList(LawsBean.CREATOR);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(decide_time);
        dest.writeString(procedure);
        dest.writeString(case_number);
        // writeParcelable records the class name ahead of the object's own fields, which is why
        // the reading side supplies a class loader.
        dest.writeParcelable(court, flags);
        dest.writeParcelable(cause, flags);
        // writeTypedList writes a count and then each element's fields, with no class names, so
        // the reader must already know the element type.
        dest.writeTypedList(paras);
        dest.writeTypedList(laws);
    }

    /**
     * Android looks up this static field by name to rebuild instances, and newArray lets Parcel
     * allocate typed arrays.
     */
    public static final Creator<ChatCase> CREATOR = new Creator<ChatCase>() {
        @Override
        public ChatCase createFromParcel(Parcel in) {
            return new ChatCase(in);
        }

        @Override
        public ChatCase[] newArray(int size) {
            return new ChatCase[size];
        }
    };

    @Override
    public String toString() {
        // The nested beans do not override toString, so court, cause and each list element print
        // in Object's default class-and-hash form.
        return "ChatCase{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", decide_time='" + decide_time + '\'' +
                ", procedure='" + procedure + '\'' +
                ", case_number='" + case_number + '\'' +
                ", court=" + court +
                ", cause=" + cause +
                ", paras=" + paras +
                ", laws=" + laws +
                '}';
    }

    /**
     * Court reference whose two strings go into the parcel in id, name order on both the write and
     * read sides.
     */
    public static class CourtBean implements Parcelable {

        public String id;
        public String name;

        public CourtBean() {
        }

        protected CourtBean(Parcel in) {
            id = in.readString();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CourtBean> CREATOR = new Creator<CourtBean>() {
            @Override
            public CourtBean createFromParcel(Parcel in) {
                return new CourtBean(in);
            }

            @Override
            public CourtBean[] newArray(int size) {
                return new CourtBean[size];
            }
        };
    }

    /**
     * Same two-string layout as CourtBean but a separate type, so readParcelable resolves it
     * through its own CREATOR.
     */
    public static class CauseBean  implements Parcelable {

        public String id;
        public String name;

        public CauseBean() {
        }

        protected CauseBean(Parcel in) {
            id = in.readString();
            name = in.readString();
        }

        public static final Creator<CauseBean> CREATOR = new Creator<CauseBean>() {
            @Override
            public CauseBean createFromParcel(Parcel in) {
                return new CauseBean(in);
            }

            @Override
            public CauseBean[] newArray(int size) {
                return new CauseBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
        }
    }

    /**
     * Element type of paras; its three strings must stay in id, name, content order in both the
     * constructor and writeToParcel.
     */
    public static class ParasBean implements Parcelable {

        public String id;
        public String name;
        public String content;

        public ParasBean() {
        }

        protected ParasBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            content = in.readString();
        }

        public static final Creator<ParasBean> CREATOR = new Creator<ParasBean>() {
            @Override
            public ParasBean createFromParcel(Parcel in) {
                return new ParasBean(in);
            }

            @Override
            public ParasBean[] newArray(int size) {
                return new ParasBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(content);
        }
    }

    /**
     * Element type of laws; its four strings share the id, name, item, content order on both the
     * write and read sides.
     */
    public static class LawsBean implements Parcelable {

        public String id;
        public String name;
        public String item;
        public String content;

        public LawsBean() {
        }

        protected LawsBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            item = in.readString();
            content = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(item);
            dest.writeString(content);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<LawsBean> CREATOR = new Creator<LawsBean>() {
            @Override
            public LawsBean createFromParcel(Parcel in) {
                return new LawsBean(in);
            }

            @Override
            public LawsBean[] newArray(int size) {
                return new LawsBean[size];
            }
        };
    }
}
