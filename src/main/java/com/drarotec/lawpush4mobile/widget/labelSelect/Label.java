/*
 * Models the label tree: Label holds a code, a message and the top labels, and each level adds its
 * own cover picture list and a list of the next level's type, down to a fifth level that has no
 * children. Every level extends Node for id, name and tab_type, and every picture type extends
 * Pic. For Parcelable, each reading constructor calls the base constructor first and then reads
 * its own fields in exactly the order writeToParcel writes them, so any change on one side must be
 * mirrored on the other. Child lists are written with writeTypedList and rebuilt with the child
 * type's CREATOR, so parcelling one top label carries its whole subtree.
 */
package com.drarotec.lawpush4mobile.widget.labelSelect;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Label (channel) tree of the home page: data holds the top labels, each with up to four levels of
 * children below it. Every level is Parcelable so a label can be handed to the next screen whole.
 */
public class Label {

    public int code;
    public String msg;
    /**
     * Label itself is not Parcelable; only the DataBean entries can be passed on.
     */
    public List<DataBean> data;

    /**
     * id, name and tab_type shared by every level; the parcel holds them first, in that order.
     */
    abstract static class Node implements Parcelable {
        public String id;
        public String name;
        /**
         * 0 article list, 1 single article page.
         */
        public int tab_type;

        /**
         * Leaves every field at its default; subclasses use it for their public no-argument
         * constructors.
         */
        Node() {
        }

        /**
         * Reads the three base fields in write order; each subclass calls this first and then
         * reads its own fields.
         */
        Node(Parcel in) {
            id = in.readString();
            name = in.readString();
            tab_type = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeInt(tab_type);
        }

        @Override
        public int describeContents() {
            // No file descriptors are carried, so no content flags.
            return 0;
        }
    }

    /**
     * A cover picture: name and url (relative to PicUrl).
     */
    abstract static class Pic implements Parcelable {
        public String name;
        public String url;

        Pic() {
        }

        /**
         * Reads name and then url, matching writeToParcel.
         */
        Pic(Parcel in) {
            name = in.readString();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Top label. Two labels are equal when their ids are, so lists can be searched with contains.
     */
    public static class DataBean extends Node {
        public boolean fixed;
        public List<CoverPicsBean> cover_pics;
        public List<Children> children;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            super(in);
            // fixed travels as a single byte, 1 or 0, and any non-zero byte reads back as true.
            fixed = in.readByte() != 0;
            // A list written as null comes back as null, and an empty list comes back empty.
            cover_pics = in.createTypedArrayList(CoverPicsBean.CREATOR);
            children = in.createTypedArrayList(Children.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeByte((byte) (fixed ? 1 : 0));
            // writeTypedList calls each element's writeToParcel, so the lower levels are flattened
            // here, one after the other.
            dest.writeTypedList(cover_pics);
            dest.writeTypedList(children);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DataBean)) return false;
            String otherId = ((DataBean) o).id;
            return id == null ? otherId == null : id.equals(otherId);
        }

        @Override
        public int hashCode() {
            // Matches equals: the same id gives the same hash and a null id gives 0, so labels can
            // also be used in hash sets and maps.
            return id == null ? 0 : id.hashCode();
        }

        /**
         * Parcelable needs this to rebuild labels, e.g. from getParcelableArrayList or
         * createTypedArrayList.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Adds nothing to Pic, but its own type and CREATOR let a top label's picture list be
         * rebuilt.
         */
        public static class CoverPicsBean extends Pic {
            public CoverPicsBean() {
            }

            protected CoverPicsBean(Parcel in) {
                super(in);
            }

            public static final Creator<CoverPicsBean> CREATOR = new Creator<CoverPicsBean>() {
                @Override
                public CoverPicsBean createFromParcel(Parcel in) {
                    return new CoverPicsBean(in);
                }

                @Override
                public CoverPicsBean[] newArray(int size) {
                    return new CoverPicsBean[size];
                }
            };
        }

        /**
         * Second level.
         */
        public static class Children extends Node {
            /**
             * Lower levels do not override equals, so they compare by identity.
             */
            public List<SubCoverPicsBean> cover_pics;
            public List<SubChildren> children;

            public Children() {
            }

            protected Children(Parcel in) {
                super(in);
                // Pictures and then children, in the same order as writeToParcel.
                cover_pics = in.createTypedArrayList(SubCoverPicsBean.CREATOR);
                children = in.createTypedArrayList(SubChildren.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                super.writeToParcel(dest, flags);
                dest.writeTypedList(cover_pics);
                dest.writeTypedList(children);
            }

            public static final Creator<Children> CREATOR = new Creator<Children>() {
                @Override
                public Children createFromParcel(Parcel in) {
                    return new Children(in);
                }

                @Override
                public Children[] newArray(int size) {
                    return new Children[size];
                }
            };

            /**
             * Picture type of the second level, rebuilt through its own CREATOR.
             */
            public static class SubCoverPicsBean extends Pic {
                public SubCoverPicsBean() {
                }

                protected SubCoverPicsBean(Parcel in) {
                    super(in);
                }

                public static final Creator<SubCoverPicsBean> CREATOR = new Creator<SubCoverPicsBean>() {
                    @Override
                    public SubCoverPicsBean createFromParcel(Parcel in) {
                        return new SubCoverPicsBean(in);
                    }

                    @Override
                    public SubCoverPicsBean[] newArray(int size) {
                        return new SubCoverPicsBean[size];
                    }
                };
            }

            /**
             * Third level; parent is the id of the label above it.
             */
            public static class SubChildren extends Node {
                public String parent;
                /**
                 * Carried through the parcel as an int right after parent.
                 */
                public int level;
                public List<LowSubCoverPicsBean> cover_pics;
                public List<LowChildren> children;

                public SubChildren() {
                }

                protected SubChildren(Parcel in) {
                    super(in);
                    // After the base fields come parent, level and the two lists, the same order
                    // as writeToParcel.
                    parent = in.readString();
                    level = in.readInt();
                    cover_pics = in.createTypedArrayList(LowSubCoverPicsBean.CREATOR);
                    children = in.createTypedArrayList(LowChildren.CREATOR);
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    super.writeToParcel(dest, flags);
                    dest.writeString(parent);
                    dest.writeInt(level);
                    dest.writeTypedList(cover_pics);
                    dest.writeTypedList(children);
                }

                public static final Creator<SubChildren> CREATOR = new Creator<SubChildren>() {
                    @Override
                    public SubChildren createFromParcel(Parcel in) {
                        return new SubChildren(in);
                    }

                    @Override
                    public SubChildren[] newArray(int size) {
                        return new SubChildren[size];
                    }
                };

                /**
                 * Picture type of the third level.
                 */
                public static class LowSubCoverPicsBean extends Pic {
                    public LowSubCoverPicsBean() {
                    }

                    protected LowSubCoverPicsBean(Parcel in) {
                        super(in);
                    }

                    public static final Creator<LowSubCoverPicsBean> CREATOR = new Creator<LowSubCoverPicsBean>() {
                        @Override
                        public LowSubCoverPicsBean createFromParcel(Parcel in) {
                            return new LowSubCoverPicsBean(in);
                        }

                        @Override
                        public LowSubCoverPicsBean[] newArray(int size) {
                            return new LowSubCoverPicsBean[size];
                        }
                    };
                }

                /**
                 * Fourth level.
                 */
                public static class LowChildren extends Node {
                    /**
                     * Fourth-level pictures use PicsBean, and its children use LowSubChildren.
                     */
                    public List<PicsBean> cover_pics;
                    public List<LowSubChildren> children;

                    public LowChildren() {
                    }

                    protected LowChildren(Parcel in) {
                        super(in);
                        // Reads pictures and then children, matching writeToParcel.
                        cover_pics = in.createTypedArrayList(PicsBean.CREATOR);
                        children = in.createTypedArrayList(LowSubChildren.CREATOR);
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        super.writeToParcel(dest, flags);
                        dest.writeTypedList(cover_pics);
                        dest.writeTypedList(children);
                    }

                    public static final Creator<LowChildren> CREATOR = new Creator<LowChildren>() {
                        @Override
                        public LowChildren createFromParcel(Parcel in) {
                            return new LowChildren(in);
                        }

                        @Override
                        public LowChildren[] newArray(int size) {
                            return new LowChildren[size];
                        }
                    };

                    /**
                     * Picture type of the fourth level.
                     */
                    public static class PicsBean extends Pic {
                        public PicsBean() {
                        }

                        protected PicsBean(Parcel in) {
                            super(in);
                        }

                        public static final Creator<PicsBean> CREATOR = new Creator<PicsBean>() {
                            @Override
                            public PicsBean createFromParcel(Parcel in) {
                                return new PicsBean(in);
                            }

                            @Override
                            public PicsBean[] newArray(int size) {
                                return new PicsBean[size];
                            }
                        };
                    }

                    /**
                     * Fifth and last level.
                     */
                    public static class LowSubChildren extends Node {
                        /**
                         * The last level adds no fields and has no child list, so its parcel holds
                         * only the base fields and the tree ends here.
                         */
                        public LowSubChildren() {
                        }

                        protected LowSubChildren(Parcel in) {
                            super(in);
                        }

                        public static final Creator<LowSubChildren> CREATOR = new Creator<LowSubChildren>() {
                            @Override
                            public LowSubChildren createFromParcel(Parcel in) {
                                return new LowSubChildren(in);
                            }

                            @Override
                            public LowSubChildren[] newArray(int size) {
                                return new LowSubChildren[size];
                            }
                        };
                    }
                }
            }
        }
    }
}
