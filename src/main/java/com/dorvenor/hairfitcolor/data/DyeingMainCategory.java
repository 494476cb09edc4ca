/*
 * Main dye-menu category, parsed by Gson for its three annotated fields and passed between
 * components as a Parcelable. Its small categories and out-link dye are filled in afterwards
 * through setters and are not parcelled. A copy rebuilt from a Parcel therefore has an empty list
 * and a null out-link dye.
 */
package com.dorvenor.hairfitcolor.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DyeingMainCategory implements Parcelable {
    public static final Creator<DyeingMainCategory> CREATOR = new Creator<DyeingMainCategory>() {
        @Override
        public DyeingMainCategory createFromParcel(Parcel in) {
            return new DyeingMainCategory(in);
        }

        @Override
        public DyeingMainCategory[] newArray(int size) {
            return new DyeingMainCategory[size];
        }
    };
    @SerializedName("idx")
    String idx;
    @SerializedName("hex_color")
    String hex_color;
    @SerializedName("code_dye_menu")
    String code_dye_menu;

    /**
     * Not annotated, so Gson leaves this empty list in place unless the JSON carries a key named
     * smallCategories.
     */
    List<DyeingSmallCategory> smallCategories = new ArrayList<>();
    DyeingSmallCategory outLinkDye = null;

    // Gson builds server responses through this, so smallCategories starts as an empty list there
    // too.
    public DyeingMainCategory() {
    }

    /**
     * Reads in the same order that writeToParcel writes, idx, hex_color and then code_dye_menu;
     * the two methods must stay in step.
     */
    protected DyeingMainCategory(Parcel in) {
        idx = in.readString();
        hex_color = in.readString();
        code_dye_menu = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCode_dye_menu() {
        return code_dye_menu;
    }

    public String getHex_color() {
        return hex_color;
    }

    public String getIdx() {
        return idx;
    }

    public DyeingSmallCategory getOutLinkDye() {
        return outLinkDye;
    }

    public List<DyeingSmallCategory> getSmallCategories() {
        return smallCategories;
    }

    public void setOutLinkDye(DyeingSmallCategory outLinkDye) {
        this.outLinkDye = outLinkDye;
    }

    public void setSmallCategories(List<DyeingSmallCategory> smallCategories) {
        this.smallCategories = smallCategories;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idx);
        dest.writeString(hex_color);
        dest.writeString(code_dye_menu);
    }
}
