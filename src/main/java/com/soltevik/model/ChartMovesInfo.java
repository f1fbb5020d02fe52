/*
 * Holds one row of chart data as 61 String values: an issue, a draw value, and named groups of
 * cells. Each value enters either through the 61-argument constructor, which copies its parameters
 * into the fields in declaration order, or through the no-argument constructor followed by one
 * setter per field. Nothing is parsed, checked or derived here. Every getter returns exactly the
 * reference last stored, and any field that was never set stays null.
 */
package com.soltevik.model;

/**
 * No equals, hashCode or toString is declared, so two instances holding the same 61 strings
 * compare unequal and print as the default class-name-and-hash text.
 */
public class ChartMovesInfo {

	/**
	 * Kept as raw text with no format or length rule, so an empty string, null or any other value
	 * is stored unchanged.
	 */
	private String LotteryIssue;

	/**
	 * Stored as a single string, not split into parts, so any separator inside it is left for the
	 * caller to handle.
	 */
	private String LotteryValue;
	
	/**
	 * First of eleven fields, One through Eleven, spelled as number words; the constructor fills
	 * them from its third to thirteenth parameters in this order.
	 */
	private String One;
	
	private String Two;
	
	private String Three;
	
	private String Four;
	
	private String Five;
	
	private String Six;
	
	private String Seven;
	
	private String Eight;
	
	private String Nine;
	
	private String Ten;
	
	private String Eleven;
	
	/**
	 * The OddNum group runs Zero through Five, six fields, filled by the fourteenth to nineteenth
	 * constructor parameters.
	 */
	private String OddNumZero;
	
	private String OddNumOne;
	
	private String OddNumTwo;
	
	private String OddNumThree;
	
	private String OddNumFour;
	
	private String OddNumFive;
	
	/**
	 * The BigNum group also runs Zero through Five, taking parameters twenty to twenty-five.
	 */
	private String BigNumZero;
	
	private String BigNumOne;
	
	private String BigNumTwo;
	
	private String BigNumThree;
	
	private String BigNumFour;
	
	private String BigNumFive;
	
	/**
	 * EvenNum stops at Four, so this group has five fields, one fewer than the odd and big groups;
	 * it takes parameters twenty-six to thirty.
	 */
	private String EvenNumZero;
	
	private String EvenNumOne;
	
	private String EvenNumTwo;
	
	private String EvenNumThree;
	
	private String EvenNumFour;
	
	/**
	 * PrimeNum runs Zero through Five again, taking parameters thirty-one to thirty-six.
	 */
	private String PrimeNumZero;
	
	private String PrimeNumOne;
	
	private String PrimeNumTwo;
	
	private String PrimeNumThree;
	
	private String PrimeNumFour;
	
	private String PrimeNumFive;
	
	/**
	 * SpanNum starts at Four and ends at Ten, seven fields with no Zero to Three members; it takes
	 * parameters thirty-seven to forty-three.
	 */
	private String SpanNumFour;
	
	private String SpanNumFive;
	
	private String SpanNumSix;
	
	private String SpanNumSeven;
	
	private String SpanNumEight;
	
	private String SpanNumNine;
	
	private String SpanNumTen;
	
	/**
	 * RepeatNum runs Zero through Five, taking parameters forty-four to forty-nine.
	 */
	private String RepeatNumZero;
	
	private String RepeatNumOne;
	
	private String RepeatNumTwo;
	
	private String RepeatNumThree;
	
	private String RepeatNumFour;
	
	private String RepeatNumFive;
	
	/**
	 * The ZeroNum, OneNum and TwoNum groups each run Zero through Three, four fields apiece, and
	 * fill parameters fifty to sixty-one in that order.
	 */
	private String ZeroNumZero;
	
	private String ZeroNumOne;
	
	private String ZeroNumTwo;
	
	private String ZeroNumThree;
	
	private String OneNumZero;
	
	private String OneNumOne;
	
	private String OneNumTwo;
	
	private String OneNumThree;
	
	private String TwoNumZero;
	
	private String TwoNumOne;
	
	private String TwoNumTwo;
	
	private String TwoNumThree;
	
	/**
	 * Leaves all 61 fields null; use this when values arrive one at a time, and expect null from
	 * any getter whose setter was never called.
	 */
	public ChartMovesInfo(){}

	/**
	 * Every parameter is a String, so arguments passed in the wrong position still compile and
	 * silently land in the wrong field. Match the order of the field declarations above; for
	 * example, the fourteenth argument becomes OddNumZero.
	 */
	public ChartMovesInfo(String lotteryIssue, String lotteryValue,
			String one, String two, String three, String four, String five,
			String six, String seven, String eight, String nine, String ten,
			String eleven, String oddNumZero, String oddNumOne,
			String oddNumTwo, String oddNumThree, String oddNumFour,
			String oddNumFive, String bigNumZero, String bigNumOne,
			String bigNumTwo, String bigNumThree, String bigNumFour,
			String bigNumFive, String evenNumZero, String evenNumOne,
			String evenNumTwo, String evenNumThree, String evenNumFour,
			String primeNumZero, String primeNumOne, String primeNumTwo,
			String primeNumThree, String primeNumFour, String primeNumFive,
			String spanNumFour, String spanNumFive, String spanNumSix,
			String spanNumSeven, String spanNumEight, String spanNumNine,
			String spanNumTen, String repeatNumZero, String repeatNumOne,
			String repeatNumTwo, String repeatNumThree, String repeatNumFour,
			String repeatNumFive, String zeroNumZero, String zeroNumOne,
			String zeroNumTwo, String zeroNumThree, String oneNumZero,
			String oneNumOne, String oneNumTwo, String oneNumThree,
			String twoNumZero, String twoNumOne, String twoNumTwo,
			String twoNumThree) {
		// Calls Object's constructor explicitly; it does nothing beyond what the implicit call
		// would do.
		super();
		// These assignments need no this prefix only because each parameter differs from its field
		// in the case of its first letter. If a parameter were renamed to the field's exact name,
		// the line would assign the parameter to itself and leave the field null.
		LotteryIssue = lotteryIssue;
		LotteryValue = lotteryValue;
		One = one;
		Two = two;
		Three = three;
		Four = four;
		Five = five;
		Six = six;
		Seven = seven;
		Eight = eight;
		Nine = nine;
		Ten = ten;
		Eleven = eleven;
		OddNumZero = oddNumZero;
		OddNumOne = oddNumOne;
		OddNumTwo = oddNumTwo;
		OddNumThree = oddNumThree;
		OddNumFour = oddNumFour;
		OddNumFive = oddNumFive;
		BigNumZero = bigNumZero;
		BigNumOne = bigNumOne;
		BigNumTwo = bigNumTwo;
		BigNumThree = bigNumThree;
		BigNumFour = bigNumFour;
		BigNumFive = bigNumFive;
		EvenNumZero = evenNumZero;
		EvenNumOne = evenNumOne;
		EvenNumTwo = evenNumTwo;
		EvenNumThree = evenNumThree;
		EvenNumFour = evenNumFour;
		PrimeNumZero = primeNumZero;
		PrimeNumOne = primeNumOne;
		PrimeNumTwo = primeNumTwo;
		PrimeNumThree = primeNumThree;
		PrimeNumFour = primeNumFour;
		PrimeNumFive = primeNumFive;
		SpanNumFour = spanNumFour;
		SpanNumFive = spanNumFive;
		SpanNumSix = spanNumSix;
		SpanNumSeven = spanNumSeven;
		SpanNumEight = spanNumEight;
		SpanNumNine = spanNumNine;
		SpanNumTen = spanNumTen;
		RepeatNumZero = repeatNumZero;
		RepeatNumOne = repeatNumOne;
		RepeatNumTwo = repeatNumTwo;
		RepeatNumThree = repeatNumThree;
		RepeatNumFour = repeatNumFour;
		RepeatNumFive = repeatNumFive;
		ZeroNumZero = zeroNumZero;
		ZeroNumOne = zeroNumOne;
		ZeroNumTwo = zeroNumTwo;
		ZeroNumThree = zeroNumThree;
		OneNumZero = oneNumZero;
		OneNumOne = oneNumOne;
		OneNumTwo = oneNumTwo;
		OneNumThree = oneNumThree;
		TwoNumZero = twoNumZero;
		TwoNumOne = twoNumOne;
		TwoNumTwo = twoNumTwo;
		TwoNumThree = twoNumThree;
	}

	/**
	 * Under the JavaBeans naming rule this getter exposes a property called lotteryIssue, with a
	 * lowercase first letter, while the field itself is LotteryIssue. Code that reads fields
	 * directly and code that reads through getters therefore see different names.
	 */
	public String getLotteryIssue() {
		return LotteryIssue;
	}

	/**
	 * Accepts null or an empty string and stores it unchanged; no setter in this class trims or
	 * validates its value.
	 */
	public void setLotteryIssue(String lotteryIssue) {
		LotteryIssue = lotteryIssue;
	}

	public String getLotteryValue() {
		return LotteryValue;
	}

	public void setLotteryValue(String lotteryValue) {
		LotteryValue = lotteryValue;
	}

	/**
	 * Likewise exposes the property one for the field One; the same case shift holds for every
	 * getter and setter pair below.
	 */
	public String getOne() {
		return One;
	}

	public void setOne(String one) {
		One = one;
	}

	public String getTwo() {
		return Two;
	}

	public void setTwo(String two) {
		Two = two;
	}

	public String getThree() {
		return Three;
	}

	public void setThree(String three) {
		Three = three;
	}

	public String getFour() {
		return Four;
	}

	public void setFour(String four) {
		Four = four;
	}

	public String getFive() {
		return Five;
	}

	public void setFive(String five) {
		Five = five;
	}

	public String getSix() {
		return Six;
	}

	public void setSix(String six) {
		Six = six;
	}

	public String getSeven() {
		return Seven;
	}

	public void setSeven(String seven) {
		Seven = seven;
	}

	public String getEight() {
		return Eight;
	}

	public void setEight(String eight) {
		Eight = eight;
	}

	public String getNine() {
		return Nine;
	}

	public void setNine(String nine) {
		Nine = nine;
	}

	public String getTen() {
		return Ten;
	}

	public void setTen(String ten) {
		Ten = ten;
	}

	public String getEleven() {
		return Eleven;
	}

	public void setEleven(String eleven) {
		Eleven = eleven;
	}

	/**
	 * The odd-group accessors follow, one getter and one setter per field, each a direct read or
	 * write with no side effects.
	 */
	public String getOddNumZero() {
		return OddNumZero;
	}

	public void setOddNumZero(String oddNumZero) {
		OddNumZero = oddNumZero;
	}

	public String getOddNumOne() {
		return OddNumOne;
	}

	public void setOddNumOne(String oddNumOne) {
		OddNumOne = oddNumOne;
	}

	public String getOddNumTwo() {
		return OddNumTwo;
	}

	public void setOddNumTwo(String oddNumTwo) {
		OddNumTwo = oddNumTwo;
	}

	public String getOddNumThree() {
		return OddNumThree;
	}

	public void setOddNumThree(String oddNumThree) {
		OddNumThree = oddNumThree;
	}

	public String getOddNumFour() {
		return OddNumFour;
	}

	public void setOddNumFour(String oddNumFour) {
		OddNumFour = oddNumFour;
	}

	public String getOddNumFive() {
		return OddNumFive;
	}

	public void setOddNumFive(String oddNumFive) {
		OddNumFive = oddNumFive;
	}

	public String getBigNumZero() {
		return BigNumZero;
	}

	public void setBigNumZero(String bigNumZero) {
		BigNumZero = bigNumZero;
	}

	public String getBigNumOne() {
		return BigNumOne;
	}

	public void setBigNumOne(String bigNumOne) {
		BigNumOne = bigNumOne;
	}

	public String getBigNumTwo() {
		return BigNumTwo;
	}

	public void setBigNumTwo(String bigNumTwo) {
		BigNumTwo = bigNumTwo;
	}

	public String getBigNumThree() {
		return BigNumThree;
	}

	public void setBigNumThree(String bigNumThree) {
		BigNumThree = bigNumThree;
	}

	public String getBigNumFour() {
		return BigNumFour;
	}

	public void setBigNumFour(String bigNumFour) {
		BigNumFour = bigNumFour;
	}

	public String getBigNumFive() {
		return BigNumFive;
	}

	public void setBigNumFive(String bigNumFive) {
		BigNumFive = bigNumFive;
	}

	public String getEvenNumZero() {
		return EvenNumZero;
	}

	public void setEvenNumZero(String evenNumZero) {
		EvenNumZero = evenNumZero;
	}

	public String getEvenNumOne() {
		return EvenNumOne;
	}

	public void setEvenNumOne(String evenNumOne) {
		EvenNumOne = evenNumOne;
	}

	public String getEvenNumTwo() {
		return EvenNumTwo;
	}

	public void setEvenNumTwo(String evenNumTwo) {
		EvenNumTwo = evenNumTwo;
	}

	public String getEvenNumThree() {
		return EvenNumThree;
	}

	public void setEvenNumThree(String evenNumThree) {
		EvenNumThree = evenNumThree;
	}

	public String getEvenNumFour() {
		return EvenNumFour;
	}

	public void setEvenNumFour(String evenNumFour) {
		EvenNumFour = evenNumFour;
	}

	public String getPrimeNumZero() {
		return PrimeNumZero;
	}

	public void setPrimeNumZero(String primeNumZero) {
		PrimeNumZero = primeNumZero;
	}

	public String getPrimeNumOne() {
		return PrimeNumOne;
	}

	public void setPrimeNumOne(String primeNumOne) {
		PrimeNumOne = primeNumOne;
	}

	public String getPrimeNumTwo() {
		return PrimeNumTwo;
	}

	public void setPrimeNumTwo(String primeNumTwo) {
		PrimeNumTwo = primeNumTwo;
	}

	public String getPrimeNumThree() {
		return PrimeNumThree;
	}

	public void setPrimeNumThree(String primeNumThree) {
		PrimeNumThree = primeNumThree;
	}

	public String getPrimeNumFour() {
		return PrimeNumFour;
	}

	public void setPrimeNumFour(String primeNumFour) {
		PrimeNumFour = primeNumFour;
	}

	public String getPrimeNumFive() {
		return PrimeNumFive;
	}

	public void setPrimeNumFive(String primeNumFive) {
		PrimeNumFive = primeNumFive;
	}

	/**
	 * The span accessors begin at Four, so there is no getter or setter for SpanNum Zero through
	 * Three.
	 */
	public String getSpanNumFour() {
		return SpanNumFour;
	}

	public void setSpanNumFour(String spanNumFour) {
		SpanNumFour = spanNumFour;
	}

	public String getSpanNumFive() {
		return SpanNumFive;
	}

	public void setSpanNumFive(String spanNumFive) {
		SpanNumFive = spanNumFive;
	}

	public String getSpanNumSix() {
		return SpanNumSix;
	}

	public void setSpanNumSix(String spanNumSix) {
		SpanNumSix = spanNumSix;
	}

	public String getSpanNumSeven() {
		return SpanNumSeven;
	}

	public void setSpanNumSeven(String spanNumSeven) {
		SpanNumSeven = spanNumSeven;
	}

	public String getSpanNumEight() {
		return SpanNumEight;
	}

	public void setSpanNumEight(String spanNumEight) {
		SpanNumEight = spanNumEight;
	}

	public String getSpanNumNine() {
		return SpanNumNine;
	}

	public void setSpanNumNine(String spanNumNine) {
		SpanNumNine = spanNumNine;
	}

	public String getSpanNumTen() {
		return SpanNumTen;
	}

	public void setSpanNumTen(String spanNumTen) {
		SpanNumTen = spanNumTen;
	}

	public String getRepeatNumZero() {
		return RepeatNumZero;
	}

	public void setRepeatNumZero(String repeatNumZero) {
		RepeatNumZero = repeatNumZero;
	}

	public String getRepeatNumOne() {
		return RepeatNumOne;
	}

	public void setRepeatNumOne(String repeatNumOne) {
		RepeatNumOne = repeatNumOne;
	}

	public String getRepeatNumTwo() {
		return RepeatNumTwo;
	}

	public void setRepeatNumTwo(String repeatNumTwo) {
		RepeatNumTwo = repeatNumTwo;
	}

	public String getRepeatNumThree() {
		return RepeatNumThree;
	}

	public void setRepeatNumThree(String repeatNumThree) {
		RepeatNumThree = repeatNumThree;
	}

	public String getRepeatNumFour() {
		return RepeatNumFour;
	}

	public void setRepeatNumFour(String repeatNumFour) {
		RepeatNumFour = repeatNumFour;
	}

	public String getRepeatNumFive() {
		return RepeatNumFive;
	}

	public void setRepeatNumFive(String repeatNumFive) {
		RepeatNumFive = repeatNumFive;
	}

	/**
	 * The ZeroNum, OneNum and TwoNum accessors each cover Zero through Three only.
	 */
	public String getZeroNumZero() {
		return ZeroNumZero;
	}

	public void setZeroNumZero(String zeroNumZero) {
		ZeroNumZero = zeroNumZero;
	}

	public String getZeroNumOne() {
		return ZeroNumOne;
	}

	public void setZeroNumOne(String zeroNumOne) {
		ZeroNumOne = zeroNumOne;
	}

	public String getZeroNumTwo() {
		return ZeroNumTwo;
	}

	public void setZeroNumTwo(String zeroNumTwo) {
		ZeroNumTwo = zeroNumTwo;
	}

	public String getZeroNumThree() {
		return ZeroNumThree;
	}

	public void setZeroNumThree(String zeroNumThree) {
		ZeroNumThree = zeroNumThree;
	}

	public String getOneNumZero() {
		return OneNumZero;
	}

	public void setOneNumZero(String oneNumZero) {
		OneNumZero = oneNumZero;
	}

	public String getOneNumOne() {
		return OneNumOne;
	}

	public void setOneNumOne(String oneNumOne) {
		OneNumOne = oneNumOne;
	}

	public String getOneNumTwo() {
		return OneNumTwo;
	}

	public void setOneNumTwo(String oneNumTwo) {
		OneNumTwo = oneNumTwo;
	}

	public String getOneNumThree() {
		return OneNumThree;
	}

	public void setOneNumThree(String oneNumThree) {
		OneNumThree = oneNumThree;
	}

	public String getTwoNumZero() {
		return TwoNumZero;
	}

	public void setTwoNumZero(String twoNumZero) {
		TwoNumZero = twoNumZero;
	}

	public String getTwoNumOne() {
		return TwoNumOne;
	}

	public void setTwoNumOne(String twoNumOne) {
		TwoNumOne = twoNumOne;
	}

	public String getTwoNumTwo() {
		return TwoNumTwo;
	}

	public void setTwoNumTwo(String twoNumTwo) {
		TwoNumTwo = twoNumTwo;
	}

	public String getTwoNumThree() {
		return TwoNumThree;
	}

	/**
	 * Last setter in the class. Adding a field means adding its declaration, a parameter in the
	 * right position of the long constructor, and a getter and setter pair.
	 */
	public void setTwoNumThree(String twoNumThree) {
		TwoNumThree = twoNumThree;
	}

	
	
}
