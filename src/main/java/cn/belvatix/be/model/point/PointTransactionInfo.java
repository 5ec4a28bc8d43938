/*
 * Holds one entry of a user's points ledger as a mutable bean: who earned or spent the points, how
 * many, a title, a time value and several integer attributes, plus free-form extra text. The
 * nested Type enum maps the integer codes kept in the type field to named actions such as pairing
 * a device, recording data, reading an article or redeeming goods. The bean stores the raw code,
 * so callers turn it into a constant with Type.fromValue(getType()). equals, hashCode and toString
 * all cover the same ten fields.
 */
package cn.belvatix.be.model.point;

/**
 * 积分流水
 **/

public class PointTransactionInfo {

	/**
	 * Codes run without gaps from 0 to 37, each matching the constant's declaration position. A
	 * new constant needs a unique code, or fromValue returns whichever duplicate is declared
	 * first.
	 */
	public enum Type {
		INVALID(0),
		PAIR_FEMOMETER(1),
		ADD_PERIOD_DAYS(2),
		ADD_NICKNAME(3),
		ADD_PROFILE_PICTURE(4),
		ADD_BIRTHDAY(5),
		RECORD_BBT(6),
		RECORD_DAILY_NOTES(7),
		READ_AN_ARTICLE(8),
		LIKE_AN_ARTICLE(9),
		SHARE_AN_ARTICLE(10),
		SHARE_MICRO_CLASS(11),
		REDEEM_GOODS(12),
		ADD_CYCLE_LENGTH(13),
		PAIR_EARMO(14),
		PAIR_GROWP(15),
		ADD_FAMILY_ROLE(16),
		ADD_BABY_BASIC_INFO(17),
		ADD_BABY_BIRTH_HEIGHT(18),
		ADD_BABY_BIRTH_WEIGHT(19),
		ADD_BABY_BIRTH_HEAD_CIRCUMFERENCE(20),
		ADD_BABY_BIRTH_GESTATIONAL_AGE(21),
		UPLOAD_HOME_PAGE_BANNER(22),
		UPLOAD_FROM_EARMO(23),
		UPLOAD_FROM_GROWP(24),
		ADD_DAILY_RECORD(25),
		ADD_BABY_DIARY_BANNER(26),
		UPGRADE_FIRMWARE(27),
		UPGRADE_APP(28),
		MICRO_CLASS_REGISTER(29),
		MICRO_CLASS_INVITE_FRIEND(30),
		ADD_VACCINE_RECORD(31),
		ADD_BBT_MANUALLY(32),
		FIVE_STAR_REVIEW(33),
		ACTIVITY(34),
		PROMOTION_ADD_NICKNAME(35),
		PROMOTION_ADD_PROFILE_PICTURE(36),
		PROMOTION_ADD_BIRTHDAY(37);

		private final int value;

		Type(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}

		/**
		 * Scans values() in declaration order and returns the first constant whose code matches. A
		 * code with no constant, such as 99, yields INVALID. The Integer is unboxed for the
		 * comparison, so a null argument throws NullPointerException rather than returning
		 * INVALID.
		 */
		public static Type fromValue(Integer value) {
			for (Type type : values()) {
				if (value == type.getValue()) {
					return type;
				}
			}
			return Type.INVALID;
		}
	}

	private int id;
	private int userId;
	private String title;
	private int points;
	/**
	 * Raw Type code rather than the enum, so any int can be stored, including codes that fromValue
	 * maps to INVALID.
	 */
	private int type;
	private int timestamp;
	private int language;
	private int resourceId;
	private int appFlag;
	private String extendInfo;

	public PointTransactionInfo() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public int getLanguage() {
		return language;
	}

	public void setLanguage(int language) {
		this.language = language;
	}

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getAppFlag() {
		return appFlag;
	}

	public void setAppFlag(int appFlag) {
		this.appFlag = appFlag;
	}

	public String getExtendInfo() {
		return extendInfo;
	}

	public void setExtendInfo(String extendInfo) {
		this.extendInfo = extendInfo;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// getClass() is compared rather than instanceof, so an instance of a subclass never equals
		// a plain PointTransactionInfo.
		if (o == null || getClass() != o.getClass()) return false;

		PointTransactionInfo that = (PointTransactionInfo) o;

		if (id != that.id) return false;
		if (userId != that.userId) return false;
		if (points != that.points) return false;
		if (type != that.type) return false;
		if (timestamp != that.timestamp) return false;
		if (language != that.language) return false;
		if (resourceId != that.resourceId) return false;
		if (appFlag != that.appFlag) return false;
		// Both string fields are compared null-safely: two null titles are equal, and a null title
		// never equals a non-null one.
		if (title != null ? !title.equals(that.title) : that.title != null) return false;
		return extendInfo != null ? extendInfo.equals(that.extendInfo) : that.extendInfo == null;
	}

	@Override
	public int hashCode() {
		// Folds the same ten fields that equals compares, with the usual multiplier of 31 and 0
		// for a null string. Objects that are equal therefore always get the same hash.
		int result = id;
		result = 31 * result + userId;
		result = 31 * result + (title != null ? title.hashCode() : 0);
		result = 31 * result + points;
		result = 31 * result + type;
		result = 31 * result + timestamp;
		result = 31 * result + language;
		result = 31 * result + resourceId;
		result = 31 * result + appFlag;
		result = 31 * result + (extendInfo != null ? extendInfo.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "PointTransactionInfo{" +
				"id=" + id +
				", userId=" + userId +
				", title='" + title + '\'' +
				", points=" + points +
				", type=" + type +
				", timestamp=" + timestamp +
				", language=" + language +
				", resourceId=" + resourceId +
				", appFlag=" + appFlag +
				", extendInfo='" + extendInfo + '\'' +
				'}';
	}
}
