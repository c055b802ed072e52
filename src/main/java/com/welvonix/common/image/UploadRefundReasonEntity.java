/*
 * Serializable holder for one record: a user id and type, a photo type, and eight photo slots,
 * each with a Url and a LocalUrl string. Slots are reached either by named getters and setters or
 * by zero-based position through getPhotoUrl, setPhotoUrl, getPhotoLocalUrl, setPhotoLocalUrl and
 * resetUrl, where position 0 is photo1 and 7 is photo8. Out-of-range positions read slot one,
 * while the setters and resetUrl leave every field unchanged.
 */
package com.welvonix.common.image;

import java.io.Serializable;

public class UploadRefundReasonEntity implements Serializable {

    /**
     * The fixed id keeps earlier serialized instances readable after recompiling; renaming or
     * retyping a field still changes what old data restores into.
     */
    private static final long serialVersionUID = -4207205385680265244L;

    private long userId;

    private int userType;

    private int photoType;

    /**
     * Slot one, position 0 in the indexed methods; like every slot, its Url and LocalUrl are set
     * independently but cleared together by resetUrl.
     */
    private String photo1Url;

    private String photo1LocalUrl;

    private String photo2Url;

    private String photo2LocalUrl;

    private String photo3Url;

    private String photo3LocalUrl;

    private String photo4Url;

    private String photo4LocalUrl;

    /**
     * Slots five to eight, positions 4 to 7, are declared apart from their LocalUrl partners
     * further down.
     */
    private String photo5Url;

    private String photo6Url;

    private String photo7Url;

    private String photo8Url;




    /**
     * LocalUrl partners of slots five to eight, positions 4 to 7.
     */
    private String photo5LocalUrl;

    private String photo6LocalUrl;

    private String photo7LocalUrl;

    private String photo8LocalUrl;

    /**
     * Same field as getPhotoUrl(4) and setPhotoUrl(4, ...).
     */
    public String getPhoto5Url() {
        return photo5Url;
    }

    public void setPhoto5Url(String photo5Url) {
        this.photo5Url = photo5Url;
    }

    public String getPhoto6Url() {
        return photo6Url;
    }

    public void setPhoto6Url(String photo6Url) {
        this.photo6Url = photo6Url;
    }

    public String getPhoto7Url() {
        return photo7Url;
    }

    public void setPhoto7Url(String photo7Url) {
        this.photo7Url = photo7Url;
    }

    public String getPhoto8Url() {
        return photo8Url;
    }

    public void setPhoto8Url(String photo8Url) {
        this.photo8Url = photo8Url;
    }

    /**
     * Same field as getPhotoLocalUrl(4) and setPhotoLocalUrl(4, ...).
     */
    public String getPhoto5LocalUrl() {
        return photo5LocalUrl;
    }

    public void setPhoto5LocalUrl(String photo5LocalUrl) {
        this.photo5LocalUrl = photo5LocalUrl;
    }

    public String getPhoto6LocalUrl() {
        return photo6LocalUrl;
    }

    public void setPhoto6LocalUrl(String photo6LocalUrl) {
        this.photo6LocalUrl = photo6LocalUrl;
    }

    public String getPhoto7LocalUrl() {
        return photo7LocalUrl;
    }

    public void setPhoto7LocalUrl(String photo7LocalUrl) {
        this.photo7LocalUrl = photo7LocalUrl;
    }

    public String getPhoto8LocalUrl() {
        return photo8LocalUrl;
    }

    public void setPhoto8LocalUrl(String photo8LocalUrl) {
        this.photo8LocalUrl = photo8LocalUrl;
    }

    /**
     * These constants count from 1 while the indexed methods count from 0: getPhotoUrl(POSITION_1)
     * returns photo2Url, and POSITION_4 reaches photo5Url.
     */
    public final static int POSITION_1 = 1;

    public final static int POSITION_2 = 2;

    public final static int POSITION_3 = 3;

    public final static int POSITION_4 = 4;


    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    /**
     * Same field as getPhotoUrl(0), which also answers every out-of-range position.
     */
    public String getPhoto1Url() {
        return photo1Url;
    }

    public void setPhoto1Url(String photo1Url) {
        this.photo1Url = photo1Url;
    }

    public String getPhoto2Url() {
        return photo2Url;
    }

    public void setPhoto2Url(String photo2Url) {
        this.photo2Url = photo2Url;
    }

    public String getPhoto3Url() {
        return photo3Url;
    }

    public void setPhoto3Url(String photo3Url) {
        this.photo3Url = photo3Url;
    }

    public String getPhoto4Url() {
        return photo4Url;
    }

    public void setPhoto4Url(String photo4Url) {
        this.photo4Url = photo4Url;
    }

    /**
     * Same field as getPhotoLocalUrl(0), the fallback for any position outside 0 to 7.
     */
    public String getPhoto1LocalUrl() {
        return photo1LocalUrl;
    }

    public void setPhoto1LocalUrl(String photo1LocalUrl) {
        this.photo1LocalUrl = photo1LocalUrl;
    }

    public String getPhoto2LocalUrl() {
        return photo2LocalUrl;
    }

    public void setPhoto2LocalUrl(String photo2LocalUrl) {
        this.photo2LocalUrl = photo2LocalUrl;
    }

    public String getPhoto3LocalUrl() {
        return photo3LocalUrl;
    }

    public void setPhoto3LocalUrl(String photo3LocalUrl) {
        this.photo3LocalUrl = photo3LocalUrl;
    }

    public String getPhoto4LocalUrl() {
        return photo4LocalUrl;
    }

    public void setPhoto4LocalUrl(String photo4LocalUrl) {
        this.photo4LocalUrl = photo4LocalUrl;
    }

    /**
     * Maps positions 0 to 7. Any other value returns photo1LocalUrl.
     */
    public String getPhotoLocalUrl(int position) {
        switch (position) {
            case 0:
                return photo1LocalUrl;
            case 1:
                return photo2LocalUrl;
            case 2:
                return photo3LocalUrl;
            case 3:
                return photo4LocalUrl;
            case 4:
                return photo5LocalUrl;
            case 5:
                return photo6LocalUrl;
            case 6:
                return photo7LocalUrl;
            case 7:
                return photo8LocalUrl;
            default:
                return photo1LocalUrl;
        }
    }

    /**
     * Writes the LocalUrl of slot position+1 for positions 0 to 7; any other position is a no-op,
     * so setPhotoLocalUrl(8, u) changes nothing while getPhotoLocalUrl(8) still returns
     * photo1LocalUrl.
     */
    public void setPhotoLocalUrl(int position, String url){
        switch (position) {
            case 0:
                this.photo1LocalUrl = url;
                break;
            case 1:
                this.photo2LocalUrl = url;
                break;
            case 2:
                this.photo3LocalUrl = url;
                break;
            case 3:
                this.photo4LocalUrl = url;
                break;
            case 4:
                this.photo5LocalUrl = url;
                break;
            case 5:
                this.photo6LocalUrl = url;
                break;
            case 6:
                this.photo7LocalUrl = url;
                break;
            case 7:
                this.photo8LocalUrl = url;
                break;
            default:
                break;
        }
    }

    /**
     * Reads the Url of slot position+1; any position outside 0 to 7, negatives included, returns
     * photo1Url, so the result alone cannot tell slot one from a bad position.
     */
    public String getPhotoUrl(int position) {
        switch (position) {
            case 0:
                return this.photo1Url;
            case 1:
                return this.photo2Url;
            case 2:
                return this.photo3Url;
            case 3:
                return this.photo4Url;
            case 4:
                return this.photo5Url;
            case 5:
                return this.photo6Url;
            case 6:
                return this.photo7Url;
            case 7:
                return this.photo8Url;
            default:
                return this.photo1Url;
        }

    }

    /**
     * Writes the Url of slot position+1; having no default branch, any position outside 0 to 7
     * leaves every field unchanged. The slot's LocalUrl is not touched.
     */
    public void setPhotoUrl(int position, String url) {
        switch (position) {
            case 0:
                this.photo1Url = url;
                break;
            case 1:
                this.photo2Url = url;
                break;
            case 2:
                this.photo3Url = url;
                break;
            case 3:
                this.photo4Url = url;
                break;
            case 4:
                this.photo5Url = url;
                break;
            case 5:
                this.photo6Url = url;
                break;
            case 6:
                this.photo7Url = url;
                break;
            case 7:
                this.photo8Url = url;
                break;
        }
    }

    /**
     * Clears both the URL and the local path for positions 0 to 7. Any other position is left as
     * it is.
     */
    public void resetUrl(int position) {
        switch (position) {
            case 0:
                this.photo1LocalUrl = null;
                this.photo1Url = null;
                break;
            case 1:
                this.photo2LocalUrl = null;
                this.photo2Url = null;
                break;
            case 2:
                this.photo3LocalUrl = null;
                this.photo3Url = null;
                break;
            case 3:
                this.photo4LocalUrl = null;
                this.photo4Url = null;
                break;
            case 4:
                this.photo5LocalUrl = null;
                this.photo5Url = null;
                break;
            case 5:
                this.photo6LocalUrl = null;
                this.photo6Url = null;
                break;
            case 6:
                this.photo7LocalUrl = null;
                this.photo7Url = null;
                break;
            case 7:
                this.photo8LocalUrl = null;
                this.photo8Url = null;
                break;
        }
    }

}
