/*
 * Holds one stored contact: a database id, a name, a phone number kept as a long, and a colour
 * split into separate red, green and blue ints. The list adapter combines these ints with full
 * alpha. The constructor without an id leaves _id at 0.
 */
package com.welratro.notif;

public class Contact {
	int _id;
	String _name;


	/**
	 * Kept as a long, so the digits lose any leading zeros or plus sign.
	 */
	long _phone_number;

	/**
	 * The adapter passes these to Color.argb, which expects 0 to 255; no range check is done here.
	 */
	int _R;
	int _G;
	int _B;
	// Empty constructor
	public Contact(){
		 
	}
	// constructor
	public Contact(int id, String name,long _phone_number,int _r,int _g,int _b){
		this._id = id;
		this._name = name;
		this._phone_number = _phone_number;
		this._R = _r;
		this._G = _g;
		this._B = _b;

	}
	
	// constructor
	public Contact(String name,long _phone_number,int _r,int _g,int _b){
		this._name = name;
		this._phone_number = _phone_number;
		this._R = _r;
		this._G = _g;
		this._B = _b;

	}
	public int get_R() {
		return _R;
	}

	public void set_R(int _R) {
		this._R = _R;
	}

	public int get_G() {
		return _G;
	}

	public void set_G(int _G) {
		this._G = _G;
	}

	public int get_B() {
		return _B;
	}

	public void set_B(int _B) {
		this._B = _B;
	}

	
	// getting ID
	public int getID(){
		return this._id;
	}
	
	// setting id
	public void setID(int id){
		this._id = id;
	}
	
	// getting name
	public String getName(){
		return this._name;
	}
	
	// setting name
	public void setName(String name){
		this._name = name;
	}
	
	// getting phone number
	public long getPhoneNumber(){
		return this._phone_number;
	}
	
	// setting phone number
	public void setPhoneNumber(long phone_number){
		this._phone_number = phone_number;
	}
}
