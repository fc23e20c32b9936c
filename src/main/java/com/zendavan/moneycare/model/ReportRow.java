/*
 * One report row built from a database cursor or through setters: an optional name, a description,
 * a color, and planned and actual amounts.
 */
package com.zendavan.moneycare.model;

import android.database.Cursor;
import android.graphics.Color;

import java.io.Serializable;

public class ReportRow implements Serializable {
	
	private String name;
	private String description;
	private int color;
	private Number actualAmount;
	private Number plannedAmount;
	
	
	public ReportRow() {
	}
	
	/**
	 * Reads columns 0 to 4 as name, description, color hex, planned amount and actual amount.
	 */
	public ReportRow(Cursor cursor) {
		this();
		
		// A null name column leaves name null.
		if(!cursor.isNull(0)) {
			setName(cursor.getString(0));
		}
		setDescription(cursor.getString(1));
		// The stored color has no leading #, so one is added before parsing. A null column leaves
		// color at 0, and a string that Color.parseColor cannot read throws
		// IllegalArgumentException.
		if(!cursor.isNull(2)) {
			setColor(Color.parseColor("#" + cursor.getString(2)));
		}
		// Amounts are read as doubles and boxed into Number.
		setPlannedAmount(cursor.getDouble(3));
		setActualAmount(cursor.getDouble(4));
	}
	public Number getPlannedAmount() {
		return plannedAmount;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public void setPlannedAmount(Number plannedAmount) {
		this.plannedAmount = plannedAmount;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Number getActualAmount() {
		return actualAmount;
	}
	public void setActualAmount(Number actualAmount) {
		this.actualAmount = actualAmount;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getColor() {
		return color;
	}
	public String getName() {
		return name;
	}
	public String getDescription() {
		return description;
	}
}
