/*
 * Holds one commodity row: name, buy, sell, high and low values and two color values as strings, a
 * checked flag, and a list of Child rows. Every field starts unset, so getters return null until
 * the matching setter runs. getChildren returns the very list given to setChildren, so changes
 * made through either reference are seen by both.
 */
package jalrerex.commoditiesonlinetrade1;

import java.util.ArrayList;

public class Parent
{
	private ArrayList<Child> children;

	private boolean checked;

	private String COMM,BUY,SELL,HIGH,LOW,BColor,SColor;

	public String getCOMM() {
		return COMM;
	}

	public void setCOMM(String COMM) {
		this.COMM = COMM;
	}

	public String getBUY() {
		return BUY;
	}

	public void setBUY(String BUY) {
		this.BUY = BUY;
	}

	public String getSELL() {
		return SELL;
	}

	public void setSELL(String SELL) {
		this.SELL = SELL;
	}

	public String getHIGH() {
		return HIGH;
	}

	public void setHIGH(String HIGH) {
		this.HIGH = HIGH;
	}

	public String getLOW() {
		return LOW;
	}

	public void setLOW(String LOW) {
		this.LOW = LOW;
	}

	public String getBColor() {
		return BColor;
	}

	public void setBColor(String BColor) {
		this.BColor = BColor;
	}

	public String getSColor() {
		return SColor;
	}

	public void setSColor(String SColor) {
		this.SColor = SColor;
	}

	public ArrayList<Child> getChildren ()
	{
		return children;
	}



	/**
	 * Keeps the reference itself rather than a copy, and null is accepted.
	 */
	public void setChildren (ArrayList<Child> children)
	{
		this.children = children;
	}
}
