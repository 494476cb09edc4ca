/*
 * Dye entry inside a menu category, mapped by Gson from its annotated keys and carried between
 * components as a Parcelable. All ten string fields and the colour list go through the Parcel. The
 * two click flags are UI state that is never written, so a rebuilt copy always has both false. The
 * Parcel constructor and writeToParcel must list the fields in the same order.
 */
package com.dorvenor.hairfitcolor.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DyeingSmallCategory implements Parcelable {
    public static final Creator<DyeingSmallCategory> CREATOR = new Creator<DyeingSmallCategory>() {
        @Override
        public DyeingSmallCategory createFromParcel(Parcel in) {
            return new DyeingSmallCategory(in);
        }

        @Override
        public DyeingSmallCategory[] newArray(int size) {
            return new DyeingSmallCategory[size];
        }
    };
    @SerializedName("idx")
    String idx;
    @SerializedName("name")
    String name;
    @SerializedName("hex_color")
    String hex_color;
    @SerializedName("img")
    String img;
    @SerializedName("reg_time")
    String reg_time;
    @SerializedName("mod_time")
    String mod_time;
    @SerializedName("code_dye_menu")
    String code_dye_menu;

    @SerializedName("dye_type")
    String dye_type;

    @SerializedName("dye_name")
    String dye_name;
    @SerializedName("user_only")
    String user_only;
    /**
     * May be null when the key is absent; writeStringList and createStringArrayList carry a null
     * list through as null.
     */
    @SerializedName("hex_color_list")
    List<String> hex_color_list;
    /**
     * Click state kept by callers through the setters; both flags start false on every
     * construction path shown.
     */
    boolean clickInAllList = false;
    boolean onClick = false;

    /**
     * Each read pairs with the write at the same position in writeToParcel; reordering either side
     * shifts every later field.
     */
    protected DyeingSmallCategory(Parcel in) {
        idx = in.readString();
        name = in.readString();
        hex_color = in.readString();
        img = in.readString();
        reg_time = in.readString();
        mod_time = in.readString();
        code_dye_menu = in.readString();
        dye_type = in.readString();
        dye_name = in.readString();
        user_only = in.readString();
        hex_color_list = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCode_dye_menu() {
        return code_dye_menu;
    }

    public String getDye_name() {
        return dye_name;
    }

    public String getDye_type() {
        return dye_type;
    }

    public String getHex_color() {
        return hex_color;
    }

    public List<String> getHex_color_list() {
        return hex_color_list;
    }

    public String getIdx() {
        return idx;
    }

    public String getImg() {
        return img;
    }

    public String getMod_time() {
        return mod_time;
    }

    public String getName() {
        return name;
    }

    public String getReg_time() {
        return reg_time;
    }

    public String getUser_only() {
        return user_only;
    }

    public boolean isClickInAllList() {
        return clickInAllList;
    }

    public boolean isOnClick() {
        return onClick;
    }

    public void setClickInAllList(boolean clickInAllList) {
        this.clickInAllList = clickInAllList;
    }

    public void setOnClick(boolean onClick) {
        this.onClick = onClick;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idx);
        dest.writeString(name);
        dest.writeString(hex_color);
        dest.writeString(img);
        dest.writeString(reg_time);
        dest.writeString(mod_time);
        dest.writeString(code_dye_menu);
        dest.writeString(dye_type);
        dest.writeString(dye_name);
        dest.writeString(user_only);
        // Written last, matching the final createStringArrayList read in the Parcel constructor.
        dest.writeStringList(hex_color_list);
    }
}
