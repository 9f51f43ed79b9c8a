/*
 * Holds one account record as plain mutable fields with getter and setter pairs, and makes it
 * Parcelable so an instance can be flattened into an Android Parcel and rebuilt elsewhere.
 * writeToParcel and the Parcel constructor together define the wire layout. They touch every field
 * in the same fixed order with matching write and read calls, and CREATOR hands the Parcel to that
 * constructor. Nested truck, position and card objects travel through their own Parcelable code,
 * while the three BigDecimal amounts go through Java serialization.
 */
package com.melratra.api.bean.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.melratra.api.bean.card.CardInfo;
import com.melratra.api.bean.truckInfo.TruckInfo;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Every field starts at its Java default and changes only through setters or the Parcel
 * constructor; nothing here validates values or keeps fields consistent with each other.
 */
public class Auth implements Parcelable {
    /**
     * The BigDecimal amounts may be null; writeSerializable records a null marker and
     * readSerializable returns null again, so null survives a round trip.
     */
    private BigDecimal consumeAmount;
    private String cashPassword;
    private String client;
    /**
     * Parcelled with writeParcelable, which also records the concrete class name so the reader can
     * look up the matching CREATOR; a null truck is written as a null marker.
     */
    private TruckInfo currentTruck;
    private int truckCount;
    private int truckTransferCount;
    private String headerImg;
    private String id;
    /**
     * A plain int; nothing in this class ties it to the LoanType constants or limits its range.
     */
    private int loan;
    private String idNo;
    private String ip;
    private String lastLoginDate;
    private int lockedTotalScore;
    private String nickname;
    private String openId;
    private int orderBackScore;
    private int orderBackTimes;
    private String orgId;
    private String password;
    private String phone;
    private String realname;
    private String referee;
    private String refereeTime;
    private String registerChannel;
    private String registerDate;
    private BigDecimal rewardAmount;
    private String roleIds;
    private String salt;
    /**
     * Stored as a boolean but crosses the Parcel as one byte, 1 for true and 0 for false.
     */
    private boolean sex;
    private int status;
    private String token;
    private int totalScore;
    private BigDecimal tradeAmount;
    private Position userDriverPosition;
    private int userType;
    private String username;
    /**
     * May be null; writeTypedList writes a length of -1 for null, and createTypedArrayList turns
     * that back into null rather than an empty list.
     */
    private ArrayList<CardInfo> cards;

    public int getLoan() {
        return loan;
    }

    public void setLoan(int loan) {
        this.loan = loan;
    }

    public String getCashPassword() {
        return cashPassword;
    }

    public void setCashPassword(String cashPassword) {
        this.cashPassword = cashPassword;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public BigDecimal getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(BigDecimal consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public TruckInfo getCurrentTruck() {
        return currentTruck;
    }

    public void setCurrentTruck(TruckInfo currentTruck) {
        this.currentTruck = currentTruck;
    }

    public int getTruckCount() {
        return truckCount;
    }

    public void setTruckCount(int truckCount) {
        this.truckCount = truckCount;
    }

    public int getTruckTransferCount() {
        return truckTransferCount;
    }

    public void setTruckTransferCount(int truckTransferCount) {
        this.truckTransferCount = truckTransferCount;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public int getLockedTotalScore() {
        return lockedTotalScore;
    }

    public void setLockedTotalScore(int lockedTotalScore) {
        this.lockedTotalScore = lockedTotalScore;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getOrderBackScore() {
        return orderBackScore;
    }

    public void setOrderBackScore(int orderBackScore) {
        this.orderBackScore = orderBackScore;
    }

    public int getOrderBackTimes() {
        return orderBackTimes;
    }

    public void setOrderBackTimes(int orderBackTimes) {
        this.orderBackTimes = orderBackTimes;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getReferee() {
        return referee;
    }

    public void setReferee(String referee) {
        this.referee = referee;
    }

    public String getRefereeTime() {
        return refereeTime;
    }

    public void setRefereeTime(String refereeTime) {
        this.refereeTime = refereeTime;
    }

    public String getRegisterChannel() {
        return registerChannel;
    }

    public void setRegisterChannel(String registerChannel) {
        this.registerChannel = registerChannel;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public BigDecimal getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(BigDecimal rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(String roleIds) {
        this.roleIds = roleIds;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public boolean isSex() {
        return sex;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public BigDecimal getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(BigDecimal tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public Position getUserDriverPosition() {
        return userDriverPosition;
    }

    public void setUserDriverPosition(Position userDriverPosition) {
        this.userDriverPosition = userDriverPosition;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this record.
     */
    public ArrayList<CardInfo> getCards() {
        return cards;
    }

    /**
     * Keeps the given reference without copying, so the caller and this record then share one
     * list.
     */
    public void setCards(ArrayList<CardInfo> cards) {
        this.cards = cards;
    }

    /**
     * Leaves every object field null, every int 0 and sex false; callers fill the record through
     * the setters.
     */
    public Auth() {
    }

    /**
     * Returning 0 declares that the flattened form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these calls is the Parcel format: a new or moved field must be written here and
     * read in the constructor at the same position, or every later read picks up the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BigDecimal is not Parcelable, so it is stored as a serialized object and must be cast
        // back on reading.
        dest.writeSerializable(this.consumeAmount);
        dest.writeString(this.cashPassword);
        dest.writeString(this.client);
        // The caller's flags are passed on unchanged so nested objects see the same write context,
        // such as a return-value write.
        dest.writeParcelable(this.currentTruck, flags);
        dest.writeInt(this.truckCount);
        dest.writeInt(this.truckTransferCount);
        dest.writeString(this.headerImg);
        dest.writeString(this.id);
        dest.writeInt(this.loan);
        dest.writeString(this.idNo);
        dest.writeString(this.ip);
        dest.writeString(this.lastLoginDate);
        dest.writeInt(this.lockedTotalScore);
        dest.writeString(this.nickname);
        dest.writeString(this.openId);
        dest.writeInt(this.orderBackScore);
        dest.writeInt(this.orderBackTimes);
        dest.writeString(this.orgId);
        dest.writeString(this.password);
        dest.writeString(this.phone);
        dest.writeString(this.realname);
        dest.writeString(this.referee);
        dest.writeString(this.refereeTime);
        dest.writeString(this.registerChannel);
        dest.writeString(this.registerDate);
        dest.writeSerializable(this.rewardAmount);
        dest.writeString(this.roleIds);
        dest.writeString(this.salt);
        dest.writeByte(this.sex ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
        dest.writeString(this.token);
        dest.writeInt(this.totalScore);
        dest.writeSerializable(this.tradeAmount);
        dest.writeParcelable(this.userDriverPosition, flags);
        dest.writeInt(this.userType);
        dest.writeString(this.username);
        // Writes the count and then each card through its own writeToParcel without class names,
        // which is why the reader must name CardInfo.CREATOR explicitly.
        dest.writeTypedList(this.cards);
    }

    /**
     * Rebuilds a record by reading fields in exactly the order writeToParcel wrote them; it is
     * reached from CREATOR.createFromParcel.
     */
    protected Auth(Parcel in) {
        // readSerializable is typed as Serializable, so each amount is cast back to BigDecimal.
        this.consumeAmount = (BigDecimal) in.readSerializable();
        this.cashPassword = in.readString();
        this.client = in.readString();
        // The TruckInfo class loader lets the Parcel resolve the class name it recorded and find
        // that class's CREATOR.
        this.currentTruck = in.readParcelable(TruckInfo.class.getClassLoader());
        this.truckCount = in.readInt();
        this.truckTransferCount = in.readInt();
        this.headerImg = in.readString();
        this.id = in.readString();
        this.loan = in.readInt();
        this.idNo = in.readString();
        this.ip = in.readString();
        this.lastLoginDate = in.readString();
        this.lockedTotalScore = in.readInt();
        this.nickname = in.readString();
        this.openId = in.readString();
        this.orderBackScore = in.readInt();
        this.orderBackTimes = in.readInt();
        this.orgId = in.readString();
        this.password = in.readString();
        this.phone = in.readString();
        this.realname = in.readString();
        this.referee = in.readString();
        this.refereeTime = in.readString();
        this.registerChannel = in.readString();
        this.registerDate = in.readString();
        this.rewardAmount = (BigDecimal) in.readSerializable();
        this.roleIds = in.readString();
        this.salt = in.readString();
        // Any nonzero byte reads as true, so the 1 or 0 written earlier maps straight back.
        this.sex = in.readByte() != 0;
        this.status = in.readInt();
        this.token = in.readString();
        this.totalScore = in.readInt();
        this.tradeAmount = (BigDecimal) in.readSerializable();
        // Same pattern as the truck: the Position class loader is needed to resolve its recorded
        // class name.
        this.userDriverPosition = in.readParcelable(Position.class.getClassLoader());
        this.userType = in.readInt();
        this.username = in.readString();
        // Uses CardInfo.CREATOR to rebuild each element, matching the typed-list write; for
        // example, a written count of 2 yields a two-element ArrayList.
        this.cards = in.createTypedArrayList(CardInfo.CREATOR);
    }

    /**
     * Android looks this field up by the name CREATOR when unmarshalling an Auth, so it must stay
     * public, static and named exactly this.
     */
    public static final Parcelable.Creator<Auth> CREATOR = new Parcelable.Creator<Auth>() {
        @Override
        public Auth createFromParcel(Parcel source) {
            return new Auth(source);
        }

        @Override
        public Auth[] newArray(int size) {
            return new Auth[size];
        }
    };
}
