/*
 * Gson model for one dye and its colour data. The no-argument colour getters take the first entry
 * of a comma-separated hex_color string and split it into 8-bit red, green and blue channels. The
 * overloads do the same for a hex string passed in. alpha has no JSON key, is set only locally and
 * starts at 0.
 */
package com.dorvenor.hairfitcolor.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Dye {

    /**
     * Values to compare against the type field.
     */
    public static final String TYPE_NORMAL = "0";
    public static final String TYPE_OMBRE = "1";

    @SerializedName(value = "idx")
    private int idx = 0;
    @SerializedName(value = "name")
    private String dyeName = null;
    @SerializedName(value = "hex_color")
    private String hexColor = null;
    @SerializedName(value = "img")
    private String image = null;
    @SerializedName(value = "reg_time")
    private String registerTime = null;
    @SerializedName(value = "mod_time")
    private String modificationTime = null;
    @SerializedName(value= "type")
    private String type = null;

    @SerializedName(value = "hex_color_list")
    private List<String> hex_color_list = null;
    private float alpha = 0f;

    public float getAlpha() {
        return alpha;
    }

    /**
     * Parses the string as base-16 RGB and keeps the low byte, so "FF8040" gives 64.
     */
    public int getColorBlue(String hexString) {
        return Integer.parseInt(hexString.trim(), 16) & 0xFF;
    }

    public int getColorBlue() {
        // Only the text before the first comma is used, so "FF8040,102030" gives 64; a null
        // hexColor or non-hex text throws.
        return Integer.parseInt(getHexColor().split(",")[0].trim(), 16) & 0xFF;
    }

    public int getColorGreen(String hexString) {
        // Shifts out the blue byte before masking, so "FF8040" gives 128.
        return (Integer.parseInt(hexString.trim(), 16) >> 8) & 0xFF;
    }

    public int getColorGreen() {
        return (Integer.parseInt(getHexColor().split(",")[0].trim(), 16) >> 8) & 0xFF;
    }

    public int getColorRed(String hexString) {
        // Shifts right 16 bits to reach the top colour byte, so "FF8040" gives 255.
        return (Integer.parseInt(hexString.trim(), 16) >> 16) & 0xFF;
    }

    public int getColorRed() {
        return (Integer.parseInt(getHexColor().split(",")[0].trim(), 16) >> 16) & 0xFF;
    }

    public String getDyeName() {
        return dyeName;
    }

    public String getHexColor() {
        return hexColor;
    }

    public List<String> getHex_color_list() {
        return hex_color_list;
    }

    public int getIdx() {
        return idx;
    }

    public String getImage() {
        return image;
    }

    public String getModificationTime() {
        return modificationTime;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getType() {
        return type;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setDyeName(String dyeName) {
        this.dyeName = dyeName;
    }

    public void setHexColor(String hexColor) {
        this.hexColor = hexColor;
    }

    public void setHex_color_list(List<String> hex_color_list) {
        this.hex_color_list = hex_color_list;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setModificationTime(String modificationTime) {
        this.modificationTime = modificationTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
