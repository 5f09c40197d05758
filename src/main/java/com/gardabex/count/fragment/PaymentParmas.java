/*
 * Holds one order's details and is serialized into the Intent extra that PaymentFragment reads.
 * From it PaymentFragment builds the order request, the AliPay string and the bank query.
 */
package com.gardabex.count.fragment;

import java.io.Serializable;

public class PaymentParmas implements Serializable{

	/**
	 * A fixed id keeps serialized instances readable as long as the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed, so PaymentFragment unboxes it whenever it branches on test mode.
	 */
	private Boolean isTest;//是否为测试
	private String gon;//游戏订单id
	private String gid;//游戏的id
    private String gin;//游戏物品的名字
    private String gc;//游戏物品的数量
    /**
     * Parsed as a double by PaymentFragment, so it must hold numeric text.
     */
    private String om;//物品的总价格
    private String nt;//订单备注
    private String burl;
    
	
	public Boolean getIsTest() {
		return isTest;
	}
	public void setIsTest(Boolean isTest) {
		this.isTest = isTest;
	}
    public String getGon() {
		return gon;
	}
	public void setGon(String gon) {
		this.gon = gon;
	}
	
	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public String getGin() {
		return gin;
	}
	public void setGin(String gin) {
		this.gin = gin;
	}
	public String getGc() {
		return gc;
	}
	public void setGc(String gc) {
		this.gc = gc;
	}
	public String getOm() {
		return om;
	}
	public void setOm(String om) {
		this.om = om;
	}
	public String getNt() {
		return nt;
	}
	public void setNt(String nt) {
		this.nt = nt;
	}
	public String getBurl() {
		return burl;
	}
	public void setBurl(String burl) {
		this.burl = burl;
	}
	
}
